/*
 * A two-pane filter view: the left list shows category titles and the right list shows the options
 * of the category picked on the left. initRules clones the caller's option groups into a working
 * copy and creates both adapters, so it must run before any click or reset. Taps on the right edit
 * only the working copy, with index 0 of each group acting as the default option; left rows show a
 * marker when their group has a non-default choice. The confirm button hands the working copy to
 * the listener, close rebuilds it from the caller's groups, and reset restores every group's
 * default.
 */
package com.lanvedor.widget.flight;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.publiccomponent.common.BaseRecyclerViewAdapter;
import com.lanvedor.model.FilterItem;
import com.na517.lanvedor.R;
import com.tools.common.util.Na517ImageLoader;
import com.tools.common.util.SpannableStringUtils;
import com.tools.common.widget.Na517ImageView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import support.Na517SkinManager;
import support.widget.custom.SvgBgCheckBox;

/**
 * 功能描述：综合筛选辅助类  <br/>
 * 多个综合筛选条件，左侧为筛选条件不同类型的标题 右侧为不同类型中的筛选项目<br/>
 * 涉及的底层数据类
 * 左侧标题集  List<String> mTitles
 * 右侧数据内容集  List<List<FilterItem>> mCopyedRules
 * 数据类 FilterItem 内包含标题、图标，以及是否选中的标识
 * 功能：左侧列表的选择项作用于右侧; 右侧列表选项的选择记录情况显示于左侧；
 * 两个回调函数，分别为{@link OnFilterClickListener#cancel} , {@link OnFilterClickListener#ok}
 */
@Instrumented
public class FlightListFilterPopView extends LinearLayout implements View.OnClickListener {
    /**
     * Called from onClick without a null check, so a listener must be registered before the close
     * or confirm button is tapped.
     */
    private OnFilterClickListener mFilterClickListener;

    private Context mContext;                                   //上下文
    private TextView mCancelTxv;                               //取消按钮
    private TextView mOkTxv;                                   //确定按钮
    private TextView mResetTxv;                                //重置按钮

    private LeftAdapter mLeftAdapter;                           //左侧列表适配器
    private RightAdapter mRightAdapter;                         //右侧列表适配器
    RecyclerView mLeftRcyView;                        //左侧实例列表
    RecyclerView mRightRcyView;                       //右侧实例列表

    /**
     * Holds the caller's list by reference; it is only read, to clone from again when close is
     * tapped.
     */
    private List<List<FilterItem>> mOrgRules = new ArrayList<>(); //原始数据内容集，主要用于取消使用
    /**
     * Outer index matches the mTitles index, and inner index 0 is the default option of that
     * group.
     */
    private List<List<FilterItem>> mCopyedRules = new ArrayList<>(); //右侧数据内容集
    private List<String> mTitles = new ArrayList<>();          //左侧标题集

    /**
     * One flag per title, and exactly one is true after initRules: the highlighted left row.
     */
    private ArrayList<Boolean> mLeftItemCheckedFlags = new ArrayList<>();  //左侧列表选中记录标注，主要用于左侧列表的布局修改
    /**
     * Index into mCopyedRules of the group the right list is showing.
     */
    private int mLeftChoosePosition = 0;                                     //左侧列表选中的位置

    /**
     * 监听回调
     */
    public interface OnFilterClickListener {
        //取消
        void cancel();

        //确定
        void ok(List<List<FilterItem>> rules, List<String> mFilterTitles, boolean isAllDefault);
    }

    public FlightListFilterPopView(Context context) {
        this(context, null);
    }

    public FlightListFilterPopView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.mContext = context;
        // Inflated without a parent and then added with MATCH_PARENT width and WRAP_CONTENT
        // height.
        View popView = LayoutInflater.from(mContext).inflate(R.layout.filter_pop_view, null);
        addView(popView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        initView(popView);
    }

    /**
     * Binds only the buttons; the two lists get their adapters later, in initRules.
     */
    public void initView(View view) {
        mCancelTxv = (TextView) view.findViewById(R.id.tvclose);
        mOkTxv = (TextView) view.findViewById(R.id.tvsure);
        mResetTxv = (TextView) view.findViewById(R.id.tv_reset);

        mLeftRcyView = (RecyclerView) view.findViewById(R.id.rv_filter_left);
        mRightRcyView = (RecyclerView) view.findViewById(R.id.rv_filter_right);

        mOkTxv.setOnClickListener(this);
        mCancelTxv.setOnClickListener(this);
        mResetTxv.setOnClickListener(this);
    }

