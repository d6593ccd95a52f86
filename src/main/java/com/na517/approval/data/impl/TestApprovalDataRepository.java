/*
 * Serves fixed sample approval data instead of real network results, behind the
 * IApprovalDataRepository interface. reqNativeSwitch waits two seconds on a new thread, parses a
 * hard-coded JSON array of template types, copies them into the list held by the
 * ApprovalDataManager singleton and sets the static ApprovalCompont.mUserNative flag.
 * reqApplicationList tells its callback it is loading, builds a fixed ApplicationListRes on an
 * RxJava io thread after the same delay, and delivers it as a JSON string on the Android main
 * thread. The remaining interface methods have empty bodies, so their callbacks receive no event
 * at all.
 */
package com.na517.approval.data.impl;

import android.annotation.SuppressLint;
import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.na517.approval.ApprovalCompont;
import com.na517.approval.data.ApprovalDataManager;
import com.na517.approval.data.req.ApplicationListReq;
import com.na517.approval.data.req.ApprovalBatchSubmitSonReq;
import com.na517.approval.data.req.ApprovalHistoryQueryNewReq;
import com.na517.approval.data.req.NewRetirementReq;
import com.na517.approval.data.req.OldApprovalHistoryQueryNewReq;
import com.na517.approval.data.req.OldRetirementReq;
import com.na517.approval.data.req.PendingQuantityReq;
import com.na517.approval.data.res.ApplicationListRes;
import com.na517.approval.util.ListUtil;
import com.na517.publiccomponent.model.TemplateTypeRes;
import com.tools.common.network.callback.ResponseCallback;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no fields of its own; the only state it touches is the static native flag and the
 * singleton's template-type list, both written from background threads.
 */
public class TestApprovalDataRepository implements IApprovalDataRepository {

