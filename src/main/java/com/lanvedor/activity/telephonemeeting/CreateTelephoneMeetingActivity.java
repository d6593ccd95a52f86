/*
 * Builds and sends a phone conference from what the screen collects: a theme, a participant list
 * and a start mode. The pickers return through onActivityResult, which stores their answers and
 * calls refresh() to redraw the two summary labels. The create button checks the form, then
 * CreateConferencePresent calls getRequestCreateConferenceParam to build the request and
 * loadCreateConferenceResult on success. mPeople never holds the host: the host is added only to
 * the list handed to the picker, is dropped again on return, and is sent in the hostNO, hostName
 * and hostPhone fields.
 */
package com.lanvedor.activity.telephonemeeting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvedor.Na517Application;
import com.lanvedor.business.response.model.PersonParamVo;
import com.lanvedor.business.telephonemeeting.CreateConferencePresent;
import com.lanvedor.business.telephonemeeting.IBuinessCreateConference;
import com.lanvedor.business.telephonemeeting.requestmodel.RequestConferenceParamVo;
import com.lanvedor.business.telephonemeeting.requestmodel.RequestPhoneParamVo;
import com.lanvedor.business.telephonemeeting.requestmodel.RequestPhoneVo;
import com.lanvedor.business.telephonemeeting.responsemodel.ResponseConferenceDetailVo;
import com.lanvedor.business.telephonemeeting.responsemodel.ResponseModifyPhoneVo;
import com.lanvedor.business.telephonemeeting.responsemodel.ResponsePhoneDetailVo;
import com.lanvedor.model.AccountInfo;
import com.na517.car.activity.base.BaseActivity;
import com.na517.lanvedor.R;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;

/**
 * Creates a phone conference: theme, participants (MeetingSelectPeopleActivity) and start (now
 * or booked, OrderTelephonemeetingTimeActivity), sent with createConference. Extras: a booked
 * meeting to edit ("CONFERENCE_STATE") or an ended one to hold again with the same people
 * ("CONFERENCE_INFO"). A meeting that starts now opens its live screen (MeetingJoinActivity).
 */
public class CreateTelephoneMeetingActivity extends BaseActivity implements IBuinessCreateConference, View.OnClickListener {

    private static final int REQUEST_SELECT_PEOPLE = 1234;
    private static final int REQUEST_TIME = 1001;

