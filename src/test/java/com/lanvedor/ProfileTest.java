/*
 * Robolectric tests cover the profile screens: personal data, identity documents, salary card,
 * order entry, cache clearing, travel standards and app sharing. Each runs against its own server
 * and logged-in account. setUp makes the account's first enterprise entry the current one and
 * gives it an empty link list. Tests change that account (agent role, null link list) before
 * building screens and read it back after saves. Screens are driven with clicks or AppHost.tap,
 * and sent bodies are read with server.take. Results between screens are delivered with
 * receiveResult, and one test swaps in a blocking dispatcher to hold answers back until a tab has
 * changed.
 */
package com.lanvedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.activity.AddActivity;
import com.lanvedor.activity.MySalaryCardInfoActivity;
import com.lanvedor.activity.MyStandardActivity;
import com.lanvedor.activity.OrderEntryActivity;
import com.lanvedor.activity.SettingActivity;
import com.lanvedor.activity.ShareApplicationActivity;
import com.lanvedor.activity.UserInfoIdTypeActivity;
import com.lanvedor.activity.UserInformationActivity;
import com.lanvedor.activity.flight.WebViewDisplayInsuranceDetailActivity;
import com.lanvedor.fragment.flight.FlightStandardFragment;
import com.lanvedor.fragment.hotel.HotelStandardFragment;
import com.lanvedor.model.AccountInfo;
import com.lanvedor.model.UserInfoTo;
import com.na517.lanvedor.R;
import com.tools.share.platform.Na517SharePlatformConfig;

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

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * My data: name and sex (job 43), identity documents (44), salary card (45); my orders (40); clearing
 * the cache in settings (51); my travel standards (35); sharing the app (49).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Na517Application.class)
public class ProfileTest {

    private MainServer server;
    /**
     * The account returned by MainServer.loggedIn. Changes made to it show in screens built
     * afterwards, and saves are read back from it.
     */
    private AccountInfo account;

