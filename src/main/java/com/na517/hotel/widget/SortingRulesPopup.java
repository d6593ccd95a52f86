/*
 * Shows five sort options as a single-choice list and reports the chosen one as an integer code
 * from 1 to 5. initTypeView sets the starting state with the recommended option highlighted, which
 * matches mCurrentType's initial value. Each click stores the code and notifies
 * OnSortTypeClickListener. It then paints the chosen row's text in the skin's theme colour and
 * shows its icon, while the other four rows get the fixed dark text colour and a hidden icon.
 */
package com.na517.hotel.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.R;

import support.Na517SkinManager;
import support.widget.custom.SVGImageView;

/**
 * 排序规则dialog
 */
@Instrumented
public class SortingRulesPopup extends LinearLayout implements View.OnClickListener {

    /**
     * Codes sent to onTypeClick, one per row; they are plain ints, so the listener must compare
     * against these same values.
     */
    private static final int SUGGEST_TYPE = 1;//智能推荐
    private static final int NEAR_TO_FAR_TYPE = 2;//离我的距离由近到远
    private static final int PRICE_HIGH_TO_LOW_TYPE = 3;//价格由高到低
    private static final int PRICE_LOW_TO_HIGH_TYPE = 4;//价格由低到高
    private static final int EVALUATION_HIGH_TO_LOW_TYPE = 5;//评价由高到低



    /**
     * Starts at SUGGEST_TYPE to match initTypeView; it is written only in onClick within this
     * class.
     */
    private int mCurrentType = 1;

    /**
     * One label per row; the selected one takes the theme colour and the rest take color_2b2c2e.
     */
    private TextView mSuggestSortTV;//智能推荐
    private TextView mDistanceNearToFarTV;//距离由近到远
    private TextView mPriceHighToLowTV;//价格由高到低
    private TextView mPriceLowToHighTV;//价格由低到高
    private TextView mEvaluationHighToLowTV;//评分由高到低

    /**
     * One marker icon per row; only the selected row's icon is VISIBLE, and the rest are GONE, so
     * they take no space.
     */
    private SVGImageView mSuggestSortIMG;
    private SVGImageView mDistanceNearToFarIV;//距离由近到远
    private SVGImageView mPriceHighToLowIV;//价格由高到低
    private SVGImageView mPriceLowToHighIV;//价格由低到高
    private SVGImageView mEvaluationHighToLowIV;//评分由高到低

    private OnSortTypeClickListener mOnSortTypeClickListener;

    public SortingRulesPopup(Context context) {
        this(context, null);
    }

