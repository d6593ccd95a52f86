/*
 * Sends a request to return one approval item to an earlier approval step (退文). The backend call
 * is chosen by the item's runtime type. retirementOperation sends a FlowProcInstsBean to
 * newResignation and an ApprovalListBean to oldResignation; any other type sends nothing. Both
 * paths build their request from the current account info plus the target node in selectPassenger,
 * then report loading, success or failure to the view. They judge success differently: the old
 * response carries a boolean flag, while the new one counts as failed whenever its failure list
 * has entries.
 */
package com.na517.approval.presenter.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.na517.approval.data.ApprovalDataManager;
import com.na517.approval.data.req.NewRetirementReq;
import com.na517.approval.data.req.OldRetirementReq;
import com.na517.approval.data.res.ApplicationListRes;
import com.na517.approval.data.res.ApplicationListRes.ApprovalListBean;
import com.na517.approval.data.res.ApplicationListRes.FlowProcInstsBean;
import com.na517.approval.data.res.InstanceApprovalRecordRes;
import com.na517.approval.data.res.NewApprovalBackSubmitRes;
import com.na517.approval.data.res.OldApprovalBackSubmitRes;
import com.na517.approval.model.APAccountInfo;
import com.na517.approval.model.BaseApplicationListItem;
import com.na517.approval.presenter.IApprovalChooseBackTextContract;
import com.na517.approval.util.ListUtil;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.presenter.AbstractPresenter;
import com.tools.common.util.ToastUtils;

public class ApprovalChooseBackTextPresenter extends AbstractPresenter<IApprovalChooseBackTextContract.View> implements IApprovalChooseBackTextContract.Presenter{
	/**
	 * 判断使用新版退文还是老版退文
	 *
	 * @param needRetirementObject 需要退文的审批单
	 */
	@Override
	public void retirementOperation(BaseApplicationListItem needRetirementObject,InstanceApprovalRecordRes selectPassenger) {
		// Only these two types trigger a request, and nothing tells the view when neither matches.
		if (needRetirementObject instanceof FlowProcInstsBean) {
			FlowProcInstsBean flowProcInstsBean=(FlowProcInstsBean)needRetirementObject;
			newResignation(flowProcInstsBean, selectPassenger);
		} else if (needRetirementObject instanceof ApplicationListRes.ApprovalListBean) {
			ApprovalListBean oldApplicationInfosBean=(ApprovalListBean)needRetirementObject;
			oldResignation(oldApplicationInfosBean, selectPassenger);
		}
	}

	/**
	 * 老版退文操作
	 *
	 */
	private void oldResignation(ApprovalListBean oldApplicationInfosBean,InstanceApprovalRecordRes selectPassenger) {
		// The old-style request names the target step by selectPassenger's currentApprovalLevel
		// and flowNodeID. It names the item by its application ID and schedule ID, and the acting
		// approver comes from the account.
		OldRetirementReq oldRetirementReq = new OldRetirementReq();
		APAccountInfo accountInfo = APAccountInfo.getAccountInfo();
		oldRetirementReq.approvalID= accountInfo.staffId;
		oldRetirementReq.approvalName = accountInfo.staffName;
		oldRetirementReq.backToNodeSerialNumber = selectPassenger.currentApprovalLevel;
		oldRetirementReq.backToScheduleId = selectPassenger.flowNodeID;
		oldRetirementReq.applicationId = oldApplicationInfosBean.applicationID;
		oldRetirementReq.applicationScheduleId = oldApplicationInfosBean.applicationScheduleID;
		oldRetirementReq.companyID = APAccountInfo.getAccountInfo().companyNo;
		// The fixed state code 5 is sent together with the description 退文.
		oldRetirementReq.scheduleState = 5;
		oldRetirementReq.scheduleStateDes = "退文";
		ApprovalDataManager.getInstance().oldResignation(oldRetirementReq, new ResponseCallback() {
			@Override
			public void onLoading() {
				view.showLoadingDialog();
			}

			@Override
			public void onSuccess(String result) {
				view.dismissLoadingDialog();
				// An empty body only shows a toast, so the view gets neither
				// showSuccessfulWithdrawal nor showFailWithdrawal.
				if (TextUtils.isEmpty(result)) {
					ToastUtils.showMessage("退文失败");
				} else {
					OldApprovalBackSubmitRes oldApprovalBackSubmitRes = JSON.parseObject(result, OldApprovalBackSubmitRes.class);
					// Success depends only on the parsed approvalResult flag.
					if (oldApprovalBackSubmitRes.approvalResult) {
						view.showSuccessfulWithdrawal();
					} else {
						view.showFailWithdrawal();
					}
				}
			}

			@Override
			public void onError(ErrorInfo error) {
				view.dismissLoadingDialog();
				view.showFailWithdrawal();
			}
		});
	}

	/**
	 * 新版退文操作
	 *
	 */
	private void newResignation(FlowProcInstsBean flowProcInstsBean,InstanceApprovalRecordRes selectPassenger) {
		// The new-flow request copies the item's flow ID, version, process-instance IDs and
		// current node. It targets selectPassenger's node by both ID and name, and takes the
		// company and TMC fields from the account.
		NewRetirementReq newRetirementReq = new NewRetirementReq();
		APAccountInfo accountInfo = APAccountInfo.getAccountInfo();
		newRetirementReq.approvalID = accountInfo.staffId;
		newRetirementReq.approvalName = accountInfo.staffName;
		newRetirementReq.targetFlowNodeID = selectPassenger.flowNodeID;
		newRetirementReq.targetFlowNodeName = selectPassenger.flowNodeName;
		newRetirementReq.applicationID = flowProcInstsBean.applicationID;
		newRetirementReq.currentApprovalNodeID = flowProcInstsBean.currentApprovalNodeID;
		newRetirementReq.currentApprovalNodeName = flowProcInstsBean.currentApprovalNodeName;
		newRetirementReq.flowID = flowProcInstsBean.flowID;
		newRetirementReq.flowVersion = flowProcInstsBean.flowVersion;
		newRetirementReq.procInstID = flowProcInstsBean.procInstID;
		newRetirementReq.flowProcInstID = flowProcInstsBean.flowProcInstID;
		newRetirementReq.companyID = accountInfo.companyNo;
		newRetirementReq.companyName = accountInfo.companyName;
		newRetirementReq.tMCNumber = accountInfo.tmcNo;
		newRetirementReq.tMCName = accountInfo.tmcName;
		ApprovalDataManager.getInstance().newResignation(newRetirementReq, new ResponseCallback() {
			@Override
			public void onLoading() {
				view.showLoadingDialog();
			}

			@Override
			public void onSuccess(String result) {
				view.dismissLoadingDialog();
				view.dismissLoadingDialog();
				if (TextUtils.isEmpty(result)) {
					ToastUtils.showMessage("退文失败");
				} else {
					NewApprovalBackSubmitRes oldApprovalBackSubmitRes = JSON.parseObject(result, NewApprovalBackSubmitRes.class);
					// Any entry in failureList counts as a failed return. An empty or missing list
					// counts as success.
					if (ListUtil.hasValue(oldApprovalBackSubmitRes.failureList)) {
						view.showFailWithdrawal();
					}else{
						view.showSuccessfulWithdrawal();
					}
				}
			}

			@Override
			public void onError(ErrorInfo error) {
				// A network error gives the view the same failure callback as a negative server
				// answer.
				view.dismissLoadingDialog();
				view.showFailWithdrawal();
			}
		});
	}
}
