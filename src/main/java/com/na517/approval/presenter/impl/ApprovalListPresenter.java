/*
 * Loads a paged, filterable list of approval applications, submits batch approve or refuse
 * decisions, fetches the approval history used to pick a step to return a document to, and fetches
 * the pending count. Every request goes through ApprovalDataManager with a ResponseCallback that
 * parses the body with fastjson and reports to the inherited view. List requests share one reused
 * request object and the page counter. Calling refresh resets the counter to 1, and later
 * reqApplyListById calls with the last shown item fetch the following pages. Two item shapes,
 * FlowProcInstsBean and ApprovalListBean, are handled side by side throughout.
 */
package com.na517.approval.presenter.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.approval.data.ApprovalDataManager;
import com.na517.approval.data.req.ApplicationListReq;
import com.na517.approval.data.req.ApprovalBatchSubmitSonReq;
import com.na517.approval.data.req.ApprovalHistoryQueryNewReq;
import com.na517.approval.data.req.OldApprovalHistoryQueryNewReq;
import com.na517.approval.data.req.PendingQuantityReq;
import com.na517.approval.data.res.ApplicationListRes;
import com.na517.approval.data.res.ApprovalBatchSubmitRes;
import com.na517.approval.data.res.InstanceApprovalRecordRes;
import com.na517.approval.data.res.OldApprovalRecordRes;
import com.na517.approval.model.APAccountInfo;
import com.na517.approval.model.BaseApplicationListItem;
import com.na517.approval.model.CharacterPassenger;
import com.na517.approval.model.NormalFilterModel;
import com.na517.approval.presenter.IApprovalListContract;
import com.na517.approval.util.ListUtil;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.presenter.AbstractPresenter;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @package: com.na517.approval.presenter.impl
 */
