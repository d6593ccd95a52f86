/*
 * Shows a phone conference's details, its theme, date, start time, duration, state and a grid of
 * participants, and lets the user set the same meeting up again. On creation the request from the
 * CONFERENCE_STATE extra is stored and the grid adapter is built. Then
 * QueryConferenceDetailInfoPresent is asked to load the details. It pulls the request through
 * getRequestConferenceDetailInfoParam and delivers the answer to loadConferenceInfoResult. That
 * callback keeps the detail, prepares a reset deep copy of the participants for a new meeting, and
 * fills the header and grid. The hold-meeting button passes that copy to
 * CreateTelephoneMeetingActivity and closes this screen.
 */
package com.lanvedor.activity.telephonemeeting;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.car.activity.base.BaseActivity;
import com.lanvedor.business.addressBook.response.CommonContactDeptVo;
import com.lanvedor.business.telephonemeeting.IBuinessGetConferenceDetailInfo;
import com.lanvedor.business.telephonemeeting.QueryConferenceDetailInfoPresent;
import com.lanvedor.business.telephonemeeting.requestmodel.RequestPhoneVo;
import com.lanvedor.business.telephonemeeting.responsemodel.ResponseAllPhoneInfoVo;
import com.lanvedor.business.telephonemeeting.responsemodel.ResponseConferenceDetailVo;
import com.lanvedor.business.telephonemeeting.responsemodel.ResponsePhoneDetailVo;
import com.lanvedor.utils.CopyUtils;
import com.na517.lanvedor.R;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.TimeUtils;

import java.util.ArrayList;

@Instrumented
public class TelephoneMeetingDetailActivity extends BaseActivity implements View.OnClickListener, IBuinessGetConferenceDetailInfo {

