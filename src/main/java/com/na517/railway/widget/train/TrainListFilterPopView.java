/*
 * A filter panel for a train list: the caller passes groups of filter options with one title per
 * group, and the panel shows each group as a titled grid of checkable cells. The options are
 * cloned when they are passed in, so toggling cells changes only the clones, never the caller's
 * items. The confirm button returns the edited groups, the titles and whether nothing is checked.
 * The cancel button returns only whether the caller's original options have nothing checked. The
 * reset button unchecks every shown option. initRules must run before the panel is used, and a
 * listener must be set before any button is tapped.
 */
package com.na517.railway.widget.train;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.R;
import com.na517.publiccomponent.common.BaseRecyclerViewAdapter;
import com.na517.railway.model.FilterItem;
import com.na517.railway.model.FilterModel;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.widget.InScrollGridView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import support.widget.SkinCompatButton;
import support.widget.custom.SvgBgCheckBox;

@Instrumented
public class TrainListFilterPopView extends LinearLayout implements View.OnClickListener {

    private SkinCompatButton mOkTxv;

    private TextView mResetTxv;

    private RecyclerView mFilterRcycleView;

    private FilterAdapter mFilterAdapter;

    private OnFilterClickListener mFilterClickListener;

    private Context mContext;

    /**
     * The caller's lists exactly as passed in; checkbox taps never change these items.
     */
    private List<List<FilterItem>> mOrgRules = new ArrayList<List<FilterItem>>();

    /**
     * The cloned options, one list per group; it holds the same item objects that mFilterLists
     * shows, so a tap is visible through both.
     */
    private List<List<FilterItem>> mCopyedRules = new ArrayList<List<FilterItem>>();

    private List<String> mTitles = new ArrayList<String>();

    /**
     * The adapter's data, with one FilterModel per title. Each model's list is a new list that
     * holds the cloned items of the group at the same index.
     */
    private List<FilterModel> mFilterLists = new ArrayList<FilterModel>();


    public static TrainListFilterPopView newInstance(Context context) {
        TrainListFilterPopView trainListFilterPopView = new TrainListFilterPopView(context);
        return trainListFilterPopView;
    }

    public TrainListFilterPopView(Context context) {
        this(context, null);
    }

