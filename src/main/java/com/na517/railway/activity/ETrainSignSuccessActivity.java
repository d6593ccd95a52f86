/*
 * Confirms a change request and leaves on its own after five seconds. A CountDownTimer shows the
 * remaining seconds and, when it finishes, routes to the order-list destination unless a button
 * was tapped, then closes. Button taps set isOperationed, route, and run the timer's finish step
 * at once. The back key is swallowed, and onDestroy cancels the timer.
 */
package com.na517.railway.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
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
public class ETrainSignSuccessActivity extends TitleBarActivity implements View.OnClickListener {
    private CountDownTimer countDownTimer;
    /**
     * Set by any button tap; it makes onFinish skip its automatic routing.
     */
    boolean isOperationed = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.train_activity_sign_success);
        initView();
    }

    private void initView() {
        setTitle("申请改签");
        setLeftBtnInvisible();
        findViewById(R.id.btn_show_order_list).setOnClickListener(this);
        findViewById(R.id.btn_back_home).setOnClickListener(this);
        final TextView mTvCountTimer = findViewById(R.id.tv_auto_back_time);
        countDownTimer = new CountDownTimer(5 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 3999 ms shows as 3.
                mTvCountTimer.setText(millisUntilFinished / 1000 + "");
            }

            @Override
            public void onFinish() {
                if(!isOperationed){
                    RoterUtils.startToBuinesss(mContext, 10);
                }
                finish();
            }
        }.start();
    }

    @Override
    public void onClick(View view) {
        CrashTrail.getInstance().onClickEventEnter(view, ETrainSignSuccessActivity.class);
        int viewId = view.getId();
        isOperationed = true;
        if (viewId == R.id.btn_show_order_list) {
            RoterUtils.startToBuinesss(mContext, 10);
        } else if (viewId == R.id.btn_back_home) {
            RoterUtils.paySuccessToPage(mContext, "");
            finish();
        }
        // Calling onFinish directly does not stop the timer; it just runs the finish step now.
        // Because isOperationed is already true, this closes the screen without routing a second
        // time, and onDestroy's cancel then stops the ticking.
        countDownTimer.onFinish();
    }

    @Override
    public void rightBtnClick() {
        RoterUtils.paySuccessToPage(mContext, "");
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            // Consuming the back key leaves the buttons, the title's right button or the timer as
            // the only ways out.
            return true;
        }else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
