package com.lanvedor.dialog;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * Removes dialog fragments from their manager.
 */
public class Na517FragmentExchangeController {

    /**
     * Removes the fragment, allowing state loss; does nothing without a manager or fragment.
     */
    public static void removeFragment(FragmentManager manager, Fragment fragment) {
        if (manager == null || fragment == null) {
            return;
        }
        manager.beginTransaction().remove(fragment).commitAllowingStateLoss();
    }
}
