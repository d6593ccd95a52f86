/*
 * Contract for the screen that withdraws an application back to a chosen approval step. The view
 * receives the approver records to pick from and a success or failure signal. The presenter's
 * withdrawal call takes the list item together with the chosen record.
 */
package com.na517.approval.presenter;

import com.na517.approval.data.res.InstanceApprovalRecordRes;
import com.na517.approval.model.BaseApplicationListItem;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

import java.util.List;

public interface IApprovalChooseBackTextContract {
 interface View extends BaseView{
        void showSuccessfulWithdrawal();
        void showApproverList(List<InstanceApprovalRecordRes> approverList);
        void showFailWithdrawal();
    }

    interface Presenter extends BasePresenter<View> {
        // 撤回申请单
        void  retirementOperation(BaseApplicationListItem item,InstanceApprovalRecordRes instanceApprovalRecordRes );
    }
}
