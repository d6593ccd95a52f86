package android.support.v4.app;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;

/**
 * DialogFragment that lets its subclasses (in other packages) reach the dialog as mDialog, and
 * whose show() commits with state loss allowed, so that showing it after the host saved its state
 * does not throw. It sits in this package to read and set DialogFragment's package-private fields.
 */
public class NDialogFragment extends DialogFragment {

    /**
     * The dialog of this fragment while its view exists.
     */
    protected Dialog mDialog;

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        mDialog = super.mDialog;
        return inflater;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mDialog = null;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        mDismissed = false;
        mShownByMe = true;
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }
}
