/*
 * Confirms that a seat-hold cancellation or a changed-ticket order cancellation was submitted, and
 * leaves the page after five seconds. getIntentData reads mCancelType before initView uses it to
 * pick the title and texts. The countdown works as on the refund success page: when it ends it
 * opens the business page with code 10 unless a button already set isOperationed, then finishes.
 * The back key is consumed, so only the buttons, the title bar's right button or the timer leave
 * the page.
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
public class TrainCancelOccupyActivity extends TitleBarActivity implements View.OnClickListener {
    private CountDownTimer countDownTimer;
    /**
     * 0 selects the seat-hold texts and 1 the changed-ticket texts. Any other value leaves the
     * layout's own title and text.
     */
    private int mCancelType = 0;
    boolean isOperationed = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.train_activity_sign_success);
        getIntentData();
        initView();
    }

    private void getIntentData() {
        // The extra is read only when the intent carries a bundle; otherwise mCancelType stays 0.
        if (getIntent() != null && getIntent().getExtras() != null) {
            mCancelType = getIntent().getIntExtra("mCancelType", 0);
        }
    }

    private void initView() {
        setLeftBtnInvisible();
        TextView mTitle = (TextView) findViewById(R.id.tv_refund_application_has_submitted);
        TextView mTvSubTip = (TextView) findViewById(R.id.tv_sub_tip);
        // Two separate ifs rather than else-if, so for a value other than 0 or 1 neither branch
        // runs.
        if (mCancelType == 0) {
            setTitle("取消占座");
            mTitle.setText("占座取消已提交");
            mTvSubTip.setText(getString(R.string.cancel_the_occupy_pay_order));
        }
        if (mCancelType == 1) {
            setTitle("取消订单");
            mTitle.setText("改签订单取消已提交");
            mTvSubTip.setText(getString(R.string.cancel_the_endorse_pay_order));
        }
        
        findViewById(R.id.btn_show_order_list).setOnClickListener(this);
        findViewById(R.id.btn_back_home).setOnClickListener(this);

        final TextView mTvCountTimer = (TextView) findViewById(R.id.tv_auto_back_time);
        countDownTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Once the user has acted, the countdown label stops changing even though the
                // timer keeps running.
                if(!isOperationed) {
                    mTvCountTimer.setText("" + millisUntilFinished / 1000);
                }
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
        CrashTrail.getInstance().onClickEventEnter(view, TrainCancelOccupyActivity.class);
        int id = view.getId();
        // The flag must be set before onFinish so it skips the automatic order-list jump and only
        // finishes. The chosen destination is then opened below. The timer itself is cancelled
        // when the page is destroyed.
        isOperationed = true;
        countDownTimer.onFinish();
        if (id == R.id.btn_show_order_list) {
            RoterUtils.startToBuinesss(mContext, 10);
        } else if (id == R.id.btn_back_home) {
            RoterUtils.paySuccessToPage(mContext, "");
            finish();
        }

    }

    @Override
    public void rightBtnClick() {
        // Same as the home button: the flag stops a pending timer end from also opening the
        // business page.
        isOperationed = true;
        RoterUtils.paySuccessToPage(mContext, "");
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Returning true for the back key swallows it; every other key gets the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }
    
    @Override
    protected void onDestroy() {
        // Cancelling here stops a pending timer from firing onFinish after the page is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
