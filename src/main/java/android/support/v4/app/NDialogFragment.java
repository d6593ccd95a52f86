package android.support.v4.app;

/**
 * DialogFragment whose show() commits with state loss allowed, so that showing it after the
 * host saved its state does not throw. It sits in this package to set DialogFragment's
 * package-private show flags as DialogFragment.show does.
 */
public class NDialogFragment extends DialogFragment {

    @Override
    public void show(FragmentManager manager, String tag) {
        mDismissed = false;
        mShownByMe = true;
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void dismiss() {
        dismissAllowingStateLoss();
    }
}
