/*
 * Shown after a successful train payment. The screen hides the back arrow and swallows the
 * hardware back key, so the user leaves only through its buttons. Each of five click targets hands
 * a numeric destination code to RoterUtils.startToBuinesss. The title bar's right button routes
 * through RoterUtils.paySuccessToPage and then closes the screen.
 */
package com.na517.railway.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.R;
import com.na517.railway.activity.base.TitleBarActivity;
import com.tools.common.router.RoterUtils;

@Instrumented
public class TrainPaySuccessActivity extends TitleBarActivity implements View.OnClickListener {
    boolean isOperationed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_pay_success_layout);
        initView();
    }

    private void initView() {
        setTitle("支付成功");
        setLeftBtnInvisible();
        findViewById(R.id.btn_show_order_list).setOnClickListener(this);
        findViewById(R.id.btn_back_home).setOnClickListener(this);

        findViewById(R.id.iv_flight_guide).setOnClickListener(this);
        findViewById(R.id.iv_car_guide).setOnClickListener(this);
        findViewById(R.id.iv_hotel_guide).setOnClickListener(this);


        final TextView tvTime = (TextView) findViewById(R.id.tv_auto_back_time);

    }


    @Override
    public void onClick(View v) {
        // Reports the click to the Bonree crash trail before it is handled.
        CrashTrail.getInstance().onClickEventEnter(v, TrainPaySuccessActivity.class);
        int i = v.getId();
        isOperationed = true;
        // onClick only starts the route and does not call finish itself; only rightBtnClick closes
        // this screen.
        if (i == R.id.btn_show_order_list) {
            RoterUtils.startToBuinesss(mContext, 10);

        } else if (i == R.id.btn_back_home) {
            RoterUtils.startToBuinesss(mContext, 4);

        } else if (i == R.id.iv_flight_guide) {
            RoterUtils.startToBuinesss(mContext, 2);

        } else if (i == R.id.iv_car_guide) {
            RoterUtils.startToBuinesss(mContext, 3);

        } else if (i == R.id.iv_hotel_guide) {
            RoterUtils.startToBuinesss(mContext, 9);

        }
    }

    @Override
    public void rightBtnClick() {
        // The empty string is passed on as is, and finish runs right after so this screen leaves
        // the back stack.
        RoterUtils.paySuccessToPage(mContext, "");
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back key, so the default finish never runs; any other
            // key falls through to the parent.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
