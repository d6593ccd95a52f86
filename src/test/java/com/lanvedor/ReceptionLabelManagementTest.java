/*
 * Robolectric tests for the reception-resource screens, run against a local MainServer that is
 * restarted with a logged-in account before each test and stopped after it. Each test queues a
 * canned JSON answer for the endpoint it hits, builds the screen from an Intent, drives it through
 * taps, text and lifecycle calls, then reads the sent request with take and checks the UI, toasts
 * or result intent. The shared category, with Key "3", turns up as recepLabelGroupID 3 in the
 * label requests. Tests that read pixels run in native graphics mode so backgrounds are really
 * drawn.
 */
package com.lanvedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.activity.addressbook.reception.AddReceptionLabelActivity;
import com.lanvedor.activity.addressbook.reception.CarSettingActivity;
import com.lanvedor.activity.addressbook.reception.EnterPriseInfoActivity;
import com.lanvedor.activity.addressbook.reception.ReceptionInfomationListActivity;
import com.lanvedor.activity.addressbook.reception.ReceptionLabelManagementActvity;
import com.lanvedor.activity.addressbook.reception.ReceptionSearchPlaceListActivity;
import com.lanvedor.activity.addressbook.reception.RestaurantSettingActivity;
import com.lanvedor.business.reception.response.LabelValueVo;
import com.lanvedor.business.reception.response.QueryLabelInfoResponse;
import com.lanvedor.business.response.model.CompanyReceptionConfig;
import com.na517.lanvedor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

