package com.na517.railway.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;

/**
 * Base of the train dialog fragments: a frameless full-screen dialog whose tag, texts, colours and
 * flags subclasses read from the Na517DialogExchangeModelBuilder in their arguments.
 */
public class Na517BaseDialogFragment extends DialogFragment {

    /**
     * Key of the builder in the arguments.
     */
    public static final String TAG = "CtripHDBaseDialogFragment";

    /**
     * A click hook a caller may set on the dialog.
     */
    public interface ExcuteCallback {
        void callBack();
    }

    protected Bundle mBundle;
    protected String mDialogTag;
    protected CharSequence mContentTxt = "", mNegativeBtnTxt = "", mPositiveBtnTxt = "", mTitleTxt = "";
    protected int mPositiveBtnTxtColorId = -1, mNegtiveBtnTxtColorId = -1, mTitleBtnTxtColorId = -1;

    public boolean mIsBackable = true, mIsSpaceable = true;
    public int mGravity = Gravity.CENTER;

    public ExcuteCallback mPositiveClickCallBack, mNegativeClickCallBack, mDismissCallBack;

    /**
     * A tap on the blank area around the content closes the dialog when it is spaceable.
     */
    protected View.OnClickListener mSpaceClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mIsSpaceable) {
                dismissSelf();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Translucent_NoTitleBar);
        Bundle arguments = getArguments();
        if (arguments != null && arguments.getSerializable(TAG) instanceof Na517DialogExchangeModel.Na517DialogExchangeModelBuilder) {
            Na517DialogExchangeModel model = ((Na517DialogExchangeModel.Na517DialogExchangeModelBuilder) arguments.getSerializable(TAG)).creat();
            mDialogTag = model.getTag();
            mIsBackable = model.isBackable();
            mIsSpaceable = model.isSpaceable();
            mBundle = arguments.getBundle("Extras");
            setCancelable(mIsBackable);
        }
    }

    protected Bundle getBundle() {
        return mBundle;
    }

    @Override
    public void onDetach() {
        if (mDismissCallBack != null) {
            mDismissCallBack.callBack();
        }
        super.onDetach();
    }

    public void dismissSelf() {
        FragmentManager manager = getFragmentManager();
        if (manager != null) {
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
