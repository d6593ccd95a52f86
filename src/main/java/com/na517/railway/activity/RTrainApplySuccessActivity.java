/*
 * Confirms that a refund request was submitted and leaves the page after five seconds. A
 * CountDownTimer shows the remaining seconds; when it ends it opens the business page with code 10
 * unless the user already acted, then finishes. The two buttons and the title bar's right button
 * set isOperationed so the timer's end does not open a second page. The back key is consumed, so
 * only these controls or the timer leave the page.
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
public class RTrainApplySuccessActivity extends TitleBarActivity implements View.OnClickListener {
    private CountDownTimer countDownTimer;
    /**
     * Set by any user action; onFinish reads it to skip its own navigation.
     */
    boolean isOperationed = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.train_activity_apply_success);

        initView();
    }

    private void initView() {
        setTitle("申请退票");
        setLeftBtnInvisible();

        findViewById(R.id.btn_show_order_list).setOnClickListener(this);
        findViewById(R.id.btn_back_home).setOnClickListener(this);

        final TextView mTvCountTimer = (TextView) findViewById(R.id.tv_auto_back_time);
        // Ticks every second for five seconds. The label shows whole seconds left rounded down, so
        // 4,999 ms shows 4.
        countDownTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTvCountTimer.setText("" + millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                if(!isOperationed) {
                    RoterUtils.startToBuinesss(mContext, 10);
                }
                finish();
            }
        }.start();
    }

    @Override
    public void onClick(View view) {
        CrashTrail.getInstance().onClickEventEnter(view, RTrainApplySuccessActivity.class);
        int id = view.getId();
        // The flag is set before the branches so that the onFinish call at the end skips the
        // automatic jump.
        isOperationed = true;
        if (id == R.id.btn_show_order_list) {
            RoterUtils.startToBuinesss(mContext, 10);
        } else if (id == R.id.btn_back_home) {
            RoterUtils.paySuccessToPage(mContext, "");
            finish();
        }
        // Calling onFinish directly closes the page but does not cancel the timer. The timer is
        // cancelled when the page is destroyed.
        countDownTimer.onFinish();
    }

    @Override
    public void rightBtnClick() {
        isOperationed = true;
        RoterUtils.paySuccessToPage(mContext, "");
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops a pending timer from firing onFinish after the page is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Returning true for the back key swallows it; every other key gets the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }
}