public class ApprovalListPresenter extends AbstractPresenter<IApprovalListContract.View> implements
        IApprovalListContract.Presenter {

    /**
     * 申请单列表请求实体
     */
    private ApplicationListReq mApplicationListReq;
    /**
     * Despite its name this holds the next page number to request, not a size. It starts at 1, is
     * reset by refresh and rises only after a parsed list response. For example, refresh requests
     * page 1, success moves it to 2, and the next call requests page 2.
     */
    private int mPageSize = 1;

    /**
     * Resetting the counter before the call, and passing no anchor item, makes the request start
     * from the first page with empty cursor fields.
     */
    @Override
    public void refresh(List<NormalFilterModel> selectedStatusFilter,
                        List<NormalFilterModel> selectedTypeFilter, int queryPurpose) {
        mPageSize = 1;
        reqApplyListById(selectedStatusFilter, selectedTypeFilter, queryPurpose, null);
    }

    /**
     * Sends the page number, the joined filter ids and a cursor taken from the given last item.
     * The result is shown through the view and the page counter moves only when the response
     * parses.
     */
    @Override
    public void reqApplyListById(List<NormalFilterModel> selectedStatusFilter,
                                 List<NormalFilterModel> selectedTypeFilter, int queryPurpose,
                                 BaseApplicationListItem item) {
        //第一次进入申请单列表页面
        if (mApplicationListReq == null) {
            // Built once and reused, so the account and company fields keep the values read on the
            // first call. Every later field is overwritten on each call so earlier filters do not
            // carry over.
            mApplicationListReq = new ApplicationListReq();
            APAccountInfo accountInfo = APAccountInfo.getAccountInfo();
            mApplicationListReq.companyID = accountInfo.companyNo;
            mApplicationListReq.companyName = accountInfo.companyName;
            // A fixed page size of 10 is sent with every list request.
            mApplicationListReq.pageSize = 10;
            mApplicationListReq.returnNum = false;
            //这个字段传的是员工的id
            mApplicationListReq.staffID = accountInfo.staffId;
            //这个字段传的是员工的姓名
            mApplicationListReq.staffName = accountInfo.staffName;
        }
        // Only copied here; the counter itself advances in onSuccess, so a failed call asks for
        // the same page again.
        mApplicationListReq.pageNumber = mPageSize;
        //是否已筛选了数据
        if (selectedStatusFilter != null && selectedStatusFilter.size() != 0) {
            // Selected ids are joined with commas. Ids 1 and 3 build "1,3," and
            // StringUtils.deleteLastChar is then given the builder and the separator before the
            // text is stored.
            StringBuilder stringBuilder = new StringBuilder();
            for (NormalFilterModel normalFilterModel : selectedStatusFilter) {
                stringBuilder.append(normalFilterModel.id).append(",");
            }
            StringUtils.deleteLastChar(stringBuilder, ",");
            mApplicationListReq.applicationStatus = stringBuilder.toString();
        } else {
            // With no status selected, "-1" is sent, while an empty type selection sends "0"
            // below.
            mApplicationListReq.applicationStatus = "-1";
        }
        //是否已筛选了申请类型
        if (selectedTypeFilter != null && selectedTypeFilter.size() != 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (NormalFilterModel normalFilterModel : selectedTypeFilter) {
                stringBuilder.append(normalFilterModel.id).append(",");
            }
            StringUtils.deleteLastChar(stringBuilder, ",");
            mApplicationListReq.applyType = stringBuilder.toString();
        } else {
            mApplicationListReq.applyType = "0";
        }

        //queryPurpose为2时忽略状态和类型筛选
        if (queryPurpose == 2) {
            // Runs after both filters are built, so for queryPurpose 2 any selected statuses or
            // types are replaced by "0".
            mApplicationListReq.applicationStatus = "0";
            mApplicationListReq.applyType = "0";
        }
        mApplicationListReq.queryPurpose = queryPurpose;
        // The cursor fields must be cleared on a null item because the request object is reused;
        // otherwise the previous page's cursor would be sent. An item of any other subtype leaves
        // both fields as they were.
        if (item == null) {
            mApplicationListReq.lastApplicationInfoID = "";
            mApplicationListReq.applicationTime = "";
        } else if (item instanceof ApplicationListRes.FlowProcInstsBean) {
            ApplicationListRes.FlowProcInstsBean flowProcInstsBean = (ApplicationListRes.FlowProcInstsBean) item;
            mApplicationListReq.lastApplicationInfoID = flowProcInstsBean.applicationID;
            mApplicationListReq.applicationTime = flowProcInstsBean.applicationTime;
        } else if (item instanceof ApplicationListRes.ApprovalListBean) {
            ApplicationListRes.ApprovalListBean approvalListBean = (ApplicationListRes.ApprovalListBean) item;
            mApplicationListReq.applicationTime = approvalListBean.applicationTime;
            mApplicationListReq.lastApplicationInfoID = approvalListBean.applicationID;
        }

        ApprovalDataManager.getInstance().reqApplicationList(mApplicationListReq, new ResponseCallback() {
            @Override
            public void onLoading() {
                view.showLoadingDialog();
            }

            @Override
            public void onSuccess(String result) {
                view.dismissLoadingDialog();
                ApplicationListRes applicationListRes = null;
                if (!TextUtils.isEmpty(result)) {
                    try {
                        // Any parse exception is treated the same as an empty body.
                        applicationListRes = JSON.parseObject(result, ApplicationListRes.class);
                    } catch (Exception e) {
                        applicationListRes = null;
                    }
                }
                if (applicationListRes != null) {
                    // The only place the counter advances, and it happens even when the merged
                    // list turns out empty.
                    mPageSize++;
                    view.showApplicationList(getShowData(applicationListRes));
                } else {
                    // An empty body or a failed parse shows the error view and leaves the page number
                    // unchanged.
                    view.showErrorView("获取数据失败,请稍后再试");
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                view.dismissLoadingDialog();
                // A network error shows its message in the error view and keeps the page number,
                // as for a bad body.
                view.showErrorView(error.getMessage());
            }
        });

    }

    /**
     * 合并新旧两种申请单用于展示
     */
    private List<BaseApplicationListItem> getShowData(ApplicationListRes applicationListRes) {
        // Items of the flow-process shape come first, then the other shape. If neither list has
        // values, an empty list is returned and still shown.
        List<BaseApplicationListItem> baseApplicationListItems = new ArrayList<>();
        if (ListUtil.hasValue(applicationListRes.flowProcInsts)) {
            baseApplicationListItems.addAll(applicationListRes.flowProcInsts);
        }
        if (ListUtil.hasValue(applicationListRes.approvalListBeans)) {
            baseApplicationListItems.addAll(applicationListRes.approvalListBeans);
        }
        return baseApplicationListItems;
    }

    /**
     * All given items go into one batch request; a null or empty list only shows a toast and sends
     * nothing.
     */
    @Override
    public void agreeOrRefuseToApprove(List<BaseApplicationListItem> baseApplicationListItems,
                                       int scheduleState, String approvalComment, final CharacterPassenger characterPassenger, boolean isAddSign) {
        if (!ListUtil.hasValue(baseApplicationListItems)) {
            ToastUtils.showMessage("数据有问题,无法提交");
        } else {
            ApprovalBatchSubmitSonReq approvalBatchSubmitSonReq = new ApprovalBatchSubmitSonReq();
            approvalBatchSubmitSonReq.applicationScheduleIDList = new ArrayList<>();
            APAccountInfo accountInfo = APAccountInfo.getAccountInfo();
            approvalBatchSubmitSonReq.companyID = accountInfo.companyNo;
            approvalBatchSubmitSonReq.approvalComment = approvalComment;
            approvalBatchSubmitSonReq.scheduleState = scheduleState;
            //按审批状态设置addFlag
            switch (scheduleState) {
                // State 2 sends addFlag 2 and state 3 sends addFlag 1; any other state leaves
                // addFlag at whatever the request object starts with.
                case 2:
                    approvalBatchSubmitSonReq.addFlag = 2;
                    break;
                case 3:
                    approvalBatchSubmitSonReq.addFlag = 1;
                    break;
            }
            // Each item adds one sub-request to applicationScheduleIDList, while approver id and
            // name sit on the batch and are set again with the same account values for every item.
            for (BaseApplicationListItem baseApplicationListItem : baseApplicationListItems) {
                ApprovalBatchSubmitSonReq.ApprovalBatchSubmitSonRequest approvalBatchSubmitSonRequest = new ApprovalBatchSubmitSonReq.ApprovalBatchSubmitSonRequest();
                if (baseApplicationListItem instanceof ApplicationListRes.FlowProcInstsBean) {
                    ApplicationListRes.FlowProcInstsBean newApplicationInfosBean_ = (ApplicationListRes.FlowProcInstsBean) baseApplicationListItem;
                    approvalBatchSubmitSonRequest.applicationId = newApplicationInfosBean_.applicationID;
                    //多个人审批的时候,flowTaksID用"|"分割，下同
                    //审批人也是"|"分割
                    if (!TextUtils.isEmpty(newApplicationInfosBean_.currentFlowTaskID) && newApplicationInfosBean_.currentFlowTaskID.contains("|")) {
                        //多个审批人,找到自己在哪一个审批的数组对应的下标
                        String[] currentApprovalIDArray = newApplicationInfosBean_.currentApprovalID.split("\\|");
                        // Stays -1 when the current staff id is absent from the approver list. For
                        // example, approvers "A|B|C" with staff "B" give index 1, so task ids
                        // "t1|t2|t3" yield "t2".
                        int index = -1;
                        for (int i = 0; i < currentApprovalIDArray.length; i++) {
                            if (!TextUtils.isEmpty(currentApprovalIDArray[i])) {
                                if (currentApprovalIDArray[i].equals(accountInfo.staffId)) {
                                    index = i;
                                    break;
                                }
                            }
                        }
                        if (!TextUtils.isEmpty(newApplicationInfosBean_.currentFlowTaskID)) {
                            //对currentFlowTaskIDArray进行操作
                            String[] currentFlowTaskIDArray = newApplicationInfosBean_.currentFlowTaskID.split("\\|");
                            if (index >= 0 && index < currentFlowTaskIDArray.length) {
                                approvalBatchSubmitSonRequest.flowTaskID = currentFlowTaskIDArray[index];
                            } else {
                                // When no matching position exists, the whole joined task id
                                // string is sent unchanged.
                                approvalBatchSubmitSonRequest.flowTaskID = newApplicationInfosBean_.currentFlowTaskID;
                            }
                        } else {
                            approvalBatchSubmitSonRequest.flowTaskID = newApplicationInfosBean_.currentFlowTaskID;
                        }
                    }else{
                        // A single task id, or an empty or null one, is passed through as is.
                        approvalBatchSubmitSonRequest.flowTaskID = newApplicationInfosBean_.currentFlowTaskID;
                    }
                    approvalBatchSubmitSonReq.approvalID = accountInfo.staffId;
                    approvalBatchSubmitSonReq.approvalName = accountInfo.staffName;

                } else if (baseApplicationListItem instanceof ApplicationListRes.ApprovalListBean) {
                    ApplicationListRes.ApprovalListBean oldApplicationInfosBean_ = (ApplicationListRes.ApprovalListBean) baseApplicationListItem;
                    approvalBatchSubmitSonRequest.applicationId = oldApplicationInfosBean_.applicationID;
                    // Items of this shape are identified by their schedule id instead of a flow
                    // task id.
                    approvalBatchSubmitSonRequest.applicationScheduleId = oldApplicationInfosBean_.applicationScheduleID;
                    approvalBatchSubmitSonReq.approvalID = accountInfo.staffId;
                    approvalBatchSubmitSonReq.approvalName = accountInfo.staffName;
                    //非加签时记录所选角色人员
                    if (!isAddSign && characterPassenger != null) {
                        // Set inside the loop, so the role person is attached only when the batch
                        // holds at least one item of this shape; later items overwrite it with the
                        // same values.
                        approvalBatchSubmitSonReq.rolePersonInfoVo = new ApprovalBatchSubmitSonReq.RolePersonInfoVoBean();
                        approvalBatchSubmitSonReq.rolePersonInfoVo.staffID = characterPassenger.staffId;
                        approvalBatchSubmitSonReq.rolePersonInfoVo.staffName = characterPassenger.staffName;
                    }
                }
                approvalBatchSubmitSonReq.applicationScheduleIDList.add(approvalBatchSubmitSonRequest);
            }
            //除此之外还需要加签的人员的id，name赋值
            if (isAddSign && characterPassenger != null) {
                // The add-sign target applies to the whole batch regardless of which item shapes
                // it contains.
                approvalBatchSubmitSonReq.signApprovalId = characterPassenger.staffId;
                approvalBatchSubmitSonReq.signApprovalName = characterPassenger.staffName;
            }
            ApprovalDataManager.getInstance().agreeApproval(approvalBatchSubmitSonReq, new ResponseCallback() {
                @Override
                public void onLoading() {
                    view.showLoadingDialog();
                }

                @Override
                public void onSuccess(String result) {
                    view.dismissLoadingDialog();
                    boolean controlResult;
                    if (TextUtils.isEmpty(result)) {
                        controlResult = false;
                    } else {
                        // Success requires a non-empty body that parses to an object whose
                        // submitResult is true; an empty body or a null parse reports the fixed
                        // failure message.
                        ApprovalBatchSubmitRes approvalBatchSubmitRes = JSON.parseObject(result, ApprovalBatchSubmitRes.class);
                        if (approvalBatchSubmitRes == null) {
                            controlResult = false;
                        } else {
                            controlResult = approvalBatchSubmitRes.submitResult;
                        }
                    }

                    if (controlResult) {
                        view.plusSignSuccess();
                    } else {
                        view.plusSignFailure("审批失败");
                    }
                }

                @Override
                public void onError(ErrorInfo error) {
                    view.dismissLoadingDialog();
                    // Network errors pass their own message to the same failure callback used for
                    // a rejected submit.
                    view.plusSignFailure(error.getMessage());
                }
            });

        }
    }

    /**
     * Chooses the history endpoint by item shape; an item of any other type, or null, triggers no
     * request.
     */
    @Override
    public void queryProcInstApprovalRecord(BaseApplicationListItem item) {
        if (item instanceof ApplicationListRes.FlowProcInstsBean) {
            //新流程
            ApplicationListRes.FlowProcInstsBean newApplicationInfosBean = (ApplicationListRes.FlowProcInstsBean) item;
            newQueryProcInstApprovalRecord(newApplicationInfosBean);
        } else if (item instanceof ApplicationListRes.ApprovalListBean) {
            ApplicationListRes.ApprovalListBean oldApplicationInfosBean = (ApplicationListRes.ApprovalListBean) item;
            oldQueryProcInstApprovalRecord(oldApplicationInfosBean);
        }
    }


    /**
     * 老接口,按mainAppInfoID查询审批记录
     *
     * @param oldApplicationInfosBean 老申请单数据
     */
    private void oldQueryProcInstApprovalRecord(ApplicationListRes.ApprovalListBean oldApplicationInfosBean) {
        // The older history endpoint is keyed by the company and the item's mainAppInfoID.
        OldApprovalHistoryQueryNewReq approvalHistoryQueryNewReq = new OldApprovalHistoryQueryNewReq();
        approvalHistoryQueryNewReq.companyID = APAccountInfo.getAccountInfo().companyNo;
        approvalHistoryQueryNewReq.mainAppInfoID = oldApplicationInfosBean.mainAppInfoID;


        ApprovalDataManager.getInstance().oldQueryProcInstApprovalRecord(approvalHistoryQueryNewReq, new ResponseCallback() {
            @Override
            public void onLoading() {
                // A different loading dialog is shown here, yet it is closed by the same
                // dismissLoadingDialog call.
                view.showAerialLoadingDialog();
            }

            @Override
            public void onSuccess(String result) {
                view.dismissLoadingDialog();
                if (TextUtils.isEmpty(result)) {
                    ToastUtils.showMessage("返回数据为空");
                } else {
                    OldApprovalRecordRes oldApprovalRecordRes = JSONObject.parseObject(result, OldApprovalRecordRes.class);
                    if (oldApprovalRecordRes == null || oldApprovalRecordRes.approvalDetailList == null || oldApprovalRecordRes.approvalDetailList.size() == 0) {
                        ToastUtils.showMessage("返回数据为空");
                    } else {
                        //有数据,获取已审批的信息
                        List<OldApprovalRecordRes.ApprovalDetailListBean> approvalDetailList = oldApprovalRecordRes.approvalDetailList;
                        //按照addFlag,scheduleState字段筛选
                        List<InstanceApprovalRecordRes> instanceApprovalRecordResList = new ArrayList<>();
                        for (OldApprovalRecordRes.ApprovalDetailListBean approvalDetailListBean : approvalDetailList) {
                            // Only entries with addFlag 0 and a non-zero scheduleState are kept.
                            // Given (0, 2), (1, 2) and (0, 0), only the first survives, and it is
                            // mapped to the record type the newer endpoint returns so the view
                            // handles both alike.
                            if (approvalDetailListBean.addFlag == 0) {
                                if (approvalDetailListBean.scheduleState != 0) {
                                    InstanceApprovalRecordRes instanceApprovalRecordRes = new InstanceApprovalRecordRes();
                                    //审批人姓名
                                    instanceApprovalRecordRes.approvalerName = approvalDetailListBean.approvalName;
                                    //审批人角色
                                    instanceApprovalRecordRes.flowNodeName = approvalDetailListBean.approvalRole;
                                    //审批级别
                                    instanceApprovalRecordRes.currentApprovalLevel = approvalDetailListBean.flowControNodeFinishLevel;
                                    // The schedule id is carried in flowNodeID so the view can use
                                    // it as the step identifier.
                                    instanceApprovalRecordRes.flowNodeID = approvalDetailListBean.applicationScheduleID;
                                    instanceApprovalRecordResList.add(instanceApprovalRecordRes);
                                }
                            }
                        }
                        if (ListUtil.hasValue(instanceApprovalRecordResList)) {
                            view.reqApproverListSuccess(instanceApprovalRecordResList);
                        } else {
                            // An empty list after filtering is reported as the user being the
                            // first approver, who has nothing to return to.
                            ToastUtils.showMessage("您当前处于第一审批人,不能退文");
                        }
                    }
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                view.dismissLoadingDialog();
                ToastUtils.showMessage("获取网络数据失败");
            }
        });
    }

    /**
     * 新接口,按applicationID查询审批记录
     *
     * @param item 申请列表数据
     */
    private void newQueryProcInstApprovalRecord(ApplicationListRes.FlowProcInstsBean item) {
        ApprovalHistoryQueryNewReq approvalHistoryQueryNewReq = new ApprovalHistoryQueryNewReq();
        approvalHistoryQueryNewReq.applicationID = item.applicationID;
        approvalHistoryQueryNewReq.companyID = APAccountInfo.getAccountInfo().companyNo;
        ApprovalDataManager.getInstance().queryProcInstApprovalRecord(approvalHistoryQueryNewReq, new ResponseCallback() {
            @Override
            public void onLoading() {
                view.showAerialLoadingDialog();
            }

            @Override
            public void onSuccess(String result) {
                view.dismissLoadingDialog();
                if (TextUtils.isEmpty(result)) {
                    ToastUtils.showMessage("返回数据为空");
                } else {
                    // The newer endpoint returns a JSON array of records directly, so no filtering
                    // is applied.
                    List<InstanceApprovalRecordRes> instanceApprovalRecordResList = JSONObject.parseArray(result, InstanceApprovalRecordRes.class);
                    if (ListUtil.hasValue(instanceApprovalRecordResList)) {
                        view.reqApproverListSuccess(instanceApprovalRecordResList);
                    } else {
                        ToastUtils.showMessage("您当前处于第一审批人,不能退文");
                    }
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                view.dismissLoadingDialog();
                // Network errors only show a toast; the view gets no callback, so its state stays
                // as before the request.
                ToastUtils.showMessage("获取网络数据失败");
            }
        });
    }

    @Override
    public void getPendingQuantity() {
        // The pending count request needs only the company and staff ids from the current account.
        PendingQuantityReq pendingQuantityReq = new PendingQuantityReq();
        APAccountInfo accountInfo = APAccountInfo.getAccountInfo();
        pendingQuantityReq.companyID = accountInfo.companyNo;
        pendingQuantityReq.staffID = accountInfo.staffId;
        ApprovalDataManager.getInstance().getPendingQuantity(pendingQuantityReq, new ResponseCallback() {
            // No loading dialog is shown for this background count request.
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    // fastjson's getIntValue yields 0 when "number" is missing; an empty body
                    // skips the view update entirely.
                    int number = JSONObject.parseObject(result).getIntValue("number");
                    view.showPendingQuantity(number);
                }
            }

            // Failures are ignored, leaving any previously shown count in place.
            @Override
            public void onError(ErrorInfo error) {

            }
        });
    }
}
