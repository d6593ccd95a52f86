/*
 * Turns a dialog model into a shown fragment. The builder is packed into a new arguments bundle,
 * the dialog type picks one fragment class, and the fragment is added to the given manager without
 * a back-stack entry. The fragment reads the bundle later in its own onCreate, so callers can
 * still set callbacks on the returned instance before it appears.
 */
package com.na517.flight.common.dialog;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * Builds the dialog fragment that matches the exchange model's type and shows it.
 */
public class Na517DialogManager {

    public static Na517BaseDialogFragment showDialogFragment(FragmentManager manager, Na517DialogExchangeModel dialogConfig,
                                                             Fragment targetFragment, FragmentActivity activity) {
        // Same as the five-argument form with no extras, so the fragment's "Extras" bundle stays
        // null.
        return showDialogFragment(manager, dialogConfig, targetFragment, activity, null);
    }

    public static Na517BaseDialogFragment showDialogFragment(FragmentManager manager, Na517DialogExchangeModel dialogConfig,
                                                             Fragment targetFragment, FragmentActivity activity, Bundle configBundle) {
        if (manager == null) {
            throw new NullPointerException("FragmentManager can not be null!");
        }
        // A null model shows nothing and returns null instead of throwing.
        if (dialogConfig == null) {
            return null;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable(Na517BaseDialogFragment.TAG, dialogConfig.ctripDialogExchangeModelBuilder);
        if (configBundle != null) {
            bundle.putBundle("Extras", configBundle);
        }

        Na517BaseDialogFragment fragment = null;
        Na517DialogType type = dialogConfig.getDialogType();
        // A type matched by none of these branches, or a null type, leaves fragment null, so
        // nothing is added and null is returned.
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
        } else if (type == Na517DialogType.CONTACTER) {
            fragment = Na517ContactFragment.getInstance(bundle);
        } else if (type == Na517DialogType.LISTSELECT) {
            fragment = Na517ListSelectFragment.getInstance(bundle);
        } else if (type == Na517DialogType.ORDERPRICEDETAIL) {
            fragment = Na517DialogOrderpriceDetailFragment.getInstance(bundle);
        } else if (type == Na517DialogType.RULE) {
            fragment = Na517RescheduleRuleDialogFragment.getInstance(bundle);
        }

        if (fragment != null) {
            if (targetFragment != null) {
                // Links the dialog to the caller fragment with a fixed request code, so the dialog
                // can reach it through getTargetFragment.
                fragment.setTargetFragment(targetFragment, 8193);
            }
            try {
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.add(fragment, dialogConfig.getTag());
                // Allowing state loss lets the add go through after the activity has saved its
                // state; the commit runs later, not before this method returns.
                transaction.commitAllowingStateLoss();
            } catch (IllegalStateException e) {
                // The fragment is still returned here even though it was not added.
                e.printStackTrace();
            }
        }
        return fragment;
    }
}
