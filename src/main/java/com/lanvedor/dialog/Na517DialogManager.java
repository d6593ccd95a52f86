/*
 * Builds and shows the app's dialog fragments from a Na517DialogExchangeModel. The six-argument
 * showDialogFragment maps the model's dialog type to a fragment class, and stores the model's
 * builder in the arguments under "CtripHDBaseDialogFragment", plus any config bundle under
 * "Extras". It copies the callbacks from an optional Na517DialogCallBackContainer onto the
 * fragment, then adds the fragment by the model's tag. The two shorter overloads check the manager
 * and forward with no container. showNoNetworkDialogFragment builds an EXCUTE-type no-network
 * dialog whose negative button opens the system Settings screen.
 */
package com.lanvedor.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;

import com.na517.R;

/**
 * 
 * @类描述 对话框管理器，用来处理各式Dialog
 * @功能描述 通过Na517DialogExchangeModel中的dialogType 来实现不同的Dialog
 */
public class Na517DialogManager {

	/**
	 * Generate DialogFragment to chose
	 */
	public static Na517BaseDialogFragment showDialogFragment(FragmentManager manager, Na517DialogExchangeModel dialogConfig, Fragment targetFragment, FragmentActivity activity) {

		// Only the shorter overloads reject a null manager; the six-argument method does not check
		// it.
		if (manager == null) {
			throw new NullPointerException("FragmentManager can not be null!");
		}

		// Forwards with no callback container and no extras bundle.
		return showDialogFragment(manager, dialogConfig, null, targetFragment, activity, null);
	}

	/**
	 * Generate dialog fragment with config Bundle
	 */
	public static Na517BaseDialogFragment showDialogFragment(FragmentManager manager, Na517DialogExchangeModel dialogConfig, Fragment targetFragment, FragmentActivity activity, Bundle bundle) {

		if (manager == null) {
			throw new NullPointerException("FragmentManager can not be null!");
		}

		return showDialogFragment(manager, dialogConfig, null, targetFragment, activity, bundle);
	}

