/*
 * Fetches two values for the approval home screen: an auth sign for the current user and the
 * number of items waiting for approval, and passes each to the view. Neither call shows a loading
 * dialog.
 */
package com.na517.approval.presenter.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.na517.approval.data.ApprovalDataManager;
import com.na517.approval.data.req.PendingQuantityReq;
import com.na517.approval.model.APAccountInfo;
import com.na517.approval.presenter.IApprovalHomeContract;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.presenter.AbstractPresenter;
import com.tools.common.util.ToastUtils;

public class ApprovalHomePresenter extends AbstractPresenter<IApprovalHomeContract.View> implements IApprovalHomeContract.Presenter {

	/**
	 * 根据员工号获取认证值
	 */
	@Override
	public void getAuthSignByUserNo() {
		ApprovalDataManager.getInstance().getAuthSignByUserNo(new ResponseCallback() {
			@Override
			public void onLoading() {
			}

			@Override
			public void onSuccess(String result) {
				if (TextUtils.isEmpty(result)) {
					ToastUtils.showMessage("获取authSign失败");
				} else {
					// Reads the "authSign" field of the JSON body. The view receives null if the
					// field is absent.
					String authSign = JSONObject.parseObject(result).getString("authSign");
					view.loadAuthSignSuccess(authSign);
				}
			}

			@Override
			public void onError(ErrorInfo error) {
				ToastUtils.showMessage(error.getMessage());
			}
		});
	}

	/**
	 * 获取待审条数
	 */
	@Override
	public void getPendingQuantity() {
		// The pending count is requested for the current company and staff member only.
		PendingQuantityReq pendingQuantityReq = new PendingQuantityReq();
		APAccountInfo accountInfo = APAccountInfo.getAccountInfo();
		pendingQuantityReq.companyID = accountInfo.companyNo;
		pendingQuantityReq.staffID = accountInfo.staffId;
		ApprovalDataManager.getInstance().getPendingQuantity(pendingQuantityReq, new ResponseCallback() {
			@Override
			public void onLoading() {
			}

			@Override
			public void onSuccess(String result) {
				if (!TextUtils.isEmpty(result)) {
					// getIntValue gives 0 when "number" is missing. An empty body or a network
					// error leaves the view unchanged.
					int number = JSONObject.parseObject(result).getIntValue("number");
					view.showPendingQuantity(number);
				}
			}

			@Override
			public void onError(ErrorInfo error) {
			}
		});
	}
}
