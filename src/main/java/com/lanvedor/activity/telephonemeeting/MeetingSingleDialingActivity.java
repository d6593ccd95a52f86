/*
 * Manual dial pad that places a single call to a typed number. A three-column grid of keys appends
 * characters to the phone field, and a delete control removes the last one. The call button logs
 * an analytics event, then hands the text to singleDial. singleDial rejects an empty number or the
 * user's own number. Otherwise it builds a SingleCallPresent whose callback fills the request from
 * the typed number and the logged-in account.
 */
package com.lanvedor.activity.telephonemeeting;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.na517.car.activity.base.BaseActivity;
import com.na517.publiccomponent.common.BaseRecyclerViewAdapter;
import com.lanvedor.business.telephonemeeting.IBuinessSingleCall;
import com.lanvedor.business.telephonemeeting.SingleCallPresent;
import com.lanvedor.business.telephonemeeting.requestmodel.RequestPhoneParamVo;
import com.lanvedor.widget.DividerGridItemDecoration;
import com.na517.lanvedor.R;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * @类说明: 单次拨号
 */
@Instrumented
public class MeetingSingleDialingActivity extends BaseActivity {

    /**
     * The grid lays these out in order, three per row, giving four rows: 1 2 3 / 4 5 6 / 7 8 9 / *
     * 0 #. Changing the order or count changes the keypad layout.
     */
    private ArrayList<String> mInputData = new ArrayList<String>(){
        {
            add("1");
            add("2");
            add("3");
            add("4");
            add("5");
            add("6");
            add("7");
            add("8");
            add("9");
            add("*");
            add("0");
            add("#");
        }
    };

    @Override
    protected void onCreate(Bundle bundle) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(bundle);
        setContentView(R.layout.activity_meeting_dialing);
        setTitle("手动录入");
        $(R.id.rl_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v,MeetingSingleDialingActivity.class);
                String phone = ((EditText) $(R.id.et_phone_number))
                        .getText().toString();
                // toString never returns null, so the length test alone guards against deleting
                // from an empty field.
                if (phone != null && phone.length() > 0) {
                    ((EditText) $(R.id.et_phone_number))
                            .setText(phone.substring(0, phone.length() - 1));
                    ((EditText) $(R.id.et_phone_number))
                            .setSelection(phone.length() - 1);
                }
            }
        });
        $(R.id.bt_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v,MeetingSingleDialingActivity.class);
				// The analytics event is recorded before validation, so it counts taps even when
				// singleDial rejects the number.
				MobclickAgent.onEvent(mContext, "HY-DRTH-TXL-SDBH-HJ");//统计事件
                singleDial(((EditText) $(R.id.et_phone_number)).getText().toString());
            }
        });

        ((RecyclerView) $(R.id.rv_content)).setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        ((RecyclerView) $(R.id.rv_content)).addItemDecoration(new DividerGridItemDecoration(this));
        ((RecyclerView) $(R.id.rv_content)).setAdapter(new BaseRecyclerViewAdapter<String>(
                this,mInputData,R.layout.item_meeting_dialing) {
            @Override
            public void getView(BaseRecyclerViewHolder holder,final String data,int position) {
                holder.setText(R.id.tv_number,data);
                holder.getContentView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CrashTrail.getInstance().onClickEventEnter(v,MeetingSingleDialingActivity.class);
                        ((EditText) MeetingSingleDialingActivity.this.$(R.id.et_phone_number)).append(data);
                    }
                });
            }
        });
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    public static void entryMeetingDialing(Activity activity){
        IntentUtils.startActivity(activity, MeetingSingleDialingActivity.class);
    }

    // 单次拨号
    private void singleDial(final String phone) {
        // Checks run in order. Empty input is rejected first, so the own-number comparison never
        // sees an empty string.
        if (StringUtils.isEmpty(phone)) {
            ToastUtils.showMessage("电话号码为空");
        } else if (Na517Application.getInstance().getAccountInfo().getmInfoTo().getTelephone().equals(phone)) {
            ToastUtils.showMessage("不能添加本人电话号码");
        } else {
            // 单次拨号
            SingleCallPresent singleCall = new SingleCallPresent(new IBuinessSingleCall() {
                @Override
                public RequestPhoneParamVo getSingleCallRequestParam() {
                    RequestPhoneParamVo requestPhoneParamVo = new RequestPhoneParamVo();
                    // With only a raw number available, the number also serves as the called
                    // party's name.
                    requestPhoneParamVo.calledName = phone;
                    requestPhoneParamVo.calledPhone = phone;
                    // Fixed value passed through unchanged for manually entered numbers.
                    requestPhoneParamVo.calledType = 3;
                    requestPhoneParamVo.callingName = Na517Application.getInstance().getAccountInfo().getmInfoTo().userName;
                    requestPhoneParamVo.callingPhone = Na517Application.getInstance().getAccountInfo().getmInfoTo().telephone;
                    requestPhoneParamVo.callingNO = Na517Application.getInstance().getAccountInfo().getmStaffIDForPay();
                    requestPhoneParamVo.companyNO = Na517Application.getInstance().getAccountInfo().getCompanyID();
                    requestPhoneParamVo.companyName = Na517Application.getInstance().getAccountInfo().getCompanyName();
                    return requestPhoneParamVo;
                }

                @Override
                public void loadSingleCall() {
                }
            });

            // Passes this activity as the context for the call request.
            singleCall.singleCall(this);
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
