/*
 * Gives one process-wide entry point for approval requests and holds the in-memory list of
 * approval template types. Each request method hands its arguments unchanged to the
 * ApprovalDataRepository built once in the private constructor. Results reach callers only through
 * the ResponseCallback they supply. The template-type list is filled and cleared by the
 * repository's reqNativeSwitch handlers through getTemplateTypeRes, so it is empty until that
 * request has succeeded.
 */
package com.na517.approval.data;

import com.na517.approval.data.impl.ApprovalDataRepository;
import com.na517.approval.data.impl.IApprovalDataRepository;
import com.na517.approval.data.req.ApplicationListReq;
import com.na517.approval.data.req.ApprovalBatchSubmitSonReq;
import com.na517.approval.data.req.ApprovalHistoryQueryNewReq;
import com.na517.approval.data.req.NewRetirementReq;
import com.na517.approval.data.req.OldApprovalHistoryQueryNewReq;
import com.na517.approval.data.req.OldRetirementReq;
import com.na517.approval.data.req.PendingQuantityReq;
import com.na517.publiccomponent.model.TemplateTypeRes;
import com.tools.common.network.callback.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

public class ApprovalDataManager {

    /**
     * Created once in the constructor and never replaced, so every call on the singleton shares
     * the same repository.
     */
    private final IApprovalDataRepository mApprovalDataRepository;

    /**
     * Holder idiom: INSTANCE is built when getInstance first touches this class, and JVM class
     * initialization ensures only one instance without explicit locking.
     */
    private static class SingletonHolder {
        private static final ApprovalDataManager INSTANCE = new ApprovalDataManager();
    }

    private ApprovalDataManager() {
        //创建数据仓库
        mApprovalDataRepository = new ApprovalDataRepository();
    }

    public static ApprovalDataManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Shared cache of template types, written by the repository's reqNativeSwitch callbacks and
     * read by callers through the getter.
     */
    private List<TemplateTypeRes> mTemplateTypeRes;

    /**
     * Creates the list lazily so callers never get null. It returns the live list, not a copy, so
     * clear and addAll on the result change the cache itself.
     */
    public List<TemplateTypeRes> getTemplateTypeRes() {
        if (mTemplateTypeRes == null) {
            mTemplateTypeRes = new ArrayList<>();
        }
        return mTemplateTypeRes;
    }

    /**
     * Takes no callback; the outcome is visible only through ApprovalCompont.mUserNative and the
     * template-type list.
     */
    public void reqNativeSwitch(){
        mApprovalDataRepository.reqNativeSwitch();
    }

    public void reqApplicationList(ApplicationListReq applicationListReq, ResponseCallback responseCallback){
        mApprovalDataRepository.reqApplicationList(applicationListReq, responseCallback);
    }

    public void agreeApproval(ApprovalBatchSubmitSonReq approvalBatchSubmitSonReq, ResponseCallback responseCallback){
        mApprovalDataRepository.agreeApproval(approvalBatchSubmitSonReq, responseCallback);
    }

    /**
     * Needs no request object because the repository builds the body from the current account
     * info.
     */
    public void getAuthSignByUserNo(ResponseCallback responseCallback){
        mApprovalDataRepository.getAuthSignByUserNo(responseCallback);
    }

    public void queryProcInstApprovalRecord(ApprovalHistoryQueryNewReq approvalHistoryQueryNewReq, ResponseCallback responseCallback){
        mApprovalDataRepository.queryProcInstApprovalRecord(approvalHistoryQueryNewReq, responseCallback);
    }

    public void oldQueryProcInstApprovalRecord(OldApprovalHistoryQueryNewReq approvalHistoryQueryNewReq, ResponseCallback responseCallback){
        mApprovalDataRepository.oldQueryProcInstApprovalRecord(approvalHistoryQueryNewReq, responseCallback);
    }

    public void oldResignation(OldRetirementReq oldRetirementReq, ResponseCallback responseCallback){
        mApprovalDataRepository.oldResignation(oldRetirementReq, responseCallback);
    }

    public void newResignation(NewRetirementReq newRetirementReq, ResponseCallback responseCallback){
        mApprovalDataRepository.newResignation(newRetirementReq, responseCallback);
    }

    public void getPendingQuantity(PendingQuantityReq pendingQuantityReq, ResponseCallback responseCallback){
        mApprovalDataRepository.getPendingQuantity(pendingQuantityReq, responseCallback);
    }

}