    private EditText mThemeEdit;
    private TextView mPeopleText;
    private TextView mTimeText;
    private ArrayList<PersonParamVo> mPeople = new ArrayList<>();
    /**
     * keyID of the booked meeting from "CONFERENCE_STATE"; it stays null for a new meeting and is
     * sent unchanged as param.keyID.
     */
    private String mKeyId;
    /**
     * 1 starts the meeting now and 2 books it; refresh, startTime and loadCreateConferenceResult
     * all branch on this value.
     */
    private int mMeetingType = 1;
    /**
     * Booked start time from the time screen; it is shown and sent only while mMeetingType is 2.
     */
    private String mAppointTime;
    /**
     * Message and voice notice flags, 0 until the time screen returns them; they pass through that
     * screen and are sent as isMsgNotice and isVoiceNotice.
     */
    private int mIsMsg;
    private int mIsVoice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_telephone_meeting);
        setTitle("电话会议");
        mThemeEdit = (EditText) findViewById(R.id.et_theme);
        mPeopleText = (TextView) findViewById(R.id.tv_participants);
        mTimeText = (TextView) findViewById(R.id.tv_meeting_time);
        mPeopleText.setOnClickListener(this);
        mTimeText.setOnClickListener(this);
        findViewById(R.id.btn_create_meeting).setOnClickListener(this);
        // From the edited meeting only keyID is taken, so its theme, people and time are not
        // filled in here.
        RequestPhoneVo state = (RequestPhoneVo) getIntent().getSerializableExtra("CONFERENCE_STATE");
        if (state != null) {
            mKeyId = state.keyID;
        }
        // Holding an ended meeting again copies its theme and people, but not its time or notice
        // flags.
        ResponseConferenceDetailVo again = (ResponseConferenceDetailVo) getIntent().getSerializableExtra("CONFERENCE_INFO");
        if (again != null) {
            mThemeEdit.setText(again.theme);
            if (again.phoneInfos != null) {
                for (ResponsePhoneDetailVo phone : again.phoneInfos) {
                    PersonParamVo person = new PersonParamVo();
                    person.calledName = phone.participantName;
                    person.calledPhone = phone.participantPhone;
                    mPeople.add(person);
                }
            }
        }
        // Draws the labels before any pick, e.g. with three copied participants the label reads
        // "参会人（3人）".
        refresh();
    }

    private void refresh() {
        // The count is mPeople alone, so the host is never included in it.
        mPeopleText.setText(String.format("参会人（%d人）", mPeople.size()));
        // Shows the booked time only when the type is 2 and a time exists; type 2 with a null time
        // still reads "即时开始".
        mTimeText.setText(mMeetingType == 2 && mAppointTime != null ? "预约：" + mAppointTime : "即时开始");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_participants) {
            // The picker counts its list less one for the host, as the live meeting hands it over.
            AccountInfo account = Na517Application.getInstance().getAccountInfo();
            PersonParamVo host = new PersonParamVo();
            host.calledNO = account.getmStaffIDForPay();
            host.calledName = account.getmInfoTo().getUserName();
            host.calledPhone = account.getmInfoTo().getTelephone();
            host.isHost = 1;
            host.isMeeting = true;
            // A copy is passed, so inserting the host at index 0 leaves mPeople unchanged.
            ArrayList<PersonParamVo> list = new ArrayList<>(mPeople);
            list.add(0, host);
            MeetingSelectPeopleActivity.entryMeetingSelectPeople(this, false, list);
        } else if (id == R.id.tv_meeting_time) {
            // Sends the current choices so the time screen opens on them; its result replaces all
            // four values together.
            Intent intent = new Intent(this, OrderTelephonemeetingTimeActivity.class);
            intent.putExtra("time", mAppointTime);
            intent.putExtra("type", mMeetingType);
            intent.putExtra("msg", mIsMsg);
            intent.putExtra("voice", mIsVoice);
            startActivityForResult(intent, REQUEST_TIME);
        } else if (id == R.id.btn_create_meeting) {
            // The theme must be non-blank after trimming, and at least one participant besides the
            // host is required.
            if (TextUtils.isEmpty(mThemeEdit.getText().toString().trim())) {
                ToastUtils.showMessage("请输入会议主题");
                return;
            }
            if (mPeople.isEmpty()) {
                ToastUtils.showMessage("请选择参会人");
                return;
            }
            // The loading dialog is shown only after both checks pass.
            showLoadingDialog();
            // This activity is passed both as the context and as the IBuinessCreateConference the
            // presenter reads the request from.
            new CreateConferencePresent(this).createConference(this);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result returns early, so the stored values and the labels stay as
        // they were.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_SELECT_PEOPLE) {
            ArrayList<PersonParamVo> result = (ArrayList<PersonParamVo>) data.getSerializableExtra("result");
            mPeople = new ArrayList<>();
            // A missing list is read as empty, so mPeople becomes empty rather than keeping the
            // old picks.
            for (PersonParamVo person : result == null ? new ArrayList<PersonParamVo>() : result) {
                if (person.isHost != 1) { // the host comes back with the people; it is sent as hostNO
                    mPeople.add(person);
                }
            }
        } else if (requestCode == REQUEST_TIME) {
            mAppointTime = data.getStringExtra("time");
            // Missing extras fall back to an instant meeting with both notices off; the time may
            // come back null.
            mMeetingType = data.getIntExtra("type", 1);
            mIsMsg = data.getIntExtra("msg", 0);
            mIsVoice = data.getIntExtra("voice", 0);
        }
        refresh();
    }

    @Override
    public RequestConferenceParamVo getRequestCreateConferenceParam() {
        AccountInfo account = Na517Application.getInstance().getAccountInfo();
        RequestConferenceParamVo param = new RequestConferenceParamVo();
        param.keyID = mKeyId;
        param.theme = mThemeEdit.getText().toString().trim();
        param.companyNO = account.getCompanyID();
        param.companyName = account.getCompanyName();
        param.hostNO = account.getmStaffIDForPay();
        param.hostName = account.getmInfoTo().getUserName();
        param.hostPhone = account.getmInfoTo().getTelephone();
        param.meetingType = mMeetingType;
        // An instant meeting sends no start time, even if a booked time was chosen earlier and the
        // type was switched back.
        param.startTime = mMeetingType == 2 ? mAppointTime : null;
        param.isMsgNotice = mIsMsg;
        param.isVoiceNotice = mIsVoice;
        param.phoneList = new ArrayList<>();
        // Each participant is sent with the account's company number and name, not a company of
        // their own.
        for (PersonParamVo person : mPeople) {
            RequestPhoneParamVo phone = new RequestPhoneParamVo();
            phone.calledName = person.calledName;
            phone.calledPhone = person.calledPhone;
            phone.companyNO = account.getCompanyID();
            phone.companyName = account.getCompanyName();
            param.phoneList.add(phone);
        }
        return param;
    }

    @Override
    public void loadCreateConferenceResult(ResponseModifyPhoneVo responseModifyPhoneVo) {
        // The OK result is set before finish, so the caller learns of the creation whichever
        // branch runs.
        setResult(RESULT_OK);
        if (mMeetingType == 1) {
            MeetingJoinActivity.entryJoinMeeting(this, responseModifyPhoneVo);
        } else {
            ToastUtils.showMessage("预约会议成功");
        }
        finish();
    }
}
