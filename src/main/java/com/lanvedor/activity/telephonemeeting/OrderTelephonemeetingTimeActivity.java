/*
 * Screen where the user chooses between an instant meeting and a scheduled one. For a scheduled
 * meeting the user also sets its time and toggles SMS and voice advance notices. Values arrive
 * through the intent extras "time", "type", "msg" and "voice" and are read into the fields by
 * getIntentData. onClick edits these fields and the matching views. The confirm button sends the
 * same four keys back, so the result can be fed straight into a later launch of this screen.
 * initView must run before getIntentData, because the latter writes into the views that initView
 * looks up.
 */
package com.lanvedor.activity.telephonemeeting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.car.activity.base.BaseActivity;
import com.lanvedor.widget.picker.PopTelephonemeetingTimeHelper;
import com.na517.lanvedor.R;
import com.tools.common.util.StringUtils;
import com.tools.common.util.TimeUtils;
import com.tools.common.util.ToastUtils;

import java.util.Date;

/**
 * @类说明: 选择会议类型和时间  Activity
 */
@Instrumented
public class OrderTelephonemeetingTimeActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTvTimely;     // 直接开始
    private TextView mTvOrder;      // 预约会议
    private TextView mTvAppointTime;    // 预约会议时间

    /**
     * Stored in "yyyy-MM-dd HH:mm:ss" form, which the picker and TimeUtils.setStringToDate expect.
     * The display uses "yyyy/MM/dd HH:mm".
     */
    private String mAppointTime;    // 预约会议时间
    private int mMeetingType = 1;       // 会议类型，1：即时开始，2：预约会议
    private int mIsMsg;     // 1：提前发送短信通知，0：不提前发送
    private int mIsVoice;   // 1：提前发送语音通知，0：不提前发送

    @Override
    protected void onCreate(Bundle bundle) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(bundle);
        setContentView(R.layout.activity_order_telephone_meeting);
        setTitle("预约会议");
        initView();
        getIntentData();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void initView() {
        mTvTimely = (TextView) findViewById(R.id.tv_goto_hold_meeting);
        mTvOrder = (TextView) findViewById(R.id.tv_order_meeting);
        mTvAppointTime = (TextView) findViewById(R.id.tv_order_meeting_time);

        mTvTimely.setOnClickListener(this);
        mTvOrder.setOnClickListener(this);
        findViewById(R.id.ll_order_meeting_schedule_time).setOnClickListener(this);
        findViewById(R.id.iv_select_message).setOnClickListener(this);
        findViewById(R.id.iv_select_voice).setOnClickListener(this);
        findViewById(com.na517.car.R.id.tv_sure).setOnClickListener(this);

        // 初始化时间
        mTvTimely.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.na517.R.drawable.single_check, 0);
        // The default appointment is 30 minutes from now: 30 * 60 * 1000 = 1,800,000 ms.
        // getIntentData replaces it when a "time" extra is present.
        mAppointTime = TimeUtils.getFormatTimeStr(System.currentTimeMillis() + 30 * 60 * 1000, "yyyy-MM-dd HH:mm:ss");
        mTvAppointTime.setText(TimeUtils.getFormatTimeStr(System.currentTimeMillis() + 30 * 60 * 1000, "yyyy/MM/dd HH:mm"));
    }

    // 获取上一页的传值
    private void getIntentData() {
        mIsMsg = getIntent().getIntExtra("msg", 0);
        mIsVoice = getIntent().getIntExtra("voice", 0);
        // This overwrites the field's default of 1. Without a "type" extra the value becomes 0,
        // neither branch below runs, and the screen keeps the instant-start look set in initView.
        mMeetingType = getIntent().getIntExtra("type", 0);
        // An empty or missing "time" extra keeps the 30-minute default.
        if (StringUtils.isNotEmpty(getIntent().getStringExtra("time"))) {
            mAppointTime = getIntent().getStringExtra("time");
            mTvAppointTime.setText(TimeUtils.getFormatTimeStr(mAppointTime, "yyyy/MM/dd HH:mm"));
        }

        if (mMeetingType == 1) {    // 即时开始
            findViewById(R.id.ll_order_meeting).setVisibility(View.GONE);
            mTvTimely.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.na517.R.drawable.single_check, 0);
            mTvOrder.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else if (mMeetingType == 2) {     // 预约会议
            findViewById(R.id.ll_order_meeting).setVisibility(View.VISIBLE);
            mTvOrder.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.na517.R.drawable.single_check, 0);
            mTvTimely.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            // The notice icons are restored only for scheduled meetings. In instant mode they keep
            // their layout state.
            if (mIsMsg == 1) {      // 1：提前发送短信通知，0：不提前发送
                ((ImageView) findViewById(R.id.iv_select_message)).setImageResource(R.drawable.voice_open);
            } else {
                ((ImageView) findViewById(R.id.iv_select_message)).setImageResource(R.drawable.voice_close);
            }

            if (mIsVoice == 1) {    // 1：提前发送语音通知，0：不提前发送
                ((ImageView) findViewById(R.id.iv_select_voice)).setImageResource(R.drawable.voice_open);
            } else {
                ((ImageView) findViewById(R.id.iv_select_voice)).setImageResource(R.drawable.voice_close);
            }
        }
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v,this);
        switch (v.getId()) {
            case R.id.iv_select_message:
                // Any value other than 0 is treated as on, so a toggle from an unexpected value
                // sets it to 0.
                if (mIsMsg == 0) {      // 1：提前发送短信通知，0：不提前发送
                    mIsMsg = 1;
                    ((ImageView) findViewById(R.id.iv_select_message)).setImageResource(R.drawable.voice_open);
                } else {
                    mIsMsg = 0;
                    ((ImageView) findViewById(R.id.iv_select_message)).setImageResource(R.drawable.voice_close);
                }
                break;
            case R.id.iv_select_voice:
                if (mIsVoice == 0) {
                    mIsVoice = 1;
                    ((ImageView) findViewById(R.id.iv_select_voice)).setImageResource(R.drawable.voice_open);
                } else {
                    mIsVoice = 0;
                    ((ImageView) findViewById(R.id.iv_select_voice)).setImageResource(R.drawable.voice_close);
                }
                break;

            case R.id.ll_order_meeting_schedule_time:   // 选择时间
                // The picker opens at the current appointment time.
                PopTelephonemeetingTimeHelper helper = new PopTelephonemeetingTimeHelper(mContext, mAppointTime);
                helper.setOnClickOkListener(new PopTelephonemeetingTimeHelper.OnClickOkListener() {
                    @Override
                    public void onClickOk(String time) {
                        Date date = TimeUtils.setStringToDate(time, "yyyy-MM-dd HH:mm:ss");
                        // For example, at 10:00 a pick of 09:30 is rejected with a toast and the
                        // previous time is kept. A pick of 10:30 is stored and shown.
                        if (date.after(new Date())) {   // 预约会议时间必须在当前时间之后
                            mAppointTime = time;
                            mTvAppointTime.setText(TimeUtils.getFormatTimeStr(mAppointTime, "yyyy/MM/dd HH:mm"));
                        } else {
                            ToastUtils.showMessage("选择预约会议时间必须在当前时间以后!");
                        }
                    }
                });
                helper.show();
                break;
            case R.id.tv_goto_hold_meeting: // 直接开始
                // Switching to an instant meeting clears both notice flags, so they are returned
                // as 0. Choosing scheduled again does not restore them.
                mMeetingType = 1;
                mIsVoice = 0;
                mIsMsg = 0;
                findViewById(R.id.ll_order_meeting).setVisibility(View.GONE);
                mTvTimely.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.na517.R.drawable.single_check, 0);
                mTvOrder.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                break;
            case R.id.tv_order_meeting: // 预约会议
                mMeetingType = 2;
                findViewById(R.id.ll_order_meeting).setVisibility(View.VISIBLE);
                mTvOrder.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.na517.R.drawable.single_check, 0);
                mTvTimely.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                break;
            case com.na517.car.R.id.tv_sure:  // 确定预约
                Bundle bundle = new Bundle();
                // The time is returned even for an instant meeting, where it still holds the
                // default or last chosen value.
                bundle.putString("time", mAppointTime);
                bundle.putInt("type", mMeetingType);
                bundle.putInt("msg", mIsMsg);
                bundle.putInt("voice", mIsVoice);
                qSetResult(bundle);
                break;
            default:
                break;
        }

    }

    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(),getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
