package com.na517.cashier.androidmobelcashiersdk;

import android.os.Bundle;
import android.view.View;

import com.na517.cashier.activity.base.BaseCashierActivity;
import com.na517.cashier.util.Na517Resource;

/**
 * Shown after the cashier server has confirmed a payment (bank page, wallet or card) for a
 * business that does not take the result itself.
 */
public class PaySuccessActivity extends BaseCashierActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Na517Resource.getIdByName(this, "layout", "cashier_activity_pay_success"));
        setTitle("支付结果");
        findViewById(Na517Resource.getIdByName(this, "id", "btn_finish")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
