/*
 * Smoke tests ParentActivity and widgets built on it, using an activity driven through setup() as
 * the context. They cover the loading dialog as seen through ShadowDialog, building the custom
 * widgets, and the image loader resolving a drawable address.
 */
package com.tools.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.ImageView;

import com.tools.common.BaseApplication;
import com.tools.common.util.Na517ImageLoader;
import com.tools.common.widget.DropDownListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import support.widget.custom.SkinSwitch;
import support.widget.custom.TitleTravelTypeButton;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ParentActivityTest {

    @Test
    public void loadingDialogShowsAndCloses() {
        // setup() drives the activity through create, start and resume, so mContext is already set
        // and is expected to be the activity itself.
        ParentActivity activity = Robolectric.buildActivity(ParentActivity.class).setup().get();
        assertEquals(activity, activity.mContext);
        activity.showLoadingDialog("请稍候");
        // getLatestDialog returns the most recently shown dialog, which here is the loading
        // dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        activity.dismissLoadingDialog();
        // Dismissing hides the same dialog instance that was fetched above.
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void widgetsAreMadeAndDrawableAddressesShown() {
        ParentActivity activity = Robolectric.buildActivity(ParentActivity.class).setup().get();
        DropDownListView list = new DropDownListView(activity);
        assertNotNull(list.getListView());
        SkinSwitch skinSwitch = new SkinSwitch(activity);
        // A single click is expected to leave the new switch checked.
        skinSwitch.performClick();
        assertTrue(skinSwitch.isChecked());
        new TitleTravelTypeButton(activity).setPrivateBtnChecked();
        ImageView image = new ImageView(activity);
        // The prefix followed by a resource id, here a platform drawable, is expected to make the
        // loader set that drawable on the view before the call returns.
        Na517ImageLoader.load(image, Na517ImageLoader.DRAWABLE_PREFIX + android.R.drawable.ic_menu_close_clear_cancel);
        assertNotNull(image.getDrawable());
    }
}