    @Before
    public void setUp() throws Exception {
        server = new MainServer().start();
        account = MainServer.loggedIn();
        // The first enterprise in the user info becomes the current one; the order and identity
        // tests read or change fields on it.
        account.setEntAndTmcShortInfo(account.getmInfoTo().entAndTmcShortInfoList.get(0));
        // An empty list is set here; one test replaces it with null to check that the order
        // buttons still open.
        account.getEntAndTmcShortInfo().linkURL = new ArrayList<>();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void nameAndSexAreSavedWithSpacesRemoved() throws Exception {
        // An empty object is enough for the save to count as done, as the success toast below
        // shows.
        server.answer("userInfoModify", "{}");
        UserInformationActivity activity = Robolectric.buildActivity(UserInformationActivity.class).setup().get();
        EditText name = activity.findViewById(R.id.name_edt);
        // The name field is filled in from the logged-in account.
        assertEquals("张三", name.getText().toString());
        name.setText("  ");
        activity.rightBtnClick();
        assertTrue(ShadowToast.showedToast("个人姓名不能为空"));
        // A name of only spaces is refused with a toast, and no request goes out.
        assertFalse(server.sees("userInfoModify"));

        name.setText("李 雷");
        AppHost.tap(activity.findViewById(R.id.checkbox_male));
        activity.rightBtnClick();
        String body = server.take("userInfoModify").getBody().readUtf8();
        // Worked example: 李 雷, with an inner space, is sent as 李雷, so every space is removed, not
        // only those at the ends. The body also carries userNo U1.
        assertTrue(body, body.contains("\"李雷\"") && body.contains("\"U1\""));
        assertTrue(ShadowToast.showedToast("修改个人信息成功"));
        UserInfoTo saved = Na517Application.getInstance().getAccountInfo().getmInfoTo();
        // After the save succeeds, the stored account holds sex 1 with the name 男 for the male
        // box.
        assertEquals(1, saved.sex);
        assertEquals("男", saved.sexName);
    }

    @Test
    public void theSexShownAfterReturningIsTheOneSaved() throws Exception {
        server.answer("userInfoModify", "{}");
        org.robolectric.android.controller.ActivityController<UserInformationActivity> screen =
                Robolectric.buildActivity(UserInformationActivity.class).setup();
        AppHost.tap(screen.get().findViewById(R.id.checkbox_male)); // stored: female
        screen.pause().resume(); // back from the phone or identity screen: the stored sex shows again
        // After resume the female box is checked again, so the earlier male tap is dropped.
        assertTrue(((android.widget.Checkable) screen.get().findViewById(R.id.checkbox_fmale)).isChecked());
        screen.get().rightBtnClick();
        JSONObject body = JSON.parseObject(server.take("userInfoModify").getBody().readUtf8());
        // The save sends mSex as the string "0" nested in mUserExtendsInfo, and the stored sex
        // stays 0.
        assertEquals("0", body.getJSONObject("mUserExtendsInfo").getString("mSex"));
        assertEquals(0, Na517Application.getInstance().getAccountInfo().getmInfoTo().sex);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void identityNumbersAreCheckedSavedAndShownOnReturn() throws Exception {
        // The card answer lists two cards: an ID card with its number, and type 5 with none. The
        // user answer has one enterprise, E1, with one document type.
        server.answer("managerIdentityCard", "{\"identityCardInfoList\":[{\"identityCardType\":0,"
                + "\"identityCardTypeName\":\"身份证\",\"identityCardNO\":\"11010519491231002X\"},{\"identityCardType\":5}]}")
                .answer("queryUserInfo", "{\"userName\":\"张三\",\"entAndTmcShortInfoList\":[{\"enterpriseNum\":\"E1\","
                        + "\"comIdentityCardInfoTos\":[{\"identityCardType\":0,\"identityCardTypeName\":\"身份证\"}]}]}");
        Activity info = Robolectric.buildActivity(UserInformationActivity.class).setup().get();
        // The identity row opens UserInfoIdTypeActivity.
        AppHost.tap(info.findViewById(R.id.idetification_rl));
        Intent toIds = next();
        assertEquals(UserInfoIdTypeActivity.class.getName(), toIds.getComponent().getClassName());

        UserInfoIdTypeActivity ids = Robolectric.buildActivity(UserInfoIdTypeActivity.class, toIds).setup().get();
        LinearLayout rows = ids.findViewById(R.id.id_type_linear);
        // Nine document type rows are shown, though the answer held only two cards.
        assertEquals(9, rows.getChildCount());
        EditText idCard = rows.getChildAt(0).findViewById(R.id.modify_userid_edittext);
        // Worked example: this number differs from the accepted one only in its last character, 1
        // in place of X. It is refused with a toast, and no request goes out.
        idCard.setText("110105194912310021");
        AppHost.tap(ids, "完成");
        assertTrue(ShadowToast.showedToast("请填写正确的身份证号！"));
        assertFalse(server.sees("managerIdentityCard"));

        // Spaces around the number are trimmed before sending, as the body check below shows.
        idCard.setText(" 11010519491231002X ");
        for (int i = 0; i < rows.getChildCount(); i++) {
            AppHost.tap(rows.getChildAt(i).findViewById(R.id.modify_userid_edittext)); // every type's field, where it shows
        }
        ((EditText) ids.getWindow().getDecorView().findFocus()).setText("QT123456"); // 其他, the last
        AppHost.shot(ids);
        AppHost.tap(ids, "完成");
        JSONObject body = JSON.parseObject(server.take("managerIdentityCard").getBody().readUtf8());
        // One entry per row is sent, nine in all; entry 0 is the ID card and entry 8 is the last
        // row.
        assertEquals(9, body.getJSONArray("identityCardInfoList").size());
        assertEquals("11010519491231002X", body.getJSONArray("identityCardInfoList").getJSONObject(0).getString("identityCardNO"));
        assertEquals("QT123456", body.getJSONArray("identityCardInfoList").getJSONObject(8).getString("identityCardNO"));
        assertEquals(1, account.getEntAndTmcShortInfo().comIdentityCardInfoTos.size());
        // Saving sets RESULT_OK and finishes the document screen.
        assertEquals(Activity.RESULT_OK, shadowOf(ids).getResultCode());
        assertTrue(ids.isFinishing());

        // Handing that result back makes the info screen reload the user with queryUserInfo for
        // userNo U1.
        shadowOf(info).receiveResult(toIds, Activity.RESULT_OK, new Intent());
        assertEquals("U1", JSON.parseObject(server.take("queryUserInfo").getBody().readUtf8()).getString("userNo"));
        // The label shows the type name followed by two spaces, and is matched exactly.
        assertEquals("身份证  ", ((TextView) info.findViewById(R.id.idetification_tx)).getText().toString());
    }

    @Test
    public void salaryCardNumberLooksUpBankAndIsSaved() throws Exception {
        server.answer("queryStaffBankAccount", "{}")
                .answer("matchingBankByBankAccount", "{\"bankShortName\":\"招商银行\"}")
                .answer("updateStaffBankAccount", "{}");
        Activity card = Robolectric.buildActivity(MySalaryCardInfoActivity.class).setup().get();
        // Opening the card screen queries the bank account by staffNO ST1.
        JSONObject query = JSON.parseObject(server.take("queryStaffBankAccount").getBody().readUtf8());
        assertEquals("ST1", query.getString("staffNO"));
        card.findViewById(R.id.tv_bank_card_number).performClick();
        Intent toEditor = next();
        assertEquals(AddActivity.class.getName(), toEditor.getComponent().getClassName());
        // Tapping the card number opens AddActivity titled 银行账户.
        assertEquals("银行账户", toEditor.getStringExtra("title"));

        AddActivity editor = Robolectric.buildActivity(AddActivity.class, toEditor).setup().get();
        ((EditText) editor.findViewById(R.id.edit_text)).setText("6225880112345678");
        editor.rightBtnClick();
        // Once the editor's result is delivered, the card screen looks up the bank for the typed
        // number.
        shadowOf(card).receiveResult(toEditor, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        JSONObject match = JSON.parseObject(server.take("matchingBankByBankAccount").getBody().readUtf8());
        // The number is sent as bankAccountCipher exactly as typed, and the matched short name is
        // shown.
        assertEquals("6225880112345678", match.getString("bankAccountCipher"));
        assertEquals("招商银行", ((TextView) card.findViewById(R.id.tv_bank_short_name)).getText().toString());

        ((MySalaryCardInfoActivity) card).rightBtnClick();
        // Saving sends the number, the matched short name and companyNO E1, then the screen
        // finishes.
        JSONObject saved = JSON.parseObject(server.take("updateStaffBankAccount").getBody().readUtf8());
        assertEquals("6225880112345678", saved.getString("bankAccountCipher"));
        assertEquals("招商银行", saved.getString("bankShortName"));
        assertEquals("E1", saved.getString("companyNO"));
        assertTrue(card.isFinishing());
    }

    @Test
    public void hotelOrdersOpenWithAccountAndAgentRowsOnlyForAgents() {
        // isNormal is true, and the same Intent is reused below for the agent case.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderEntryActivity.class).putExtra("isNormal", true);
        Activity orders = Robolectric.buildActivity(OrderEntryActivity.class, intent).setup().get();
        // Agent rows are hidden for an account without the agent role.
        assertEquals(View.GONE, orders.findViewById(R.id.ll_attnrole).getVisibility());
        orders.findViewById(R.id.tv_hotel_order).performClick();
        // The hotel list is matched by its class name string.
        assertEquals("com.na517.hotel.activity.HotelOrderListActivity", next().getComponent().getClassName());
        // The account handed over is read back from the orders context, with userNo U1 and tmcNo
        // T1.
        com.na517.hotel.model.AccountInfo handed = com.na517.hotel.model.AccountInfo.getAccountInfo(orders);
        assertEquals("U1", handed.userNo);
        assertEquals("T1", handed.tmcNo);

        // Setting isAttnRole on the shared account before a second screen is built makes the agent
        // rows visible.
        account.getEntAndTmcShortInfo().isAttnRole = 1;
        Activity agent = Robolectric.buildActivity(OrderEntryActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, agent.findViewById(R.id.ll_attnrole).getVisibility());
    }

    @Test
    public void hotelAndFlightOrdersOpenWhenTheCompanyHasNoLinkList() {
        // null replaces setUp's empty list.
        account.getEntAndTmcShortInfo().linkURL = null;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderEntryActivity.class).putExtra("isNormal", true);
        Activity orders = Robolectric.buildActivity(OrderEntryActivity.class, intent).setup().get();
        orders.findViewById(R.id.tv_hotel_order).performClick();
        assertEquals("com.na517.hotel.activity.HotelOrderListActivity", next().getComponent().getClassName());
        orders.findViewById(R.id.tv_fly_order).performClick();
        // The flight order button also opens its list with no link list.
        assertEquals("com.na517.flight.activity.FlightNewOrderListActivity", next().getComponent().getClassName());
    }

    @Test
    public void clearCacheDeletesCachedFiles() throws Exception {
        // A file under Cache517 in the app's files dir must be gone after clearing.
        File cached = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Cache517/page.json");
        cached.getParentFile().mkdirs();
        // createNewFile returning true shows the file did not exist before.
        assertTrue(cached.createNewFile());
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        AppHost.tap(settings.findViewById(R.id.tv_clear_cache));
        assertFalse(cached.exists());
        assertTrue(ShadowToast.showedToast("清除成功"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void standardsOpenOnFlightTabAndSwitchToHotel() throws Exception {
        StringBuilder rules = new StringBuilder();
        // Nine rules, one per condition type; type 3 gets the range value 3.5-5 and every other
        // type gets 1. Worked example: type 1 gives
        // {"ConditionType":1,"ConditionName":"规则1","ConditionValue":"1","ControlTypeName":"超标需审批"}.
        // Every rule after the first is preceded by a comma.
        for (int type : new int[] {1, 2, 3, 4, 6, 14, 17, 18, 33}) {
            rules.append(rules.length() == 0 ? "" : ",").append(String.format("{\"ConditionType\":%d,\"ConditionName\":\"规则%d\","
                    + "\"ConditionValue\":\"%s\",\"ControlTypeName\":\"超标需审批\"}", type, type, type == 3 ? "3.5-5" : "1"));
        }
        // The trailing ]}]} closes the condition list, the sub-standard, the sub-standard list and
        // the scene object that the caller opens.
        String scene = "\"SubStandardInfoList\":[{\"StandardEffectType\":1,\"ConditionList\":[" + rules + "]}]}";
        // Two scenes, TravelScene 1 and 2, share the same rules with IsOpen 1; the final ]} closes
        // StandardInfos and the root.
        server.answer("Qeury_Evection_StandardInfo_New", "{\"IsOpen\":1,\"StandardInfos\":[{\"TravelScene\":1," + scene
                + ",{\"TravelScene\":2," + scene + "]}");
        Activity standards = Robolectric.buildActivity(MyStandardActivity.class).setup().get();
        server.take("Qeury_Evection_StandardInfo_New");
        // settle runs after the request is taken and before any view is tapped.
        MainServer.settle();
        AppHost.tap(standards.findViewById(R.id.tv_value6));
        AppHost.shot(standards);
        AppHost.tap(standards.findViewById(R.id.tv_set_standard));
        // tv_set_standard opens the web view screen.
        assertEquals(WebViewDisplayInsuranceDetailActivity.class.getName(), next().getComponent().getClassName());
        ViewGroup tabs = standards.findViewById(R.id.my_standard_selector_bar);
        assertEquals(4, tabs.getChildCount());
        // There are four tabs, and the first one is selected and shows the flight fragment.
        assertTrue(tabs.getChildAt(0).isSelected());
        FragmentManager fragments = ((FragmentActivity) standards).getSupportFragmentManager();
        assertTrue(fragments.findFragmentById(R.id.framelayout_my_standard) instanceof FlightStandardFragment);
        AppHost.tap(tabs.getChildAt(3));
        // executePendingTransactions applies the tab's fragment switch before the fragment is
        // looked up.
        fragments.executePendingTransactions();
        assertTrue(fragments.findFragmentById(R.id.framelayout_my_standard) instanceof HotelStandardFragment);
    }

    @Test
    public void standardsAnsweredAfterTheFlightTabWasLeftShowOnTheHotelTab() throws Exception {
        final CountDownLatch left = new CountDownLatch(1);
        // The replacement dispatcher gives every request the same answer, IsOpen 0, but holds each
        // one until the latch is released or 10 seconds pass.
        server.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                left.await(10, TimeUnit.SECONDS); // no answer before the flight tab is left
                return new MockResponse().setBody("{\"IsOpen\":0}");
            }
        });
        Activity standards = Robolectric.buildActivity(MyStandardActivity.class).setup().get();
        // The hotel tab is chosen while the flight tab's request is still unanswered.
        AppHost.tap(((ViewGroup) standards.findViewById(R.id.my_standard_selector_bar)).getChildAt(3));
        ((FragmentActivity) standards).getSupportFragmentManager().executePendingTransactions();
        // Releasing the latch lets both held requests be answered.
        left.countDown();
        server.take("Qeury_Evection_StandardInfo_New"); // the flight tab's
        server.take("Qeury_Evection_StandardInfo_New"); // the hotel tab's
        // rl_super_standard is visible once the IsOpen 0 answers have arrived on the hotel tab.
        assertEquals(View.VISIBLE, standards.findViewById(R.id.rl_super_standard).getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shareAppUsesTheAppLinkTemplate() throws Exception {
        // Two channels are offered, type 0 and type 4.
        server.answer("Share_Channel_Qeury", "{\"scList\":[{\"channelType\":\"0\",\"channelName\":\"微信\"},"
                + "{\"channelType\":\"4\",\"channelName\":\"短信\"}]}");
        Activity share = Robolectric.buildActivity(ShareApplicationActivity.class).setup().get();
        assertEquals("分享APP", ((TextView) share.findViewById(R.id.tv_share_title)).getText().toString());
        // The share template key is YH_CLXT_CLXZ_LINK.
        assertEquals("YH_CLXT_CLXZ_LINK", Na517SharePlatformConfig.getShareTemplateKeyId(share));
        // The channel panel fragment is already in place when setup returns.
        assertTrue(((FragmentActivity) share).getSupportFragmentManager().findFragmentById(R.id.fl_share_container) != null);
        server.take("Share_Channel_Qeury");
        AppHost.shot(share);
        View qr = share.findViewById(R.id.niv_share_qrcode);
        // Both positions are window coordinates, so the QR code's bottom edge can be compared with
        // the panel's top.
        int[] qrAt = new int[2], panelAt = new int[2];
        qr.getLocationInWindow(qrAt);
        share.findViewById(R.id.fl_share_container).getLocationInWindow(panelAt);
        assertTrue(qr.isShown() && qr.getHeight() > 0);
        assertTrue(qrAt[1] + qr.getHeight() <= panelAt[1]); // the QR code above the channels
        // Tapping the SMS share text sends Share_Data_Qeury with channelType "4".
        AppHost.tap(share, "通过短信分享");
        assertEquals("4", JSON.parseObject(server.take("Share_Data_Qeury").getBody().readUtf8()).getString("channelType"));
        // With type 1 in the extras, the same screen shows a different title.
        Activity follow = Robolectric.buildActivity(ShareApplicationActivity.class,
                new android.content.Intent().putExtra("type", 1)).setup().get();
        assertEquals("微信服务号", ((TextView) follow.findViewById(R.id.tv_share_title)).getText().toString());
        AppHost.shot(follow);
    }
}
