/*
 * Shows five check boxes for a hotel-list filter, a no-limit box plus four levels, labelled for
 * score or star rating by initData, and reports the confirmed choice to one
 * OnScoreDataChangeListener. Every tick goes through onCheckedChanged, which keeps at least one
 * box ticked, keeps no-limit apart from the others, and in radio mode keeps only one box ticked.
 * The confirm controls copy the ticked labels into mSelectedDatas and pass them on, while the
 * clear controls notify the listener and fall back to no-limit. resetSelect later re-ticks the
 * boxes from the last confirmed labels.
 */
package com.na517.hotel.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.widget.Space;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.R;
import com.umeng.analytics.MobclickAgent;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import support.widget.custom.CustomFontButton;
import support.widget.custom.SelectorCheckBox;

/**
 * 类描述：酒店列表筛选页-评分自定义View
 */
@Instrumented
public class FilterRatingView extends LinearLayout implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    /**
     * Values for the businessType argument of initData; only SCORE and STAR change the labels and
     * bottom bars, and any other value leaves them as they were.
     */
    public static final int SCORE = 1000;
    public static final int STAR = 1001;
    public static final int HOTEL_GROUP = 1002;
    private View mTopLine;
    private TextView mScoreInfo;
    private TextView mSelectInfo;
    private SelectorCheckBox mNoLimitScoreCb;
    private SelectorCheckBox mOneScoreCb;
    private SelectorCheckBox mTwoScoreCb;
    private SelectorCheckBox mThreeScoreCb;
    private SelectorCheckBox mFourScoreCb;
    private Space mTailShape;
    private Button mClearSelectedBtn;
    private CustomFontButton mDetermineBtn;
    private LinearLayout mScoreBottomView;
    private RelativeLayout mStarBottomView;
    private TextView mClearSelectTv;
    private TextView mDetermineSelectTv;
    /**
     * When true, ticking a level unticks every other box; when false, several levels may be ticked
     * and ticking all four collapses back to no-limit.
     */
    private boolean mRadioSelect;

    /**
     * Labels confirmed by the last determineSelected call, read back by resetSelect; initData does
     * not fill it.
     */
    private List<String> mSelectedDatas;
    private OnScoreDataChangeListener mDataChangeListener;

    /**
     * Index 0 labels the no-limit box and indexes 1 to 4 label the four level boxes in order, so
     * resetSelect can match STAR_DATA entries by the same index.
     */
    public static final String[] SCORE_DATA = {"不限", "1分以上", "2分以上", "3分以上", "4分以上"};
    public static final String[] STAR_DATA = {"不限", "二星以下/经济", "三星/舒适", "四星/高档", "五星/豪华"};
    public static final String[] HOTEL_GROUP_DATA = {"不限", "华住", "锦江之星", "如家", "东呈", "铂涛", "维也纳", "亚朵"};

    /**
     * All five boxes, no-limit first, so allUnChecked can untick everything except one box.
     */
    private List<CheckBox> mCheckBoxes;

    public FilterRatingView(Context context) {
        this(context, null);
    }

    public FilterRatingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FilterRatingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mSelectedDatas = new ArrayList<>();
        mCheckBoxes = new ArrayList<>();
        // Both lists must exist before initView runs, since initView fills mCheckBoxes.
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.hotel_layout_score_view, this, true);
        mTopLine = findViewById(R.id.view_top_line);
        mScoreInfo = (TextView) findViewById(R.id.tv_hotel_score_info);
        mSelectInfo = (TextView) findViewById(R.id.tv_select_info);
        mNoLimitScoreCb = (SelectorCheckBox) findViewById(R.id.cb_score_no_limit);
        mOneScoreCb = (SelectorCheckBox) findViewById(R.id.cb_score_one);
        mTwoScoreCb = (SelectorCheckBox) findViewById(R.id.cb_score_two);
        mThreeScoreCb = (SelectorCheckBox) findViewById(R.id.cb_score_three);
        mFourScoreCb = (SelectorCheckBox) findViewById(R.id.cb_score_four);
        mTailShape = (Space) findViewById(R.id.hotel_tail_space);
        mClearSelectedBtn = (Button) findViewById(R.id.btn_clear_selection);
        mDetermineBtn = (CustomFontButton) findViewById(R.id.btn_determine);
        mScoreBottomView = (LinearLayout) findViewById(R.id.ll_score_view);
        mStarBottomView = (RelativeLayout) findViewById(R.id.rl_star_view);
        mClearSelectTv = (TextView) findViewById(R.id.tv_clear_select);
        mDetermineSelectTv = (TextView) findViewById(R.id.tv_determine_select);

        // The listener is attached here and stays attached, so every later setChecked call that
        // changes a box re-enters onCheckedChanged.
        mNoLimitScoreCb.setOnCheckedChangeListener(this);
        mOneScoreCb.setOnCheckedChangeListener(this);
        mTwoScoreCb.setOnCheckedChangeListener(this);
        mThreeScoreCb.setOnCheckedChangeListener(this);
        mFourScoreCb.setOnCheckedChangeListener(this);

        mClearSelectTv.setOnClickListener(this);
        mClearSelectedBtn.setOnClickListener(this);
        mDetermineBtn.setOnClickListener(this);
        mDetermineSelectTv.setOnClickListener(this);

        mCheckBoxes.add(mNoLimitScoreCb);
        mCheckBoxes.add(mOneScoreCb);
        mCheckBoxes.add(mTwoScoreCb);
        mCheckBoxes.add(mThreeScoreCb);
        mCheckBoxes.add(mFourScoreCb);
    }

    /**
     * 重置选择的数据
     */
    public void resetSelect() {
        // Because the listener stays attached, unticking the last ticked box makes the guard in
        // onCheckedChanged re-tick no-limit, so an empty mSelectedDatas leaves only no-limit
        // ticked.
        mNoLimitScoreCb.setChecked(false);
        mOneScoreCb.setChecked(false);
        mTwoScoreCb.setChecked(false);
        mThreeScoreCb.setChecked(false);
        mFourScoreCb.setChecked(false);
        // Keys are matched by the 分 substrings of the SCORE_DATA labels or by the STAR_DATA
        // labels. A key that matches none ticks nothing.
        for (String selectKey : mSelectedDatas) {
            if (selectKey.contains("不限")) {
                mNoLimitScoreCb.setChecked(true);
            } else if (selectKey.contains("1分") || selectKey.equals(STAR_DATA[1])) {
                mOneScoreCb.setChecked(true);
            } else if (selectKey.contains("2分") || selectKey.equals(STAR_DATA[2])) {
                mTwoScoreCb.setChecked(true);
            } else if (selectKey.contains("3分") || selectKey.equals(STAR_DATA[3])) {
                mThreeScoreCb.setChecked(true);
            }
            // This test stands outside the else-if chain, so a key such as 4分以上 reaches the four
            // box even after none of the earlier tests matched.
            if (selectKey.contains("4分") || selectKey.equals(STAR_DATA[4])) {
                mFourScoreCb.setChecked(true);
            }
        }
    }

    /**
     * Sets labels and bars for the given type, then ticks boxes from selectedDatas, which are
     * matched by digit or by Chinese numeral: 2分以上 contains 2 and 三星/舒适 contains 三, so both tick
     * the second level box.
     */
    public void initData(int businessType, List<String> selectedDatas, boolean isRadio) {
        if (businessType == SCORE) {
            mScoreBottomView.setVisibility(VISIBLE);
            mStarBottomView.setVisibility(GONE);
            mScoreInfo.setText(getContext().getResources().getString(R.string.score));
            mNoLimitScoreCb.setText(SCORE_DATA[0]);
            mOneScoreCb.setText(SCORE_DATA[1]);
            mTwoScoreCb.setText(SCORE_DATA[2]);
            mThreeScoreCb.setText(SCORE_DATA[3]);
            mFourScoreCb.setText(SCORE_DATA[4]);
        } else if (businessType == STAR) {
            mStarBottomView.setVisibility(VISIBLE);
            mScoreBottomView.setVisibility(GONE);
            mScoreInfo.setText(getContext().getResources().getString(R.string.star_rating));
            mSelectInfo.setVisibility(View.VISIBLE);
            mNoLimitScoreCb.setText(STAR_DATA[0]);
            mOneScoreCb.setText(STAR_DATA[1]);
            mTwoScoreCb.setText(STAR_DATA[2]);
            mThreeScoreCb.setText(STAR_DATA[3]);
            mFourScoreCb.setText(STAR_DATA[4]);
        }
        // Must be set before the loop below, because oneScoreChecked reads it to decide between
        // radio and multi-select rules.
        mRadioSelect = isRadio;

        // A null or empty list means no filter, so only no-limit is ticked.
        if (selectedDatas == null || selectedDatas.size() == 0) {
            starNoLimitChecked();
        } else {
            for (String selectedData : selectedDatas) {
                // Separate if statements, so one string holding several matching characters ticks
                // several boxes; in radio mode the last match wins.
                if (selectedData.contains("1") || selectedData.contains("二")) {
                    oneScoreChecked(mOneScoreCb);
                }
                if (selectedData.contains("2") || selectedData.contains("三")) {
                    oneScoreChecked(mTwoScoreCb);
                }
                if (selectedData.contains("3") || selectedData.contains("四")) {
                    oneScoreChecked(mThreeScoreCb);
                }
                if (selectedData.contains("4") || selectedData.contains("五")) {
                    oneScoreChecked(mFourScoreCb);
                }
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Logs an analytics event for every change, including changes made by code through
        // setChecked.
        MobclickAgent.onEvent(getContext(), "JD_XJJG_XJXZ");
        // Only a tick (isChecked true) is acted on; an untick does nothing unless it leaves all
        // five empty, which the guard handles by re-ticking no-limit.
        if (!checkAllStarUnChecked()) {
            int viewId = buttonView.getId();
            if (viewId == R.id.cb_score_no_limit
                    && isChecked) {
                starNoLimitChecked();
            } else if (viewId == R.id.cb_score_one
                    && isChecked) {
                oneScoreChecked(mOneScoreCb);
            } else if (viewId == R.id.cb_score_two
                    && isChecked) {
                oneScoreChecked(mTwoScoreCb);
            } else if (viewId == R.id.cb_score_three
                    && isChecked) {
                oneScoreChecked(mThreeScoreCb);
            } else if (viewId == R.id.cb_score_four
                    && isChecked) {
                oneScoreChecked(mFourScoreCb);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Records the click for crash tracing before it is dispatched.
        CrashTrail.getInstance().onClickEventEnter(view, FilterRatingView.class);
        int viewId = view.getId();
        if (viewId == R.id.btn_clear_selection || viewId == R.id.tv_clear_select) {
            clearSelected();
        } else if (viewId == R.id.btn_determine || viewId == R.id.tv_determine_select) {
            determineSelected();
        }
    }

    /**
     * Re-ticking no-limit here fires onCheckedChanged again, and that nested call runs
     * starNoLimitChecked; the outer call then sees true and does nothing more.
     */
    private boolean checkAllStarUnChecked() {
        if (!mNoLimitScoreCb.isChecked()
                && !mOneScoreCb.isChecked()
                && !mTwoScoreCb.isChecked()
                && !mThreeScoreCb.isChecked()
                && !mFourScoreCb.isChecked()) {
            mNoLimitScoreCb.setChecked(true);
            return true;
        } else {
            return false;
        }
    }

    /**
     * No-limit is ticked first so that the untick events of the other boxes never find all five
     * empty.
     */
    private void starNoLimitChecked() {
        mNoLimitScoreCb.setChecked(true);
        mOneScoreCb.setChecked(false);
        mTwoScoreCb.setChecked(false);
        mThreeScoreCb.setChecked(false);
        mFourScoreCb.setChecked(false);
    }

    /**
     * If the box was not yet ticked, setChecked fires onCheckedChanged, which calls this method
     * again; the steps repeat without effect, so the result is the same.
     */
    private void oneScoreChecked(CheckBox checkBox) {
        checkBox.setChecked(true);
        if (mRadioSelect) {
            allUnChecked(checkBox);
        } else {
            // In multi-select mode this either unticks no-limit or, when all four levels are now
            // ticked, collapses them into no-limit.
            checkIsNoLimit();
        }
    }

    /**
     * Boxes are compared by equals, which for views is the same instance, so the given box itself
     * stays ticked.
     */
    private void allUnChecked(CheckBox scoreCb) {
        for (CheckBox checkBox : mCheckBoxes) {
            if (!checkBox.equals(scoreCb)) {
                checkBox.setChecked(false);
            }
        }
    }

    /**
     * The listener is told before the boxes reset; mSelectedDatas is kept, so a later resetSelect
     * restores the last confirmed choice.
     */
    private void clearSelected() {
        if (mDataChangeListener != null) {
            mDataChangeListener.clear();
        }
        starNoLimitChecked();
    }

    /**
     * Reports an empty list when no-limit is ticked, otherwise the labels of ticked levels in
     * order one to four, for example 3分以上 and 4分以上.
     */
    private void determineSelected() {
        mSelectedDatas.clear();
        if (mNoLimitScoreCb.isChecked()) {
            mSelectedDatas.clear();
            if (mDataChangeListener != null) {
                // The listener gets mSelectedDatas itself, which the next confirm clears and
                // refills.
                mDataChangeListener.onScoreChange(mSelectedDatas);
            }
        } else {
            if (mOneScoreCb.isChecked()) {
                mSelectedDatas.add(mOneScoreCb.getText().toString());
            }
            if (mTwoScoreCb.isChecked()) {
                mSelectedDatas.add(mTwoScoreCb.getText().toString());
            }
            if (mThreeScoreCb.isChecked()) {
                mSelectedDatas.add(mThreeScoreCb.getText().toString());
            }
            if (mFourScoreCb.isChecked()) {
                mSelectedDatas.add(mFourScoreCb.getText().toString());
            }
            if (mDataChangeListener != null) {
                mDataChangeListener.onScoreChange(mSelectedDatas);
            }
        }
    }

    public void setTopLineVisible(boolean visible) {
        mTopLine.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Example: with levels one, two and three ticked, ticking four makes all four true, so
     * everything collapses to no-limit alone; with fewer ticked, no-limit is unticked.
     */
    private void checkIsNoLimit() {
        if (!mRadioSelect) {
            if (mOneScoreCb.isChecked()
                    && mTwoScoreCb.isChecked()
                    && mThreeScoreCb.isChecked()
                    && mFourScoreCb.isChecked()) {
                starNoLimitChecked();
            } else {
                mNoLimitScoreCb.setChecked(false);
            }
        }
    }

    /**
     * Holds one listener; a new call replaces the previous one.
     */
    public void setOnScoreChangeListener(OnScoreDataChangeListener dataChangeListener) {
        mDataChangeListener = dataChangeListener;
    }

    @Retention(RetentionPolicy.SOURCE)
    private @interface PopupPosition {

    }

    /**
     * clear is called from the clear controls; onScoreChange is called on confirm, where an empty
     * list means no limit.
     */
    public interface OnScoreDataChangeListener {

        void clear();

        void onScoreChange(List<String> datas);
    }
}
