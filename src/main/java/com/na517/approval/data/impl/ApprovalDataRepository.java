/*
 * Sends each approval request to the gateway through NetWorkUtils.startByGateway and returns the
 * raw result string to the caller's callback. Most methods wrap the request object in a
 * CloudRequestVo and target the approval service under ROOT_PATH. getAuthSignByUserNo instead
 * sends a plain JSON object to a different host and service. reqNativeSwitch is the only method
 * that handles its own response. It parses the template types and writes the shared cache in
 * ApprovalDataManager, ApprovalCompont.mUserNative and a file through ApprovalUtil.
 */
package com.na517.approval.data.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.approval.ApprovalCompont;
import com.na517.approval.common.UrlApprovalPath;
import com.na517.approval.data.ApprovalDataManager;
import com.na517.approval.data.req.ApplicationListReq;
import com.na517.approval.data.req.ApprovalBatchSubmitSonReq;
import com.na517.approval.data.req.ApprovalHistoryQueryNewReq;
import com.na517.approval.data.req.CloudRequestVo;
import com.na517.approval.data.req.NewRetirementReq;
import com.na517.approval.data.req.OldApprovalHistoryQueryNewReq;
import com.na517.approval.data.req.OldRetirementReq;
import com.na517.approval.data.req.PendingQuantityReq;
import com.na517.approval.model.APAccountInfo;
import com.na517.approval.util.ListUtil;
import com.na517.approval.util.UserRequestUtil;
import com.na517.publiccomponent.common.utils.ApprovalUtil;
import com.na517.publiccomponent.model.TemplateTypeRes;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

import java.util.List;

public class ApprovalDataRepository implements IApprovalDataRepository {

    @Override
    public void reqNativeSwitch() {
        CloudRequestVo<String> cloudRequestVo = new CloudRequestVo<>();
        // The template-type query sends only the current account's company number as its body.
        cloudRequestVo.body = APAccountInfo.getAccountInfo().companyNo;
        // Argument order shared by every call here: context, root, service name, null, endpoint
        // path, body, user request, callback.
        NetWorkUtils.startByGateway(
                BaseApplication.getContext(),
                UrlApprovalPath.ROOT_PATH,
                UrlApprovalPath.APPROVAL_SERVICE_NAME,
                null,
                UrlApprovalPath.QUERY_TEMPLATE_TYPES,
                cloudRequestVo,
                UserRequestUtil.getUserRequest(),
                new ResponseCallback() {
                    @Override
                    public void onLoading() {

                    }
                    @Override
                    public void onSuccess(String result) {
                        // An empty result leaves the flag, the cache and the file as they were,
                        // unlike onError, which resets them.
                        if (!TextUtils.isEmpty(result)) {
                            // The result is parsed as a JSON array. A non-empty string that parses
                            // to no elements also fails the hasValue check, so nothing is updated.
                            List<TemplateTypeRes> templateTypeRes = JSON.parseArray(result, TemplateTypeRes.class);
                            // Only the first element decides the flag. For example,
                            // [{enableNative:1},{enableNative:0}] sets mUserNative to true.
                            if (ListUtil.hasValue(templateTypeRes)) {
                                //全局缓存
                                ApprovalCompont.mUserNative = templateTypeRes.get(0).enableNative == 1;
                                // Clear then addAll replaces the contents of the same list object,
                                // so code already holding a reference from getTemplateTypeRes sees
                                // the new entries.
                                ApprovalDataManager.getInstance().getTemplateTypeRes().clear();
                                ApprovalDataManager.getInstance().getTemplateTypeRes().addAll(templateTypeRes);
                                // Also saves the parsed list to a file through ApprovalUtil.
                                // onError clears only the in-memory copy and does not touch this
                                // file.
                                ApprovalUtil.saveTemplateTypeResToFile(templateTypeRes);
                            }
                        }
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        // Any request failure turns native mode off and empties the in-memory
                        // template list.
                        ApprovalCompont.mUserNative = false;
                        ApprovalDataManager.getInstance().getTemplateTypeRes().clear();
                    }
                }
        );
    }

    @Override
    public void reqApplicationList(ApplicationListReq applicationListReq, ResponseCallback responseCallback) {
        // The caller's request object becomes the body of the cloud envelope; the caller's
        // callback gets the raw response unchanged.
        CloudRequestVo<ApplicationListReq> cloudRequestVo = new CloudRequestVo<>();
        cloudRequestVo.body = applicationListReq;
        NetWorkUtils.startByGateway(
                BaseApplication.getContext(),
                UrlApprovalPath.ROOT_PATH,
                UrlApprovalPath.APPROVAL_SERVICE_NAME,
                null,
                UrlApprovalPath.APPLICATION_LIST_QUERY,
                cloudRequestVo,
                UserRequestUtil.getUserRequest(),
                responseCallback
        );
    }

