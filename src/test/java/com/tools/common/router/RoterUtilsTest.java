/*
 * Checks which activity RoterUtils starts for a given input. It reads the intents that Robolectric
 * records on the application instead of launching them.
 */
package com.tools.common.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RoterUtilsTest {

    /**
     * getNextStartedActivity removes the intent it returns, so successive calls see the started
     * intents in order.
     */
    private Intent next() {
        Application app = RuntimeEnvironment.getApplication();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void paySuccessOpensOrderListOnlyForOrderListPage() {
        Application app = RuntimeEnvironment.getApplication();
        // The "OrderList" page leads to the order entry page. Any other value, such as null, leads
        // home.
        RoterUtils.paySuccessToPage(app, "OrderList");
        assertEquals(RouterMap.ORDER_ENTRY_PAGE, next().getComponent().getClassName());
        RoterUtils.paySuccessToPage(app, null);
        Intent home = next();
        assertEquals(RouterMap.HOME_MAIN, home.getComponent().getClassName());
        // Because this is an equality check, the home intent must carry FLAG_ACTIVITY_NEW_TASK and
        // no other flag.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, home.getFlags());
    }

    @Test
    public void startToBusinessWithoutFromTypeStartsANewTask() {
        Application app = RuntimeEnvironment.getApplication();
        // With 0 as the second argument, the test expects the home page and the NEW_TASK bit to be
        // set, and it allows other flags alongside it.
        RoterUtils.startToBuinesss(app, 0);
        Intent plain = next();
        assertTrue((plain.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals(RouterMap.HOME_MAIN, plain.getComponent().getClassName());
    }
}
