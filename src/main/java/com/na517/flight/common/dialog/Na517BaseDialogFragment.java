/*
 * Base dialog fragment that takes its settings from a serialized builder stored in the arguments
 * under TAG. onCreate builds the model and copies its tag, back and space flags, title flag and
 * content text, plus the optional "Extras" bundle. The back flag also sets whether the dialog can
 * be cancelled. Callers attach ExcuteCallback fields: cancel fires mOnCancelCallBack and detach
 * fires mDismissCallBack. Both show and dismissSelf commit with state loss allowed.
 */
package com.na517.flight.common.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;

/**
 * Base of the flight dialog fragments. The texts and flags are read in onCreate from the
 * Na517DialogExchangeModelBuilder stored in the arguments under TAG; an extra bundle may sit
 * under "Extras".
 */
public class Na517BaseDialogFragment extends DialogFragment {

    /**
     * Argument key for the builder; subclasses read the same string.
     */
    public static final String TAG = "CtripHDBaseDialogFragment";

    protected Bundle mBundle;
    protected String mDialogTag;
    protected CharSequence mContentTxt = "", mNegativeBtnTxt = "",
            mPositiveBtnTxt = "", mSingleBtnTxt = "", mTitleTxt = "";
    protected int mPositiveBtnTxtColorId = -1, mNegtiveBtnTxtColorId = -1, mTitleBtnTxtColorId = -1;

    /**
     * These flags stay false unless onCreate finds a model in the arguments.
     */
    public boolean mIsBackable, mIsSpaceable, mHasTitle;
    public int mGravity = Gravity.CENTER;

    public ExcuteCallback mPositiveClickCallBack, mNegativeClickCallBack,
            mSingleClickCallBack, mDismissCallBack, mOnCancelCallBack;

    public static Na517BaseDialogFragment getInstance(Bundle args) {
        Na517BaseDialogFragment fragment = new Na517BaseDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Tapping the blank area around the dialog closes it only when the model marks it spaceable.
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
        // Uses a frameless, translucent, title-less window, so the layout itself draws the whole
        // dialog.
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Translucent_NoTitleBar);
        // Without arguments or a builder, the texts stay empty and every flag stays false.
        if (getArguments() != null && getArguments().getSerializable(TAG) != null) {
            Na517DialogExchangeModel model = ((Na517DialogExchangeModel.Na517DialogExchangeModelBuilder) getArguments()
                    .getSerializable(TAG)).creat();
            mDialogTag = model.getTag();
            mIsBackable = model.isBackable();
            mIsSpaceable = model.isSpaceable();
            mHasTitle = model.isHasTitle();
            mContentTxt = model.getDialogContext();
            mBundle = getArguments().getBundle("Extras");
            // With mIsBackable false, the dialog cannot be cancelled, so onCancel and
            // mOnCancelCallBack do not fire.
            setCancelable(mIsBackable);
        }
    }

    protected Bundle getBundle() {
        return mBundle;
    }

    /**
     * Runs only on cancellation, not when dismissSelf removes the fragment.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (mOnCancelCallBack != null) {
            mOnCancelCallBack.callBack();
        }
    }

    @Override
    public void onDetach() {
        // Because this runs on detach, the callback fires whenever the fragment leaves its
        // activity, including when the activity is torn down.
        if (mDismissCallBack != null) {
            mDismissCallBack.callBack();
        }
        super.onDetach();
    }

    /**
     * Shows with state loss allowed, so showing after onSaveInstanceState does not throw.
     */
    @Override
    public int show(FragmentTransaction transaction, String tag) {
        transaction.add(this, tag);
        return transaction.commitAllowingStateLoss();
    }

    public void dismissSelf() {
        // A fragment that is not attached has no manager, and the call then does nothing.
        FragmentManager manager = getFragmentManager();
        if (manager != null) {
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
