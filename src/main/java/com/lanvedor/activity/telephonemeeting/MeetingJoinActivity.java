/*
 * Runs the screen for a live telephone conference: the conference passed in the launch Bundle is
 * drawn as a grid of participant tiles plus a host or attendee button panel, then refreshed by a
 * status poll every five seconds. The poll loops through mHandler, mRunnable and
 * QueryCallStatusPresent, whose callbacks feed notifyAdapter and schedule the next tick. Replies
 * from mute, redial and the participant selection screens feed the same method.
 * mResponseModifyPhoneVo is the shared snapshot every request reads its conference keys from.
 * Back, quit, ending the conference or a non-running state set a null result and finish, and
 * onDestroy stops the poll and the connectivity receiver.
 */
package com.lanvedor.activity.telephonemeeting;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.na517.car.activity.base.BaseActivity;
import com.na517.publiccomponent.common.BaseRecyclerViewAdapter;
import com.lanvedor.business.request.model.RequestMutePersonParamVo;
import com.lanvedor.business.request.model.RequestRedialPersonParamVo;
import com.lanvedor.business.response.model.PersonParamVo;
import com.lanvedor.business.telephonemeeting.IQueryCallStatusListener;
import com.lanvedor.business.telephonemeeting.QueryCallStatusPresent;
import com.lanvedor.business.telephonemeeting.model.MemberVo;
import com.lanvedor.business.telephonemeeting.model.ModifyPhoneVo;
import com.lanvedor.business.telephonemeeting.requestmodel.RequestCallParamVo;
import com.lanvedor.business.telephonemeeting.responsemodel.ResponseModifyPhoneVo;
import com.na517.lanvedor.R;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.network.request.NetworkRequest;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;

@Instrumented
public class MeetingJoinActivity extends BaseActivity {


    /**
     * Participant grid; notifyAdapter installs a new GridLayoutManager on every refresh so the
     * column count follows the current list size.
     */
    private RecyclerView mRecyclerView;

    /**
     * Current conference snapshot, first read from the intent extra and afterwards replaced only
     * by notifyAdapter when confidState is 2. Every request and every panel binding reads keyID,
     * confid or currentPerson from it, so it must be non-null before onCreate reaches the title
     * line.
     */
    private ResponseModifyPhoneVo mResponseModifyPhoneVo;

    /**
     * Created in onCreate with no data. Its list is what notifyAdapter fills and what the host's
     * add button copies to the selection screen.
     */
    private BaseRecyclerViewAdapter<ModifyPhoneVo> mBaseRecyclerViewAdapter;

    /**
     * The no-argument Handler binds to the Looper of the thread creating the activity, the main
     * thread, so poll ticks and their view updates run on the UI thread.
     */
    private Handler mHandler = new Handler();

    /**
     * 是否全部静音
     */
    private boolean mIsAllSilence = false;
    /**
     * Toggles the no-network bar on each connectivity broadcast. It does not restart or stop
     * polling, because mRunnable keeps rescheduling itself while offline.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            $(R.id.ll_not_network).setVisibility(isNetworkConnected() ? View.GONE : View.VISIBLE);
        }
    };

    /**
     * Drives the status poll. loadRequsetData builds each query from the snapshot held at that
     * moment, so a replaced snapshot changes the keys of the next query.
     */
    private QueryCallStatusPresent mQueryCallStatusPresent = new QueryCallStatusPresent(new IQueryCallStatusListener() {
        @Override
        public void onError(String message) {
            // A failed query leaves the screen as it is and retries five seconds later, so polling
            // never ends on errors alone; only onDestroy stops it.
            mHandler.postDelayed(mRunnable, 5000);
        }

        @Override
        public void onSuccess(ResponseModifyPhoneVo responseModifyPhoneVo) {
            // A state other than 2 finishes the activity inside notifyAdapter, but the next line
            // still posts a tick; onDestroy clears it with removeCallbacksAndMessages.
            notifyAdapter(responseModifyPhoneVo);
            mHandler.postDelayed(mRunnable, 5000);
        }

        @Override
        public RequestCallParamVo loadRequsetData() {
            RequestCallParamVo requestCallParamVo = new RequestCallParamVo();
            requestCallParamVo.confid = mResponseModifyPhoneVo.confid;
            requestCallParamVo.currentNO = Na517Application.getInstance().getAccountInfo().getmStaffIDForPay();
            requestCallParamVo.keyID = mResponseModifyPhoneVo.keyID;
            return requestCallParamVo;
        }
    });