/**
 * Reception resources: pick labels (job 82; earlier choices stay chosen, IDs match ignoring case); a
 * new label group is checked (unique name, labels without "/") before it is sent; add a restaurant
 * (79) and a vehicle (80).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Na517Application.class)
public class ReceptionLabelManagementTest {

    private MainServer server;
    private final CompanyReceptionConfig category = new CompanyReceptionConfig();

    @Before
    public void setUp() throws Exception {
        server = new MainServer().start();
        MainServer.loggedIn();
        // The label requests carry this Key as their group ID, which is why the label tests expect
        // recepLabelGroupID 3.
        category.Key = "3";
        category.Value = "餐厅";
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void keepsEarlierChoiceAndReturnsAddedLabel() throws Exception {
        // One group with two values whose IDs differ in case: "v1" will match the preselected "V1"
        // only if IDs are compared ignoring case.
        server.answer("queryLabelManage", "{\"result\":[{\"recepLabelName\":\"菜系\",\"labelValueList\":"
                + "[{\"lableValueID\":\"v1\",\"lableValueName\":\"川菜\"},{\"lableValueID\":\"V2\",\"lableValueName\":\"粤菜\"}]}]}");
        // A single prior choice; the result later must keep it first and append the newly tapped
        // label after it.
        ArrayList<LabelValueVo> selected = new ArrayList<>();
        selected.add(new LabelValueVo());
        selected.get(0).lableValueID = "V1";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReceptionLabelManagementActvity.class)
                .putExtra("selectedLabel", selected).putExtra("recepLabel", category);
        Activity activity = Robolectric.buildActivity(ReceptionLabelManagementActvity.class, intent).setup().get();
        // The label query is sent during setup; take returns that request so its body can be
        // checked for the group ID taken from category.Key.
        assertEquals(3, JSON.parseObject(server.take("queryLabelManage").getBody().readUtf8()).getIntValue("recepLabelGroupID"));

        ListView groups = activity.findViewById(R.id.lv_label);
        // Row 0 is the only group; its tag layout holds one child per label value, in answer
        // order.
        ViewGroup tags = groups.getAdapter().getView(0, null, groups).findViewById(R.id.item_label_list_tfl);
        TextView sichuan = tags.getChildAt(0).findViewById(R.id.tv_content);
        TextView cantonese = tags.getChildAt(1).findViewById(R.id.tv_content);
        // Only the first tag matches a prior choice, so if both tags shared one text colour the
        // case-insensitive match would have failed.
        assertNotEquals(sichuan.getCurrentTextColor(), cantonese.getCurrentTextColor()); // chosen / not chosen
        cantonese = MainServer.findText(activity.getWindow().getDecorView(), "粤菜");
        // Reads a pixel inside the tag's background bitmap; this cast needs the background to be a
        // BitmapDrawable, and native graphics mode is what fills in the pixels.
        int plain = ((android.graphics.drawable.BitmapDrawable) cantonese.getBackground()).getBitmap().getPixel(24, 24);
        assertTrue(contrast(cantonese.getCurrentTextColor(), plain) >= 2); // an unchosen tag's word reads too
        int[] group = new int[2], tag = new int[2];
        MainServer.findText(activity.getWindow().getDecorView(), "菜系").getLocationOnScreen(group);
        cantonese.getLocationOnScreen(tag);
        // Screen y grows downward, so a smaller y means the group name sits higher.
        assertTrue(group[1] < tag[1]); // the group's name stands above its tags
        AppHost.tap(activity, "粤菜");
        AppHost.shot(activity);
        cantonese = MainServer.findText(activity.getWindow().getDecorView(), "粤菜");
        // After the tap the background changes, so the pixel is read again from the re-found view.
        int ground = ((android.graphics.drawable.BitmapDrawable) cantonese.getBackground()).getBitmap().getPixel(24, 24);
        assertTrue(contrast(cantonese.getCurrentTextColor(), ground) >= 2); // the chosen tag's word reads on its ground (1 on the solid blue)
        AppHost.tap(activity, "确定");
        ArrayList<?> labels = (ArrayList<?>) shadowOf(activity).getResultIntent().getSerializableExtra("selectedLabel");
        // One kept choice plus the one just tapped gives two.
        assertEquals(2, labels.size());
        assertEquals("V2", ((LabelValueVo) labels.get(1)).lableValueID);
    }

    @Test
    public void groupsStayShownUntilTheReloadOnReturnAnswers() throws Exception {
        server.answer("queryLabelManage", "{\"result\":[{\"recepLabelName\":\"菜系\",\"labelValueList\":[{\"lableValueID\":\"v1\",\"lableValueName\":\"川菜\"}]}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReceptionLabelManagementActvity.class)
                .putExtra("selectedLabel", new ArrayList<LabelValueVo>()).putExtra("recepLabel", category);
        org.robolectric.android.controller.ActivityController<ReceptionLabelManagementActvity> controller =
                Robolectric.buildActivity(ReceptionLabelManagementActvity.class, intent).setup();
        Activity activity = controller.get();
        // Drains the first load's request so the next take, if any, sees only the reload.
        server.take("queryLabelManage");
        AppHost.tap(activity, "标签管理");
        // Pausing and stopping, then restarting and resuming, stands for leaving to the label list
        // and coming back, which sends the label query again.
        controller.pause().stop();
        // The reload's answer is held back, so the screen resumes before the new groups arrive.
        server.answerAfter("queryLabelManage", 3000, 200, "{\"result\":[{\"recepLabelName\":\"口味\",\"labelValueList\":[]}]}");
        controller.restart().resume(); // back from the label list: the reload is under way
        ListView groups = activity.findViewById(R.id.lv_label);
        groups.requestLayout();
        shadowOf(Looper.getMainLooper()).idle(); // the list lays out before the answer comes
        assertTrue(MainServer.findText(groups, "菜系") != null);
        AppHost.shot(activity);
        // Settles at most 40 times, stopping as soon as the new group "口味" shows, so a reload that
        // never answers fails the assertions below rather than hanging.
        for (int i = 0; i < 40 && MainServer.findText(groups, "口味") == null; i++) {
            MainServer.settle(); // till the held answer comes
        }
        // Exactly one row means the old "菜系" group was replaced by the reload, not added to.
        assertEquals(1, groups.getAdapter().getCount());
        assertTrue(MainServer.findText(groups, "口味") != null);
    }

    /**
     * Contrast ratio of two colours as in WCAG: (lighter + 0.05) / (darker + 0.05). Example: white
     * (1.0) on black (0.0) gives 1.05 / 0.05 = 21; equal colours give 1. The tests require at
     * least 2.
     */
    private static double contrast(int a, int b) {
        double la = luminance(a), lb = luminance(b);
        return (Math.max(la, lb) + 0.05) / (Math.min(la, lb) + 0.05);
    }

    /**
     * Relative luminance in 0..1: each sRGB channel is scaled to 0..1, linearised (divided by
     * 12.92 up to 0.03928, else raised by the 2.4 power curve), then weighted. Example: pure white
     * gives 1 per channel, and the weights add to 1.
     */
    private static double luminance(int colour) {
        double l = 0;
        double[] weight = {0.2126, 0.7152, 0.0722};
        int[] parts = {android.graphics.Color.red(colour), android.graphics.Color.green(colour), android.graphics.Color.blue(colour)};
        for (int i = 0; i < 3; i++) {
            double c = parts[i] / 255.0;
            l += weight[i] * (c <= 0.03928 ? c / 12.92 : Math.pow((c + 0.055) / 1.055, 2.4));
        }
        return l;
    }

    @Test
    public void newLabelGroupIsCheckedBeforeSending() throws Exception {
        server.answer("addLabelManage", "{}");
        ArrayList<QueryLabelInfoResponse> groups = new ArrayList<>();
        groups.add(new QueryLabelInfoResponse());
        // An existing group named "菜系" is passed in so a new group with the same name counts as a
        // duplicate.
        groups.get(0).keyID = "K1";
        groups.get(0).recepLabelName = "菜系";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddReceptionLabelActivity.class)
                .putExtra("recepLabel", category).putExtra("allLabelGroupInfo", groups);
        AddReceptionLabelActivity activity = Robolectric.buildActivity(AddReceptionLabelActivity.class, intent).setup().get();
        EditText name = activity.findViewById(R.id.et_label_group_name);
        // The first child of the label list is the one editable label row present when the screen
        // opens.
        EditText label = ((ViewGroup) activity.findViewById(R.id.ll_set_label_list)).getChildAt(0).findViewById(R.id.edt_delete_label);
        name.setText("菜系");
        label.setText("川菜");
        // Each bad form must be stopped before sending: no addLabelManage request is taken until
        // the valid form further down.
        activity.rightBtnClick();
        assertTrue(ShadowToast.showedToast("标签组名称重复"));
        name.setText("饮品");
        label.setText("奶/茶");
        activity.rightBtnClick();
        assertTrue(ShadowToast.showedToast("标签组内标签名不能包含“/”"));

        label.setText("奶茶");
        activity.rightBtnClick();
        // Only the valid form reaches the server; the body carries the category's group ID, the
        // new name and the label.
        JSONObject body = JSON.parseObject(server.take("addLabelManage").getBody().readUtf8());
        assertEquals(3, body.getIntValue("recepLabelGroupID"));
        assertEquals("饮品", body.getString("recepLabelName"));
        assertEquals("奶茶", body.getJSONArray("labelValueList").getJSONObject(0).getString("lableValueName"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void restaurantAddedFromEnterpriseInfoShowsItsFieldsAndNeedsAPlace() throws Exception {
        server.answer("queryRestaurantInfoManage", "{\"result\":[]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EnterPriseInfoActivity.class)
                .putExtra("companyNo", "E1").putExtra("companyName", "某公司");
        Activity info = Robolectric.buildActivity(EnterPriseInfoActivity.class, intent).setup().get();
        // With checking on, starting an activity that the manifest does not declare throws, so
        // each hop below proves the screen is declared.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // as on a device: only a declared screen opens
        AppHost.tap(info, "接待餐厅");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // a list row takes its tap once its pressed state ends
        // Each next screen is built from the Intent its parent started, carrying whatever extras
        // that parent put on it.
        Activity list = Robolectric.buildActivity(ReceptionInfomationListActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
        AppHost.tap(list, "添加");
        Activity activity = Robolectric.buildActivity(RestaurantSettingActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        EditText manager = activity.findViewById(R.id.edt_costomer_manager);
        AppHost.tap(manager); // shows 请输入客户经理 across its row
        // The focused field must span its whole row, as wide as its parent.
        assertEquals(((ViewGroup) manager.getParent()).getWidth(), manager.getWidth());
        // Text goes in through an input connection, the way a keyboard commits it, rather than
        // with setText.
        manager.onCreateInputConnection(new EditorInfo()).commitText("李四", 1);
        AppHost.tap(activity, "保存");
        // Saving with a manager but no restaurant place is refused, and the typed manager text
        // stays in place.
        assertTrue(ShadowToast.showedToast("餐厅不能为空"));
        assertEquals("李四", manager.getText().toString());
        AppHost.shot(activity);
        AppHost.tap(activity.findViewById(R.id.iv_search_logo)); // under 餐厅* / 请选择用餐地点
        // The place search is started for a result with type "2".
        assertEquals("2", shadowOf(activity).getNextStartedActivityForResult().intent.getStringExtra("type"));
        // Built with no Intent, only to check that its back arrow closes it.
        Activity places = Robolectric.buildActivity(ReceptionSearchPlaceListActivity.class).setup().get();
        AppHost.tap(places.findViewById(R.id.iv_back));
        assertTrue(places.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void vehicleNeedsPlateAndConfirmsOddMobileNumber() throws Exception {
        server.answer("addVehicleInfoManage", "{\"result\":true}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarSettingActivity.class).putExtra("companyNo", "E1");
        CarSettingActivity activity = Robolectric.buildActivity(CarSettingActivity.class, intent).setup().get();
        EditText type = activity.findViewById(R.id.edt_car_type);
        AppHost.tap(type); // shows 请输入车辆类型 across its row
        // Type sits above plate, the same order in which the save checks them, so the plate toast
        // comes after a type is given.
        assertTrue(type.getBottom() <= activity.findViewById(R.id.edt_car_license).getTop()); // 车辆类型, then 车辆牌照, as the save checks them
        type.onCreateInputConnection(new EditorInfo()).commitText("商务车", 1);
        AppHost.tap(activity, "保存");
        assertTrue(ShadowToast.showedToast("车辆牌照不能为空"));
        AppHost.shot(activity);

        ((EditText) activity.findViewById(R.id.edt_car_license)).setText("川A12345");
        ((EditText) activity.findViewById(R.id.edt_contact_phone)).setText("1380000000");
        activity.rightBtnClick();
        // Pressing the confirm dialog's positive button is what lets the add request go out.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_flight_confirm_dialog_positive_button).performClick();
        JSONObject body = JSON.parseObject(server.take("addVehicleInfoManage").getBody().readUtf8());
        assertEquals("川A12345", body.getString("carLicensePlate"));
        // companyNo comes from the Intent extra the screen was opened with.
        assertEquals("E1", body.getString("companyNo"));
        assertTrue(ShadowToast.showedToast("添加车辆成功"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void vehicleTheServerKeepsIsNotReportedDeleted() throws Exception {
        // The server answers the removal with result false, meaning the car was not removed.
        server.answer("removeVehicleInfoManage", "{\"result\":false}");
        com.lanvedor.business.reception.response.QueryVehicleInfo car = new com.lanvedor.business.reception.response.QueryVehicleInfo();
        car.keyID = "V7";
        car.carName = "商务车";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarSettingActivity.class)
                .putExtra("companyNo", "E1").putExtra("add", false).putExtra("data", car);
        Activity activity = Robolectric.buildActivity(CarSettingActivity.class, intent).setup().get();
        AppHost.tap(activity.findViewById(R.id.tv_delete));
        assertEquals("V7", JSON.parseObject(server.take("removeVehicleInfoManage").getBody().readUtf8()).getString("keyID"));
        // A false result must give no success toast and must leave the screen open.
        assertFalse(ShadowToast.showedToast("删除车辆成功"));
        assertFalse(activity.isFinishing());
    }
}
