/*
 * Filter panel for the approval list with two checkbox lists, one for approval status and one for
 * approval type, each driven by its own FilterCommonAdapter. Both adapters start with no rows
 * until setFilterShowData supplies the options and the current selection. Each list shows a
 * no-limit row first and then one row per option, and an empty selection means no limit. The OK
 * button passes both adapters' selections to the listener, and the cancel button clears both
 * selections and asks the listener to reset.
 */
package com.na517.approval.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.approval.R;
import com.na517.approval.model.NormalFilterModel;

import java.util.ArrayList;
import java.util.List;

import support.widget.custom.CustomFontButton;
import support.widget.custom.SelectorCheckBox;

/**
 * Description: 审批筛选view
 */

@Instrumented
public class ApprovalListFilterView extends LinearLayout implements View.OnClickListener {

    private RecyclerView mApprovalStatusRv;
    private RecyclerView mApprovalTypeRv;


    private CustomFontButton mBtnListFilterCancel;
    private CustomFontButton mBtnListFilterOk;

    /**
     * Set through setFilterListener. While it is null, neither button has any effect, including
     * the reset.
     */
    private ApprovalFilterListener mFilterListener;

    /**
     * 审批状态，类型的过滤器
     */
    private FilterCommonAdapter mFilterTypeAdapter;
    private FilterCommonAdapter mFilterStatusAdapter;

    /**
     * 审批过滤器的回调接口
     */
    public interface ApprovalFilterListener {
        /**
         * 确定按钮的点击事件
         *
         * @param approvalStatusFilters 审批状态过滤器
         * @param typeFilters           审批类型过滤器
         */
        void onFilterClickOk(List<NormalFilterModel> approvalStatusFilters, List<NormalFilterModel> typeFilters);

        /**
         * 重置按钮的点击事件
         */
        void onFilterClickResetData();
    }

    public ApprovalListFilterView(Context context) {
        this(context, null);
    }