    /**
     * One poll tick. The first tick is posted from onCreate, and later ticks are posted by the
     * presenter callbacks or by the offline branch below.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // With no network this tick sends no query and posts the next tick itself. Otherwise
            // the success and error callbacks above post mRunnable again.
            if (isNetworkConnected()) {
                mQueryCallStatusPresent.start(MeetingJoinActivity.this, false);
            } else {
                mHandler.postDelayed(mRunnable, 5000);
            }
        }
    };

    /**
     * Shared by the poll, the mute and redial replies, and the edit-text result. A confidState of
     * 1, 3 or 4 shows a toast. Any value other than 2 returns a null result, calls finish() and
     * stops there. Otherwise the held response is replaced, both button panels are rebound, and
     * the grid is refilled.
     */
    private void notifyAdapter(ResponseModifyPhoneVo responseModifyPhoneVo) {
        if (responseModifyPhoneVo.confidState == 1) {
            ToastUtils.showMessage("会议未开始");
        }
        if (responseModifyPhoneVo.confidState == 3) {
            ToastUtils.showMessage("会议已取消");
        }
        if (responseModifyPhoneVo.confidState == 4) {
            ToastUtils.showMessage("会议已结束");
        }
        if (responseModifyPhoneVo.confidState != 2) {
            IntentUtils.setResult(mContext, null);
            finish();
            return;
        }
        // Only a running conference (state 2) replaces the snapshot; any other state finishes
        // before this point, so the held snapshot always has state 2.
        mResponseModifyPhoneVo = responseModifyPhoneVo;
        initAttenteeView();
        initHostView();

        // Copying into a fresh list turns a null modifyPhoneList into an empty grid instead of a
        // null passed to the adapter.
        ArrayList<ModifyPhoneVo> modifyPhoneVos = new ArrayList<ModifyPhoneVo>();
        if (mResponseModifyPhoneVo.modifyPhoneList != null) {
            modifyPhoneVos.addAll(mResponseModifyPhoneVo.modifyPhoneList);
        }
        int size = modifyPhoneVos.size();
        // Exactly four tiles give two columns, so they sit in a 2x2 square; any other count uses
        // three columns. For example, 3 or 5 tiles give 3 columns and 4 gives 2. getView pairs
        // this with larger 80 dp cells at four items.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, size == 4 ? 2 : 3, GridLayoutManager.VERTICAL, false));
        mBaseRecyclerViewAdapter.notityAdapter(modifyPhoneVos);

    }