    /**
     * 重置规则，使得左侧列表具有默认的选中状态，右侧列表选中位置置为不选中状态
     */
    private void reSetRules() {
        // Each group ends with only index 0 checked, e.g. [default, A✓, B] becomes [default✓, A,
        // B]. Both adapters are used below, so initRules must have run.
        for (int i = 0; i < mCopyedRules.size(); ++i) {
            for (int j = 0; j < mCopyedRules.get(i).size(); ++j) {
                if (j == 0) {
                    mCopyedRules.get(i).get(j).isChecked = true;
                } else {
                    mCopyedRules.get(i).get(j).isChecked = false;
                }
            }

            mLeftItemCheckedFlags.set(i, false);
        }

        // After every flag is cleared, the first category is selected again, so the highlight and
        // the right list both return to it.
        mLeftItemCheckedFlags.set(0, true);
        mLeftChoosePosition = 0;
        mLeftAdapter.notityAdapter(mTitles);
        mRightAdapter.notityAdapter(mCopyedRules.get(mLeftChoosePosition));
    }

    /**
     * @param rules  筛选列表项目
     * @param titles 筛选列表标题
     *               复制筛选项目，初始化左右两侧列表，并设置默认的左侧选中项
     */
    public void initRules(@NonNull List<List<FilterItem>> rules, @NonNull List<String> titles) {
        // Returns with no change when either list is empty, leaving any earlier state. The left
        // adapter looks up mCopyedRules by title position, so each title needs a group at the same
        // index.
        if (rules == null || titles == null || rules.size() == 0 || titles.size() == 0) {
            return;
        }

        // Each item is cloned, so toggling isChecked changes only the copies and leaves the
        // caller's items alone. Each call replaces the earlier lists rather than appending to
        // them.
        mCopyedRules = new ArrayList<>();
        // Cleared so that repeated calls do not append to the flags from an earlier call.
        mLeftItemCheckedFlags.clear();
        mLeftChoosePosition = 0;
        for (int i = 0; i < rules.size(); ++i) {
            List<FilterItem> item = new ArrayList<FilterItem>();
            for (FilterItem rule : rules.get(i)) {
                item.add(rule.clone());
            }
            mCopyedRules.add(item);
        }

        // Stored by reference, not copied; close clones from it again.
        mOrgRules = rules;
        mTitles = titles;

        // The first row starts selected, and the flag list ends up the same size as titles.
        mLeftItemCheckedFlags.add(true);
        for (int i = 1; i < titles.size(); ++i) {
            mLeftItemCheckedFlags.add(false);
        }

        // Each RecyclerView gets its own layout manager, because one LayoutManager cannot be
        // attached to two RecyclerViews.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mLeftAdapter = new LeftAdapter();
        mLeftRcyView.setLayoutManager(layoutManager);
        mLeftRcyView.setAdapter(mLeftAdapter);

        layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The RightAdapter constructor reads mCopyedRules.get(mLeftChoosePosition), so the copies
        // and the position must be set before this point.
        mRightAdapter = new RightAdapter();
        mRightRcyView.setLayoutManager(layoutManager);
        mRightRcyView.setAdapter(mRightAdapter);
    }


    //内部使用，判断左侧单项对应的右侧列表中是否有非默认项被选中
    private boolean isRightItemNotDefaultBeChoose(int position) {
        // Starts at 1 to skip the default option and stops at the first checked one, e.g.
        // [default✓, A, B✓] gives true.
        boolean isChecked = false;
        FilterItem filterItem;
        for (int i = 1; i < mCopyedRules.get(position).size(); ++i) {
            filterItem = mCopyedRules.get(position).get(i);
            if (filterItem.isChecked) {
                isChecked = true;
                break;
            }
        }

        return isChecked;
    }

