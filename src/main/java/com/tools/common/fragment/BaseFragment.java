/*
 * Keeps the host as a ParentActivity when it is one, and shows a loading dialog. The dialog goes
 * through that host when possible; otherwise the fragment owns a LoadingDialog of its own. $ looks
 * up a child view by id, cast to the caller's type.
 */
package com.tools.common.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.tools.common.activity.ParentActivity;
import com.tools.common.view.LoadingDialog;

/**
 * Fragment 基类: mContext (the hosting screen), the loading dialog and typed view lookup.
 */
public class BaseFragment extends Fragment {

    private static final String DEFAULT_LOADING_HINT = "加载中...";

    /**
     * The hosting screen (null when it is not a ParentActivity).
     */
    public ParentActivity mContext;

    private LoadingDialog mLoadingDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Set on every attach, so a host of another type resets it to null rather than leaving an
        // old value.
        mContext = getActivity() instanceof ParentActivity ? (ParentActivity) getActivity() : null;
    }

    public void showLoadingDialog() {
        showLoadingDialog(DEFAULT_LOADING_HINT);
    }

    public void showLoadingDialog(String hint) {
        FragmentActivity activity = getActivity();
        // No dialog is shown for a detached fragment or a finishing host.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (activity instanceof ParentActivity) {
            ((ParentActivity) activity).showLoadingDialog(hint);
            return;
        }
        // Only one own dialog at a time: a second call while it shows keeps the first dialog and
        // its hint.
        if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
            mLoadingDialog = new LoadingDialog(activity, hint);
            mLoadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        FragmentActivity activity = getActivity();
        // Both paths run: the host's dialog and any own dialog are dismissed, and the field is
        // cleared either way.
        if (activity instanceof ParentActivity) {
            ((ParentActivity) activity).dismissLoadingDialog();
        }
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        mLoadingDialog = null;
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T $(int id) {
        View root = getView();
        return root == null ? null : (T) root.findViewById(id);
    }
}