    /**
     * Static entry point. The Bundle key is the class simple name, which is the same key onCreate
     * reads back, and the response must be Serializable to travel in the Bundle.
     */
    public static void entryJoinMeeting(Activity activity, ResponseModifyPhoneVo responseModifyPhoneVo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(ResponseModifyPhoneVo.class.getSimpleName(), responseModifyPhoneVo);
        IntentUtils.startActivity(activity, MeetingJoinActivity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The ActivityInfo calls bracket lifecycle methods for tracing; the trace started here
        // ends on the last line of onCreate.
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_meeting);

        setTitleBarVisible(View.GONE);

        // Sets the no-network bar from the current state before the receiver is registered, so the
        // bar is right even before any broadcast arrives.
        $(R.id.ll_not_network).setVisibility(isNetworkConnected() ? View.GONE : View.VISIBLE);

        mRecyclerView = (RecyclerView) $(R.id.rv_content);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered here and unregistered in onDestroy. The two calls must stay paired, because
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered.
        registerReceiver(mBroadcastReceiver, intentFilter);

        // Without this extra the snapshot is null and the title line below throws, so launches
        // must supply the key the way entryJoinMeeting does.
        mResponseModifyPhoneVo = (ResponseModifyPhoneVo) getIntent().getSerializableExtra(ResponseModifyPhoneVo.class.getSimpleName());

        ((TextView) $(com.na517.approval.R.id.tv_title)).setText(mResponseModifyPhoneVo.theme);

        $(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, MeetingJoinActivity.class);
                // Back returns a null result before finishing, the same result the other exit
                // paths set.
                IntentUtils.setResult(mContext, null);
                finish();
            }
        });
        // Falls back to 3 columns when there is no list. notifyAdapter below installs its own
        // layout manager anyway, using the same four-gives-two rule.
        int size = 3;
        if (mResponseModifyPhoneVo.modifyPhoneList != null) {
            size = (mResponseModifyPhoneVo.modifyPhoneList).size();
        }
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, size == 4 ? 2 : 3, GridLayoutManager.VERTICAL, false));
        mBaseRecyclerViewAdapter = new BaseRecyclerViewAdapter<ModifyPhoneVo>(this, null, R.layout.item_join_meeting) {
            // Reused field, but getView replaces it with a new LayoutParams on every bind, so
            // tiles never share one params object.
            LinearLayout.LayoutParams params;

            @Override
            public void getView(BaseRecyclerViewHolder holder, final ModifyPhoneVo vo, int position) {
                // The item count decides cell size: exactly four items give 80 dp squares and any
                // other count gives 65 dp, scaled by DisplayUtil.DENSITY.
                int size = getItemCount();


                RelativeLayout relativeLayout = (RelativeLayout) holder.getView(com.na517.car.R.id.rl_content);
                if (size == 4) {
                    params = new LinearLayout.LayoutParams((int) (DisplayUtil.DENSITY * 80), (int) (DisplayUtil.DENSITY * 80));
                } else {
                    params = new LinearLayout.LayoutParams((int) (DisplayUtil.DENSITY * 65), (int) (DisplayUtil.DENSITY * 65));
                }
                relativeLayout.setLayoutParams(params);


                // Resets the mute icon and opacity first because holders are recycled. A tile
                // whose state is not 1, 2 or 3 keeps this reset look and whatever icon text and
                // background the holder last had.
                holder.setVisibility(R.id.img_mute, View.GONE);
                holder.getView(R.id.tv_icon).setAlpha(1);
                switch (vo.state) {
                    case 1:
                        holder.setText(R.id.tv_icon, "未接通");
                        holder.setBackgroundResource(R.id.tv_icon, R.drawable.meeting_circular_707070);
                        break;
                    case 2:
                        holder.setText(R.id.tv_icon, "呼叫中");
                        holder.setBackgroundResource(R.id.tv_icon, R.drawable.meeting_circular_707070);
                        break;

                    case 3:
                        // The icon shows at most the last two characters of the participant name;
                        // see getLast2Char.
                        holder.setText(R.id.tv_icon, getLast2Char(vo.participantName));
                        holder.setBackgroundResource(R.id.tv_icon, R.drawable.meeting_circular_6ccd61);
                        // A muted participant who is not the host is drawn at 30% opacity with the
                        // mute icon; a host tile is never dimmed, even when silence is 1.
                        if (vo.silence == 1 && vo.isHost != 1) {
                            holder.setVisibility(R.id.img_mute, View.VISIBLE);
                            holder.getView(R.id.tv_icon).setAlpha(0.3f);
                        } else {
                            holder.setVisibility(R.id.img_mute, View.GONE);
                            holder.getView(R.id.tv_icon).setAlpha(1);
                        }
                        break;
                }

                holder.setText(com.na517.approval.R.id.tv_title, vo.participantName);

                // Tiles are tappable only when the current user's isHost is nonzero and the tile's
                // state is not 2. Clearing the listener in the else branch is needed, because a
                // recycled view would otherwise keep an older tile's listener.
                if (mResponseModifyPhoneVo.currentPerson.isHost != 0 && vo.state != 2) {
                    holder.getContentView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CrashTrail.getInstance().onClickEventEnter(v, MeetingJoinActivity.class);
                            // Opens the member screen with the tapped tile and the conference keys
                            // taken from the snapshot at tap time.
                            MeetingMemberActivity.entryMeetingMember(MeetingJoinActivity.this, vo, mResponseModifyPhoneVo.keyID, mResponseModifyPhoneVo.confid, Na517Application.getInstance().getAccountInfo().getmStaffIDForPay());
                        }
                    });
                } else {
                    holder.getContentView().setOnClickListener(null);
                }
            }
        };
        mRecyclerView.setAdapter(mBaseRecyclerViewAdapter);
        // First refresh from the intent snapshot. A state other than 2 finishes the activity here,
        // before the poll is ever posted.
        notifyAdapter(mResponseModifyPhoneVo);

        // The first poll runs five seconds after creation; each later tick is rescheduled by
        // mRunnable or the presenter callbacks.
        mHandler.postDelayed(mRunnable, 5000);
        initAttenteeView();
        initHostView();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    /**
     * Binds the attendee panel when currentPerson.isHost is not 1, while initHostView binds the
     * host panel when it is not 0. A value that is neither runs both, and since the host binding
     * runs second its panel is the one left visible. Both run on every refresh and re-set their
     * listeners each time.
     */
    private void initAttenteeView() {
        if (mResponseModifyPhoneVo.currentPerson.isHost != 1) {

            $(R.id.img_add).setVisibility(View.GONE);
            $(R.id.ll_attendee).setVisibility(View.VISIBLE);
            $(R.id.ll_host).setVisibility(View.GONE);
            // currentPerson.state 1 shows the join button and the join notice. Because this runs
            // on every refresh, the notice toast repeats with each five-second poll while the
            // state stays 1.
            if (mResponseModifyPhoneVo.currentPerson.state == 1) {
                showNoticeEntryMeeting();
                $(R.id.tv_attendee_join_meeting).setVisibility(View.VISIBLE);
                ((TextView) $(R.id.tv_attendee_quit_meeting)).setText("退出会议");
            } else {
                $(R.id.tv_attendee_join_meeting).setVisibility(View.GONE);
            }
            // The button's selection mirrors the server value: silence 2 makes it selected, so a
            // tap sends type 1 to mutePerson; any other value leaves it unselected and a tap sends
            // type 2.
            if (mResponseModifyPhoneVo.currentPerson.silence == 2) {
                $(R.id.tv_attendee_sound_off).setSelected(true);
                ((TextView) $(R.id.tv_attendee_sound_off)).setText("静音");
            } else
            {
                $(R.id.tv_attendee_sound_off).setSelected(false);
                ((TextView) $(R.id.tv_attendee_sound_off)).setText("取消静音");
            }
            $(R.id.tv_attendee_sound_off).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, MeetingJoinActivity.class);
                    if (v.isSelected()) {
                        mutePerson(1);
                    } else
                    {
                        mutePerson(2);
                    }
                }
            });

            $(R.id.tv_attendee_join_meeting).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, MeetingJoinActivity.class);
                    // Joining redials only the current user, built from account data and carrying
                    // the user's isHost from the snapshot.
                    ArrayList<PersonParamVo> personParamVos = new ArrayList<PersonParamVo>();
                    PersonParamVo paramVo = new PersonParamVo();
                    paramVo.calledNO = Na517Application.getInstance().getAccountInfo().getmStaffIDForPay();
                    paramVo.calledName = Na517Application.getInstance().getAccountInfo().getmInfoTo().getUserName();
                    paramVo.calledPhone = Na517Application.getInstance().getAccountInfo().getTelePhone();
                    paramVo.isHost = mResponseModifyPhoneVo.currentPerson.isHost;
                    personParamVos.add(paramVo);
                    redialPerson(personParamVos);
                }
            });
            $(R.id.tv_attendee_quit_meeting).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, MeetingJoinActivity.class);
                    // Quitting removes only the current user from the call; the activity finishes
                    // only when the request succeeds.
                    removePerson();
                }
            });

        }
    }

    private void initHostView() {
        if (mResponseModifyPhoneVo.currentPerson.isHost != 0) {

            $(R.id.img_add).setVisibility(View.VISIBLE);
            $(R.id.img_add).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, MeetingJoinActivity.class);
                    ArrayList<PersonParamVo> personParamVos = new ArrayList<PersonParamVo>();
                    // Sends every tile currently in the adapter, marked isMeeting, to the
                    // selection screen, so that screen receives the existing participants.
                    for (ModifyPhoneVo modifyPhoneVo : mBaseRecyclerViewAdapter.getData()) {
                        PersonParamVo paramVo = new PersonParamVo();
                        paramVo.isMeeting = true;
                        paramVo.calledPhone = modifyPhoneVo.participantPhone;
                        paramVo.calledName = modifyPhoneVo.participantName;
                        paramVo.calledNO = modifyPhoneVo.participantNO;
                        paramVo.isHost = modifyPhoneVo.isHost;
                        personParamVos.add(paramVo);
                    }
                    MeetingSelectPeopleActivity.entryMeetingSelectPeople(MeetingJoinActivity.this, false, personParamVos);
                }
            });
            $(R.id.ll_host).setVisibility(View.VISIBLE);
            $(R.id.ll_attendee).setVisibility(View.GONE);
            if (mResponseModifyPhoneVo.currentPerson.state == 1) {
                showNoticeEntryMeeting();
                $(R.id.tv_host_join_meeting).setVisibility(View.VISIBLE);
            } else {
                $(R.id.tv_host_join_meeting).setVisibility(View.GONE);
            }

            // The all-mute label comes from the local flag and not from the snapshot. It starts
            // false, so the button is selected and the first tap sends type 1; after that tap
            // flips the flag, the next rebind shows the unselected state and the next tap sends
            // type 2.
            if (mIsAllSilence) {
                $(R.id.tv_host_sound_off).setSelected(false);
                ((TextView) $(R.id.tv_host_sound_off)).setText("取消静音");
            } else
            {
                $(R.id.tv_host_sound_off).setSelected(true);
                ((TextView) $(R.id.tv_host_sound_off)).setText("全部静音");
            }
            $(R.id.tv_host_sound_off).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, MeetingJoinActivity.class);
                    if (v.isSelected()) {
                        muteAllPerson(1);
                    } else
                    {
                        muteAllPerson(2);
                    }
                    // The flag flips on every click, even when muteAllPerson sends nothing; the
                    // label only changes when notifyAdapter next rebinds this panel.
                    mIsAllSilence = mIsAllSilence ? false : true;
                }
            });

            $(R.id.tv_host_join_meeting).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, MeetingJoinActivity.class);
                    ArrayList<PersonParamVo> personParamVos = new ArrayList<PersonParamVo>();
                    PersonParamVo paramVo = new PersonParamVo();
                    paramVo.calledPhone = Na517Application.getInstance().getAccountInfo().getTelePhone();
                    paramVo.calledNO = Na517Application.getInstance().getAccountInfo().getmStaffIDForPay();
                    paramVo.calledName = Na517Application.getInstance().getAccountInfo().getmInfoTo().getUserName();
                    paramVo.isHost = mResponseModifyPhoneVo.currentPerson.isHost;
                    personParamVos.add(paramVo);
                    redialPerson(personParamVos);
                }
            });
            $(R.id.tv_host_quit_meeting).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, MeetingJoinActivity.class);
                    // Ending the conference is the host's quit action; it finishes the screen only
                    // if the request succeeds.
                    endConference();
                }
            });

        }
    }

    private boolean isNetworkConnected() {
        return NetworkRequest.isNetworkConnected();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK with data is handled. The address-book result must hold a non-null list,
        // because isEmpty is called on it directly. An empty list sends no redial request.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                if (requestCode == SELECT_PARTICIPANT_BY_ADDRESSBOOK_REQUETSCODE) {
                    ArrayList<PersonParamVo> personParamVos = (ArrayList<PersonParamVo>) data.getSerializableExtra("result");
                    if (personParamVos.isEmpty()) {
                        return;
                    }
                    redialPerson(personParamVos);

                }
                if (requestCode == SELECT_PATICIPANT_BY_EDITETEXT_REQUESTCODE) {
                    // The edit-text screen returns a whole conference response, which goes
                    // straight into notifyAdapter; any state other than 2 therefore finishes this
                    // screen too.
                    ResponseModifyPhoneVo responseModifyPhoneVo = (ResponseModifyPhoneVo) data.getSerializableExtra("result");
                    notifyAdapter(responseModifyPhoneVo);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Removing every callback stops the poll loop, so no tick runs against a destroyed
        // activity; then the receiver registered in onCreate is released.
        mHandler.removeCallbacksAndMessages(null);
        unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();
    }


    /**
     * Ends the whole conference for everyone. convIDLists holds the current person's keyID first,
     * followed by each listed participant's keyID; for example, a current person K0 and a list
     * [K1, K2] give [K0, K1, K2]. While offline nothing is sent and no message is shown.
     */
    private void endConference() {
        if (isNetworkConnected()) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("keyID", mResponseModifyPhoneVo.keyID);
            jsonObject.put("confid", mResponseModifyPhoneVo.confid);
            jsonObject.put("callid", mResponseModifyPhoneVo.currentPerson.callid);
            jsonObject.put("converKeyID", mResponseModifyPhoneVo.currentPerson.keyID);
            jsonObject.put("currentNO", Na517Application.getInstance().getAccountInfo().getmStaffIDForPay());


            ArrayList<String> strings = new ArrayList<String>();
            strings.add(mResponseModifyPhoneVo.currentPerson.keyID);
            if (mResponseModifyPhoneVo.modifyPhoneList != null) {

                for (ModifyPhoneVo modifyPhoneVo : mResponseModifyPhoneVo.modifyPhoneList) {
                    strings.add(modifyPhoneVo.keyID);
                }
            }
            jsonObject.put("convIDLists", strings);

            NetWorkUtils.start(this, "https://conference.example/teleConference/api", "endConference", jsonObject, new ResponseCallback() {
                @Override
                public void onLoading() {
                    showLoadingDialog();
                }

                @Override
                public void onSuccess(String resultJsonStr) {
                    dismissLoadingDialog();
                    ToastUtils.showMessage("成功解散会议");
                    IntentUtils.setResult(mContext, null);
                    finish();
                }

                @Override
                public void onError(ErrorInfo error) {
                    dismissLoadingDialog();
                    ToastUtils.showMessage(error.getMessage());
                }
            });
        }
    }

    /**
     * Removes only the current person, identified by the person's callid and keyID together with
     * the conference keyID and confid. Success sets a null result and finishes; an error only
     * shows its message.
     */
    private void removePerson() {
        if (isNetworkConnected()) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("keyID", mResponseModifyPhoneVo.keyID);
            jsonObject.put("confid", mResponseModifyPhoneVo.confid);
            jsonObject.put("callid", mResponseModifyPhoneVo.currentPerson.callid);
            jsonObject.put("converKeyID", mResponseModifyPhoneVo.currentPerson.keyID);
            jsonObject.put("currentNO", Na517Application.getInstance().getAccountInfo().getmStaffIDForPay());

            NetWorkUtils.start(this, "https://conference.example/teleConference/api", "removePerson", jsonObject, new ResponseCallback() {
                @Override
                public void onLoading() {
                    showLoadingDialog();
                }

                @Override
                public void onSuccess(String resultJsonStr) {
                    dismissLoadingDialog();
                    ToastUtils.showMessage("成功退出会议");
                    IntentUtils.setResult(mContext, null);
                    finish();
                }

                @Override
                public void onError(ErrorInfo error) {
                    dismissLoadingDialog();
                    ToastUtils.showMessage(error.getMessage());
                }
            });
        }
    }

    /**
     * 静音全部
     */
    private void muteAllPerson(final int type) {
        // Mutes (type 1) or unmutes (type 2) every participant whose isHost is 0, so host tiles
        // are left out of callidList. A null modifyPhoneList sends no request at all, and so does
        // being offline.
        if (isNetworkConnected()) {
            RequestMutePersonParamVo requestMutePersonParamVo = new RequestMutePersonParamVo();
            requestMutePersonParamVo.keyID = mResponseModifyPhoneVo.keyID;
            requestMutePersonParamVo.confid = mResponseModifyPhoneVo.confid;
            requestMutePersonParamVo.type = type;
            requestMutePersonParamVo.currentNO = Na517Application.getInstance().getAccountInfo().getmStaffIDForPay();

            if (mResponseModifyPhoneVo.modifyPhoneList != null) {

                requestMutePersonParamVo.callidList = new ArrayList<MemberVo>();
                for (ModifyPhoneVo modifyPhoneVo : mResponseModifyPhoneVo.modifyPhoneList) {
                    if (modifyPhoneVo.isHost == 0) {
                        MemberVo memberVo = new MemberVo();
                        memberVo.confid = mResponseModifyPhoneVo.confid;
                        memberVo.keyID = modifyPhoneVo.keyID;
                        memberVo.callid = modifyPhoneVo.callid;
                        memberVo.converKeyID = modifyPhoneVo.keyID;
                        memberVo.currentNO = modifyPhoneVo.participantNO;

                        requestMutePersonParamVo.callidList.add(memberVo);
                    }
                }


                NetWorkUtils.start(this, "https://conference.example/teleConference/api", "mutePerson", requestMutePersonParamVo, new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(String resultJsonStr) {
                        dismissLoadingDialog();
                        // The reply is a full conference snapshot, so it goes through
                        // notifyAdapter; the success toast below still shows even if that call
                        // finishes the screen.
                        ResponseModifyPhoneVo responseModifyPhoneVo = JSON.parseObject(resultJsonStr, ResponseModifyPhoneVo.class);
                        notifyAdapter(responseModifyPhoneVo);
                        ToastUtils.showMessage(type == 1 ? "全部静音成功" : "全部取消静音成功");
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        dismissLoadingDialog();
                        ToastUtils.showMessage(error.getMessage());
                    }
                });
            }

        }
    }

    /**
     * 静音1人
     */
    private void mutePerson(final int type) {
        // Mutes (type 1) or unmutes (type 2) only the current person. As in removePerson, the
        // member's keyID is the conference keyID and converKeyID is the person's own keyID.
        if (isNetworkConnected()) {
            RequestMutePersonParamVo requestMutePersonParamVo = new RequestMutePersonParamVo();
            requestMutePersonParamVo.keyID = mResponseModifyPhoneVo.keyID;
            requestMutePersonParamVo.confid = mResponseModifyPhoneVo.confid;
            requestMutePersonParamVo.type = type;
            requestMutePersonParamVo.currentNO = Na517Application.getInstance().getAccountInfo().getmStaffIDForPay();
            requestMutePersonParamVo.callidList = new ArrayList<MemberVo>();

            MemberVo memberVo = new MemberVo();
            memberVo.keyID = mResponseModifyPhoneVo.keyID;
            memberVo.confid = mResponseModifyPhoneVo.confid;
            memberVo.callid = mResponseModifyPhoneVo.currentPerson.callid;
            memberVo.converKeyID = mResponseModifyPhoneVo.currentPerson.keyID;

            requestMutePersonParamVo.callidList.add(memberVo);


            NetWorkUtils.start(this, "https://conference.example/teleConference/api", "mutePerson", requestMutePersonParamVo, new ResponseCallback() {
                @Override
                public void onLoading() {
                    showLoadingDialog();
                }

                @Override
                public void onSuccess(String resultJsonStr) {
                    dismissLoadingDialog();
                    ResponseModifyPhoneVo responseModifyPhoneVo = JSON.parseObject(resultJsonStr, ResponseModifyPhoneVo.class);
                    notifyAdapter(responseModifyPhoneVo);
                    ToastUtils.showMessage(type == 1 ? "静音成功" : "取消静音成功");
                }

                @Override
                public void onError(ErrorInfo error) {
                    dismissLoadingDialog();
                    ToastUtils.showMessage(error.getMessage());
                }
            });
        }
    }

    /**
     * Drops entries whose mIsNewAdd is 1 from the caller's own list in place, then sends the rest
     * with isRedial fixed at 3. A list reduced to empty is still sent. The reply snapshot is
     * passed to notifyAdapter.
     */
    private void redialPerson(ArrayList<PersonParamVo> personParamVos) {
        if (isNetworkConnected()) {
            //移除 mIsNewAdd 为 1 的人员
            Iterator<PersonParamVo> iterator = personParamVos.iterator();
            while (iterator.hasNext()) {
                PersonParamVo personParamVo = iterator.next();
                if (personParamVo.mIsNewAdd == 1) {
                    iterator.remove();
                }
            }
            RequestRedialPersonParamVo requestRedialPersonParamVo = new RequestRedialPersonParamVo();
            requestRedialPersonParamVo.companyName = Na517Application.getInstance().getAccountInfo().getCompanyName();
            requestRedialPersonParamVo.companyNO = Na517Application.getInstance().getAccountInfo().getCompanyID();
            requestRedialPersonParamVo.confid = mResponseModifyPhoneVo.confid;
            requestRedialPersonParamVo.keyID = mResponseModifyPhoneVo.keyID;
            requestRedialPersonParamVo.personParamList = personParamVos;
            requestRedialPersonParamVo.isRedial = 3;
            requestRedialPersonParamVo.currentNO = Na517Application.getInstance().getAccountInfo().getmStaffIDForPay();

            NetWorkUtils.start(this, "https://conference.example/teleConference/api", "redialPerson", requestRedialPersonParamVo, new ResponseCallback() {
                @Override
                public void onLoading() {
                    showLoadingDialog();
                }

                @Override
                public void onSuccess(String resultJsonStr) {
                    dismissLoadingDialog();
                    ResponseModifyPhoneVo responseModifyPhoneVo = JSON.parseObject(resultJsonStr, ResponseModifyPhoneVo.class);
                    notifyAdapter(responseModifyPhoneVo);
                }

                @Override
                public void onError(ErrorInfo error) {
                    dismissLoadingDialog();
                    ToastUtils.showMessage(error.getMessage());
                }
            });
        }
    }


    /**
     * 截取长度大于2的字符串的后两位
     */
    private String getLast2Char(String result) {
        // Keeps only the last two characters of a longer string: "ABCDE" becomes "DE". A null,
        // empty, one-character or two-character string is returned unchanged.
        if (!TextUtils.isEmpty(result)) {
            int i = result.length();
            if (i > 2) {
                result = result.substring(i - 2, i);
            }
        }
        return result;

    }

    /**
     * Called from both panel bindings whenever the current person's state is 1. The visible result
     * is the toast on the last line, which asks for a 5000 duration.
     */
    private void showNoticeEntryMeeting() {
        TextView textView = new TextView(this);
        textView.setBackgroundResource(com.na517.approval.R.drawable.dialog_done_and_cancel_shape);
        textView.setText("点击下方蓝色按钮加入会议");
        textView.setTextColor(getResources().getColor(com.na517.approval.R.color.color_1e1e1e));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        textView.setPadding((int) (DisplayUtil.DENSITY * 5), (int) (DisplayUtil.DENSITY * 5), (int) (DisplayUtil.DENSITY * 5), (int) (DisplayUtil.DENSITY * 5));
        ToastUtils.showMessage("点击下方蓝色按钮加入会议", 5000);
    }

    /**
     * Request codes matched in onActivityResult: this one carries a list of people to redial.
     */
    public static final int SELECT_PARTICIPANT_BY_ADDRESSBOOK_REQUETSCODE = 1234;

    /**
     * This one carries a full conference response that is passed to notifyAdapter.
     */
    public static final int SELECT_PATICIPANT_BY_EDITETEXT_REQUESTCODE = 1235;


    /**
     * Every exit path, including back, quit, end and a non-running state, goes through this
     * override, so the finish trace follows super.finish().
     */
    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onPause() {
        // The trace call is made before super.onPause(), matching the pattern of the other
        // lifecycle overrides, which trace around their super calls.
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        // The resume trace is opened before super.onResume() and closed right after it.
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onStart() {
        // The start trace uses the simple class name, unlike the other calls here, which use the
        // full name.
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Tracing is stopped after super.onStop() has run.
        ActivityInfo.stopActivity();
    }
}
