/*
 * Shared behaviour for every screen. showLoadingDialog keeps one loading dialog, which is replaced
 * only when the hint changes. The touch handler records where a press began and decides on release
 * whether to finish the screen. onDestroy cleans up before the framework teardown.
 */
package com.tools.common.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;

import com.tools.common.network.OkHttpUtils;
import com.tools.common.view.LoadingDialog;

/**
 * 所有 Activity 的基类: mContext, the loading dialog, typed view lookup, the requests sent
 * with this screen as tag (cancelled when it is destroyed), and swipe-right-to-close.
 */
public class ParentActivity extends FragmentActivity {

    private static final String DEFAULT_LOADING_HINT = "加载中...";

    public ParentActivity mContext;

    private LoadingDialog mLoadingDialog;

    private boolean mEnableSliding;

    private float mDownX;

    private float mDownY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    public void showLoadingDialog() {
        showLoadingDialog(DEFAULT_LOADING_HINT);
    }

    public void showLoadingDialog(String hint) {
        // A finishing activity does not open a new dialog, so the request is ignored.
        if (isFinishing()) {
            return;
        }
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            // An open dialog is kept when the hint is null or unchanged; a different hint replaces
            // it with a new dialog.
            if (hint == null || hint.equals(mLoadingDialog.getmHint())) {
                return;
            }
            mLoadingDialog.dismiss();
        }
        mLoadingDialog = new LoadingDialog(this, hint);
        mLoadingDialog.show();
    }

    public void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so the next show always builds a fresh
        // dialog.
        mLoadingDialog = null;
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T $(int id) {
        return (T) findViewById(id);
    }

    /**
     * With sliding on, a swipe to the right that starts at the left edge closes the screen.
     */
    public void setEnableSliding(boolean enable) {
        mEnableSliding = enable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mEnableSliding) {
            // The edge is 24 dp and the swipe must pass a third of the screen width. For example,
            // density 2 and width 1080 give 48 px and 360 px.
            float edge = 24 * getResources().getDisplayMetrics().density;
            float distance = getResources().getDisplayMetrics().widthPixels / 3f;
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                mDownX = ev.getX();
                mDownY = ev.getY();
            } else if (ev.getAction() == MotionEvent.ACTION_UP && mDownX <= edge) {
                float dx = ev.getX() - mDownX;
                // Vertical drift must stay under half the horizontal travel. A press from x=30
                // released at x=430 (dx 400) closes the screen only if the finger moved less than
                // 200 px up or down.
                if (dx > distance && Math.abs(ev.getY() - mDownY) < dx / 2) {
                    finish();
                    // Returns true so the views below get no ACTION_UP.
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        dismissLoadingDialog();
        // Cancels the requests tagged with this activity.
        OkHttpUtils.getInstance().cancelTag(this);
        super.onDestroy();
    }
}