	/**
	 * Generate dialog fragment with callback container and config Bundle
	 */
	public static Na517BaseDialogFragment showDialogFragment(FragmentManager manager, Na517DialogExchangeModel dialogConfig, Na517DialogCallBackContainer container, Fragment targetFragment, FragmentActivity activity, Bundle configBundle) {

		Na517BaseDialogFragment fragment = null;
		Bundle bundle = null;
		// dialogConfig must be non-null, since its type is read here before any other use.
		Na517DialogType type = dialogConfig.getDialogType();
		if (dialogConfig != null) {
			bundle = new Bundle();
			// The builder is stored rather than the model, and each fragment rebuilds the model
			// with creat() in its own onCreate.
			bundle.putSerializable("CtripHDBaseDialogFragment", dialogConfig.ctripDialogExchangeModelBuilder);
			if (configBundle != null) {
				bundle.putBundle("Extras", configBundle);
			}
		}
		// A type not matched below leaves fragment null, so nothing is added and null is returned.
		if (type == Na517DialogType.EXCUTE) {
			fragment = Na517ExcuteInfoDialogFragment.getInstance(bundle);
		} else if (type == Na517DialogType.SINGLE) {
			fragment = Na517SingleDialogFrament.getInstance(bundle);
		} else if (type == Na517DialogType.LOADING) {
			fragment = Na517LoadingDialogFragment.getInstance(bundle);
		} else if (type == Na517DialogType.TEXTVIEW) {
			fragment = Na517RadiobuttonListFragment.getInstance(bundle);
		} else if (type == Na517DialogType.BACKCHANGE) {
			fragment = Na517DialogBackChangeFragment.getInstance(bundle);
		} else if (type == Na517DialogType.ORDERPRICEDETAIL) {
			fragment = Na517DialogOrderpriceDetailFragment.getInstance(bundle);
		} else if (type == Na517DialogType.CONTACTER) {
			fragment = Na517ContactFragment.getInstance(bundle);
		} else if (type == Na517DialogType.LISTSELECT) {
			fragment = Na517ListSelectFragment.getInstance(bundle);
		} else if (type == Na517DialogType.INSURANCE) {
			fragment = Na517InsuranceDetailDialog.getInstance(bundle);
		} else if (type == Na517DialogType.RULE) {
			fragment = Na517RescheduleRuleDialogFragment.getInstance(bundle);
        }

		// Callbacks are copied straight into the fragment's fields and only when a container was
		// given; otherwise those fields are not set here.
		if (fragment != null && container != null) {
			fragment.mSingleClickCallBack = container.mSingleClickCallBack;
			fragment.mPositiveClickCallBack = container.mPositiveClickCallBack;
			fragment.mNegativeClickCallBack = container.mNegativeClickCallBack;
			fragment.mDismissCallBack = container.mDismissCallBack;
			fragment.mOnStopCallBack = container.mOnStopCallBack;
			fragment.mOnCancelCallBack = container.mOnCancelCallBack;
			fragment.mContainerSingleCallBack = container.mContainerSingleCallBack;
		}

		if (fragment != null) {
			try {
				// Request code 8193 goes with the target fragment, which may be null.
				fragment.setTargetFragment(targetFragment, 8193);
				FragmentTransaction transaction = manager.beginTransaction();
				// Added without a container view id, keyed by the model's tag.
				transaction.add(fragment, dialogConfig.getTag());
				// commitAllowingStateLoss does not throw after the activity's state is saved, but
				// the add can then be lost on restore.
				transaction.commitAllowingStateLoss();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
		}else{
			fragment = null;
		}

		return fragment;
	}


	/**
	 * Does nothing when activity is null.
	 */
	public static void showNoNetworkDialogFragment(Fragment targetFragment, FragmentActivity activity, boolean cancelable, boolean canceledOnTouchOutside) {
		Na517DialogType tmpdialogEtype = Na517DialogType.EXCUTE;
		if (activity != null) {
			// Uses EXCUTE as the type and "Network" as the tag, so the dialog can be found by that
			// tag.
			Na517DialogExchangeModel.Na517DialogExchangeModelBuilder builder = new Na517DialogExchangeModel.Na517DialogExchangeModelBuilder(tmpdialogEtype, "Network");
			// The title, content and buttons come from string resources; back-press and
			// outside-touch cancelling follow the two flags, and the dialog is placed at the top.
			builder.setDialogTitle(activity.getString(com.na517.lanvedor.R.string.no_network_dialog_title))//
					.setDialogContext(activity.getString(com.na517.lanvedor.R.string.no_network_dialog_content))//
					.setPostiveText(activity.getString(com.na517.lanvedor.R.string.yes_i_know))//
					.setNegativeText(activity.getString(R.string.setting))//
					.setBackable(cancelable)//
					.setSpaceable(canceledOnTouchOutside)//
					.setHasTitle(true)//
					.setGravity(Gravity.TOP);

			Na517DialogCallBackContainer tmpDialogCallBackContainer = new Na517DialogCallBackContainer();
			tmpDialogCallBackContainer.mNegativeClickCallBack = new ExcuteCallback() {

				@Override
				public void callBack() {
					Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
					// FLAG_ACTIVITY_NEW_TASK starts Settings as a new task.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					activity.startActivity(intent);
				}
			};
			// The activity's own support FragmentManager is used, so no manager needs to be passed
			// in.
			showDialogFragment(activity.getSupportFragmentManager(), builder.creat(), tmpDialogCallBackContainer, targetFragment, activity, null);
		}
	}


	public static void showNoNetworkDialogFragment(FragmentManager manager, Na517DialogExchangeModel dialogConfig, Fragment targetFragment, FragmentActivity activity) {
		// Only the backable and spaceable flags are read from dialogConfig; manager is ignored,
		// and the text and tag come from the other overload.
		showNoNetworkDialogFragment(targetFragment, activity, dialogConfig.isBackable(), dialogConfig.isSpaceable());
	}
}
