/*
 * Robolectric tests that drive the cashier from its entry points to a payment result, with a local
 * MainServer standing in for the cashier server. Na517Pay.pay or one of the two business helpers
 * starts PayListActivity. The tests build that activity from the started intent, reply to each
 * request by service name with canned JSON, and read each request body back. The gateway is shared
 * by the tests and the screens: setUp queues default answers, each test overrides or chains
 * answers before the screen asks, and take(name) consumes requests in the order they were sent.
 * Outcomes are read from shadow result codes, started intents, dialogs and toasts.
 */
package com.na517.cashier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.R;
import com.lanvedor.AppHost;
import com.lanvedor.MainServer;
import com.na517.cashier.androidmobelcashiersdk.BankCardPayActivity;
import com.na517.cashier.androidmobelcashiersdk.PayListActivity;
import com.na517.cashier.androidmobelcashiersdk.PaySuccessActivity;
import com.na517.cashier.userinterface.Na517Pay;
import com.na517.cashier.util.EncryptPasswordUtils;
import com.na517.flight.data.res.CabinInfoVo;
import com.na517.flight.data.res.FlightInfo;
import com.na517.flight.data.res.InsuranceProductInfo;
import com.na517.flight.data.res.PayResult;
import com.na517.flight.model.FlightCommonPassenger;
import com.na517.flight.util.BusinessPayByCashierUtil;
import com.na517.selectpassenger.model.response.Contacter;
import com.tools.common.BaseApplication;
import com.tools.common.model.BizType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.Base64;

import javax.crypto.Cipher;

