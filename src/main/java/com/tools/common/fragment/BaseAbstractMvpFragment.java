/*
 * Ties a presenter to the fragment lifecycle on top of the layout-inflating base. onCreate asks
 * the subclass to set presenter, hands it this fragment as its view, then forwards create, resume,
 * pause and destroy to it. Both error hooks show the text as a toast.
 */
package com.tools.common.fragment;

import android.os.Bundle;

import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;
import com.tools.common.util.ToastUtils;

/**
 * MVP Fragment 基类 on AbstractBaseFragment: initPresenter() sets presenter, which gets this fragment as its view.
 */
public abstract class BaseAbstractMvpFragment<P extends BasePresenter> extends AbstractBaseFragment implements BaseView {

    protected P presenter;

    protected abstract void initPresenter();

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initPresenter must assign presenter; if it stays null, every presenter call is skipped.
        initPresenter();
        if (presenter != null) {
            presenter.setView(this);
            presenter.onCreate();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.onPause();
        }
    }

    @Override
    public void onDestroy() {
        // The presenter hears of the destroy first, before the fragment's own teardown runs.
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtils.showMessage(msg);
    }

    @Override
    public void showErrorView(String msg) {
        ToastUtils.showMessage(msg);
    }
}
