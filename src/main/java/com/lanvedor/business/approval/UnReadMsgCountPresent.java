/*
 * Fetches the count of pending approvals for the home page and hands it to the
 * IBuinessUnReadMsgCountView given to the constructor. getApprovalMsgCount posts the view's own
 * ApproveNumQueryReq to an assistant service and parses the whole reply as an ApproveNumQueryRes.
 * getApprovalMsgCountByGateway builds a PendingQuantityReq from the current APAccountInfo, wraps
 * it in a CloudRequestVo, sends it through the gateway and copies the reply's number into the
 * Approve field of a new ApproveNumQueryRes. Both paths report only non-empty replies and ignore
 * loading and errors, so the view keeps its old value when a request fails.
 */
package com.lanvedor.business.approval;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.business.approval.request.ApproveNumQueryReq;
import com.lanvedor.business.approval.response.ApproveNumQueryRes;
import com.na517.approval.data.req.CloudRequestVo;
import com.na517.approval.data.req.PendingQuantityReq;
import com.na517.approval.model.APAccountInfo;
import com.na517.approval.util.UserRequestUtil;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.StringUtils;

public class UnReadMsgCountPresent {
	private IBuinessUnReadMsgCountView mApprovalMsgCountView;

	public UnReadMsgCountPresent(IBuinessUnReadMsgCountView iBuinessApprovalMsgCountView){
		mApprovalMsgCountView = iBuinessApprovalMsgCountView;
	}

	public void getApprovalMsgCount(Context context){
		// The view supplies the query parameters, so it decides what is counted.
		ApproveNumQueryReq param = mApprovalMsgCountView.getApprovalMsgCountParam();
		NetWorkUtils.start(context, "https://assistant.example/assistant/api", "Qeury_HomePageUnRead", param, new ResponseCallback() {
			@Override
			public void onLoading() {

			}

			@Override
			public void onSuccess(String result) {
				// Empty or null replies are dropped without touching the view.
				if(!StringUtils.isNullOrEmpty(result)){
					ApproveNumQueryRes res = JSON.parseObject(result, ApproveNumQueryRes.class);
					mApprovalMsgCountView.notifyInitApprovalMsgCountView(res);
				}
			}

			@Override
			public void onError(ErrorInfo error) {

			}
		});
	}

	public void getApprovalMsgCountByGateway() {
		PendingQuantityReq pendingQuantityReq = new PendingQuantityReq();
		APAccountInfo accountInfo = APAccountInfo.getAccountInfo();
		pendingQuantityReq.companyID = accountInfo.companyNo;
		pendingQuantityReq.staffID = accountInfo.staffId;
		CloudRequestVo<PendingQuantityReq> cloudRequestVo = new CloudRequestVo<PendingQuantityReq>();
		cloudRequestVo.body = pendingQuantityReq;
		// Sent under the approval service name with the user request details from UserRequestUtil;
		// the gateway call takes its context from the application rather than from a caller.
		NetWorkUtils.startByGateway(
				BaseApplication.getContext(), "https://gateway.example",
				"CLAPPROVEINTEGRATESERVICE",
				null, "sppubapi/approval/queryApprovalNum", cloudRequestVo,
				UserRequestUtil.getUserRequest(), new ResponseCallback() {
					@Override public void onLoading() {

					}

					@Override public void onSuccess(String result) {
						if (!TextUtils.isEmpty(result)) {
							// A reply of {"number":3} sets Approve to 3; with no number field,
							// getIntValue yields 0.
							int number = JSONObject.parseObject(result).getIntValue("number");
							ApproveNumQueryRes approveNumQueryRes = new ApproveNumQueryRes();
							approveNumQueryRes.Approve = number;
							mApprovalMsgCountView.notifyInitApprovalMsgCountView(approveNumQueryRes);
						}
					}

					@Override public void onError(ErrorInfo error) {

					}
				});
	}
}
