/*
 * Drives the cost-centre component under Robolectric against the MainServer gateway stub. Each
 * test answers the backend calls it needs, opens the screen the way the order page would, acts on
 * its views and checks both the result intent and the request bodies the screen sent. setUp starts
 * a fresh gateway and registers the answers every opened screen may ask for, and tearDown stops
 * it. open() registers the config and default-centre answers before entryCostCenter runs, then
 * checks the forwarded request. A static counter hands each call a new company ID, so no test sees
 * another's settings.
 */
package com.na517.costcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.na517.R;
import com.lanvedor.AppHost;
import com.lanvedor.MainServer;
import com.na517.costcenter.activity.CCConfigCostCenterActivity;
import com.na517.costcenter.callback.CCDataResponse;
import com.na517.costcenter.model.CCCostInfoModel;
import com.na517.costcenter.model.CCInitCostCenterModel;
import com.na517.costcenter.model.CCInitStaffModel;
import com.tools.common.BaseApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * Filling the cost centre of an order: the settings, the staff's default cost centre and the
 * check before the order page gets the result; and whether a company shows cost centres at all.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class CostCenterTest {

    /**
     * One default centre, C1, whose staffModels hold exactly S1 and S2, the two travellers
     * open(String) books, so the whole order price can land on this one centre.
     */
    private static final String DEFAULT_CENTER = "[{\"costCenterID\":\"C1\",\"costCenterName\":\"研发部\",\"costCenterNo\":\"N1\","
            + "\"staffModels\":[{\"staffNo\":\"S1\",\"staffName\":\"甲\"},{\"staffNo\":\"S2\",\"staffName\":\"乙\"}]}]";

    private MainServer gateway;
    /**
     * Static because JUnit builds a new test instance per test; an instance field would restart at
     * zero and hand out "E1" again.
     */
    private static int company;

    @Before
    public void setUp() throws Exception {
        // A new gateway per test, so answers and recorded requests never leak between tests.
        gateway = new MainServer().start();
        // The subject query and the default-centre save are answered here because screens in
        // several tests send them; the tests that complete take the save request.
        gateway.answer("Query_CostSubject", "{\"subjectLists\":[]}");
        gateway.answer("Save_Default_CostCenter", "{}");
    }

    @After
    public void tearDown() throws Exception {
        gateway.stop();
    }

    /** Each test its own company: the settings are kept per company for the session. */
    private static String newCompany() {
        // Pre-increment, so the first ID is "E1", the second "E2", and no two calls in a run share
        // one.
        return "E" + (++company);
    }

    private static CCInitStaffModel staff(String no, String name) {
        CCInitStaffModel staff = new CCInitStaffModel();
        staff.staffNo = no;
        staff.staffName = name;
        return staff;
    }

    /** The order page opens the cost centre screen as CostCenterCompont starts it. */
    private CCConfigCostCenterActivity open(String defaultCenters) throws Exception {
        // Two travellers at 450 each give an order price of 900, the amount the first test expects
        // on C1.
        return open(defaultCenters, 450, staff("S1", "甲"), staff("S2", "乙"));
    }

    private CCConfigCostCenterActivity open(String defaultCenters, double perPrice, CCInitStaffModel... travellers) throws Exception {
        // isEnabledCost 0 with a businessType list holding 6 matches the model's business type 6
        // below; the last test shows this combination makes the centre show.
        gateway.answer("Query_CostCenter_Config", "{\"isEnabledCost\":0,\"businessType\":\"1,6\",\"costIsMustFill\":0}");
        // Registered before the screen is built, because the screen asks for the default centres
        // as it starts.
        gateway.answer("Query_Default_CostCenter", defaultCenters);
        Activity orderPage = Robolectric.buildActivity(Activity.class).setup().get();
        CCInitCostCenterModel model = new CCInitCostCenterModel();
        model.companyID = newCompany();
        model.businessType = 6;
        model.perPrice = perPrice;
        model.staffInfoLists = new ArrayList<>();
        for (CCInitStaffModel traveller : travellers) {
            model.staffInfoLists.add(traveller);
        }
        // The component starts the screen itself with request code 5, so the test reads the
        // started intent back from the order page's shadow rather than building it.
        new CostCenterCompont().entryCostCenter(orderPage, 5, model);
        Intent intent = shadowOf(orderPage).getNextStartedActivity();
        assertEquals(CCConfigCostCenterActivity.class.getName(), intent.getComponent().getClassName());
        // orderPrice is the traveller count times perPrice: 2 × 450 = 900, or 3 × 450.1 = 1350.3;
        // the 0.001 tolerance absorbs floating-point rounding.
        assertEquals(travellers.length * perPrice, ((CCInitCostCenterModel) intent.getSerializableExtra("initModel")).orderPrice, 0.001);
        CCConfigCostCenterActivity screen = Robolectric.buildActivity(CCConfigCostCenterActivity.class, intent).setup().get();
        // take() yields the request the screen sent; its JSON body must carry the business type 6
        // given in the model.
        RecordedRequest request = gateway.take("Query_Default_CostCenter");
        assertEquals(6, JSON.parseObject(request.getBody().readUtf8()).getIntValue("businessType"));
        // Settled only after the request is taken, so each test reads the screen's views after the
        // gateway's answers have been handled.
        MainServer.settle();
        return screen;
    }

    @Test
    public void staffDefaultCostCentreIsFilledWithTheWholePriceAndReturned() throws Exception {
        CCConfigCostCenterActivity screen = open(DEFAULT_CENTER);
        ListView list = screen.findViewById(R.id.lv_content);
        // The adapter's row 0 is built directly with getView, so no layout pass is needed to read
        // the centre's name.
        TextView name = list.getAdapter().getView(0, null, list).findViewById(R.id.cost_center_name);
        assertEquals("研发部", name.getText().toString());

        screen.findViewById(R.id.tv_complete).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        // checkResult true means the screen's own check passed before it returned the result.
        assertTrue(result.getBooleanExtra("checkResult", false));
        List<CCCostInfoModel> costs = (List<CCCostInfoModel>) result.getSerializableExtra("costModelLists");
        assertEquals("C1", costs.get(0).costCenterId);
        // 900 is the whole price of the two 450 tickets, all assigned to the single default centre
        // C1.
        assertEquals(900.0, costs.get(0).costPrice, 0.001);
        gateway.take("Save_Default_CostCenter");
    }

    @Test
    public void threeTravellersSharingOneCostCentreAreAccepted() throws Exception {
        // All three travellers are in C1's staff list and each pays 450.1, so the total is 1350.3;
        // the check must accept a total that is not a round number.
        CCConfigCostCenterActivity screen = open("[{\"costCenterID\":\"C1\",\"costCenterName\":\"研发部\",\"costCenterNo\":\"N1\","
                + "\"staffModels\":[{\"staffNo\":\"S1\",\"staffName\":\"甲\"},{\"staffNo\":\"S2\",\"staffName\":\"乙\"},"
                + "{\"staffNo\":\"S3\",\"staffName\":\"丙\"}]}]", 450.1, staff("S1", "甲"), staff("S2", "乙"), staff("S3", "丙"));
        screen.findViewById(R.id.tv_complete).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("checkResult", false));
        gateway.take("Save_Default_CostCenter");
    }

    /** The keypad's key that shows this word. */
    private static View key(View keypad, String word) {
        // findViewsWithText matches any view whose text contains the word, ignoring case, so the
        // loop below keeps only the view whose text equals it exactly.
        ArrayList<View> found = new ArrayList<>();
        keypad.findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (word.contentEquals(((TextView) view).getText())) {
                return view;
            }
        }
        // Failing here names the missing key instead of a null view failing later on a tap.
        throw new AssertionError("no key shows " + word);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void amountIsTypedOnTheKeypadWhereItShows() throws Exception {
        CCConfigCostCenterActivity screen = open(DEFAULT_CENTER);
        ListView list = screen.findViewById(R.id.lv_content);
        AppHost.tap(list.getChildAt(0).findViewById(R.id.costNum_value));
        // The keypad is not part of the activity's views; it is the latest popup the application
        // shadow recorded.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        View keypad = pop.getContentView();
        // Four rows of three keys, the last row holding "." and "0".
        String[] order = {"1", "2", "3", "4", "5", "6", "7", "8", "9", ".", "0"}; // row by row, left to right
        for (int i = 1; i < order.length; i++) {
            int[] before = new int[2], after = new int[2];
            key(keypad, order[i - 1]).getLocationInWindow(before);
            key(keypad, order[i]).getLocationInWindow(after);
            // At i = 3, 6 and 9 ("4", "7", ".") a new row begins, so the key must sit lower than
            // the one before; at every other i it must share that row's height and lie to its
            // right, e.g. "0" right of ".".
            assertTrue(order[i], i % 3 == 0 ? after[1] > before[1] : after[1] == before[1] && after[0] > before[0]);
        }
        // The centre starts at 900, three characters, so three deletes clear it.
        for (int i = 0; i < 3; i++) {
            AppHost.tap(keypad.findViewById(R.id.delete_iv)); // 900 -> empty
        }
        for (String digit : new String[]{"5", "0", "0"}) {
            AppHost.tap(key(keypad, digit));
        }
        AppHost.shot(screen);
        // The confirm key, found by its text like the digits.
        AppHost.tap(key(keypad, "确定"));
        assertFalse(pop.isShowing());
        // The field shows the typed 500 in place of the 900 it was filled with.
        assertEquals("500", ((TextView) list.getChildAt(0).findViewById(R.id.costNum_value)).getText().toString());
    }

    @Test
    public void requiredCostCentreLeftEmptyIsNotAccepted() throws Exception {
        // With no default centre nothing is filled in, so completing is refused with a toast and
        // the screen stays open.
        CCConfigCostCenterActivity screen = open("[]");
        screen.findViewById(R.id.tv_complete).performClick();
        assertEquals("请输入成本中心", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    /**
     * Returns the component's answer for a fresh company under the given settings, or null if
     * onSuccess did not run.
     */
    private String shown(String settings, int businessType) throws Exception {
        gateway.answer("Query_CostCenter_Config", settings);
        // A one-element array, because the anonymous callback cannot assign a local variable.
        final String[] answer = new String[1];
        new CostCenterCompont().isShowCostCenter(newCompany(), businessType, new CCDataResponse<String>() {
            @Override
            public void onSuccess(String result) {
                answer[0] = result;
            }

            @Override
            public void onError(String errorContent) {
            }
        });
        // take() waits for the config request, so the answer is read only after the component has
        // asked.
        gateway.take("Query_CostCenter_Config");
        return answer[0];
    }

    @Test
    public void costCentreShowsOnlyWhenEnabledForTheBusiness() throws Exception {
        // Enabled (0) with an empty business list shows the centre for every business type.
        assertEquals("true", shown("{\"isEnabledCost\":0,\"businessType\":\"\"}", 6));
        assertEquals("true", shown("{\"isEnabledCost\":0,\"businessType\":\"1,6\"}", 6));
        // Enabled, but the list "1,3" lacks 6, so it is hidden for type 6.
        assertEquals("false", shown("{\"isEnabledCost\":0,\"businessType\":\"1,3\"}", 6));
        // A value of 1 hides the centre even with an empty business list.
        assertEquals("false", shown("{\"isEnabledCost\":1,\"businessType\":\"\"}", 6));
    }
}