    //辅助判断，左侧各项目是否均为默认选择
    private boolean isAllRulesDefault() {
        // Looks only at index 0 of each group, so every group needs at least one item. It is true
        // when every default is checked.
        boolean isAllDefault = true;

        for (int i = 0; i < mCopyedRules.size(); ++i) {
            if (!mCopyedRules.get(i).get(0).isChecked) {
                isAllDefault = false;
                break;
            }
        }

        return isAllDefault;
    }

    /**
     * 监听回调函数注册
     *
     * @param listener
     */
    public void setOnFilterClickListener(OnFilterClickListener listener) {
        mFilterClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Records the click with the CrashTrail agent before dispatching on the view id.
        CrashTrail.getInstance().onClickEventEnter(v, FlightListFilterPopView.class);
        switch (v.getId()) {
            case R.id.tvclose:
                // Throws away the edits by copying the caller's lists again. Those lists were
                // never mutated, because only the clones were edited.
                mCopyedRules = new ArrayList<>();
                for (List<FilterItem> group : mOrgRules) {
                    List<FilterItem> item = new ArrayList<FilterItem>();
                    for (FilterItem rule : group) {
                        item.add(rule.clone());
                    }
                    mCopyedRules.add(item);
                }
                // The listener is told only after the working copy has been rebuilt.
                mFilterClickListener.cancel();
                break;
            case R.id.tvsure:
                // Passes the working copy itself, not a clone, so later taps in this view change
                // the same lists the listener received.
                mFilterClickListener.ok(mCopyedRules, mTitles, isAllRulesDefault());
                break;
            case R.id.tv_reset:
                // Changes only the view's state; the listener hears nothing until confirm is
                // tapped.
                reSetRules();
                break;
            default:
                break;
        }

    }

    private class LeftAdapter extends BaseRecyclerViewAdapter<String> {

        public LeftAdapter() {
            // mTitles is the adapter's data, and each row reads its title by position.
            super(FlightListFilterPopView.this.mContext, mTitles, R.layout.item_filter_pop_view_left_list);
        }

        @Override
        public void getView(BaseRecyclerViewHolder holder, String filterItem, final int position) {
            holder.setText(R.id.tv_title, mTitles.get(position));

            // The marker shows when a non-default option is checked in this row's group; INVISIBLE
            // keeps its space in the layout.
            if (isRightItemNotDefaultBeChoose(position)) {
                holder.getContentView().findViewById(R.id.cb_is_rule_chg).setVisibility(View.VISIBLE);
            } else {
                holder.getContentView().findViewById(R.id.cb_is_rule_chg).setVisibility(View.INVISIBLE);
            }

            // White marks the selected category and light grey the others, driven by the flags, so
            // rebinding repaints them correctly.
            if (mLeftItemCheckedFlags.get(position)) {
                holder.getContentView().findViewById(R.id.ll_left_layout).setBackgroundColor(0xffffffff);
            } else {
                holder.getContentView().findViewById(R.id.ll_left_layout).setBackgroundColor(0xfff0f0f0);
            }

            holder.getContentView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, FlightListFilterPopView.class);
                    // getChildAt counts only the attached rows, not adapter positions, so this
                    // greys the visible rows at once, before the rebind below.
                    for (int i = 0; i < mLeftRcyView.getChildCount(); ++i) {
                        if (mLeftRcyView.getChildAt(i) != null)
                            mLeftRcyView.getChildAt(i).findViewById(R.id.ll_left_layout).setBackgroundColor(0xfff0f0f0);
                    }
                    for (int i = 0; i < mLeftItemCheckedFlags.size(); ++i) {
                        mLeftItemCheckedFlags.set(i, false);
                    }

                    // Only the tapped row is flagged; notityAdapter then rebinds and paints it
                    // white from the flags.
                    mLeftItemCheckedFlags.set(position, true);

                    if (mLeftRcyView.getChildAt(position) != null) {
                        mLeftRcyView.getChildAt(position).findViewById(R.id.ll_left_layout).setBackgroundColor(0xfff0f0f0);
                    }

