/*
 * Walks the credit-card guarantee form through its two server round trips. Typing a card number
 * and pressing next makes the screen look up the card's bank, whose name must then appear on the
 * form. Filling holder, id number, validity, CVV and phone and pressing pay sends the guarantee.
 * The screen must then finish with RESULT_OK and a true pay-result flag for the order page that
 * opened it. Both stub answers are registered before the activity is built.
 */
package com.na517.hotel;

import com.lanvedor.MainServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.Na517Application;
import com.na517.hotel.activity.HotelAddCreditcartActivity;
import com.na517.hotel.activity.HotelOrderDetailActivity;
import com.na517.hotel.model.AccountInfo;
import com.na517.lanvedor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job D "guarantee with a credit card": api/getBankInfoByBankCard, then api/guranteePay. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Na517Application.class)
public class HotelAddCreditcartActivityTest {

    private MainServer server;

    @Before
    public void setUp() throws Exception {
        server = new MainServer().start();
        // Stores an empty account before any screen is built, so nothing here depends on an
        // account field.
        AccountInfo.setAccountInfo(RuntimeEnvironment.getApplication(), new AccountInfo());
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void checkedCardPaysTheGuaranteeAndReportsBack() throws Exception {
        // Both answers are queued up front; the bank lookup answer carries the bank name the form
        // is expected to show.
        server.answer("api/getBankInfoByBankCard", "{\"card\":\"6225880000000000\",\"bankName\":\"招商银行\"}")
                .answer("api/guranteePay", "{\"resu\":1}");
        Activity activity = Robolectric.buildActivity(HotelAddCreditcartActivity.class).setup().get();
        type(activity, R.id.et_credit_card_no, "6225880000000000");
        activity.findViewById(R.id.btn_credit_card_next).performClick();
        // Taking the lookup request confirms it was sent before the bank label is read.
        server.take("api/getBankInfoByBankCard");
        assertEquals("招商银行", ((TextView) activity.findViewById(R.id.tv_credit_card_bank)).getText().toString());

        type(activity, R.id.et_credit_card_holder, "张三");
        type(activity, R.id.et_credit_card_id_no, "110101199001011234");
        type(activity, R.id.et_credit_card_validity, "12/28");
        type(activity, R.id.et_credit_card_cvv, "123");
        type(activity, R.id.et_credit_card_phone, "13800000000");
        activity.findViewById(R.id.btn_credit_card_pay).performClick();
        // The pay body must still carry the card number typed in the first step, next to the
        // holder and CVV typed in the second.
        JSONObject pay = JSON.parseObject(server.take("api/guranteePay").getBody().readUtf8());
        assertEquals("6225880000000000", pay.getString("card"));
        assertEquals("张三", pay.getString("name"));
        assertEquals("123", pay.getString("cvv"));
        // With resu of 1 in the pay answer, the screen is expected to close and return RESULT_OK
        // plus the pay-result extra set to true.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra(HotelOrderDetailActivity.CRETIENT_PAY_RESULT, false));
    }
}
