/*
 * Saves a personal passenger through the contacts repository and, on success, tells the view
 * through notifyAddOfficialResult. The loading and error callbacks do nothing, so a failed save
 * gives the view no signal.
 */
package com.na517.selectpassenger.presenter.impl;

import android.content.Context;

import com.na517.selectpassenger.data.ContactsRepository;
import com.na517.selectpassenger.data.ContactsRepositoryImpl;
import com.na517.selectpassenger.model.request.AddPrivatePassenger;
import com.na517.selectpassenger.presenter.AddPersonalPassengerContract;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.presenter.AbstractPresenter;

public class AddPersonalPassengerPresenter extends AbstractPresenter<AddPersonalPassengerContract.View> implements AddPersonalPassengerContract.Presenter {
    private ContactsRepository repository;

    public AddPersonalPassengerPresenter(Context context) {
        repository = new ContactsRepositoryImpl(context);
    }

    @Override
    public void savePassenger(AddPrivatePassenger addParam) {
        // The view is only touched on success, and the reply body is not read.
        repository.addPersonalContacts(addParam, new ResponseCallback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String result) {
                view.notifyAddOfficialResult();
            }

            @Override
            public void onError(ErrorInfo error) {
            }
        });
    }


}
