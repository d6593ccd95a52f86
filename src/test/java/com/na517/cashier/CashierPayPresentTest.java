package com.na517.cashier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.car.FakeGateway;
import com.na517.cashier.activity.base.BaseCashierActivity;
import com.na517.cashier.activity.business.CashierPayPresent;
import com.na517.cashier.bean.SignData;
import com.na517.cashier.bean.request.WalletPayData;
import com.na517.cashier.bean.response.BankCardInfo;
import com.na517.cashier.bean.response.BankCardPayResult;
import com.na517.cashier.bean.response.PayMsgCodeResult;
import com.tools.common.BaseApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * Paying at the cashier: every request carries the order's pre-pay fields, and a payment is
 * done only on the cashier server's success reply.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class CashierPayPresentTest {

    /** A cashier screen that records what the presenter tells it. */
    public static class Screen extends BaseCashierActivity {
        Boolean walletPaid;
        BankCardPayResult cardResult;

        @Override
        public void initPresenter() {
            presenter = new CashierPayPresent();
        }

        CashierPayPresent pay() {
            return presenter;
        }

        @Override
        public void walletPaySuccess() {
            walletPaid = true;
        }

        @Override
        public void walletPayFail() {
            walletPaid = false;
        }

        @Override
        public void notifyPayResult(BankCardPayResult result) {
            cardResult = result;
        }
    }

    private FakeGateway gateway;
    private Screen screen;

    @Before
    public void setUp() throws Exception {
        gateway = new FakeGateway().start();
        SignData.savePreInfo(RuntimeEnvironment.getApplication(), "{\"order_no\":\"P1\",\"amount\":\"35.5\"}", "5");
        screen = Robolectric.buildActivity(Screen.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        gateway.stop();
    }

    private JSONObject walletPay() throws Exception {
        WalletPayData data = new WalletPayData();
        data.pay_type = "Balance";
        data.total_money = "35.5";
        data.pay_pwd = "x";
        screen.pay().walletPay(data);
        RecordedRequest request = gateway.take("confirm_pay");
        return JSON.parseObject(request.getBody().readUtf8());
    }

    @Test
    public void walletPaymentIsSignedWithTheOrderAndDoneOnTheServerReply() throws Exception {
        gateway.answer("AppPaySdkService.ashx/confirm_pay", "{}");
        JSONObject body = walletPay();
        assertEquals("confirm_pay", body.getString("service"));
        assertEquals("P1", body.getString("order_no"));
        assertEquals("5", body.getString("key_version"));
        assertEquals("Balance", body.getString("pay_type"));
        assertTrue(screen.walletPaid);
    }

    @Test
    public void walletPaymentRefusedByTheServerIsNotPaid() throws Exception {
        gateway.answer("confirm_pay", 500, "余额不足");
        walletPay();
        assertFalse(screen.walletPaid);
    }

    @Test
    public void bankCardPaymentPassesOnTheServerVerdict() throws Exception {
        gateway.answer("confirm_pay", "{\"is_success\":false,\"message\":\"验证码错误\"}");
        BankCardInfo card = new BankCardInfo();
        card.card_no = "6222";
        card.pay_amount = "35.5";
        PayMsgCodeResult sms = new PayMsgCodeResult();
        sms.sms_id = "M1";
        screen.pay().setBackParament(card, sms, "123456", "");
        screen.pay().bankCardPay(false);
        JSONObject body = JSON.parseObject(gateway.take("confirm_pay").getBody().readUtf8());
        assertEquals("M1", body.getString("sms_id"));
        assertTrue(body.getString("card_info").startsWith("F^6222^"));
        assertFalse(screen.cardResult.is_success);
        assertNull(screen.walletPaid);
    }
}
