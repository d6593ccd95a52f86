/*
 * Shows the call history between the signed-in user and one other person, grouped by day, and lets
 * the user call that person again. On creation the activity reads the request from the
 * CONFERENCE_STATE extra and asks QueryConferenceDetailInfoPresent to load details. The presenter
 * pulls the request back through getRequestConferenceDetailInfoParam and hands the answer to
 * loadConferenceInfoResult. That callback fills the day list and, when it is non-empty, the two
 * avatars and names. The retry button builds a single-call request from the first record of the
 * first day and marks the activity, so that a later key press sets a result for the caller.
 */
package com.lanvedor.activity.telephonemeeting;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.na517.car.activity.base.BaseActivity;
import com.lanvedor.business.addressBook.response.CommonContactDeptVo;
import com.lanvedor.business.telephonemeeting.IBuinessGetConferenceDetailInfo;
import com.lanvedor.business.telephonemeeting.IBuinessSingleCall;
import com.lanvedor.business.telephonemeeting.QueryConferenceDetailInfoPresent;
import com.lanvedor.business.telephonemeeting.SingleCallPresent;
import com.lanvedor.business.telephonemeeting.requestmodel.RequestPhoneParamVo;
import com.lanvedor.business.telephonemeeting.requestmodel.RequestPhoneVo;
import com.lanvedor.business.telephonemeeting.responsemodel.ResponseAllPhoneInfoVo;
import com.lanvedor.business.telephonemeeting.responsemodel.ResponseSinglePhoneDayVo;
import com.lanvedor.business.telephonemeeting.responsemodel.ResponseSinglePhoneDetailVo;
import com.na517.lanvedor.R;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;

