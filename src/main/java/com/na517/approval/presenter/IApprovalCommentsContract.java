/*
 * Contract for submitting an approval decision with a comment. The presenter takes the selected
 * items, an int action code, the comment text and an optional chosen person. The view then gets
 * success, failure with an error string, or a prompt that a person must be selected first.
 */
package com.na517.approval.presenter;

import com.na517.approval.model.BaseApplicationListItem;
import com.na517.approval.model.CharacterPassenger;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

import java.util.List;

/**
 * 发表独立的评论
 **/
public interface IApprovalCommentsContract {
 interface View extends BaseView{
        void agreeSuccess();
        void agreeOrRefuseFailure(String error);
        void needSelectPerson(String msg);
    }

    interface Presenter extends BasePresenter<View> {
        //同意 拒绝 退回等操作
        void agreeOrRefuseToApprove(List<BaseApplicationListItem> items, int applicationAction, String applyComments, CharacterPassenger selectPassenger);
    }
}