    @Override
    public void getAuthSignByUserNo(ResponseCallback responseCallback) {
        //获取用户信息
        APAccountInfo accountInfo = APAccountInfo.getAccountInfo();
        // This body is a flat JSON object with company, TMC and user numbers taken from the
        // current account, not a CloudRequestVo envelope like the other calls.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("companyNo", accountInfo.companyNo);
        jsonObject.put("tmcNo", accountInfo.tmcNo);
        jsonObject.put("userNo", accountInfo.userNo);
        // Unlike every other call in this class, this one targets its own host and the trade
        // interaction service rather than ROOT_PATH and the approval service.
        NetWorkUtils.startByGateway(
                BaseApplication.getContext(),
                "https://jpgatewayzs.example",
                UrlApprovalPath.CL_TRADE_INTEGRATE_SERVICE_PUBLIC_CONTROLLER,
                null,
                UrlApprovalPath.GET_AUTH_SIGN,
                jsonObject,
                UserRequestUtil.getUserRequest(),
                responseCallback
        );
    }

    @Override
    public void agreeApproval(ApprovalBatchSubmitSonReq approvalBatchSubmitSonReq, ResponseCallback responseCallback) {
        //审批操作的请求体
        CloudRequestVo<ApprovalBatchSubmitSonReq> cloudRequestVo = new CloudRequestVo<>();
        // Batch approval sends the caller's request as the envelope body to the approval-submit
        // endpoint.
        cloudRequestVo.body = approvalBatchSubmitSonReq;
        NetWorkUtils.startByGateway(
                BaseApplication.getContext(),
                UrlApprovalPath.ROOT_PATH,
                UrlApprovalPath.APPROVAL_SERVICE_NAME,
                null,
                UrlApprovalPath.AGREE_APPROVAL,
                cloudRequestVo,
                UserRequestUtil.getUserRequest(),
                responseCallback
        );
    }

    @Override
    public void queryProcInstApprovalRecord(ApprovalHistoryQueryNewReq approvalHistoryQueryNewReq, ResponseCallback responseCallback) {
        // The new-style history query; the old-style one below uses a separate request type and
        // endpoint.
        CloudRequestVo<ApprovalHistoryQueryNewReq> cloudRequestVo = new CloudRequestVo<>();
        cloudRequestVo.body = approvalHistoryQueryNewReq;
        NetWorkUtils.startByGateway(
                BaseApplication.getContext(),
                UrlApprovalPath.ROOT_PATH,
                UrlApprovalPath.APPROVAL_SERVICE_NAME,
                null,
                UrlApprovalPath.QUERY_HISTORY_APPROVAL_NODE,
                cloudRequestVo,
                UserRequestUtil.getUserRequest(),
                responseCallback
        );
    }

    @Override
    public void oldQueryProcInstApprovalRecord(OldApprovalHistoryQueryNewReq approvalHistoryQueryNewReq, ResponseCallback responseCallback) {
        CloudRequestVo<OldApprovalHistoryQueryNewReq> cloudRequestVo = new CloudRequestVo<>();
        // Same envelope as the new-style query, but it goes to the applyDetailQuery path.
        cloudRequestVo.body = approvalHistoryQueryNewReq;
        NetWorkUtils.startByGateway(
                BaseApplication.getContext(),
                UrlApprovalPath.ROOT_PATH,
                UrlApprovalPath.APPROVAL_SERVICE_NAME,
                null,
                UrlApprovalPath.OLD_QUERY_HISTORY_APPROVAL_NODE,
                cloudRequestVo,
                UserRequestUtil.getUserRequest(),
                responseCallback
        );
    }

    @Override
    public void oldResignation(OldRetirementReq oldRetirementReq, ResponseCallback responseCallback) {
        CloudRequestVo<OldRetirementReq> cloudRequestVo = new CloudRequestVo<>();
        // The old return path uses the submitApprovalBackCloud endpoint; newResignation below uses
        // approvalBack.
        cloudRequestVo.body = oldRetirementReq;
        NetWorkUtils.startByGateway(
                BaseApplication.getContext(),
                UrlApprovalPath.ROOT_PATH,
                UrlApprovalPath.APPROVAL_SERVICE_NAME,
                null,
                UrlApprovalPath.OLD_RESIGNATION,
                cloudRequestVo,
                UserRequestUtil.getUserRequest(),
                responseCallback
        );
    }

    @Override
    public void newResignation(NewRetirementReq newRetirementReq, ResponseCallback responseCallback) {
        CloudRequestVo<NewRetirementReq> cloudRequestVo = new CloudRequestVo<>();
        cloudRequestVo.body = newRetirementReq;
        NetWorkUtils.startByGateway(
                BaseApplication.getContext(),
                UrlApprovalPath.ROOT_PATH,
                UrlApprovalPath.APPROVAL_SERVICE_NAME,
                null,
                UrlApprovalPath.NEW_RESIGNATION,
                cloudRequestVo,
                UserRequestUtil.getUserRequest(),
                responseCallback
        );
    }

    @Override
    public void getPendingQuantity(PendingQuantityReq pendingQuantityReq, ResponseCallback responseCallback) {
        CloudRequestVo<PendingQuantityReq> cloudRequestVo = new CloudRequestVo<>();
        // Sends the pending-count query; the count comes back in the raw result string given to
        // the callback.
        cloudRequestVo.body = pendingQuantityReq;
        NetWorkUtils.startByGateway(
                BaseApplication.getContext(),
                UrlApprovalPath.ROOT_PATH,
                UrlApprovalPath.APPROVAL_SERVICE_NAME,
                null,
                UrlApprovalPath.PENDING_QUANTITY,
                cloudRequestVo,
                UserRequestUtil.getUserRequest(),
                responseCallback
        );
    }
}