@Instrumented
public class SingleTelephoneMeetingDetailActivity extends BaseActivity implements View.OnClickListener, IBuinessGetConferenceDetailInfo {
    private BaseListAdapter<ResponseSinglePhoneDayVo> mAdapterSinglePhoneDay;
    private ListView mLvTelephoneDetail;
    /**
     * Day groups from the latest response. It stays null until a response with a non-empty list
     * arrives. The retry button, the redial request and loadView all read index 0 of it and of its
     * first day's records.
     */
    private ArrayList<ResponseSinglePhoneDayVo> mResponseSinglePhoneDay;
    private RequestPhoneVo mRequestOrderMeetingParam;
    /**
     * Set once a redial has been started. After that, onKeyDown sets a result for the activity
     * that opened this one.
     */
    private boolean mIsReCreateSingleMeeting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
       ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_telephone_meeting_detail_layout);
        setTitle("通话详情");

        // This is stored before the query starts because the presenter reads it back through
        // getRequestConferenceDetailInfoParam.
        mRequestOrderMeetingParam = (RequestPhoneVo) getIntent().getSerializableExtra("CONFERENCE_STATE");

        new QueryConferenceDetailInfoPresent(this).getConferenceDetailInfo(mContext);

        initView();
      ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void initView() {

        mLvTelephoneDetail = (ListView) findViewById(R.id.lv_telephone_detail);

        findViewById(R.id.tv_retry_telephone_meeting).setOnClickListener(this);

        // The adapter starts with the list field, which is still null here. Its rows come later
        // through notityAdapter in loadConferenceInfoResult.
        mAdapterSinglePhoneDay = new BaseListAdapter<ResponseSinglePhoneDayVo>(mContext, mResponseSinglePhoneDay,
                R.layout.item_single_phoneday) {
            @Override
            public void getView(BaseViewHolder holder, ResponseSinglePhoneDayVo item) {
                holder.setText(R.id.tv_telephone_month, item.phoneDay);
                LinearLayout llPhoneDay = (LinearLayout) holder.getView(R.id.ll_phone_day);

                // List rows are reused, so the previous day's record views must be cleared first.
                // Otherwise they would pile up under the new day.
                llPhoneDay.removeAllViews();
                // Each call record gets its own inflated view, added to the day's LinearLayout
                // instead of a nested list.
                for (ResponseSinglePhoneDetailVo singlePhoneDetailVo : item.singlePhoneDetailVos) {
                    View view = LayoutInflater.from(mContext).inflate(R.layout.item_single_telephone_meeting_detail, null);

                    // A record is labelled 呼入 when its called number equals the signed-in user's
                    // telephone, and 呼出 otherwise. For example, if the user's number is A and the
                    // record's calledPhone is A, the row reads the start time followed by 呼入.
                    if (Na517Application.getInstance().getAccountInfo().getmInfoTo().getTelephone().equals(
                            singlePhoneDetailVo.calledPhone)) {
                        ((TextView) view.findViewById(R.id.tv_start_meeting_time)).setText(singlePhoneDetailVo.startTime + "  呼入");
                    } else {
                        ((TextView) view.findViewById(R.id.tv_start_meeting_time)).setText(singlePhoneDetailVo.startTime + "  呼出");
                    }

                    // An empty duration is shown as 未接通 rather than leaving the field blank.
                    if (StringUtils.isEmpty(singlePhoneDetailVo.timeLength)) {
                        ((TextView) view.findViewById(R.id.tv_meeting_time)).setText("未接通");
                    } else {
                        ((TextView) view.findViewById(R.id.tv_meeting_time)).setText(singlePhoneDetailVo.timeLength);
                    }

                    llPhoneDay.addView(view);
                }
            }
        };

        mLvTelephoneDetail.setAdapter(mAdapterSinglePhoneDay);
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v,this);
        switch (v.getId()) {
            case R.id.tv_retry_telephone_meeting:
                // There is nothing to redial until a non-empty response has arrived, because
                // singleCall reads the first record of the first day.
                if (mResponseSinglePhoneDay == null || mResponseSinglePhoneDay.isEmpty()) {
                    break;
                }
                singleCall();
                mIsReCreateSingleMeeting = true;
                break;
        }
    }

    private void singleCall() {
        // The presenter pulls its request through getSingleCallRequestParam. loadSingleCall is
        // empty, so nothing on screen changes once the call request is made.
        new SingleCallPresent(new IBuinessSingleCall() {
            @Override
            public RequestPhoneParamVo getSingleCallRequestParam() {

                // Only the first record of the first day decides who is called. The check in
                // onClick guarantees at least one day, but this line also needs that day to hold
                // at least one record.
                ResponseSinglePhoneDetailVo responseSinglePhoneDetailVo = mResponseSinglePhoneDay.get(0).singlePhoneDetailVos.get(0);
                String callName = "";
                String callPhone = "";
                //是本人
                if (Na517Application.getInstance().getAccountInfo().getmInfoTo().telephone.equals(responseSinglePhoneDetailVo.calledPhone)) {
                    callName = responseSinglePhoneDetailVo.callingName;
                    callPhone = responseSinglePhoneDetailVo.callingPhone;
                } else {
                    callName = responseSinglePhoneDetailVo.calledName;
                    callPhone = responseSinglePhoneDetailVo.calledPhone;
                }

                RequestPhoneParamVo requestPhoneParamVo = new RequestPhoneParamVo();

                requestPhoneParamVo.calledName = callName;
                requestPhoneParamVo.calledPhone = callPhone;

                requestPhoneParamVo.calledType = 3;
                // The user is always the calling side of the new request, and every calling and
                // company field comes from the current account info.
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
        }).singleCall(this);

    }

    @Override
    public RequestPhoneVo getRequestConferenceDetailInfoParam() {
        return mRequestOrderMeetingParam;
    }

    @Override
    public void loadConferenceInfoResult(ResponseAllPhoneInfoVo responseAllConferenceVo) {
        // A null response leaves the screen unchanged.
        if (responseAllConferenceVo != null) {
            if (responseAllConferenceVo.singlePhoneDetailList != null && responseAllConferenceVo.singlePhoneDetailList.size() > 0) {
                // A missing or empty list keeps the days already held. A later empty reply
                // therefore does not clear what is shown, and the adapter is refreshed with the
                // old list.
                mResponseSinglePhoneDay = responseAllConferenceVo.singlePhoneDetailList;
            }
            mAdapterSinglePhoneDay.notityAdapter(mResponseSinglePhoneDay);

            // Avatars and names need at least one day, so they are filled in only once the day
            // list is non-empty.
            if (mResponseSinglePhoneDay != null && !mResponseSinglePhoneDay.isEmpty()) {
                loadView();
            }
        }
    }

    /**
     * 加载头像，姓名
     */
    private void loadView() {
        String callName = "";
        // This uses the same rule as the list rows: when the user's telephone equals the first
        // record's calledPhone, the other party is the caller, otherwise it is the called person.
        if (mResponseSinglePhoneDay.get(0).singlePhoneDetailVos.get(0).calledPhone.equals(
                Na517Application.getInstance().getAccountInfo().getmInfoTo().getTelephone())) {
            callName = mResponseSinglePhoneDay.get(0).singlePhoneDetailVos.get(0).callingName;
        } else { //不是本人
            callName = mResponseSinglePhoneDay.get(0).singlePhoneDetailVos.get(0).calledName;
        }

        ((TextView) findViewById(R.id.tv_telephone_master_headIcon)).setText(
                CommonContactDeptVo.getName2Char(Na517Application.getInstance().getAccountInfo().getmInfoTo().getUserName()));
        // The user's avatar and the other party's avatar each get a fixed background colour, so
        // the two sides always look different.
        findViewById(R.id.tv_telephone_master_headIcon).setBackgroundDrawable(
                CommonContactDeptVo.getDrawable("#FF5E97F6"));
        ((TextView) findViewById(R.id.tv_telephone_participant_headIcon)).setText(
                CommonContactDeptVo.getName2Char(callName));
        findViewById(R.id.tv_telephone_participant_headIcon).setBackgroundDrawable(
                CommonContactDeptVo.getDrawable("#FF78C06E"));
        ((TextView) findViewById(R.id.tv_telephone_master)).setText(
                Na517Application.getInstance().getAccountInfo().getmInfoTo().getUserName());
        ((TextView) findViewById(R.id.tv_telephone_participant)).setText(callName);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A result is set only after a redial. It is set before the default key handling runs,
        // because that handling may close the activity.
        if (mIsReCreateSingleMeeting) {
            IntentUtils.setResult(mContext, null);
        }
        return super.onKeyDown(keyCode, event);
    }

  /**
   * Each lifecycle override reports to the tracing agent. For start and resume the framework call
   * sits between a begin and an end report, pause reports before super, and stop and finish report
   * after it.
   */
  @Override
  public void finish() {
    super.finish();
    ActivityInfo.finishActivity(getClass().getName());;
  }

  @Override
  public void onPause() {
    ActivityInfo.pauseActivity(getClass().getName());
    super.onPause();
  }

  @Override
  public void onResume() {
    ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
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
