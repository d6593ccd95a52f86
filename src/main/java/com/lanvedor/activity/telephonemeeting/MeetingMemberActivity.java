/*
 * Shows an overlay for one telephone-meeting participant, built from the ModifyPhoneVo and the
 * meeting ids passed in the intent. A participant whose state is 1 gets a redial action; any other
 * state gets a mute toggle driven by the silence field. A delete action is offered only to
 * non-hosts. Each action posts a request to the conference API. Remove and redial close the screen
 * with the response at once, while mute only stores its response in mResult, which is returned
 * when the user backs out or taps the background. setResult finishes with no result when there is
 * nothing to return.
 */
package com.lanvedor.activity.telephonemeeting;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.na517.car.activity.base.BaseActivity;
import com.lanvedor.business.request.model.RequestMutePersonParamVo;
import com.lanvedor.business.request.model.RequestRedialPersonParamVo;
import com.lanvedor.business.response.model.PersonParamVo;
import com.lanvedor.business.telephonemeeting.model.MemberVo;
import com.lanvedor.business.telephonemeeting.model.ModifyPhoneVo;
import com.lanvedor.business.telephonemeeting.responsemodel.ResponseModifyPhoneVo;
import com.na517.lanvedor.R;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;

@Instrumented
public class MeetingMemberActivity extends BaseActivity {

    /**
     * Set only when a mute request succeeds; while it is empty, closing the screen finishes
     * without returning data.
     */
    private String mResult;

    /**
     * Read from the intent in onCreate and dereferenced straight away, so callers must supply it,
     * as entryMeetingMember does.
     */
    private ModifyPhoneVo mModifyPhoneVo;
    private String mConfid;

    /**
     * Meeting-level ids taken from the intent and copied into every request this screen sends.
     */
    private String mKeyID;
    private String mCurrentNo;

    @Override
    protected void onCreate(Bundle bundle) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(bundle);
        setContentView(R.layout.activity_meeting_member);
        setTitleBarVisible(View.GONE);
        mModifyPhoneVo = (ModifyPhoneVo) getIntent().getSerializableExtra("ModifyPhoneVo");
        mKeyID = getIntent().getStringExtra("keyID");
        mConfid = getIntent().getStringExtra("confid");
        mCurrentNo = getIntent().getStringExtra("currentNo");
        ((TextView) $(R.id.tv_icon)).setText(mModifyPhoneVo.participantName);
        // State 1 selects the redial layout; every other value gets the mute toggle.
        if (mModifyPhoneVo.state == 1) {
            initCallView();
        } else {
            initMuteView();
        }

        initDeleteView();

