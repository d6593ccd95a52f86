package com.na517.flight.data.impl;

import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.presenter.BaseView;

/**
 * ResponseCallback that drives the view's loading dialog and hands the raw body to the caller.
 * Errors go to the caller when it also implements OnErrorCallback, otherwise to the view's
 * showErrorMsg.
 */
public class FlightDataResponseImpl implements ResponseCallback {

    private BaseView mView;
    private OnSuccessCallback mCallback;

    public FlightDataResponseImpl(BaseView view, OnSuccessCallback callback) {
        this.mView = view;
        this.mCallback = callback;
    }

    @Override
    public void onLoading() {
        if (mView != null) {
            mView.showLoadingDialog();
        }
    }

    @Override
    public void onSuccess(String result) {
        if (mView != null) {
            mView.dismissLoadingDialog();
        }
        if (mCallback != null) {
            mCallback.SuccessCallback(result);
        }
    }

    @Override
    public void onError(ErrorInfo errorInfo) {
        if (mView != null) {
            mView.dismissLoadingDialog();
        }
        if (mCallback instanceof OnErrorCallback) {
            ((OnErrorCallback) mCallback).ErrorCallBack(errorInfo);
        } else if (mView != null && errorInfo != null) {
            mView.showErrorMsg(errorInfo.getMessage());
        }
    }

    public interface OnSuccessCallback {
        void SuccessCallback(String data);
    }

    public interface OnErrorCallback extends OnSuccessCallback {
        void ErrorCallBack(ErrorInfo errorInfo);
    }
}
