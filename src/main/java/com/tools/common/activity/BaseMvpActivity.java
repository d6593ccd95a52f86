/*
 * Base for presenter-driven screens. Subclasses assign presenter in initPresenter(), and each
 * lifecycle callback is forwarded to it when it is non-null. The presenter gets this activity as
 * its view before its own onCreate, and it hears onDestroy before the activity's own teardown.
 * Both error callbacks become toasts.
 */
package com.tools.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;
import com.tools.common.util.ToastUtils;

/**
 * MVP 页面基类: initPresenter() sets presenter, which is then given this screen as its view and
 * follows the screen's lifecycle.
 */
public abstract class BaseMvpActivity<P extends BasePresenter> extends ParentActivity implements BaseView {

    protected P presenter;

    protected abstract void initPresenter();

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so mContext is already set. If presenter is left null, every
        // forwarding below is skipped.
        initPresenter();
        if (presenter != null) {
            presenter.setView(this);
            presenter.onCreate();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        // Called before super.onDestroy, so the presenter is told before ParentActivity dismisses
        // the dialog and cancels the tagged requests.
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
        // Shows the same toast as showErrorMsg; no separate error view is shown.
        ToastUtils.showMessage(msg);
    }

    /**
     * Finishes with RESULT_OK and the given extras.
     */
    public void qSetResult(Bundle bundle) {
        Intent intent = new Intent();
        // A null bundle still returns RESULT_OK, with an intent that has no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