    public TrainListFilterPopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(getResources().getColor(R.color.transparent));
        setAlpha(1);
        mContext = context;
        // The layout is inflated with no parent, so its root layout params are dropped; addView
        // then gives it full width and its content height.
        View view = LayoutInflater.from(mContext).inflate(R.layout.train_filter_pop_view, null);
        addView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        initView(view);
    }

    public void initView(View view) {
        mOkTxv = (SkinCompatButton) view.findViewById(R.id.tvsure);
        mResetTxv = (TextView) view.findViewById(R.id.tv_reset);
        mFilterRcycleView = (RecyclerView) view.findViewById(R.id.rv_filter);
        mOkTxv.setOnClickListener(this);
        view.findViewById(R.id.fl_cancel)
                .setOnClickListener(this);
        mResetTxv.setOnClickListener(this);
    }

    /**
     * 防止恢复初始状态的时候要用的
     */
    private void reSetRules() {
        // Without this check, the panel could reach mFilterAdapter before initRules has created
        // it, since a non-empty mFilterLists means initRules has already run.
        if (mFilterLists != null && !mFilterLists.isEmpty()) {
            for (int i = 0; i < mFilterLists.size(); i++) {
                List<FilterItem> filterItems = mFilterLists.get(i)
                        .filterItems;
                // The shown items are the same objects as in mCopyedRules, so clearing them also
                // makes isAllRulesDefault return true.
                for (int j = 0; j < filterItems.size(); j++) {
                    filterItems.get(j)
                            .isChecked = false;
                }
            }
            mFilterAdapter.notityAdapter(mFilterLists);
        }
    }

    /**
     * Empty or null input returns at once and keeps the earlier state. The titles list must not be
     * longer than filterItems, or mCopyedRules.get(i) below throws. Each call builds a new
     * adapter.
     */
    public void initRules(@NonNull List<List<FilterItem>> filterItems,@NonNull List<String> titles) {
        if (filterItems == null || titles == null
                || filterItems.size() == 0 || titles.size() == 0)
            return;

        // 拷贝一份传进来的集合
        mCopyedRules = new ArrayList<List<FilterItem>>();
        for (int i = 0; i < filterItems.size(); i++) {
            List<FilterItem> items = new ArrayList<FilterItem>();
            Iterator<FilterItem> iterator = filterItems.get(i).iterator();
            while (iterator.hasNext()) {
                // Each option is cloned, so checkbox state changes on the copy and the caller's
                // item is left alone.
                FilterItem clone = iterator.next().clone();
                items.add(clone);
            }
            mCopyedRules.add(items);
        }
        mOrgRules = filterItems;
        mTitles = titles;

        mFilterLists.clear();
        for (int i = 0; i < titles.size(); i++) {
            FilterModel filterModel = new FilterModel();
            filterModel.title = titles.get(i);
            filterModel.filterItems = new ArrayList<FilterItem>();
            filterModel.filterItems.addAll(mCopyedRules.get(i));
            mFilterLists.add(filterModel);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mFilterAdapter = new FilterAdapter();
        mFilterRcycleView.setLayoutManager(linearLayoutManager);
        mFilterRcycleView.setAdapter(mFilterAdapter);
    }

    /**
     * Returns true when no option in mCopyedRules is checked, skipping null groups; with no groups
     * it returns true. For example, with groups [a, b checked] and [c], the inner loop stops at b,
     * the outer loop stops too, and the result is false.
     */
    private boolean isAllRulesDefault() {
        boolean isDefault = true;
        for (int i = 0; i < mCopyedRules.size(); i++) {
            List<FilterItem> filterItemList = mCopyedRules.get(i);
            if (filterItemList == null) {
                continue;
            }
            for (int j = 0; j < filterItemList.size(); j++) {
                FilterItem filterItem = filterItemList.get(j);
                if (filterItem.isChecked) {
                    isDefault = false;
                    break;
                }
            }
            if (!isDefault)
                break;
        }
        return isDefault;
    }

    public void setOnFilterClickListener(OnFilterClickListener filterClickListener) {
        mFilterClickListener = filterClickListener;
    }


    @Override
    public void onClick(View v) {
        // Logs the click before the click is handled.
        CrashTrail.getInstance().onClickEventEnter(v, TrainListFilterPopView.class);
        int id = v.getId();
        if (id == R.id.fl_cancel) {
            // mCopyedRules now points at the caller's unedited lists, so the flag sent to cancel
            // tells whether the original options had nothing checked.
            mCopyedRules = new ArrayList<List<FilterItem>>(mOrgRules);
            mFilterClickListener.cancel(isAllRulesDefault());
        } else if (id == R.id.tvsure) {
            // Puts each edited group back into its slot. This needs mCopyedRules to hold at least
            // as many groups as mFilterLists, and initRules makes them match.
            for (int i = 0; i < mFilterLists.size(); i++) {
                mCopyedRules.set(i,mFilterLists.get(i).filterItems);
            }
            mFilterClickListener.ok(mCopyedRules, mTitles, isAllRulesDefault());
        } else if (id == R.id.tv_reset) {
            reSetRules();
        }
    }


    /**
     * Each row binds one FilterModel: its title, and a grid adapter over that model's own item
     * list.
     */
    private class FilterAdapter extends BaseRecyclerViewAdapter<FilterModel> {

        public FilterAdapter() {
            super(TrainListFilterPopView.this.mContext, mFilterLists, R.layout.train_item_filter_pop_view_list);
        }

        @Override
        public void getView(BaseRecyclerViewHolder holder, FilterModel filterItem, final int position) {
            holder.setText(R.id.tv_title, filterItem.title);
            InScrollGridView childGridView = (InScrollGridView) holder.getView(R.id.child_filter_grid_view);
            childGridView.setAdapter(new BaseListAdapter<FilterItem>(mContext, mFilterLists.get(position).filterItems, R.layout.item_filter_child_view_list) {
                @Override
                public void getView(BaseViewHolder holder, final FilterItem filterItem) {
                    holder.setText(R.id.tv_child_title, filterItem.title);
                    final SvgBgCheckBox svgBgCheckBox = (SvgBgCheckBox) holder.getView(R.id.iv_svg_check);
                    if (filterItem.isChecked) {
                        svgBgCheckBox.setChecked(true);
                    } else {
                        svgBgCheckBox.setChecked(false);
                    }

                    // One listener is shared by the checkbox and the whole cell, so a tap anywhere
                    // on the cell flips both the item's isChecked and the box.
                    View.OnClickListener checkOnClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CrashTrail.getInstance().onClickEventEnter(v, TrainListFilterPopView.class);
                            if (!filterItem.isChecked) {
                                svgBgCheckBox.setChecked(true);
                                filterItem.isChecked = true;
                            } else {
                                svgBgCheckBox.setChecked(false);
                                filterItem.isChecked = false;
                            }
                        }
                    };
                    svgBgCheckBox.setOnClickListener(checkOnClickListener);
                    holder.getConvertView().setOnClickListener(checkOnClickListener);
                }
            });
        }
    }

    /**
     * cancel gets only the defaultness flag. ok gets the edited groups, the titles and whether
     * every option is unchecked.
     */
    public interface OnFilterClickListener {
        void cancel(boolean isDef);

        void ok(List<List<FilterItem>> selectFilterRules, List<String> selectFilterTitles, boolean isDef);
    }


}