    public ApprovalListFilterView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ApprovalListFilterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates the layout and attaches empty adapters, so every constructor yields a view
        // ready for setFilterShowData.
        initView();
    }

    private void initView() {
        // The layout is attached to this view, so the lookups below search this LinearLayout's
        // children.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_approval_list_filter, this, true);

        findViewById(R.id.btn_list_filter_cancel).setOnClickListener(this);
        findViewById(R.id.btn_list_filter_ok).setOnClickListener(this);

        mApprovalStatusRv = (RecyclerView) findViewById(R.id.rv_approval_status_group_filter);
        mApprovalTypeRv = (RecyclerView) findViewById(R.id.rv_approval_type_group_filter);

        mBtnListFilterCancel = (CustomFontButton) findViewById(R.id.btn_list_filter_cancel);
        mBtnListFilterOk = (CustomFontButton) findViewById(R.id.btn_list_filter_ok);

        mFilterStatusAdapter = new FilterCommonAdapter(null);
        mApprovalStatusRv.setAdapter(mFilterStatusAdapter);

        mFilterTypeAdapter = new FilterCommonAdapter(null);
        mApprovalTypeRv.setAdapter(mFilterTypeAdapter);

    }

    /**
     * 提供外部调用来设置数据
     *
     * @param showStatusData          审批状态数据
     * @param showFilterTypeData      审批类型数据
     * @param selectedStatusData      选择的审批状态
     * @param selectedFilterTypeData  选择的审批类型
     */

    public void setFilterShowData(List<NormalFilterModel> showStatusData, List<NormalFilterModel>
                            showFilterTypeData, List<NormalFilterModel> selectedStatusData,
                                  List<NormalFilterModel> selectedFilterTypeData) {
        // Each adapter keeps the option list by reference but copies the selected items into its
        // own list, so later taps never change the caller's selection lists.
        mFilterStatusAdapter.setShowFilterData(showStatusData);
        mFilterStatusAdapter.setSelectTempFilter(selectedStatusData);
        mFilterStatusAdapter.notifyDataSetChanged();
        mFilterTypeAdapter.setShowFilterData(showFilterTypeData);
        mFilterTypeAdapter.setSelectTempFilter(selectedFilterTypeData);
        mFilterTypeAdapter.notifyDataSetChanged();

    }



    @Override
    public void onClick(View v) {
        // Reports the click to the CrashTrail agent before handling it.
        CrashTrail.getInstance().onClickEventEnter(v, ApprovalListFilterView.class);
        int id = v.getId();
        if (id == R.id.btn_list_filter_ok) {
            if (mFilterListener != null) {
                // The lists passed are the adapters' own working lists, not copies, so later taps
                // in the panel change what the listener received unless it copies them.
                mFilterListener.onFilterClickOk(mFilterStatusAdapter.getSelectTempFilter(), mFilterTypeAdapter.getSelectTempFilter());
            }

        } else if (id == R.id.btn_list_filter_cancel) {
            //重置按钮
            if (mFilterListener != null) {
                // Both selections are cleared and redrawn with no limit checked before the
                // listener is told.
                mFilterStatusAdapter.resetData();
                mFilterTypeAdapter.resetData();
                mFilterListener.onFilterClickResetData();
            }
        }
    }


    public void setFilterListener(ApprovalFilterListener listener) {
        mFilterListener = listener;
    }


    /**
     * Binds row 0 to the no-limit checkbox and row n to option n-1 of mShowFilterData. Selection
     * is tested with List.contains and remove, so it depends on NormalFilterModel's equals.
     */
    static class FilterCommonAdapter extends RecyclerView.Adapter<FilterCommonAdapter.FilterDataViewHolder> {

        private List<NormalFilterModel> mShowFilterData;
        /**
         * Only cleared or refilled, never replaced, so the reference returned by
         * getSelectTempFilter stays live.
         */
        private List<NormalFilterModel> mSelectTempFilter = new ArrayList<>();

        public FilterCommonAdapter(List<NormalFilterModel> showFilterData) {
            this.mShowFilterData = showFilterData;
        }
        public List<NormalFilterModel> getSelectTempFilter() {
            return mSelectTempFilter;
        }

        public void setShowFilterData(List<NormalFilterModel> showFilterData) {
            this.mShowFilterData = showFilterData;
        }

        public void setSelectTempFilter(List<NormalFilterModel> selectTempFilter) {
            // A null list leaves the selection empty, which shows as no limit.
            mSelectTempFilter.clear();
            if (selectTempFilter != null) {
                mSelectTempFilter.addAll(selectTempFilter);
            }
        }

        @NonNull
        @Override
        public FilterDataViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new FilterDataViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.approval_group_layout_selector, null, false));
        }


        /**
         * Listeners are set on both checkboxes on every bind, replacing the ones set on earlier
         * binds.
         */
        @Override
        public void onBindViewHolder(@NonNull final FilterDataViewHolder holder, final int position) {
            //不限
            holder.NoLimitSelectorCheckBox.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, ApprovalListFilterView.class);
                    // Ticking no limit drops every selected option and redraws all rows so their
                    // boxes clear.
                    mSelectTempFilter.clear();
                    notifyDataSetChanged();
                }
            });


            holder.NormalSelectorCheckBox.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, ApprovalListFilterView.class);
                    // position - 1 skips the no-limit row, so tapping row 2 adds or removes option
                    // 1.
                    if (!mSelectTempFilter.contains(mShowFilterData.get(position - 1))) {
                        mSelectTempFilter.add(mShowFilterData.get(position - 1));
                    } else {
                        mSelectTempFilter.remove(mShowFilterData.get(position - 1));
                    }
                    // Selecting every option counts as no limit. With three options and two
                    // chosen, tapping the third brings the size to 3, so the selection is cleared
                    // and all rows redraw. Otherwise only row 0 is redrawn, so the no-limit box
                    // shows whether anything is selected.
                    if (mSelectTempFilter.size() == mShowFilterData.size()) {

                        mSelectTempFilter.clear();
                        notifyDataSetChanged();
                    } else {
                        notifyItemChanged(0);
                    }

                }
            });
            // Every row holds both checkboxes, and visibility picks the no-limit box for row 0 and
            // the option box for the rest. Row 0 is checked only when nothing is selected.
            if (position == 0) {
                holder.NormalSelectorCheckBox.setVisibility(View.GONE);
                holder.NoLimitSelectorCheckBox.setVisibility(View.VISIBLE);
                if (mSelectTempFilter.isEmpty()) {
                    holder.NoLimitSelectorCheckBox.setChecked(true);
                } else {
                    holder.NoLimitSelectorCheckBox.setChecked(false);
                }
            } else {
                holder.NormalSelectorCheckBox.setVisibility(View.VISIBLE);
                holder.NoLimitSelectorCheckBox.setVisibility(View.GONE);
                holder.NormalSelectorCheckBox.setText(mShowFilterData.get(position - 1).value);
                if (mSelectTempFilter.contains(mShowFilterData.get(position - 1))) {
                    holder.NormalSelectorCheckBox.setChecked(true);
                } else {
                    holder.NormalSelectorCheckBox.setChecked(false);
                }
            }
        }

        @Override
        public int getItemCount() {
            // Adds one row for no limit: four options give five rows, an empty list gives one, and
            // a null list gives none.
            return mShowFilterData == null ? 0 : mShowFilterData.size() + 1;
        }

        public void resetData() {
            mSelectTempFilter.clear();
            notifyDataSetChanged();
        }

        /**
         * Holds both checkbox kinds so one row layout can serve either role.
         */
        static class FilterDataViewHolder extends RecyclerView.ViewHolder {
            public SelectorCheckBox NoLimitSelectorCheckBox;
            public SelectorCheckBox NormalSelectorCheckBox;

            public FilterDataViewHolder(View itemView) {
                super(itemView);
                NoLimitSelectorCheckBox = itemView.findViewById(R.id.cb_score_no_limit);
                NormalSelectorCheckBox = itemView.findViewById(R.id.cb_score_one);
            }
        }
    }


}
