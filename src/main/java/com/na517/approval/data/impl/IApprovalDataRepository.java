/*
 * Defines the approval network operations that ApprovalDataManager forwards to and that
 * ApprovalDataRepository implements. Every method except reqNativeSwitch takes a ResponseCallback
 * that receives the server result. reqNativeSwitch has no callback; its result shows only as
 * shared state written by the implementation.
 */
package com.na517.approval.data.impl;

import com.na517.approval.data.req.ApplicationListReq;
import com.na517.approval.data.req.ApprovalBatchSubmitSonReq;
import com.na517.approval.data.req.ApprovalHistoryQueryNewReq;
import com.na517.approval.data.req.NewRetirementReq;
import com.na517.approval.data.req.OldApprovalHistoryQueryNewReq;
import com.na517.approval.data.req.OldRetirementReq;
import com.na517.approval.data.req.PendingQuantityReq;
import com.tools.common.network.callback.ResponseCallback;

/**
 * The manager holds its implementation as this type but creates it as ApprovalDataRepository.
 */
public interface IApprovalDataRepository {

    /**
     * No arguments and no callback: the implementation reads the account's company number itself
     * and stores the outcome in shared state.
     */
    void reqNativeSwitch();

    void reqApplicationList(ApplicationListReq applicationListReq, ResponseCallback responseCallback);

    void agreeApproval(ApprovalBatchSubmitSonReq approvalBatchSubmitSonReq, ResponseCallback responseCallback);

    /**
     * No request object: the implementation builds the body from the current account info.
     */
    void getAuthSignByUserNo(ResponseCallback responseCallback);

    void queryProcInstApprovalRecord(ApprovalHistoryQueryNewReq approvalHistoryQueryNewReq, ResponseCallback responseCallback);

    void oldQueryProcInstApprovalRecord(OldApprovalHistoryQueryNewReq approvalHistoryQueryNewReq, ResponseCallback responseCallback);

    void oldResignation(OldRetirementReq oldRetirementReq, ResponseCallback responseCallback);

    void newResignation(NewRetirementReq newRetirementReq, ResponseCallback responseCallback);

    void getPendingQuantity(PendingQuantityReq pendingQuantityReq,ResponseCallback responseCallback);

}