  private ArrayList<ResponsePhoneDetailVo> mParticipantsListInfos;
  private RequestPhoneVo mRequestOrderMeetingParam;
  private BaseListAdapter<ResponsePhoneDetailVo> mParticipantsAdapter;
  /**
   * Template for re-creating the meeting. Only phoneInfos is set, holding participant copies with
   * keyID, callId and silence reset. It stays null until details arrive, and until then the button
   * does nothing.
   */
  private ResponseConferenceDetailVo mResponseForCreateMeeting;
  /**
   * Detail exactly as received. initView reads every header field from it.
   */
  private ResponseConferenceDetailVo mResponseConferenceDetail;
  private GridView mGvParticipants;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
     ActivityInfo.startTraceActivity(getClass().getName());
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_telephone_meeting_detail);
    setTitle("会议详情");

    mRequestOrderMeetingParam =  (RequestPhoneVo) getIntent().getSerializableExtra("CONFERENCE_STATE");

    // The adapter is built before the query starts, so that the result callback has something to
    // refresh.
    initAdapter();

    new QueryConferenceDetailInfoPresent(this).getConferenceDetailInfo(mContext);
    ActivityInfo.endTraceActivity(getClass().getName());
  }

  private void initAdapter() {
    mGvParticipants = (GridView) findViewById(R.id.gv_participants);

    findViewById(R.id.tv_tv_hold_meeting).setOnClickListener(this);

    mParticipantsAdapter = new BaseListAdapter<ResponsePhoneDetailVo>(mContext, mParticipantsListInfos,
            R.layout.item_telephone_meeting_participants) {
      @Override
      public void getView(BaseViewHolder holder, ResponsePhoneDetailVo item) {
        // Every item shows the participant layout and hides both the delete and the add icons, so
        // this grid is read-only.
        holder.getView(R.id.rl_participant).setVisibility(View.VISIBLE);
        holder.getView(R.id.iv_delete_participants).setVisibility(View.GONE);
        holder.getView(R.id.iv_add_participants).setVisibility(View.GONE);

        // The colour is derived from the grid position through getRandomColor and written back
        // into the item. A participant's colour therefore follows its place in the grid.
        item.headIconColor = CommonContactDeptVo.getRandomColor(holder.getPosition());
        holder.getView(R.id.tv_participant_icon).setBackgroundDrawable(
                CommonContactDeptVo.getDrawable(item.headIconColor));

        // A participant without a name falls back to their phone number, for both the label and
        // the avatar text.
        if (StringUtils.isEmpty(item.participantName)) {
          holder.setText(R.id.tv_participant_name, item.participantPhone);
          holder.setText(R.id.tv_participant_icon,
                  CommonContactDeptVo.getName2Char(item.participantPhone));
        } else {
          holder.setText(R.id.tv_participant_name,
                  item.participantName);
          holder.setText(R.id.tv_participant_icon,
                  CommonContactDeptVo.getName2Char(item.participantName));
        }
      }
    };

    mGvParticipants.setAdapter(mParticipantsAdapter);
  }

  @Override
  public void onClick(View v) {
    CrashTrail.getInstance().onClickEventEnter(v,this);
    switch (v.getId()) {
      case R.id.tv_tv_hold_meeting: //重新发起会议
        if (mResponseForCreateMeeting == null) {
          break;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("CONFERENCE_INFO", mResponseForCreateMeeting);
        IntentUtils.startActivity(mContext, CreateTelephoneMeetingActivity.class, bundle);
        // This screen closes right after launching the create screen, so it does not stay on the
        // back stack.
        finish();
        break;
    }
  }

  @Override
  public RequestPhoneVo getRequestConferenceDetailInfoParam() {
    return mRequestOrderMeetingParam;
  }

  @Override
  public void loadConferenceInfoResult(ResponseAllPhoneInfoVo responseAllConferenceVo) {
    if (responseAllConferenceVo != null) {
      mResponseConferenceDetail = responseAllConferenceVo.conferenceDetailInfoList;
      // The grid shows the received list itself. The copy below is the one that gets edited, and
      // the deep copy keeps those resets out of what is displayed.
      mParticipantsListInfos = mResponseConferenceDetail.phoneInfos;

      ArrayList<ResponsePhoneDetailVo> list = (ArrayList<ResponsePhoneDetailVo>) CopyUtils.deepCopy(
              (mResponseConferenceDetail).phoneInfos);
      // Call-specific values are cleared on each copied participant, so the new meeting starts
      // without the old meeting's ids or silence setting.
      for (ResponsePhoneDetailVo participantBean : list) {
        participantBean.keyID = "";
        participantBean.callId = "";
        participantBean.silence = 0;
      }

      mResponseForCreateMeeting = new ResponseConferenceDetailVo();
      mResponseForCreateMeeting.phoneInfos = list;

      initView();
    }
  }

  private void initView() {
    ((TextView) findViewById(R.id.tv_telephone_meeting_name)).setText(
            mResponseConferenceDetail.theme);
    ((TextView) findViewById(R.id.tv_meeting_date)).setText(TimeUtils.getFormatTimeStr(mResponseConferenceDetail.startTime,
            "MM月dd日"));
    ((TextView) findViewById(R.id.tv_meeting_start_time)).setText(
            TimeUtils.getFormatTimeStr(mResponseConferenceDetail.startTime, "HH:mm") + "  开始");
    ((TextView) findViewById(R.id.tv_meeting_total_time)).setText(mResponseConferenceDetail.timeLength);

    // Only states 3 and 4 set a label. Any other state leaves the state text as the layout defines
    // it.
    if (mResponseConferenceDetail.confidState == 3) {
      ((TextView) findViewById(R.id.tv_meeting_state)).setText("已取消");
    } else if (mResponseConferenceDetail.confidState == 4) {
      ((TextView) findViewById(R.id.tv_meeting_state)).setText("已结束");
    }
    // The grid is refreshed last, with the received list rather than the reset copy.
    mParticipantsAdapter.notityAdapter(mParticipantsListInfos);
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