                    // The right list switches to the tapped group and scrolls back to its first
                    // option.
                    mLeftChoosePosition = position;
                    mLeftAdapter.notityAdapter(mTitles);
                    mRightAdapter.notityAdapter(mCopyedRules.get(mLeftChoosePosition));
                    mRightRcyView.scrollToPosition(0);
                }
            });
        }
    }


    //右侧列表
    private class RightAdapter extends BaseRecyclerViewAdapter<FilterItem> {
        public RightAdapter() {
            //构造默认列表内容
            super(FlightListFilterPopView.this.mContext, mCopyedRules.get(mLeftChoosePosition), R.layout.item_filter_pop_view_right_list);
        }

        @Override
        public void getView(BaseRecyclerViewHolder holder, FilterItem filterItem, final int position) {
            // Row 0 is the default option and is drawn in the theme colour.
            if (position == 0) {
                //默认的第一项标题使用主题色
                holder.setText(R.id.tv_title, SpannableStringUtils.setTextColor(mCopyedRules.get(mLeftChoosePosition).get(0).title, Na517SkinManager.getColorArgbByContext(mContext,com.na517.approval.R.color.main_theme_color)));
            } else {
                holder.setText(R.id.tv_title, mCopyedRules.get(mLeftChoosePosition).get(position).title);
            }

            Na517ImageView mAirlinePicture = (Na517ImageView) holder.getContentView().findViewById(R.id.iv_pic);

            // The icon is shown only for a non-empty iconUrl; INVISIBLE keeps the titles aligned.
            if (!TextUtils.isEmpty(mCopyedRules.get(mLeftChoosePosition).get(position).iconUrl)) {
                mAirlinePicture.setVisibility(View.VISIBLE);
                Na517ImageLoader.load(mAirlinePicture, mCopyedRules.get(mLeftChoosePosition).get(position).iconUrl);
            } else {
                mAirlinePicture.setVisibility(View.INVISIBLE);
            }

            SvgBgCheckBox svgBgCheckBox = (SvgBgCheckBox) holder.getView(R.id.iv_is_check);
            if (mCopyedRules.get(mLeftChoosePosition).get(position).isChecked) {
                svgBgCheckBox.setChecked(true);
            } else {
                svgBgCheckBox.setChecked(false);
            }

            holder.getContentView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, FlightListFilterPopView.class);
                    //统计除默认项外已选中的数量
                    int chooseCount = 0;
                    // Counts the checked options other than the default in the current group.
                    for (int i = 1; i < mCopyedRules.get(mLeftChoosePosition).size(); ++i) {
                        FilterItem filterItem = mCopyedRules.get(mLeftChoosePosition).get(i);
                        if (filterItem.isChecked)
                            chooseCount++;
                    }

                    // A tap on the default while nothing else is checked does nothing, so the
                    // default stays checked.
                    if (chooseCount != 0 || position != 0) {
                        // A tap on the default while others are checked makes the default the only
                        // choice, e.g. [default, A✓, B✓] becomes [default✓, A, B].
                        if (position == 0) {        //选中不限
                            mCopyedRules.get(mLeftChoosePosition).get(0).isChecked = true;          //默认
                            for (int i = 1; i < mCopyedRules.get(mLeftChoosePosition).size(); ++i) {
                                mCopyedRules.get(mLeftChoosePosition).get(i).isChecked = false;
                            }
                        } else {
                            // Unchecking the last non-default choice falls back to the default, so
                            // a group is never left with nothing checked, e.g. [default, A✓, B]
                            // and a tap on A gives [default✓, A, B].
                            if (chooseCount == 1 && mCopyedRules.get(mLeftChoosePosition).get(position).isChecked) {
                                mCopyedRules.get(mLeftChoosePosition).get(position).isChecked = false;
                                mCopyedRules.get(mLeftChoosePosition).get(0).isChecked = true;
                            } else {
                                //更改右侧Item数据，更换选中状态
                                if (mCopyedRules.get(mLeftChoosePosition).get(position).isChecked) {
                                    mCopyedRules.get(mLeftChoosePosition).get(position).isChecked = false;
                                } else {
                                    mCopyedRules.get(mLeftChoosePosition).get(position).isChecked = true;
                                }
                                //设置不限为不选中状态
                                mCopyedRules.get(mLeftChoosePosition).get(0).isChecked = false;     //不限
                            }
                        }
                        // Both lists are refreshed, so the left marker follows the change at once.
                        mRightAdapter.notityAdapter(mCopyedRules.get(mLeftChoosePosition));
                        mLeftAdapter.notityAdapter(mTitles);
                    }
                }
            });
        }
    }
}