    /**
     * Returns at once and reports nothing back, so a caller that reads the flag or the template
     * list right after this call still sees the earlier values.
     */
    @Override
    public void reqNativeSwitch() {
        // A plain Thread is used with no handle kept, so the work cannot be cancelled or awaited
        // once started.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Delays the update by 2000 ms, so the flag and list change about two seconds
                // after the call, off the calling thread.
                SystemClock.sleep(2000);

                // Four template-type records as a JSON array; only the first has enableNative set
                // to 1, the other three carry 0, and the fourth has a different templateTypeID and
                // a non-empty iconUrl.
                String result = "[\n" +
                        "\t\t{\n" +
                        "\t\t\t\"templateTypeID\": \"16081011460000000000000002\",\n" +
                        "\t\t\t\"templateTypeName\": \"申请列表\",\n" +
                        "\t\t\t\"applicationBusinessType\": 0,\n" +
                        "\t\t\t\"applicationBusinessTypeName\": \"\",\n" +
                        "\t\t\t\"formURL\": \"\",\n" +
                        "\t\t\t\"applicationTableID\": \"\",\n" +
                        "\t\t\t\"applicationTableVersion\": \"\",\n" +
                        "\t\t\t\"enableNative\": 1,\n" +
                        "\t\t\t\"enableNativeDesc\": \"\",\n" +
                        "\t\t\t\"remark\": \"16081011460000000000000002\",\n" +
                        "\t\t\t\"iconUrl\": \"\",\n" +
                        "\t\t\t\"isEnable\": 1,\n" +
                        "\t\t\t\"isEnableDes\": \"启用\",\n" +
                        "\t\t\t\"effectiveTime\": \"1900-01-01 00:00:00.0\",\n" +
                        "\t\t\t\"failureTime\": \"2030-01-01 00:00:00.0\",\n" +
                        "\t\t\t\"isSaveIndex\": 1,\n" +
                        "\t\t\t\"isSaveIndexDes\": \"存储\",\n" +
                        "\t\t\t\"addStaffID\": \"staff001\",\n" +
                        "\t\t\t\"addStaffName\": \"测试人员\",\n" +
                        "\t\t\t\"modifyStaffID\": \"\",\n" +
                        "\t\t\t\"modifyStaffName\": \"\",\n" +
                        "\t\t\t\"companyID\": \"20160712160619032240\",\n" +
                        "\t\t\t\"companyName\": \"示例企业\",\n" +
                        "\t\t\t\"isDelete\": 0,\n" +
                        "\t\t\t\"bizTime\": 1561009785824,\n" +
                        "\t\t\t\"hashKey\": \"20160712160619032240\",\n" +
                        "\t\t\t\"specialKey\": null\n" +
                        "\t\t},\n" +
                        "\t\t{\n" +
                        "\t\t\t\"templateTypeID\": \"16081011460000000000000002\",\n" +
                        "\t\t\t\"templateTypeName\": \"审批列表\",\n" +
                        "\t\t\t\"applicationBusinessType\": 0,\n" +
                        "\t\t\t\"applicationBusinessTypeName\": \"\",\n" +
                        "\t\t\t\"formURL\": \"\",\n" +
                        "\t\t\t\"applicationTableID\": \"\",\n" +
                        "\t\t\t\"applicationTableVersion\": \"\",\n" +
                        "\t\t\t\"enableNative\": 0,\n" +
                        "\t\t\t\"enableNativeDesc\": \"\",\n" +
                        "\t\t\t\"remark\": \"16081011460000000000000002\",\n" +
                        "\t\t\t\"iconUrl\": \"\",\n" +
                        "\t\t\t\"isEnable\": 1,\n" +
                        "\t\t\t\"isEnableDes\": \"启用\",\n" +
                        "\t\t\t\"effectiveTime\": \"1900-01-01 00:00:00.0\",\n" +
                        "\t\t\t\"failureTime\": \"2030-01-01 00:00:00.0\",\n" +
                        "\t\t\t\"isSaveIndex\": 1,\n" +
                        "\t\t\t\"isSaveIndexDes\": \"存储\",\n" +
                        "\t\t\t\"addStaffID\": \"staff001\",\n" +
                        "\t\t\t\"addStaffName\": \"测试人员\",\n" +
                        "\t\t\t\"modifyStaffID\": \"\",\n" +
                        "\t\t\t\"modifyStaffName\": \"\",\n" +
                        "\t\t\t\"companyID\": \"20160712160619032240\",\n" +
                        "\t\t\t\"companyName\": \"示例企业\",\n" +
                        "\t\t\t\"isDelete\": 0,\n" +
                        "\t\t\t\"bizTime\": 1561009785824,\n" +
                        "\t\t\t\"hashKey\": \"20160712160619032240\",\n" +
                        "\t\t\t\"specialKey\": null\n" +
                        "\t\t},\n" +
                        "\t\t{\n" +
                        "\t\t\t\"templateTypeID\": \"16081011460000000000000002\",\n" +
                        "\t\t\t\"templateTypeName\": \"出差申请\",\n" +
                        "\t\t\t\"applicationBusinessType\": 0,\n" +
                        "\t\t\t\"applicationBusinessTypeName\": \"\",\n" +
                        "\t\t\t\"formURL\": \"\",\n" +
                        "\t\t\t\"applicationTableID\": \"\",\n" +
                        "\t\t\t\"applicationTableVersion\": \"\",\n" +
                        "\t\t\t\"enableNative\": 0,\n" +
                        "\t\t\t\"enableNativeDesc\": \"\",\n" +
                        "\t\t\t\"remark\": \"16081011460000000000000002\",\n" +
                        "\t\t\t\"iconUrl\": \"\",\n" +
                        "\t\t\t\"isEnable\": 1,\n" +
                        "\t\t\t\"isEnableDes\": \"启用\",\n" +
                        "\t\t\t\"effectiveTime\": \"1900-01-01 00:00:00.0\",\n" +
                        "\t\t\t\"failureTime\": \"2030-01-01 00:00:00.0\",\n" +
                        "\t\t\t\"isSaveIndex\": 1,\n" +
                        "\t\t\t\"isSaveIndexDes\": \"存储\",\n" +
                        "\t\t\t\"addStaffID\": \"staff001\",\n" +
                        "\t\t\t\"addStaffName\": \"测试人员\",\n" +
                        "\t\t\t\"modifyStaffID\": \"\",\n" +
                        "\t\t\t\"modifyStaffName\": \"\",\n" +
                        "\t\t\t\"companyID\": \"20160712160619032240\",\n" +
                        "\t\t\t\"companyName\": \"示例企业\",\n" +
                        "\t\t\t\"isDelete\": 0,\n" +
                        "\t\t\t\"bizTime\": 1561009785824,\n" +
                        "\t\t\t\"hashKey\": \"20160712160619032240\",\n" +
                        "\t\t\t\"specialKey\": null\n" +
                        "\t\t},\n" +
                        "\t\t{\n" +
                        "\t\t\t\"templateTypeID\": \"17030311460000000000000003\",\n" +
                        "\t\t\t\"templateTypeName\": \"报销申请\",\n" +
                        "\t\t\t\"applicationBusinessType\": 0,\n" +
                        "\t\t\t\"applicationBusinessTypeName\": \"\",\n" +
                        "\t\t\t\"formURL\": \"\",\n" +
                        "\t\t\t\"applicationTableID\": \"\",\n" +
                        "\t\t\t\"applicationTableVersion\": \"\",\n" +
                        "\t\t\t\"enableNative\": 0,\n" +
                        "\t\t\t\"enableNativeDesc\": \"\",\n" +
                        "\t\t\t\"remark\": \"17030311460000000000000003\",\n" +
                        "\t\t\t\"iconUrl\": \"dist/html/expenseApply_V1.html\",\n" +
                        "\t\t\t\"isEnable\": 1,\n" +
                        "\t\t\t\"isEnableDes\": \"启用\",\n" +
                        "\t\t\t\"effectiveTime\": \"1900-01-01 00:00:00.0\",\n" +
                        "\t\t\t\"failureTime\": \"2099-11-01 00:00:00.0\",\n" +
                        "\t\t\t\"isSaveIndex\": 1,\n" +
                        "\t\t\t\"isSaveIndexDes\": \"存储\",\n" +
                        "\t\t\t\"addStaffID\": \"\",\n" +
                        "\t\t\t\"addStaffName\": \"\",\n" +
                        "\t\t\t\"modifyStaffID\": \"\",\n" +
                        "\t\t\t\"modifyStaffName\": \"\",\n" +
                        "\t\t\t\"companyID\": \"20160712160619032240\",\n" +
                        "\t\t\t\"companyName\": \"\",\n" +
                        "\t\t\t\"isDelete\": 0,\n" +
                        "\t\t\t\"bizTime\": 1561009785824,\n" +
                        "\t\t\t\"hashKey\": \"20160712160619032240\",\n" +
                        "\t\t\t\"specialKey\": null\n" +
                        "\t\t}\n" +
                        "\t]";

                // Guards parsing against empty text; with the literal above the check always
                // passes.
                if (!TextUtils.isEmpty(result)) {
                    // fastjson maps each JSON object onto a TemplateTypeRes by field name; nothing
                    // in run() catches a parse exception if the text is ever malformed.
                    List<TemplateTypeRes> templateTypeRes = JSON.parseArray(result, TemplateTypeRes.class);
                    // The flag and list are updated only when ListUtil.hasValue accepts the parsed
                    // list.
                    if (ListUtil.hasValue(templateTypeRes)) {
                        // Only the first record decides the flag; with the sample data its
                        // enableNative is 1, so this sets true.
                        ApprovalCompont.mUserNative = templateTypeRes.get(0).enableNative == 1;

                        // Clearing before addAll makes each call replace the shared list instead
                        // of appending, so two calls leave four entries, not eight; the list is
                        // modified here with no locking while other threads may read it.
                        ApprovalDataManager.getInstance().getTemplateTypeRes().clear();
                        ApprovalDataManager.getInstance().getTemplateTypeRes().addAll(templateTypeRes);
                    }

                    // Runs after the branch above, so whenever the text is non-empty the flag ends
                    // as true regardless of what the first record held.
                    ApprovalCompont.mUserNative = true;
                }
            }
        }).start();
    }

    /**
     * subscribe() returns a Disposable that is dropped here, so neither caller nor this class can
     * cancel the request once it starts.
     */
    @SuppressLint("CheckResult")
    @Override
    public void reqApplicationList(ApplicationListReq applicationListReq, final ResponseCallback responseCallback) {
        // Fires synchronously on the caller's thread before any background work, so the caller
        // enters its loading state first.
        responseCallback.onLoading();

        // One item is emitted and onComplete is never called; BUFFER would hold items if the
        // consumer lagged, which with a single item has no effect.
        Flowable.create(new FlowableOnSubscribe<ApplicationListRes>() {
            @Override
            public void subscribe(FlowableEmitter<ApplicationListRes> e) throws Exception {
                // Because of subscribeOn(Schedulers.io()) this sleep blocks an io worker, not the
                // main thread.
                SystemClock.sleep(2000);

                ApplicationListRes applicationListRes = new ApplicationListRes();
                // Five new-style process entries, identical in every field.
                applicationListRes.flowProcInsts = new ArrayList<>();
                for (int i = 0; i < 5; i++) {
                    ApplicationListRes.FlowProcInstsBean flowProcInstsBean = new ApplicationListRes.FlowProcInstsBean();
                    flowProcInstsBean.applyTitle = "李四提交的出差申请";
                    flowProcInstsBean.applicationID = "dasdas45fdas45f4asd56f4as56f5sa6";
                    flowProcInstsBean.applicantName = "张三,李四,王五";
                    flowProcInstsBean.applicationTime = "2016-04-07 15:30";
                    flowProcInstsBean.applyArrangement = "出差地点: 北京";
                    // applyReason repeats one phrase four times, which gives the list a long text
                    // to show.
                    flowProcInstsBean.applyReason = "到xx与客户谈话到xx与客户谈话到xx与客户谈话到xx与客户谈话";
                    flowProcInstsBean.applyOutLine = "出差行程 : 成都-上海（单程）\n开始时间 : 2019-04-25\n结束时间 : 2024-04-25\n出行方式 : 火车";
                    flowProcInstsBean.lastApprovalName = "张三";
                    flowProcInstsBean.currentApprovalName = "李四";
                    flowProcInstsBean.lastApprovalComment = "同意";
                    flowProcInstsBean.flowName = "流程";
                    flowProcInstsBean.applicationStatus = 1;
                    // Replaces the applicationID assigned earlier in this loop body, so all five
                    // entries end with this ID.
                    flowProcInstsBean.applicationID = "1906031826342886449vx00649";

                    applicationListRes.flowProcInsts.add(flowProcInstsBean);
                }

                applicationListRes.oldApplicationInfos = new ArrayList<>();
                // Fifteen old-format entries, all identical and sharing the same applicationID as
                // the new-style entries.
                for (int i = 0; i < 15; i++) {
                    ApplicationListRes.OldApplicationInfosBean oldApplicationInfosBean = new ApplicationListRes.OldApplicationInfosBean();
                    oldApplicationInfosBean.applicationTitle = "李四提交的出差申请";
                    oldApplicationInfosBean.applicationID = "1906031826342886449vx00649";
                    oldApplicationInfosBean.applicationTime = "2016-04-07 15:30";
                    oldApplicationInfosBean.applyArrangement = "出差地点: 北京";
                    oldApplicationInfosBean.applyReason = "到xx与客户谈话到xx与客户谈话到xx与客户谈话到xx与客户谈话到xx与客户谈话到xx与客户谈话到xx与客户谈话";
                    oldApplicationInfosBean.lastApprovalName = "张三";
                    oldApplicationInfosBean.currentApprovalName = "李四";
                    oldApplicationInfosBean.lastApprovalComment = "同意";
                    oldApplicationInfosBean.applicationStatus = 1;

                    applicationListRes.oldApplicationInfos.add(oldApplicationInfosBean);
                }

                // If anything above throws, Flowable.create routes the exception to the error
                // consumer instead of reaching onNext.
                e.onNext(applicationListRes);
            }
        }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApplicationListRes>() {
                    // observeOn(AndroidSchedulers.mainThread()) puts this on the main thread, so
                    // the callback may touch views; it receives the response serialized back to a
                    // JSON string, not the object itself.
                    @Override
                    public void accept(ApplicationListRes applicationListRes) throws Exception {
                        responseCallback.onSuccess(JSON.toJSONString(applicationListRes));
                    }
                }, new Consumer<Throwable>() {
                    // The error consumer is empty, so after onLoading a failure produces no
                    // onSuccess and no other callback event.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    /**
     * The callback is never invoked, so a caller waiting on the auth sign gets no success, failure
     * or loading event.
     */
    @Override
    public void getAuthSignByUserNo(ResponseCallback responseCallback) {

    }

    /**
     * The submit request is ignored; nothing is sent or recorded and the callback is not notified.
     */
    @Override
    public void agreeApproval(ApprovalBatchSubmitSonReq approvalBatchSubmitSonReq, ResponseCallback responseCallback) {

    }

    /**
     * No approval record is produced for the new-style query; the callback receives nothing.
     */
    @Override
    public void queryProcInstApprovalRecord(ApprovalHistoryQueryNewReq approvalHistoryQueryNewReq, ResponseCallback responseCallback) {

    }

    /**
     * The old-format record query is likewise ignored, with no callback event.
     */
    @Override
    public void oldQueryProcInstApprovalRecord(OldApprovalHistoryQueryNewReq approvalHistoryQueryNewReq, ResponseCallback responseCallback) {

    }

    /**
     * The old-format request object is not read and no result reaches the callback.
     */
    @Override
    public void oldResignation(OldRetirementReq oldRetirementReq, ResponseCallback responseCallback) {

    }

    /**
     * The new-style request object is not read either; the callback gets no event.
     */
    @Override
    public void newResignation(NewRetirementReq newRetirementReq, ResponseCallback responseCallback) {

    }

    /**
     * No count is produced; any caller relying on this callback for a pending-quantity value never
     * receives one.
     */
    @Override
    public void getPendingQuantity(PendingQuantityReq pendingQuantityReq, ResponseCallback responseCallback) {

    }
}
