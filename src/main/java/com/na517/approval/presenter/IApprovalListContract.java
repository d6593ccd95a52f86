/*
 * Contract for the approval list screen, which combines listing, approve or refuse actions, the
 * pending count, plus-sign results and approval-record lookup in one view and one presenter. Each
 * presenter request reports back through its own view callback, such as
 * queryProcInstApprovalRecord to reqApproverListSuccess. Compared with the comments contract, the
 * approve call adds an isEvBatch flag for batch submission.
 */
package com.na517.approval.presenter;

import com.na517.approval.data.res.InstanceApprovalRecordRes;
import com.na517.approval.model.BaseApplicationListItem;
import com.na517.approval.model.CharacterPassenger;
import com.na517.approval.model.NormalFilterModel;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

import java.util.List;

public interface IApprovalListContract {
    interface View extends BaseView {
        boolean isRefreshing();
        void showApplicationList(List<BaseApplicationListItem> listItems);
        void showPendingQuantity(int quantity);
        /**
         * Success and failure of a plus-sign arrive as a pair, and the failure carries a message
         * string.
         */
        void plusSignSuccess();
        void plusSignFailure(String msg);
        void reqApproverListSuccess(List<InstanceApprovalRecordRes> approverList);
        /**
         * Lets the presenter show a loading dialog from its side while a request runs.
         */
        void showAerialLoadingDialog();

    }

    interface Presenter extends BasePresenter<View> {
        // 刷新申请单列表
        void refresh(List<NormalFilterModel> brief, List<NormalFilterModel> statuses, int currentPage);

        // 请求申请单列表(自己没了就去请求下一个page)
        void reqApplyListById(List<NormalFilterModel> brief, List<NormalFilterModel> statuses, int currentPage,
                              BaseApplicationListItem cancelItem);

        //同意 拒绝 退回等操作
        void agreeOrRefuseToApprove(List<BaseApplicationListItem> items, int applicationAction, String applyComments, CharacterPassenger selectPassenger, boolean isEvBatch);

        //获取带审批的数量，需要请求网络
        void getPendingQuantity();
        //获取申请单号首次流程审批节点和加签节点审批信息
        void queryProcInstApprovalRecord(BaseApplicationListItem item);
    }
}