    public SortingRulesPopup(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SortingRulesPopup(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initView must run first because initTypeView styles the views it looks up.
        initView();
        initTypeView();
    }

    private void initView(){
        LayoutInflater.from(getContext()).inflate(R.layout.hotel_sorting_rules_layout, this, true);
        mSuggestSortTV = (TextView) findViewById(R.id.tv_suggest_sort);
        mDistanceNearToFarTV = (TextView) findViewById(R.id.tv_distance_neartofar);
        mPriceHighToLowTV = (TextView) findViewById(R.id.tv_price_hightolow);
        mPriceLowToHighTV = (TextView) findViewById(R.id.tv_price_low_to_high);
        mEvaluationHighToLowTV = (TextView) findViewById(R.id.tv_evaluation_high_to_low);

        mSuggestSortIMG = (SVGImageView) findViewById(R.id.iv_suggest_sort);
        mDistanceNearToFarIV = (SVGImageView) findViewById(R.id.iv_distance_near_to_far);
        mPriceHighToLowIV = (SVGImageView) findViewById(R.id.iv_price_high_to_low);
        mPriceLowToHighIV = (SVGImageView) findViewById(R.id.iv_price_low_to_high);
        mEvaluationHighToLowIV = (SVGImageView) findViewById(R.id.iv_evaluation_high_to_low);

        // The clickable targets are the row containers rather than the text or icon, so the whole
        // row responds; their ids are what onClick switches on.
        View suggestSortRL = findViewById(R.id.ll_suggest_sort);
        View distanceNearToFarRL = findViewById(R.id.rl_distance_near_to_far);
        View priceHighToLowRL = findViewById(R.id.rl_price_high_to_low);
        View priceLowToHighRL = findViewById(R.id.rl_price_low_to_high);
        View evaluationHighToLowRL = findViewById(R.id.rl_evaluation_high_to_low);

        suggestSortRL.setOnClickListener(this);
        distanceNearToFarRL.setOnClickListener(this);
        priceHighToLowRL.setOnClickListener(this);
        priceLowToHighRL.setOnClickListener(this);
        evaluationHighToLowRL.setOnClickListener(this);
    }

    /**
     * 初始化类型项的View
     */
    private void initTypeView(){
        // The theme colour comes from Na517SkinManager so it follows the active skin, while
        // unselected text uses the fixed color_2b2c2e resource.
        mSuggestSortTV.setTextColor(Na517SkinManager.getColorArgbByContext(getContext(), R.color.main_theme_color));
        mSuggestSortIMG.setVisibility(VISIBLE);
        mDistanceNearToFarTV.setTextColor(getResources().getColor(R.color.color_2b2c2e));
        mDistanceNearToFarIV.setVisibility(GONE);
        mPriceHighToLowTV.setTextColor(getResources().getColor(R.color.color_2b2c2e));
        mPriceHighToLowIV.setVisibility(GONE);
        mPriceLowToHighTV.setTextColor(getResources().getColor(R.color.color_2b2c2e));
        mPriceLowToHighIV.setVisibility(GONE);
        mEvaluationHighToLowTV.setTextColor(getResources().getColor(R.color.color_2b2c2e));
        mEvaluationHighToLowIV.setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        // Records the click with the crash trail before any handling.
        CrashTrail.getInstance().onClickEventEnter(v, SortingRulesPopup.class);
        // Ids outside the five rows fall through every branch and change nothing.
        int viewId = v.getId();
        if (viewId == R.id.ll_suggest_sort) {//系统智能排序
            mCurrentType = SUGGEST_TYPE;
            // The listener is called without a null check, so setOnSortTypeClickListener must run
            // before the first click; it also runs before restyling, so if it throws, the
            // highlight stays on the old row.
            mOnSortTypeClickListener.onTypeClick(mCurrentType);
            // Each branch rewrites all ten views rather than only the previous selection, so the
            // result never depends on which row was selected before.
            mSuggestSortTV.setTextColor(Na517SkinManager.getColorArgbByContext(getContext(), R.color.main_theme_color));
            mSuggestSortIMG.setVisibility(VISIBLE);
            mDistanceNearToFarTV.setTextColor(getResources().getColor(R.color.color_2b2c2e));
            mDistanceNearToFarIV.setVisibility(GONE);
            mPriceHighToLowTV.setTextColor(getResources().getColor(R.color.color_2b2c2e));
            mPriceHighToLowIV.setVisibility(GONE);
            mPriceLowToHighTV.setTextColor(getResources().getColor(R.color.color_2b2c2e));
            mPriceLowToHighIV.setVisibility(GONE);
            mEvaluationHighToLowTV.setTextColor(getResources().getColor(R.color.color_2b2c2e));
            mEvaluationHighToLowIV.setVisibility(GONE);
        } else if (viewId == R.id.rl_distance_near_to_far) {//距离由近到远
            // Distance sends code 2, then highlights only the distance row.
            mCurrentType = NEAR_TO_FAR_TYPE;
            mOnSortTypeClickListener.onTypeClick(mCurrentType);
            mSuggestSortTV.setTextColor(getResources().getColor(R.color.color_2b2c2e));
            mSuggestSortIMG.setVisibility(GONE);
            mDistanceNearToFarTV.setTextColor(Na517SkinManager.getColorArgbByContext(getContext(), R.color.main_theme_color));
            mDistanceNearToFarIV.setVisibility(VISIBLE);
            mPriceHighToLowTV.setTextColor(getResources().getColor(R.color.color_2b2c2e));
            mPriceHighToLowIV.setVisibility(GONE);
            mPriceLowToHighTV.setTextColor(getResources().getColor(R.color.color_2b2c2e));
            mPriceLowToHighIV.setVisibility(GONE);
            mEvaluationHighToLowTV.setTextColor(getResources().getColor(R.color.color_2b2c2e));
            mEvaluationHighToLowIV.setVisibility(GONE);
        } else if (viewId == R.id.rl_price_high_to_low) {//价格由高到低
            // Clicking the row already chosen still calls the listener again with the same code,
            // here 3.
            mCurrentType = PRICE_HIGH_TO_LOW_TYPE;
            mOnSortTypeClickListener.onTypeClick(mCurrentType);
            mSuggestSortTV.setTextColor(getResources().getColor(R.color.color_2b2c2e));
            mSuggestSortIMG.setVisibility(GONE);
            mDistanceNearToFarTV.setTextColor(getResources().getColor(R.color.color_2b2c2e));
            mDistanceNearToFarIV.setVisibility(GONE);
            mPriceHighToLowTV.setTextColor(Na517SkinManager.getColorArgbByContext(getContext(), R.color.main_theme_color));
            mPriceHighToLowIV.setVisibility(VISIBLE);
            mPriceLowToHighTV.setTextColor(getResources().getColor(R.color.color_2b2c2e));
            mPriceLowToHighIV.setVisibility(GONE);
            mEvaluationHighToLowTV.setTextColor(getResources().getColor(R.color.color_2b2c2e));
            mEvaluationHighToLowIV.setVisibility(GONE);
        } else if (viewId == R.id.rl_price_low_to_high) {//价格由低到高
            // Sends 4; the only difference from the branch above is which of the two price rows is
            // highlighted.
            mCurrentType = PRICE_LOW_TO_HIGH_TYPE;
            mOnSortTypeClickListener.onTypeClick(mCurrentType);
            mSuggestSortTV.setTextColor(getResources().getColor(R.color.color_2b2c2e));
            mSuggestSortIMG.setVisibility(GONE);
            mDistanceNearToFarTV.setTextColor(getResources().getColor(R.color.color_2b2c2e));
            mDistanceNearToFarIV.setVisibility(GONE);
            mPriceHighToLowTV.setTextColor(getResources().getColor(R.color.color_2b2c2e));
            mPriceHighToLowIV.setVisibility(GONE);
            mPriceLowToHighTV.setTextColor(Na517SkinManager.getColorArgbByContext(getContext(), R.color.main_theme_color));
            mPriceLowToHighIV.setVisibility(VISIBLE);
            mEvaluationHighToLowTV.setTextColor(getResources().getColor(R.color.color_2b2c2e));
            mEvaluationHighToLowIV.setVisibility(GONE);
        } else if (viewId == R.id.rl_evaluation_high_to_low) {//评价由高到低
            // The rating row sends 5, the highest code, and is the last row handled.
            mCurrentType = EVALUATION_HIGH_TO_LOW_TYPE;
            mOnSortTypeClickListener.onTypeClick(mCurrentType);
            mSuggestSortTV.setTextColor(getResources().getColor(R.color.color_2b2c2e));
            mSuggestSortIMG.setVisibility(GONE);
            mDistanceNearToFarTV.setTextColor(getResources().getColor(R.color.color_2b2c2e));
            mDistanceNearToFarIV.setVisibility(GONE);
            mPriceHighToLowTV.setTextColor(getResources().getColor(R.color.color_2b2c2e));
            mPriceHighToLowIV.setVisibility(GONE);
            mPriceLowToHighTV.setTextColor(getResources().getColor(R.color.color_2b2c2e));
            mPriceLowToHighIV.setVisibility(GONE);
            mEvaluationHighToLowTV.setTextColor(Na517SkinManager.getColorArgbByContext(getContext(), R.color.main_theme_color));
            mEvaluationHighToLowIV.setVisibility(VISIBLE);
        }

    }

    /**
     * Only one listener is held; a later call replaces the earlier one.
     */
    public void setOnSortTypeClickListener(OnSortTypeClickListener onSortTypeClickListener){
        mOnSortTypeClickListener = onSortTypeClickListener;
    }

    /**
     * 点击排序类型监听
     */
    public interface OnSortTypeClickListener{
        /**
         * Receives one of the five type constants after each row click, including repeat clicks on
         * the current row.
         */
        void onTypeClick(int type);
    }
}