/**
 * The cashier as Na517Pay opens it: the pay list comes from the cashier server for the order's
 * pre-pay info; the wallet (payment password) or a bank card (SMS code) pays, and only on the
 * cashier server's success reply: car gets a result back, other businesses see the success screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class PayListActivityTest {

    /**
     * A new server is started in setUp and stopped in tearDown, so answers queued by one test
     * never reach the next.
     */
    private MainServer gateway;

    @Before
    public void setUp() throws Exception {
        gateway = new MainServer().start();
        // The wallet is at position 0 and the bank card at position 1, which payByWallet and the
        // bank-card test rely on; total_money 35.5 becomes the ¥35.5 amount that open checks.
        gateway.answer("get_paytype_list", "{\"total_money\":\"35.5\",\"pay_type_list\":[{\"pay_type\":\"Balance\",\"pay_name\":\"余额支付\"},"
                + "{\"pay_type\":\"BankPay\",\"pay_name\":\"银行卡\"}]}");
        // By default a password is already set, so picking the wallet leads straight to the
        // payment-password dialog; the password-setting test replaces this answer.
        gateway.answer("get_balance_info", "{\"is_set_pwd\":true,\"balance\":\"100\"}");
    }

    @After
    public void tearDown() throws Exception {
        // Cleared so that the RSA public key one test installs cannot affect how a later test
        // encrypts the password.
        System.clearProperty(EncryptPasswordUtils.PUBLIC_KEY_PROPERTY);
        gateway.stop();
    }

    /**
     * Opens the cashier the way an order page does and returns it after its list request has been
     * consumed; every test that uses it first proves that order_no P1 from the pre-pay string
     * reaches the server and that amount 35.5 is shown as ¥35.5.
     */
    private PayListActivity open(int bizType) throws Exception {
        Activity order = Robolectric.buildActivity(Activity.class).setup().get();
        Na517Pay.pay(order, null, "order_no=P1&amount=35.5", "YOUR_WX_APP_ID", bizType);
        // Na517Pay.pay only records a started intent under Robolectric, so the cashier is built by
        // hand from that intent.
        Intent intent = shadowOf(order).getNextStartedActivity();
        assertEquals(PayListActivity.class.getName(), intent.getComponent().getClassName());
        PayListActivity cashier = Robolectric.buildActivity(PayListActivity.class, intent).setup().get();
        // Taking the list request here means later take calls in a test see the next request, not
        // this one.
        JSONObject listRequest = JSON.parseObject(gateway.take("get_paytype_list").getBody().readUtf8());
        assertEquals("P1", listRequest.getString("order_no"));
        assertEquals("get_paytype_list", listRequest.getString("service"));
        assertEquals("¥35.5", ((TextView) cashier.findViewById(R.id.tv_pay_amount)).getText().toString());
        return cashier;
    }

    /** Picks the wallet and types the payment password. */
    private JSONObject payByWallet(PayListActivity cashier) throws Exception {
        ListView list = cashier.findViewById(R.id.lv_pay_type);
        TextView name = list.getAdapter().getView(0, null, list).findViewById(R.id.tv_pay_name);
        assertEquals("余额支付", name.getText().toString());
        // Clicking the wallet row makes the screen ask for the balance; that request is taken
        // before the dialog is read so the queue stays in step.
        list.performItemClick(null, 0, 0);
        gateway.take("get_balance_info");
        // The dialog's custom view is the password EditText itself, so the shadow's view is cast
        // directly.
        AlertDialog password = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(password).getView()).setText("123456");
        password.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The confirm_pay answer must be queued by the caller beforehand, because the request goes
        // out during the positive-button click.
        return JSON.parseObject(gateway.take("confirm_pay").getBody().readUtf8());
    }

    @Test
    public void carPaidByWalletReturnsToTheOrder() throws Exception {
        // An empty JSON object is enough for the wallet path to succeed, whereas the bank-card
        // test below sends is_success explicitly.
        gateway.answer("confirm_pay", "{}");
        PayListActivity cashier = open(BizType.CAR.getType());
        JSONObject pay = payByWallet(cashier);
        assertEquals("Balance", pay.getString("pay_type"));
        assertEquals("35.5", pay.getString("total_money"));
        assertEquals("P1", pay.getString("order_no"));
        // For the car business the cashier returns RESULT_OK to its caller and finishes, instead
        // of starting the success screen.
        assertEquals(Activity.RESULT_OK, shadowOf(cashier).getResultCode());
        assertTrue(cashier.isFinishing());
    }

    @Test
    public void passwordIsSetAndPaidWithEncryptedByTheSetKey() throws Exception {
        // A fresh RSA pair plays the server's side: its public key goes into the system property
        // under test, and its private key decrypts what the app sends.
        KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        System.setProperty(EncryptPasswordUtils.PUBLIC_KEY_PROPERTY, Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()));
        Cipher server = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        server.init(Cipher.DECRYPT_MODE, keys.getPrivate());
        // answer returns the server, so answers chain; with is_set_pwd false the first dialog sets
        // a password through modify_pay_pwd instead of paying.
        gateway.answer("get_balance_info", "{\"is_set_pwd\":false}").answer("modify_pay_pwd", "{}").answer("confirm_pay", "{}");
        PayListActivity cashier = open(BizType.CAR.getType());
        ((ListView) cashier.findViewById(R.id.lv_pay_type)).performItemClick(null, 0, 0);
        gateway.take("get_balance_info");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("246810");
        // Queued before the click because setting the password is followed by a new balance query,
        // which must now report a set password so that the next dialog is the payment one.
        gateway.answer("get_balance_info", "{\"is_set_pwd\":true,\"balance\":\"100\"}");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        String set = JSON.parseObject(gateway.take("modify_pay_pwd").getBody().readUtf8()).getString("new_pwd");
        // PKCS#1 v1.5 encryption padding is random, so ciphertexts cannot be compared; decrypting
        // with the private key and comparing the digits is the stable check.
        assertEquals("246810", new String(server.doFinal(Base64.getDecoder().decode(set)), "UTF-8"));
        gateway.take("get_balance_info");
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("246810");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The same digits typed in the second dialog must arrive encrypted as pay_pwd.
        String paid = JSON.parseObject(gateway.take("confirm_pay").getBody().readUtf8()).getString("pay_pwd");
        assertEquals("246810", new String(server.doFinal(Base64.getDecoder().decode(paid)), "UTF-8"));
    }

    @Test
    public void walletPaymentRefusedByTheCashierServerIsNotPaid() throws Exception {
        // HTTP 500 with an empty body: the cashier must stay open and start no activity.
        gateway.answer("confirm_pay", 500, "");
        PayListActivity cashier = open(BizType.CAR.getType());
        payByWallet(cashier);
        assertFalse(cashier.isFinishing());
        assertNull(shadowOf(cashier).getNextStartedActivity());
    }

    @Test
    public void otherBusinessesSeeTheSuccessScreen() throws Exception {
        gateway.answer("confirm_pay", "{}");
        // Hotel stands here for any business other than car.
        PayListActivity cashier = open(BizType.HOTEL.getType());
        payByWallet(cashier);
        assertEquals(PaySuccessActivity.class.getName(), shadowOf(cashier).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bankCardPaysOnlyOnTheCashierServersSuccess() throws Exception {
        PayListActivity cashier = open(BizType.CAR.getType());
        ListView types = cashier.findViewById(R.id.lv_pay_type);
        // Position 1 is the bank card, which opens BankCardPayActivity for a result instead of
        // paying from the cashier.
        types.performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult bankIntent = shadowOf(cashier).getNextStartedActivityForResult();
        // Queued before the bank screen is built, since the screen requests its card list during
        // setup.
        gateway.answer("get_card_list", "{\"card_list\":[{\"card_no\":\"6222000011112222\",\"bank_name\":\"招商银行\","
                + "\"bank_code\":\"CMB\",\"card_type\":\"D\",\"phone_no\":\"138\",\"pay_amount\":\"35.5\"}]}");
        gateway.answer("get_quick_sms_code", "{\"sms_id\":\"M1\",\"third_trade_no\":\"T1\"}");
        // The first confirmation fails with is_success false, so its message must appear as a
        // toast and the bank screen must stay open for a retry.
        gateway.answer("confirm_pay", "{\"is_success\":false,\"message\":\"验证码错误\"}");
        BankCardPayActivity bank = Robolectric.buildActivity(BankCardPayActivity.class, bankIntent.intent).setup().get();
        gateway.take("get_card_list");
        ListView cards = bank.findViewById(R.id.lv_bank_card);
        TextView card = cards.getAdapter().getView(0, null, cards).findViewById(R.id.tv_card_info);
        // The row joins the bank name with the last four digits of the card number, 2222 from
        // 6222000011112222.
        assertEquals("招商银行 尾号2222", card.getText().toString());
        cards.performItemClick(null, 0, 0);
        bank.findViewById(R.id.btn_get_sms_code).performClick();
        gateway.take("get_quick_sms_code");
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        ((EditText) bank.findViewById(R.id.et_sms_code)).setText("6666");
        bank.findViewById(R.id.btn_pay).performClick();
        JSONObject pay = JSON.parseObject(gateway.take("confirm_pay").getBody().readUtf8());
        // card_info is a caret-joined record, asserted field by field: F, card number, bank code,
        // card type, two empty fields, phone, then T.
        assertEquals("F^6222000011112222^CMB^D^^^138^T", pay.getString("card_info"));
        assertEquals("M1", pay.getString("sms_id"));
        assertEquals("6666", pay.getString("sms_code"));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(bank.isFinishing());

        // A second press after a success reply sets RESULT_OK on the bank screen.
        gateway.answer("confirm_pay", "{\"is_success\":true}");
        bank.findViewById(R.id.btn_pay).performClick();
        gateway.take("confirm_pay");
        assertEquals(Activity.RESULT_OK, shadowOf(bank).getResultCode());
        // Robolectric does not carry the bank screen's result back to the cashier, so it is
        // delivered by hand; the cashier then finishes with RESULT_OK as on the wallet path.
        shadowOf(cashier).receiveResult(bankIntent.intent, Activity.RESULT_OK, new Intent());
        assertEquals(Activity.RESULT_OK, shadowOf(cashier).getResultCode());
        assertTrue(cashier.isFinishing());
    }

    @Test
    public void aPaddedSignatureInThePrePayInfoReachesTheCashierServerWhole() throws Exception {
        Activity order = Robolectric.buildActivity(Activity.class).setup().get();
        Na517Pay.pay(order, null, "order_no=P1&amount=35.5&sign=c2lnbg==", "YOUR_WX_APP_ID", BizType.CAR.getType());
        Robolectric.buildActivity(PayListActivity.class, shadowOf(order).getNextStartedActivity()).setup();
        JSONObject listRequest = JSON.parseObject(gateway.take("get_paytype_list").getBody().readUtf8());
        assertEquals("P1", listRequest.getString("order_no"));
        assertEquals("c2lnbg==", listRequest.getString("sign"));
    }

    @Test
    public void noPrePayInfoOpensNothing() {
        // Empty pre-pay info is rejected with a toast and nothing is started; the application
        // context serves as the caller.
        Na517Pay.pay(RuntimeEnvironment.getApplication(), null, "", "YOUR_WX_APP_ID", BizType.HOTEL.getType());
        assertEquals("预支付信息不能为空！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * Native graphics mode gives views real measured sizes, which the height and position checks
     * below depend on.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void payTypesStayInReachUnderALongFlightOrder() throws Exception {
        Activity booking = Robolectric.buildActivity(Activity.class).setup().get();
        FlightInfo flight = JSON.parseObject("{\"FlightNo\":\"CA1501\",\"BuildFee\":50,\"FuelFee\":0,\"DepTime\":\"2026-12-20 08:00:00\","
                + "\"depAirportCityInfo\":{\"cityName\":\"上海\",\"airportName\":\"虹桥\"},"
                + "\"arrivalsAirportCityInfo\":{\"cityName\":\"北京\",\"airportName\":\"首都\"}}", FlightInfo.class);
        ArrayList<FlightCommonPassenger> passengers = new ArrayList<>();
        for (String name : new String[]{"张三", "李四"}) {
            passengers.add(JSON.parseObject("{\"PassengerName\":\"" + name + "\",\"PassengerType\":\"成人\","
                    + "\"PassengerIdType\":\"身份证\",\"PassengerIdNumber\":\"110101199001011237\"}", FlightCommonPassenger.class));
        }
        // The flight helper carries the pre-pay string nested under PrepayInfo, together with a
        // fuller order: two passengers, a cabin price, insurance and a contact.
        BusinessPayByCashierUtil.goToCashier(booking, flight, null, JSON.parseObject("{\"PolicyInfo\":{\"SalePrice\":880}}", CabinInfoVo.class),
                null, JSON.parseArray("[{\"SubInsuranceTypeName\":\"航空意外险\",\"ProductPremiumLimitList\":[{\"SaleFee\":30}]}]", InsuranceProductInfo.class),
                null, JSON.parseObject("{\"PrepayInfo\":{\"prepayInfo\":\"order_no=P1&amount=35.5\"}}", PayResult.class),
                passengers, JSON.parseObject("{\"name\":\"张三\",\"phone\":\"13800000000\"}", Contacter.class), null, BizType.FLIGHT.getType());
        Intent intent = shadowOf(booking).getNextStartedActivity();
        PayListActivity cashier = Robolectric.buildActivity(PayListActivity.class, intent).setup().get();
        gateway.take("get_paytype_list");
        AppHost.shot(cashier);
        View root = cashier.getWindow().getDecorView();
        ListView types = cashier.findViewById(R.id.lv_pay_type);
        assertEquals(2, types.getChildCount());
        // Both pay-type rows are laid out, and the second row's bottom fits within the list, so
        // neither is clipped.
        assertTrue(types.getHeight() > 0 && types.getChildAt(1).getBottom() <= types.getHeight());
        int[] at = new int[2];
        types.getLocationInWindow(at);
        // The list's top in window coordinates plus its height stays within the window, so the
        // order details above it do not push the pay types off screen.
        assertTrue(at[1] + types.getHeight() <= root.getHeight());
    }

    @Test
    public void aPercentageServiceFeeRowShowsNoStrayCent() throws Exception {
        // Stores the preference that makes the service-fee row appear before the cashier is
        // opened.
        com.tools.common.util.SPUtils.put(RuntimeEnvironment.getApplication(), "flight_is_show_service_fee", true);
        Activity booking = Robolectric.buildActivity(Activity.class).setup().get();
        // This helper comes from a different package with its own model types; Value 0.07 is the
        // fee rate the expected text is built from.
        com.lanvedor.utils.BusinessPayByCashierUtil.goToCashier(booking, JSON.parseObject("{\"OrgCityDescribe\":\"上海\",\"DstCityDescribe\":\"北京\","
                        + "\"DepDate\":\"2026-12-20\",\"DepTime\":\"08:00:00\"}", com.lanvedor.business.response.model.FlightInfo.class), null,
                JSON.parseObject("{\"AduFee\":50,\"AduTax\":30,\"PolicyInfo\":[{\"SalePrice\":690}]}", com.lanvedor.business.response.model.SeatInfo.class),
                null, null, JSON.parseObject("{\"ChargeType\":1,\"CountType\":2,\"Value\":0.07}", com.lanvedor.business.response.model.GetServiceFeeResult.class),
                JSON.parseObject("{\"PrepayInfo\":\"order_no=P1&amount=35.5\"}", com.lanvedor.business.response.model.PayResult.class),
                new ArrayList<>(JSON.parseArray("[{\"PassengerName\":\"张三\",\"PassengerIdNumber\":\"110101199001011237\"}]",
                        com.lanvedor.business.response.model.FlightCommonPassanger.class)),
                JSON.parseObject("{\"name\":\"张三\",\"phone\":\"13800000000\"}", Contacter.class), null, BizType.FLIGHT.getType());
        PayListActivity cashier = Robolectric.buildActivity(PayListActivity.class, shadowOf(booking).getNextStartedActivity()).setup().get();
        gateway.take("get_paytype_list");
        // The fee label is found by its text, and its parent is the row holding the price cell;
        // the expected 53.9 carries neither a trailing zero nor a floating-point tail.
        View row = (View) MainServer.findText(cashier.getWindow().getDecorView(), "服务费").getParent();
        // one traveller: 7% of 690 + 50 + 30 is 53.90
        assertEquals("53.9", ((TextView) row.findViewById(R.id.fee_unit_price)).getText().toString());
    }
}
