/*
 * A reusable DialogFragment base that configures itself from a serialized builder in its arguments
 * and reports cancel, outside-tap, dismiss and stop events to optional hooks. onCreate reads the
 * builder stored under TAG, builds the model and copies its tag, flags and content text into
 * fields. The space listener and onCancel then pass mDialogTag to a target fragment, the clicked
 * view or a host activity that implements Na517SpaceAndCancelCallBack. Callers set the public
 * ExcuteCallback fields before showing, and onCancel, onDetach and onStop fire them. Each
 * lifecycle override wraps its super call in ActivityInfo trace calls.
 */
package com.lanvedor.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.car.R;

@Instrumented
public class Na517BaseDialogFragment extends DialogFragment {

	/**
	 * Extras bundle read from the arguments under "Extras"; it stays null when there are no
	 * arguments.
	 */
	protected Bundle mBundle;
	protected String mDialogTag;
	/**
	 * Defaults are empty strings, so an unset text shows nothing instead of null; onCreate fills
	 * only mContentTxt.
	 */
	protected CharSequence mContentTxt = "", mNegativeBtnTxt = "",
			mPositiveBtnTxt = "", mSingleBtnTxt = "", mTitleTxt = "";

	public boolean mIsBackable, mIsSpaceable, mHasTitle;
	public int mGravity = Gravity.CENTER;

	/**
	 * Optional hooks; each one is checked for null before use, so any of them may be left unset.
	 */
	public ExcuteCallback mPositiveClickCallBack, mNegativeClickCallBack,
			mSingleClickCallBack, mDismissCallBack, mOnCancelCallBack,
			mOnStopCallBack;
	public Na517SingleDialogFragmentCallBack mContainerSingleCallBack;

	public static final String TAG = "CtripHDBaseDialogFragment";

	/**
	 * The arguments must carry a Na517DialogExchangeModelBuilder under TAG for onCreate to
	 * configure the dialog; null arguments leave every field at its default.
	 */
	public static Na517BaseDialogFragment getInstance(Bundle args) {
		Na517BaseDialogFragment fragment = new Na517BaseDialogFragment();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Acts only when mIsSpaceable is set; otherwise activity stays null and the method returns
	 * without dismissing.
	 */
	protected View.OnClickListener mSpaceClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			CrashTrail.getInstance()
					.onClickEventEnter(v, Na517BaseDialogFragment.class);
			FragmentActivity activity = null;
			if (mIsSpaceable) {
				// The host is read before dismissSelf removes the fragment, so it can still be
				// notified afterwards.
				activity = getActivity();
				dismissSelf();
				// The clicked view is notified first and then the host activity, so both may
				// receive onSpaceClick with the same tag.
				if (v instanceof Na517SpaceAndCancelCallBack) {
					((Na517SpaceAndCancelCallBack) v)
							.onSpaceClick(mDialogTag);
				}
			}
			if (activity == null
					|| !(activity instanceof Na517SpaceAndCancelCallBack)) {
				return;
			}
			((Na517SpaceAndCancelCallBack) activity)
					.onSpaceClick(mDialogTag);
		}
	};

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		FragmentActivity fragmentActivity = getActivity();
		// Notification order is the target fragment, then mOnCancelCallBack, then the host
		// activity, which is captured at the start for this last step.
		if (null != getTargetFragment()
				&& getTargetFragment() instanceof Na517SpaceAndCancelCallBack) {
			((Na517SpaceAndCancelCallBack) getTargetFragment())
					.onCanceled(mDialogTag);
		}
		if (null != mOnCancelCallBack) {
			mOnCancelCallBack.callBack();
		}
		if (null == fragmentActivity
				|| !(fragmentActivity instanceof Na517SpaceAndCancelCallBack)) {
			return;
		}
		((Na517SpaceAndCancelCallBack) fragmentActivity)
				.onCanceled(mDialogTag);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(this.getClass().getName());
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NO_FRAME, R.style.ThemeHolo);
		if (getArguments() != null) {
			// Requires the value under TAG to be a Na517DialogExchangeModelBuilder; creat() turns
			// it into the model whose fields are copied below.
			Na517DialogExchangeModel mModel = ((Na517DialogExchangeModel.Na517DialogExchangeModelBuilder) getArguments()
					.getSerializable(TAG)).creat();

			this.mDialogTag = mModel.getTag();
			mIsBackable = mModel.isBackable();
			mIsSpaceable = mModel.isSpaceable();
			mHasTitle = mModel.isHasTitle();
			mContentTxt = mModel.getDialogContext();
			mBundle = getArguments().getBundle("Extras");
			// Cancelling by back key or outside touch follows the model's backable flag; without
			// arguments setCancelable is never called and the DialogFragment default applies.
			setCancelable(mIsBackable);
		}
		ActivityInfo.endTraceActivity(this.getClass().getName());
	}

	protected Bundle getBundle() {
		return mBundle;
	}

	@Override
	public void onDetach() {
		// The dismiss hook fires on detach, before super.onDetach, so it runs however the fragment
		// was removed.
		if (null != mDismissCallBack) {
			mDismissCallBack.callBack();
		}
		super.onDetach();
	}

	@Override
	public void onStop() {
		ActivityInfo.stopActivity();
		super.onStop();
		// Runs after super.onStop, once the fragment's own stop handling has finished.
		if (null != mOnStopCallBack) {
			mOnStopCallBack.callBack();
		}
	}

	@Override
	public int show(FragmentTransaction transaction, String tag) {
		// Showing by default commits with state loss allowed, so a show after onSaveInstanceState
		// does not throw.
		return show(transaction, tag, true);
	}

	public int show(FragmentTransaction transaction, String tag,
			boolean allowStateLoss) {
		transaction.add(this, tag);
		return allowStateLoss ? transaction.commitAllowingStateLoss()
				: transaction.commit();
	}

	public void dismissSelf() {
		// Removal goes through the shared controller, using this fragment's own manager.
		Na517FragmentExchangeController.removeFragment(
				getFragmentManager(), this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = super.onCreateView(inflater, container,
				savedInstanceState);
		return rootView;
	}

	@Override
	public void onPause() {
		ActivityInfo.pauseActivity(this.getClass().getName());
		super.onPause();
	}

	@Override
	public void onResume() {
		ActivityInfo.resumeActivity(this.getClass().getName(), this
				.getClass().getName());
		super.onResume();
		ActivityInfo.endResumeTrace(this.getClass().getName());
	}

	@Override
	public void onStart() {
		ActivityInfo.onStartTrace(this.getClass().getSimpleName());
		super.onStart();
		ActivityInfo.endStartTrace(this.getClass().getSimpleName());
	}

}