        // Tapping the root layout closes the screen the same way as back, returning any stored
        // mute result.
        $(R.id.activity_meeting_member).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, MeetingMemberActivity.class);
                setResult(mResult);
            }
        });
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    //    设置静音
    private void initMuteView() {
        // A selected icon marks a participant who is on the call, as opposed to the unselected
        // not-answered look set in initCallView.
        $(R.id.tv_icon).setSelected(true);
        ((TextView) $(R.id.tv_icon)).setText(getLast2Char(mModifyPhoneVo.participantName));

        // Silence 2 means not muted: the button is unselected and offers to mute. Any other value
        // shows it selected and offering to unmute.
        if (mModifyPhoneVo.silence == 2) {
            $(R.id.rl_left).setSelected(false);
            ((TextView) $(com.na517.R.id.tv_left)).setText("静音");
        } else {
            $(R.id.rl_left).setSelected(true);
            ((TextView) $(com.na517.R.id.tv_left)).setText("取消静音");
        }

        $(R.id.rl_left).setOnClickListener(new View.OnClickListener() {// 静音

            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, MeetingMemberActivity.class);
                // Button selection mirrors the silence state, so unselected sends type 1 (mute)
                // and selected sends type 2 (unmute).
                if (!v.isSelected()) {
                    mutePerson(1);
                } else {
                    mutePerson(2);
                }
            }
        });

    }

    //      设置重播
    private void initCallView() {
        $(R.id.tv_icon).setSelected(false);
        ((TextView) $(R.id.tv_icon)).setText("未接听");
        $(R.id.img_left).setBackgroundResource(R.drawable.meeting_call);
        ((TextView) $(com.na517.R.id.tv_left)).setText("重播");

        $(R.id.rl_left).setOnClickListener(new View.OnClickListener() {// 重播

            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, MeetingMemberActivity.class);
                // Redial takes a list, so this participant's name, phone, number and host flag are
                // wrapped into a one-entry list.
                ArrayList<PersonParamVo> list = new ArrayList<PersonParamVo>();
                PersonParamVo vo = new PersonParamVo();
                vo.calledName = mModifyPhoneVo.participantName;
                vo.calledPhone = mModifyPhoneVo.participantPhone;
                vo.calledNO = mModifyPhoneVo.participantNO;
                vo.isHost = mModifyPhoneVo.isHost;
                list.add(vo);
                redialPerson(list);
            }
        });
    }

    private void initDeleteView() {

        // For the host, the delete button is greyed out and no click listener is attached, so the
        // host cannot be removed from this screen.
        if (mModifyPhoneVo.isHost == 1) {
            findViewById(R.id.img_right).setVisibility(View.GONE);
            findViewById(R.id.rl_right).setBackgroundResource(R.drawable.delete_invalid);
            ((TextView) findViewById(com.na517.R.id.tv_right)).setTextColor(Color.parseColor("#949494"));

        } else {
            $(R.id.rl_right).setOnClickListener(new View.OnClickListener() {// 删除

                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, MeetingMemberActivity.class);// 删除

                    removePerson();
                }
            });
        }
    }

    /**
     * 跳转至组员配置
     *
     * @param context      上下文
     * @param modifyPhoneVo 组员信息
     */
    public static void entryMeetingMember(Activity context,ModifyPhoneVo modifyPhoneVo,String keyID,String confid,String currentNo) {
        // The ids travel as intent extras under the keys onCreate reads. The caller receives the
        // result with request code 1235, holding a ResponseModifyPhoneVo under "result" when there
        // is data.
        Bundle bundle = new Bundle();
        bundle.putSerializable("ModifyPhoneVo", modifyPhoneVo);
        bundle.putString("keyID", keyID);
        bundle.putString("confid", confid);
        bundle.putString("currentNo",currentNo);
        IntentUtils.startActivityForResult(context, MeetingMemberActivity.class, bundle, 1235);
    }

    /**
     * The participant is identified by its callid and its own keyID, sent as converKeyID,
     * alongside the meeting's keyID, confid and current number.
     */
    private void removePerson() {
        JSONObject obj = new JSONObject();
        obj.put("keyID", mKeyID);
        obj.put("confid", mConfid);
        obj.put("callid", mModifyPhoneVo.callid);
        obj.put("converKeyID", mModifyPhoneVo.keyID);
        obj.put("currentNO", mCurrentNo);
        // On success the response goes straight to setResult, so a non-empty response returns to
        // the caller at once. On error only a toast is shown and the screen stays open.
        NetWorkUtils.start(this, "https://conference.example/teleConference/api", "removePerson", obj, new ResponseCallback() {

            @Override
            public void onLoading() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(String result) {
                dismissLoadingDialog();
                ToastUtils.showMessage("移除成功");
                setResult(result);
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                dismissLoadingDialog();
                ToastUtils.showMessage(errorInfo.getMessage());
            }
        });
    }

    /**
     * 静音/开启
     *
     * @param type 1 静音 2 取消静音
     */
    private void mutePerson(final int type) {
        // The request carries a list of members even though only this one participant is sent.
        RequestMutePersonParamVo param = new RequestMutePersonParamVo();
        param.keyID = mKeyID;
        param.confid = mConfid;
        param.type = type;
        param.currentNO = mCurrentNo;

        param.callidList = new ArrayList<MemberVo>();
        MemberVo member = new MemberVo();
        member.keyID = mKeyID;
        member.confid = mConfid;
        member.callid = mModifyPhoneVo.callid;
        member.converKeyID = mModifyPhoneVo.keyID;
        param.callidList.add(member);

        NetWorkUtils.start(this, "https://conference.example/teleConference/api", "mutePerson", param, new ResponseCallback() {

            @Override
            public void onLoading() {
                MeetingMemberActivity.this.showLoadingDialog();
            }

            @Override
            public void onSuccess(String result) {
                MeetingMemberActivity.this.dismissLoadingDialog();
                // Type 2 sets silence to 2 (not muted) and type 1 sets it to 1. The button is then
                // redrawn with the same rule as initMuteView, so the next tap sends the opposite
                // type.
                mModifyPhoneVo.silence = type == 2 ? 2 : 1;
                if (mModifyPhoneVo.silence == 2) {
                    $(R.id.rl_left).setSelected(false);
                    ((TextView) $(com.na517.R.id.tv_left)).setText("静音");
                } else {
                    $(R.id.rl_left).setSelected(true);
                    ((TextView) $(com.na517.R.id.tv_left)).setText("取消静音");
                }

                // The response is kept instead of returned, so the screen stays open for further
                // toggles and the latest response is delivered on close.
                mResult = result;
                ToastUtils.showMessage(type == 1 ? "静音成功" : "取消静音成功");
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                MeetingMemberActivity.this.dismissLoadingDialog();
                ToastUtils.showMessage(errorInfo.getMessage());
            }
        });
    }

    /**
     * 重播人员
     */
    private void redialPerson(ArrayList<PersonParamVo> list) {
        // Company name and id come from the logged-in account; isRedial is fixed at 1 for this
        // call.
        RequestRedialPersonParamVo param = new RequestRedialPersonParamVo();
        param.companyName = Na517Application.getInstance().getAccountInfo().getCompanyName();
        param.companyNO = Na517Application.getInstance().getAccountInfo().getCompanyID();
        param.confid = mConfid;
        param.keyID = mKeyID;
        param.personParamList = list;
        param.isRedial = 1;
        param.currentNO = mCurrentNo;
        NetWorkUtils.start(this, "https://conference.example/teleConference/api", "redialPerson", param, new ResponseCallback() {

            @Override
            public void onLoading() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(String result) {
                dismissLoadingDialog();
                ToastUtils.showMessage("重播成功");
                setResult(result);
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                dismissLoadingDialog();
                ToastUtils.showMessage(errorInfo.getMessage());
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called; the screen leaves only through setResult, which
        // finishes directly when mResult is empty.
        setResult(mResult);
    }

    /**
     * 关闭本界面
     * 当数据为空时，不需要传递到上一个界面进行解析，调用finish即可
     *
     * @param result 结果
     */
    private void setResult(String result) {
        // A null or empty response ends the screen with no result. Otherwise it is parsed into a
        // ResponseModifyPhoneVo and returned under "result".
        if (TextUtils.isEmpty(result)) {
            this.finish();
        } else {
            Bundle b = new Bundle();
            b.putSerializable("result", JSON.parseObject(result, ResponseModifyPhoneVo.class));
            IntentUtils.setResult(this, b);
        }
    }

    /**
     * Keeps the last two characters of a longer string, so "abcd" becomes "cd". Null, empty and
     * strings of one or two characters come back unchanged.
     */
    private String getLast2Char(String s) {
        if (!TextUtils.isEmpty(s)) {
            int len = s.length();
            if (len > 2) {
                s = s.substring(len - 2, len);
            }
        }
        return s;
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
