/*
 * Binds approval applications to list rows and picks one of four row layouts for each item.
 * getItemViewType sorts the items: a FlowProcInstsBean is a new-style row, and an
 * OldApplicationInfosBean is split by whether its templateTypeName contains the excess-application
 * or reimbursement marker text. getView inflates a layout only when no recycled view is passed in,
 * and caches a ViewHolder in the view's tag. It then fills the fields for that type, then the
 * fields all old items share, and last the visibility flags common to every row. The flag setters
 * affect rows bound after the call, while the click listener is read when a click happens.
 */
package com.na517.approval.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.na517.approval.R;
import com.na517.approval.data.res.ApplicationListRes.FlowProcInstsBean;
import com.na517.approval.data.res.ApplicationListRes.OldApplicationInfosBean;
import com.na517.approval.model.BaseApplicationListItem;
import com.na517.approval.util.ApprovalCommonUtil;
import com.na517.approval.util.ListUtil;

import java.util.ArrayList;
import java.util.List;

import support.widget.custom.SkinShapeTextView;
import support.widget.custom.SvgBgCheckBox;

public class ApprovalApplicationListAdapter extends BaseAdapter {

    /**
     * These constants are the values getItemViewType returns, so each must stay within 0 to
     * getViewTypeCount() - 1 as BaseAdapter requires.
     */
    private static final int TYPE_OLD = 0;//老的申请列表
    private static final int TYPE_NEW = 1;//新的申请列表
    private static final int TYPE_OLD_EXCESS_APPLICATION = 2;//老的申请列表(超标申请)
    private static final int TYPE_OLD_SUBMITANEXPENSEACCOUNT = 3;//老的申请列表(报销申请)
    /**
     * The constructor stores the caller's list object itself, so changes the caller makes show up
     * once the list is notified.
     */
    private ArrayList<BaseApplicationListItem> mDatas;
    private Context mContext;
    private LayoutInflater mInflater;
    private MyApplyListListener myApplyListListener;
    /**
     * These three flags are read in showCommonUI each time a row is bound, so changing one affects
     * only rows bound afterwards.
     */
    private boolean mNeedBottomBtn = false;//是否显示底部按钮按钮（同意、拒绝）默认不显示
    private boolean mNeedShareBtn = false;//是否显示分享按钮按钮，默认不显示
    private boolean mShowBatchApproval = false;//是否显示批量审批选择框，默认不显示
    /**
     * getSelectItems hands out this list object directly, not a copy.
     */
    private List<BaseApplicationListItem> mCurrentSelectedList = new ArrayList<>();//当前已经选择的Items

