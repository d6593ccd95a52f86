/*
 * Starts a share by saving the request parameter and template key through
 * Na517SharePlatformConfig, then either shows a dialog or returns a panel fragment for the caller
 * to host. The entry points share the static mSelectShareChannel, so each one sets or clears it
 * before the panel is built.
 */
package com.tools.share;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.tools.share.platform.ISelectShareChannel;
import com.tools.share.platform.Na517SharePlatformConfig;
import com.tools.share.view.dialog.ShareBottomDialog;
import com.tools.share.view.dialog.ShareCenterDialog;
import com.tools.share.view.fragment.FragmentSharePanel;
import com.tools.share.view.fragment.ShareNewPanelFragment;

public class Na517ShareAction {

    public static final int PANEL_WITH_SHADOW_BOTTOM = 1;
    public static final int PANEL_WITH_SHADOW_CENTER = 2;

    /**
     * theme picks the dialog, PANEL_WITH_SHADOW_BOTTOM or PANEL_WITH_SHADOW_CENTER; any other
     * value saves the config but shows nothing.
     */
    public static void shareAction(Context mContext, String requestParam, String keyId, int theme) {
        mSelectShareChannel = null;
        Na517SharePlatformConfig.setShareRequestParam(mContext, requestParam);
        Na517SharePlatformConfig.setShareTemplateKeyId(mContext, keyId);
        showSharePanel(mContext, theme);
    }

    /**
     * The fragment is only created here, not attached; the caller must add it to its own layout.
     */
    public static Fragment getSharePanelFragment(Context mContext, String requestParam, String keyId) {
        mSelectShareChannel = null;
        Na517SharePlatformConfig.setShareRequestParam(mContext, requestParam);
        Na517SharePlatformConfig.setShareTemplateKeyId(mContext, keyId);
        FragmentSharePanel mSharePanel = new FragmentSharePanel();
        return mSharePanel;
    }

    /**
     * Same setup as getSharePanelFragment, but it returns the other panel style,
     * ShareNewPanelFragment.
     */
    public static Fragment getNewShareStyleFragment(Context mContext, String requestParam, String keyId) {
        mSelectShareChannel = null;
        Na517SharePlatformConfig.setShareRequestParam(mContext, requestParam);
        Na517SharePlatformConfig.setShareTemplateKeyId(mContext, keyId);
        ShareNewPanelFragment mNewPanelFragment = new ShareNewPanelFragment();
        return mNewPanelFragment;
    }

    /**
     * The channel adapter of the share being set up: the four-argument overload sets it, and every
     * three-argument entry point clears it, so a share never uses an earlier share's adapter.
     */
    public static ISelectShareChannel mSelectShareChannel;

    /**
     * The only entry point that keeps a channel adapter; it is stored before the config and before
     * the fragment is constructed.
     */
    public static Fragment getSharePanelFragment(Context mContext, String requestParam, String keyId, ISelectShareChannel mSelectChannel) {
        mSelectShareChannel = mSelectChannel;
        Na517SharePlatformConfig.setShareRequestParam(mContext, requestParam);
        Na517SharePlatformConfig.setShareTemplateKeyId(mContext, keyId);
        FragmentSharePanel mSharePanel = new FragmentSharePanel();
        return mSharePanel;
    }

    /**
     * Does not touch the saved config or the channel, so the panel uses whatever the last entry
     * point stored.
     */
    public static void showSharePanel(Context mContext, int theme) {
        if (theme == PANEL_WITH_SHADOW_BOTTOM) {
            showBottomSharePanelWithShadow(mContext);
        } else if (theme == PANEL_WITH_SHADOW_CENTER) {
            showSharePanelCenter(mContext);
        }
    }

    /**
     * 底部弹出panel
     *
     * @param mContext
     */

    private static void showBottomSharePanelWithShadow(Context mContext) {
        Dialog mDialog = new ShareBottomDialog(mContext);
        mDialog.show();
    }

    private static void showSharePanelCenter(Context mContext) {
        Dialog mDialog = new ShareCenterDialog(mContext);
        mDialog.show();
    }
}
