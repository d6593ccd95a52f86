/*
 * Submits a new contact through the contacts repository and reports the outcome to the
 * add-contacts view. addContacts first remembers the submitted object and then sends it. The
 * callback shows a loading dialog, then either parses the JSON reply into a base response for the
 * view or shows the error message.
 */
package com.na517.selectpassenger.presenter.impl;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.na517.selectpassenger.data.ContactsRepository;
import com.na517.selectpassenger.data.ContactsRepositoryImpl;
import com.na517.selectpassenger.model.request.InBigAddOutContactsInfoVo;
import com.lanvedor.business.response.model.OutBaseResponseVo;
import com.na517.selectpassenger.presenter.AddContactsContract;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.presenter.AbstractPresenter;

public class AddContactsPresenter extends AbstractPresenter<AddContactsContract.View> implements AddContactsContract.Presenter {
    private ContactsRepository repository;
    private InBigAddOutContactsInfoVo contactsInfoVo;

    public AddContactsPresenter(Context context) {
        repository = new ContactsRepositoryImpl(context);
    }

    @Override
    public InBigAddOutContactsInfoVo getContactsInfo() {
        return contactsInfoVo;
    }

    @Override
    public void addContacts(InBigAddOutContactsInfoVo contactsInfo) {
        // Stored before the request is sent, so getContactsInfo returns the last submitted object
        // whether or not the call succeeds, and null before any call.
        contactsInfoVo = contactsInfo;
        repository.addOutContacts(contactsInfo, new ResponseCallback() {
            @Override
            public void onLoading() {
                view.showLoadingDialog();
            }

            @Override
            public void onSuccess(String result) {

                // The dialog is dismissed on both success and error, so it does not stay open
                // after a reply.
                view.dismissLoadingDialog();
                OutBaseResponseVo outBaseResponseVo = JSON.parseObject(result, OutBaseResponseVo.class);
                view.renderAddResult(outBaseResponseVo);
            }

            @Override
            public void onError(ErrorInfo error) {
                view.dismissLoadingDialog();
                view.showErrorMsg(error.getMessage());

            }
        });
    }
}