    public ApprovalApplicationListAdapter(Context context, ArrayList<BaseApplicationListItem> data) {
        mDatas = data;
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setNeedBottomBtn(boolean needBottomBtn) {
        mNeedBottomBtn = needBottomBtn;
    }

    public void setNeedShareBtn(boolean needShareBtn) {
        mNeedShareBtn = needShareBtn;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids do not stay with an item when the list changes.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        BaseApplicationListItem item = mDatas.get(position);
        // The FlowProcInstsBean test comes first, so an item that is an instance of both classes
        // is treated as new. Items of neither class also fall through to TYPE_NEW.
        if (!(item instanceof FlowProcInstsBean) && item instanceof OldApplicationInfosBean) {
            OldApplicationInfosBean oldApplicationInfosBean = (OldApplicationInfosBean) item;
            if (!TextUtils.isEmpty(oldApplicationInfosBean.templateTypeName)) {
                // The excess-application marker is checked before the reimbursement marker. A name
                // containing both, e.g. "超标申请报销申请", gives TYPE_OLD_EXCESS_APPLICATION, and getView
                // tests in the same order so the data matches the layout.
                if (oldApplicationInfosBean.templateTypeName.contains("超标申请")) {
                    return TYPE_OLD_EXCESS_APPLICATION;

                } else if (oldApplicationInfosBean.templateTypeName.contains("报销申请")) {
                    return TYPE_OLD_SUBMITANEXPENSEACCOUNT;
                }
            }
            // A null or empty templateTypeName, or a name with neither marker, gives the plain old
            // layout.
            return TYPE_OLD;
        }
        return TYPE_NEW;
    }

    @Override
    public int getViewTypeCount() {
        // This must equal the number of distinct type constants above, which run from 0 to 3.
        return 4;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final BaseApplicationListItem item = mDatas.get(position);
        ViewHolder holder = null;
        int itemViewType = getItemViewType(position);
        // The list hands back recycled views only of the same view type, so the cached holder
        // always belongs to the layout this type inflates.
        if (convertView == null) {
            switch (itemViewType) {
                case TYPE_NEW:
                // New rows and plain old rows share one layout and differ only in which fields are
                // filled.
                case TYPE_OLD:
                    convertView = mInflater.inflate(R.layout.approval_my_apply_list_new_item, null);
                    break;
                case TYPE_OLD_EXCESS_APPLICATION:
                    convertView = mInflater.inflate(R.layout.approval_my_apply_list_old_excess_application_item, null);
                    break;
                case TYPE_OLD_SUBMITANEXPENSEACCOUNT:
                    convertView = mInflater.inflate(R.layout.approval_my_apply_list_old_submitanexpenseaccount_item, null);
                    break;
                default:
                    convertView = mInflater.inflate(R.layout.approval_my_apply_list_new_item, null);
            }

            // All findViewById lookups happen once here, and later binds reuse the holder from the
            // tag.
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // This dispatch repeats the tests in getItemViewType in the same order. If one of them
        // changes, the other must change too, or an item is bound into a layout meant for another
        // type.
        if (item instanceof FlowProcInstsBean) {
            showNewApplyItem(holder, (FlowProcInstsBean) item);
        } else if (item instanceof OldApplicationInfosBean) {
            OldApplicationInfosBean oldApplicationInfosBean = (OldApplicationInfosBean) item;
            boolean hasTemplateTypeName = !TextUtils.isEmpty(oldApplicationInfosBean.templateTypeName);
            if (hasTemplateTypeName && oldApplicationInfosBean.templateTypeName.contains("超标申请")) {
                showOldExcessItem(holder, oldApplicationInfosBean);
            } else if (hasTemplateTypeName && oldApplicationInfosBean.templateTypeName.contains("报销申请")) {
                showOldSubmitAnExpenseAccountItem(holder, oldApplicationInfosBean);
            } else {
                showOldApplyItem(holder, oldApplicationInfosBean);
            }
            // This runs after the type-specific method for all three old kinds, so title, status,
            // status color and the click handlers are always set.
            showOldCommonUI(holder, oldApplicationInfosBean); // 显示老申请公共 UI
        }

        // This runs last for every item, including an item that is neither bean class and so gets
        // only these visibility settings.
        showCommonUI(item, holder); // 显示公共 UI
        return convertView;
    }

    /**
     * Listeners are set again on every bind because the holder is recycled. Each new closure
     * captures the bean being shown now, not one from an earlier row.
     */
    private void showOldCommonUI(ViewHolder holder, final OldApplicationInfosBean oldApplicationInfosBean) {
        holder.mTvTitle.setText(oldApplicationInfosBean.applicationTitle);
        holder.mTvApprovalStatus.setText(oldApplicationInfosBean.applicationStatusDes);
        holder.mTvApprovalStatus.setTextColor(ApprovalCommonUtil.getApplicationStatusColor(mContext, oldApplicationInfosBean.applicationStatus));
        holder.mTvSeeDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click is reported to CrashTrail before it goes on. A listener that is still
                // null makes the click do nothing more.
                CrashTrail.getInstance().onClickEventEnter(view, ApprovalApplicationListAdapter.class);
                if (myApplyListListener != null) {
                    myApplyListListener.seeDetailsOnClick(oldApplicationInfosBean);
                }
            }
        });
        holder.mTvShareOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, ApprovalApplicationListAdapter.class);
                if (myApplyListListener != null) {
                    myApplyListListener.shareMyApplyOnClick(oldApplicationInfosBean);
                }
            }
        });
    }

    /**
     * 老式的超标申请
     */
    private void showOldExcessItem(ViewHolder holder, OldApplicationInfosBean item) {
        //出差人
        holder.mTvBusinessTraveler.setText(item.applicantNameList);
        holder.mTvTime.setText(item.applicationTime);
        // Only this method passes the arrangement text through Html.fromHtml, so markup in it is
        // rendered for excess rows alone.
        holder.mTvTravelLocation.setText(Html.fromHtml(ApprovalCommonUtil.getWrapString(item.applyArrangement, ",")));
        holder.mTvReason.setText(ApprovalCommonUtil.getWrapString(item.applyReason, ","));
        holder.mTvLastApproverName.setText(item.lastApprovalName);
        holder.mTvCurrentApprover.setText(item.currentApprovalName);
        holder.mTvLastCircuit.setText(item.lastApprovalStatus);
        holder.mTvCircuit.setText(item.currentApprovalRole);
        holder.mTvLastOpinion.setText(item.lastApprovalComment);
    }

    /**
     * 报销申请
     */
    private void showOldSubmitAnExpenseAccountItem(ViewHolder holder, OldApplicationInfosBean item) {
        holder.mTvBusinessTraveler.setText(item.applicantNameList);
        holder.mTvRequisitionNumber.setText(item.applicationID);
        holder.mTvBusinessTripDepartment.setText(item.applicantDepartmentName);
        holder.mTvBusinessTripReimbursement.setText(item.payeeName);
        holder.mTvBusinessTripReimbursemenDepartment.setText(item.payeeDeptName);
        holder.mTvTime.setText(item.applicationTime);
        // In reimbursement rows the reason field shows applyArrangement, not applyReason.
        holder.mTvReason.setText(ApprovalCommonUtil.getWrapString(item.applyArrangement, ","));
        //核算实体
        holder.mTvAccountingEntity.setText(item.regName);
        //成本中心
        holder.mTvCostCenter.setText(item.costCenterName);
        holder.mTvLastApproverName.setText(item.lastApprovalName);
        holder.mTvCurrentApprover.setText(item.currentApprovalName);
        holder.mTvLastCircuit.setText(item.lastApprovalStatus);
        holder.mTvCircuit.setText(item.currentApprovalRole);
        holder.mTvLastOpinion.setText(item.lastApprovalComment);
    }

    /**
     * Every visibility is set explicitly because a recycled row keeps whatever state its previous
     * item left on it.
     */
    private void showCommonUI(BaseApplicationListItem item, ViewHolder holder) {
        //底部按钮是否显示
        holder.mButtonControlLayout.setVisibility(mNeedBottomBtn ? View.VISIBLE : View.GONE);
        //分享按钮是否显示
        holder.mTvShareOrder.setVisibility(mNeedShareBtn ? View.VISIBLE : View.GONE);
        //是否显示批量审批选择框
        holder.mCbSelect.setVisibility(!mShowBatchApproval ? View.GONE : View.VISIBLE);
        // 默认隐藏所有(普通申请)
        holder.mTvBeforeSign.setVisibility(View.GONE);
        holder.mTvAfterSign.setVisibility(View.GONE);
        holder.mAfterLine.setVisibility(View.GONE);
        holder.mBeforeLine.setVisibility(View.GONE);
    }

    /**
     * 老式的申请
     */
    private void showOldApplyItem(ViewHolder holder, OldApplicationInfosBean item) {


        // Unlike showNewApplyItem, this leaves the visibility of the requisition number and its
        // title as the layout defines it.
        holder.mTvRequisitionNumber.setText(item.applicationID);
        holder.mTvBusinessTraveler.setText(item.applicantNameList);
        holder.mTvTime.setText(item.applicationTime);
        holder.mTvTravelLocation.setText(ApprovalCommonUtil.getWrapString(item.applyArrangement, ","));
        holder.mTvReason.setText(ApprovalCommonUtil.getWrapString(item.applyReason, ","));
        holder.mTvLastApproverName.setText(item.lastApprovalName);
        holder.mTvCurrentApprover.setText(item.currentApprovalName);
        holder.mTvLastCircuit.setText(item.lastApprovalStatus);
        holder.mTvLastOpinion.setText(item.lastApprovalComment);
        holder.mTvCircuit.setText(item.currentApprovalRole);
    }

    /**
     * 新的申请
     */
    private void showNewApplyItem(ViewHolder holder, final FlowProcInstsBean item) {

        holder.mTvTitle.setText(item.applyTitle);

        // Both the number and its title are forced visible, so a recycled row always shows them.
        holder.mTvRequisitionNumber.setVisibility(View.VISIBLE);
        holder.mTvRequisitionNumberTitle.setVisibility(View.VISIBLE);
        holder.mTvRequisitionNumber.setText(item.applicationID);

        holder.mTvBusinessTraveler.setText(item.applicantName);

        holder.mTvTime.setText(item.applicationTime);

        holder.mTvTravelLocation.setText(ApprovalCommonUtil.getWrapString(item.applyOutLine, ","));
        holder.mTvReason.setText(ApprovalCommonUtil.getWrapString(item.applyReason, ","));

        holder.mTvLastApproverName.setText(item.lastApprovalName);
        holder.mTvCurrentApprover.setText(item.currentApprovalName);
        holder.mTvLastOpinion.setText(item.lastApprovalComment);
        // New items supply node names where old items supply lastApprovalStatus and
        // currentApprovalRole.
        holder.mTvLastCircuit.setText(item.lastApprovalNodeName);
        holder.mTvCircuit.setText(item.currentApprovalNodeName);
        holder.mTvApprovalStatus.setText(item.applicationStatusDes);
        // Status text and color come from the same fields as old items, but are set here because
        // showOldCommonUI runs only for old items.
        holder.mTvApprovalStatus.setTextColor(ApprovalCommonUtil.getApplicationStatusColor(mContext, item.applicationStatus));

        // The click handling matches the old-item path, but passes the FlowProcInstsBean to the
        // listener.
        holder.mTvSeeDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, ApprovalApplicationListAdapter.class);
                if (myApplyListListener != null) {
                    myApplyListListener.seeDetailsOnClick(item);
                }
            }
        });
        holder.mTvShareOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, ApprovalApplicationListAdapter.class);
                if (myApplyListListener != null) {
                    myApplyListListener.shareMyApplyOnClick(item);
                }
            }
        });
    }

    //获取最后一条数据
    public BaseApplicationListItem getLastData() {
        // This returns null when ListUtil.hasValue reports the list has no value. Otherwise it
        // returns the item at size - 1.
        if (ListUtil.hasValue(mDatas)) {
            return mDatas.get(mDatas.size() - 1);
        } else {
            return null;
        }
    }

    /**
     * 返回当前已选择的Items
     *
     * @return List<BaseApplicationListItem>
     */
    public List<BaseApplicationListItem> getSelectItems() {
        return mCurrentSelectedList;
    }

    /**
     * There is one holder per inflated row view. It is stored in the view's tag and refilled on
     * every bind.
     */
    public static class ViewHolder {
        TextView mTvTitle;
        TextView mTvRequisitionNumberTitle;
        TextView mTvRequisitionNumber;
        TextView mTvBusinessTraveler;
        TextView mTvTime;
        TextView mTvTravelLocation;
        TextView mTvTravelPurpose;
        TextView mTvExplanation;
        TextView mTvReason;
        TextView mTvLastApproverName;
        TextView mTvCurrentApprover;
        TextView mTvLastOpinion;
        TextView mTvCircuit;
        TextView mTvApprovalStatus;
        TextView mTvSeeDetails;

        TextView mTvLastCircuit;
        TextView mTvBusinessTripDepartment;
        TextView mTvBusinessTripReimbursement;
        TextView mTvBusinessTripReimbursemenDepartment;
        TextView mTvAccountingEntity;
        TextView mTvCostCenter;


        TextView mTvRetirement;

        SkinShapeTextView mTvShareOrder;

        View mButtonControlLayout;
        TextView mTvAgree;
        TextView mTvRefuse;
        SvgBgCheckBox mCbSelect;
        TextView mTvBeforeSign; // 事前核准字样
        TextView mTvAfterSign; // 签字字样
        View mBeforeLine; // 事前核准统一样式
        View mAfterLine; // 签字统一样式


        /**
         * Every id is looked up whatever the layout, and an id absent from the inflated layout
         * leaves its field null.
         */
        public ViewHolder(View convertView) {

            mTvTitle = (TextView) convertView.findViewById(R.id.tv_approval_my_apply_list_item_name);
            //出差单号
            mTvRequisitionNumberTitle = (TextView) convertView.findViewById(R.id.tv_approval_my_apply_list_item_requisition_number_title);
            mTvRequisitionNumber = (TextView) convertView.findViewById(R.id.tv_approval_my_apply_list_item_requisition_number);
            //出差人
            mTvBusinessTraveler = (TextView) convertView.findViewById(R.id.tv_approval_my_apply_list_item_requisition_business_traveler);
            mTvTime = (TextView) convertView.findViewById(R.id.tv_approval_my_apply_list_item_time);
            //出差路线
            mTvTravelLocation = (TextView) convertView.findViewById(R.id.tv_approval_my_apply_list_item_travel_location);
            mTvReason = (TextView) convertView.findViewById(R.id.tv_approval_my_apply_list_item_reason);
            mTvLastApproverName = (TextView) convertView.findViewById(R.id.tv_approval_my_apply_list_item_last_approver_name);
            mTvCurrentApprover = (TextView) convertView.findViewById(R.id.tv_approval_my_apply_list_item_current_approver);
            mTvLastOpinion = (TextView) convertView.findViewById(R.id.tv_approval_my_apply_list_item_last_opinion);
            mTvCircuit = (TextView) convertView.findViewById(R.id.tv_approval_my_apply_list_item_circuit);
            mTvApprovalStatus = (TextView) convertView.findViewById(R.id.tv_approval_my_apply_list_item_approval_status);
            mTvSeeDetails = (TextView) convertView.findViewById(R.id.tv_approval_my_apply_list_item_see_details);
            mTvLastCircuit = (TextView) convertView.findViewById(R.id.tv_approval_my_apply_list_item_last_circuit);
            mTvShareOrder = (SkinShapeTextView) convertView.findViewById(R.id.tv_approval_my_apply_list_item_share);
            mTvBusinessTripDepartment = (TextView) convertView.findViewById(R.id.tv_approval_my_apply_list_item_business_trip_department);
            mTvBusinessTripReimbursement = (TextView) convertView.findViewById(R.id.tv_approval_my_apply_list_item_reimbursement);
            mTvBusinessTripReimbursemenDepartment = (TextView) convertView.findViewById(R.id.tv_approval_my_apply_list_item_reimbursement_department);
            mTvAccountingEntity = (TextView) convertView.findViewById(R.id.tv_approval_my_apply_list_item_accounting_entity);
            mTvCostCenter = (TextView) convertView.findViewById(R.id.tv_approval_my_apply_list_item_cost_center);


            mButtonControlLayout = convertView.findViewById(R.id.ll_approval_my_apply_list_item_operation_button_layout);
            mTvAgree = (TextView) convertView.findViewById(R.id.tv_approval_my_apply_list_item_agree);
            mTvRefuse = (TextView) convertView.findViewById(R.id.tv_approval_my_apply_list_item_refuse);
            mTvBeforeSign = (TextView) convertView.findViewById(R.id.tv_approval_my_apply_list_item_before_signing);
            mTvAfterSign = (TextView) convertView.findViewById(R.id.tv_approval_my_apply_list_item_after_signing);

            mTvRetirement = (TextView) convertView.findViewById(R.id.tv_approval_my_apply_list_item_retirement);

            mCbSelect = (SvgBgCheckBox) convertView.findViewById(R.id.cb_approval_my_apply_list_item_select);
            mBeforeLine = convertView.findViewById(R.id.line_approval_my_apply_list_item_before_signing);
            mAfterLine = convertView.findViewById(R.id.line_approval_my_apply_list_item_after_signing);
        }
    }

    /**
     * The listener may be set at any time, because the click handlers read the field only when a
     * click happens.
     */
    public void setMyApplyListListener(MyApplyListListener flightOrderListener) {
        myApplyListListener = flightOrderListener;
    }

    /**
     * Both callbacks receive the item bound to the clicked row, either a FlowProcInstsBean or an
     * OldApplicationInfosBean.
     */
    public interface MyApplyListListener {

        void seeDetailsOnClick(final BaseApplicationListItem item);

        void shareMyApplyOnClick(final BaseApplicationListItem item);

    }
}
