/*
 * Submits an agree or refuse decision for one or more approval items in a single batch request.
 * agreeOrRefuseToApprove stops with a toast when the list is empty. Otherwise it fills the shared
 * fields (company, approver, comment, state) once, then adds one sub-request per item. New-flow
 * items contribute an application ID and a task ID, and old-style items an application ID and a
 * schedule ID. The response is mapped to agreeSuccess, needSelectPerson or agreeOrRefuseFailure on
 * the view.
 */
package com.na517.approval.presenter.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.na517.approval.data.ApprovalDataManager;
import com.na517.approval.data.req.ApprovalBatchSubmitSonReq;
import com.na517.approval.data.res.ApplicationListRes.ApprovalListBean;
import com.na517.approval.data.res.ApplicationListRes.FlowProcInstsBean;
import com.na517.approval.data.res.ApprovalBatchSubmitRes;
import com.na517.approval.model.APAccountInfo;
import com.na517.approval.model.BaseApplicationListItem;
import com.na517.approval.model.CharacterPassenger;
import com.na517.approval.presenter.IApprovalCommentsContract;
import com.na517.approval.util.ListUtil;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.presenter.AbstractPresenter;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ApprovalCommentsPresenter extends AbstractPresenter<IApprovalCommentsContract.View> implements IApprovalCommentsContract.Presenter {

	/**
	 * 同意 或 拒绝 审批
	 *
	 * @param baseApplicationListItems 需要审批的审批单
	 * @param state 审批状态
	 * @param comment 审批意见
	 * @param forwardingPassenger 选择的角色人员，可为null
	 */
	@Override
	public void agreeOrRefuseToApprove(List<BaseApplicationListItem> baseApplicationListItems,int state, String comment, CharacterPassenger forwardingPassenger) {
		if (!ListUtil.hasValue(baseApplicationListItems)) {
			ToastUtils.showMessage("数据有问题,无法提交");
			return;
		}
		// Every item in the batch shares one approver, one comment and one state value.
		ApprovalBatchSubmitSonReq approvalBatchSubmitSonReq=new ApprovalBatchSubmitSonReq();
		approvalBatchSubmitSonReq.applicationScheduleIDList = new ArrayList<>();
		APAccountInfo accountInfo = APAccountInfo.getAccountInfo();
		approvalBatchSubmitSonReq.companyID = accountInfo.companyNo;
		approvalBatchSubmitSonReq.approvalID = accountInfo.staffId;
		approvalBatchSubmitSonReq.approvalName = accountInfo.staffName;
		approvalBatchSubmitSonReq.approvalComment = comment;
		approvalBatchSubmitSonReq.scheduleState = state;

		// Each item gets its own sub-request. An item of neither type is still added, with no IDs
		// set.
		for(BaseApplicationListItem baseApplicationListItem:baseApplicationListItems) {
			ApprovalBatchSubmitSonReq.ApprovalBatchSubmitSonRequest approvalBatchSubmitSonRequest = new ApprovalBatchSubmitSonReq.ApprovalBatchSubmitSonRequest();
			if (baseApplicationListItem instanceof FlowProcInstsBean) {
				FlowProcInstsBean newApplicationInfosBean = (FlowProcInstsBean) baseApplicationListItem;
				approvalBatchSubmitSonRequest.applicationId = newApplicationInfosBean.applicationID;
				// 多人审批时按当前员工在审批人列表中的位置取对应的任务ID
				if (!TextUtils.isEmpty(newApplicationInfosBean.currentFlowTaskID) && newApplicationInfosBean.currentFlowTaskID.contains("|")) {
					// The approver list and the task list are read position by position. For
					// example, currentApprovalID "a|b|c" with staffId "b" gives index 1, and
					// currentFlowTaskID "t1|t2|t3" then sends "t2".
					String[] currentApprovalIDArray = newApplicationInfosBean.currentApprovalID.split("\\|");
					int index = -1;
					for (int i = 0; i < currentApprovalIDArray.length; i++) {
						if (!TextUtils.isEmpty(currentApprovalIDArray[i]) && currentApprovalIDArray[i].equals(accountInfo.staffId)) {
							index = i;
							break;
						}
					}
					if (!TextUtils.isEmpty(newApplicationInfosBean.currentFlowTaskID)) {
						String[] currentFlowTaskIDArray = newApplicationInfosBean.currentFlowTaskID.split("\\|");
						// When the staff ID is not found (index stays -1) or the task list is
						// shorter, the whole unsplit task string is sent.
						if (index < 0 || index >= currentFlowTaskIDArray.length) {
							approvalBatchSubmitSonRequest.flowTaskID = newApplicationInfosBean.currentFlowTaskID;
						} else {
							approvalBatchSubmitSonRequest.flowTaskID = currentFlowTaskIDArray[index];
						}
					} else {
						approvalBatchSubmitSonRequest.flowTaskID = newApplicationInfosBean.currentFlowTaskID;
					}
				} else {
					// A task ID with no '|' is sent unchanged, including a null or empty one.
					approvalBatchSubmitSonRequest.flowTaskID = newApplicationInfosBean.currentFlowTaskID;
				}
			} else if (baseApplicationListItem instanceof ApprovalListBean) {
				ApprovalListBean oldApplicationInfosBean = (ApprovalListBean) baseApplicationListItem;
				approvalBatchSubmitSonRequest.applicationId = oldApplicationInfosBean.applicationID;
				approvalBatchSubmitSonRequest.applicationScheduleId = oldApplicationInfosBean.applicationScheduleID;
				// The role person is set on the batch request rather than on the sub-request. It
				// is set only when at least one old-style item is present and a passenger was
				// given.
				if (forwardingPassenger != null) {
					approvalBatchSubmitSonReq.rolePersonInfoVo = new ApprovalBatchSubmitSonReq.RolePersonInfoVoBean();
					approvalBatchSubmitSonReq.rolePersonInfoVo.staffID = forwardingPassenger.staffId;
					approvalBatchSubmitSonReq.rolePersonInfoVo.staffName = forwardingPassenger.staffName;
				}
			}
			approvalBatchSubmitSonReq.applicationScheduleIDList.add(approvalBatchSubmitSonRequest);
		}
		ApprovalDataManager.getInstance().agreeApproval(approvalBatchSubmitSonReq, new ResponseCallback() {
			@Override
			public void onLoading() {
				view.showLoadingDialog();
			}

			@Override
			public void onSuccess(String result) {
				view.dismissLoadingDialog();
				// submitResult stays false for an empty body or a null parse, which falls through
				// to the generic "审批失败" failure.
				boolean submitResult=false;
				if (!TextUtils.isEmpty(result)) {
					ApprovalBatchSubmitRes approvalBatchSubmitRes = JSON.parseObject(result, ApprovalBatchSubmitRes.class);
					if (approvalBatchSubmitRes != null) {
						submitResult=approvalBatchSubmitRes.submitResult;
						if(!submitResult){
							// "NeedSelectPerson" goes to needSelectPerson so the view can ask for
							// a person, and any other code is shown as a failure with the server's
							// message. The return stops the generic failure message from also
							// being shown.
							if("NeedSelectPerson".equals(approvalBatchSubmitRes.errorCode)){
								view.needSelectPerson(approvalBatchSubmitRes.errorMsg);
							}else if("SomeNeedSelectPerson".equals(approvalBatchSubmitRes.errorCode)){
								view.agreeOrRefuseFailure(approvalBatchSubmitRes.errorMsg);
							}else{
								view.agreeOrRefuseFailure(approvalBatchSubmitRes.errorMsg);
							}
							return;
						}
					}
				}
				if(submitResult){
					view.agreeSuccess();
				}else{
					view.agreeOrRefuseFailure("审批失败");
				}
			}

			@Override
			public void onError(ErrorInfo error) {
				view.dismissLoadingDialog();
				view.agreeOrRefuseFailure(error.getMessage());
			}
		});
	}
}
