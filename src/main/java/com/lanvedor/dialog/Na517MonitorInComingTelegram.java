/*
 * Shows a title-less tip dialog that cancels itself five seconds after onCreate, or as soon as the
 * phone starts ringing. The tip/colour constructor replaces the defaults only with non-empty
 * values. onStart registers a call-state listener with TelephonyManager and onStop unregisters the
 * same instance, so ringing is watched only while the dialog is started.
 */
package com.lanvedor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.Window;
import android.widget.TextView;

import com.na517.lanvedor.R;
import com.tools.common.util.StringUtils;

/**
 * <pre>
 * 描述：提示Dialog，监测到来电时关闭
 * </pre>
 */
public class Na517MonitorInComingTelegram extends Dialog {

    private String mTip = "您将收到差旅壹号的电话，接听后进入会议";
    /**
     * Parsed with Color.parseColor in onCreate, so a custom colour must be in a form it accepts,
     * such as "#RRGGBB". Otherwise parseColor throws IllegalArgumentException.
     */
    private String mTipTextColor = "#949494";
    /**
     * A single final instance, so onStop unregisters exactly the object that onStart registered.
     */
    private final PhoneCallListener mPhoneCallListener = new PhoneCallListener();

    public Na517MonitorInComingTelegram(Context context) {
        super(context);
    }

    public Na517MonitorInComingTelegram(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected Na517MonitorInComingTelegram(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public Na517MonitorInComingTelegram(Context context, String tip, String tipColor) {
        this(context);
        if (StringUtils.isNotEmpty(tip)){
            mTip = tip;
        }
        if (StringUtils.isNotEmpty(tipColor)){
            mTipTextColor = tipColor;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_monitor_incoming_telegram);
        ((TextView) findViewById(R.id.tv_telephone_tip)).setText(mTip);
        ((TextView) findViewById(R.id.tv_telephone_tip)).setTextColor(Color.parseColor(mTipTextColor));
        // A touch outside does not close it, which leaves the timer, a ringing call or cancel
        // calls from code.
        setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawableResource(R.drawable.shape_telemeeting_tip);

        //五秒后消失
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The Handler is bound to the looper of the thread running onCreate. This runs
                // 5000 ms later whether or not the dialog was already cancelled.
                cancel();
            }
        }, 5000);
    }

    @Override
    protected void onStart() {
        super.onStart();
        ((TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE)).listen(mPhoneCallListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ((TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE)).listen(mPhoneCallListener, PhoneStateListener.LISTEN_NONE);
    }

    /**
     * 电话监听
     */
    class PhoneCallListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            switch (state) {
                // Only ringing reacts. The idle and off-hook states fall through with no action.
                case TelephonyManager.CALL_STATE_RINGING://电话响铃
                    cancel();
                    break;
            }
        }
    }
}
