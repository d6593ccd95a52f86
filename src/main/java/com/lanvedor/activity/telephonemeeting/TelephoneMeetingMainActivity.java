/*
 * Shows the user's telephone conferences in four sections: in progress, booked, ended and
 * cancelled. Each section is an InScrollListView fed from its own list through a BaseListAdapter,
 * inside a ScrollView wrapped by a pull-to-refresh layout. Every load goes through
 * QueryConferenceInfoPresent, which is given this activity as its IBuinessGetConferenceInfo:
 * getRequestConferenceInfoParam builds the request from mConferenceType and mPullDownKeyId, and
 * loadConferenceInfo receives the answer, so each call site sets those two fields before querying.
 * Type 0 clears all four lists and reloads them, while the load-more buttons set a section type
 * and the last keyID to append one more page of ten.
 */
package com.lanvedor.activity.telephonemeeting;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.na517.car.activity.base.BaseActivity;
import com.lanvedor.business.response.model.ResponseAllConferenceVo;
import com.lanvedor.business.telephonemeeting.IBuinessGetConferenceInfo;
import com.lanvedor.business.telephonemeeting.IQueryCallStatusListener;
import com.lanvedor.business.telephonemeeting.QueryCallStatusPresent;
import com.lanvedor.business.telephonemeeting.QueryConferenceInfoPresent;
import com.lanvedor.business.telephonemeeting.requestmodel.RequestCallParamVo;
import com.lanvedor.business.telephonemeeting.requestmodel.RequestConferenceVo;
import com.lanvedor.business.telephonemeeting.requestmodel.RequestPhoneVo;
import com.lanvedor.business.telephonemeeting.responsemodel.ResponseConferenceVo;
import com.lanvedor.business.telephonemeeting.responsemodel.ResponseModifyPhoneVo;
import com.na517.lanvedor.R;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.TimeUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.InScrollListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 电话会议主界面
 */
@Instrumented
public class TelephoneMeetingMainActivity extends BaseActivity implements View.OnClickListener, IBuinessGetConferenceInfo,
        SwipeRefreshLayout.OnRefreshListener{

    /**
     * 进行中
     */
    private InScrollListView mSlvConferenceIng;
    /**
     * 已预约
     */
    private InScrollListView mSlvConferenceOrdered;
    /**
     * 已结束
     */
    private InScrollListView mSlvConferenceEnded;
    /**
     * 已取消
     */
    private InScrollListView mSlvConferenceCanceled;
    /**
     * Each adapter renders the list with the matching suffix below and reads that list directly,
     * so the lists are only changed in place (clear and addAll) and are never reassigned after
     * initView.
     */
    private BaseListAdapter<ResponseConferenceVo> mConferenceingAdapter;
    private BaseListAdapter<ResponseConferenceVo> mConferenceOrderedAdapter;
    private BaseListAdapter<ResponseConferenceVo> mConferenceEndedAdapter;
    private BaseListAdapter<ResponseConferenceVo> mConferenceCanceledAdapter;
    /**
     * Backing lists for the four sections, created in initView before initAdapter hands them to
     * the adapters; loadConferenceInfo clears them on a full reload and appends to them on
     * load-more.
     */
    private ArrayList<ResponseConferenceVo> mConferenceListIng;
    private ArrayList<ResponseConferenceVo> mConferenceListOrdered;
    private ArrayList<ResponseConferenceVo> mConferenceListEnded;
    private ArrayList<ResponseConferenceVo> mConferenceListCanceled;

    private SwipeRefreshLayout mSwipeLayout;
    private ScrollView mSlv;
    /**
     * keyID of the last row already shown in the section being paged, or the empty string for a
     * full reload; sent as the request keyID.
     */
    private String mPullDownKeyId = "";
    /**
     * True only while a pull-to-refresh query is in flight; loadConferenceInfo checks it to post
     * REFRESH_COMPLETE, and button-driven reloads leave it false so they don't touch the refresh
     * layout.
     */
    private boolean mIsPullDownRefresh = false;
    /**
     * Section selector sent as the request type: 0 is a full reload that clears every list, and
     * the load-more buttons set 1 for in progress, 2 for booked, 4 for ended and 3 for cancelled.
     * loadConferenceInfo reads it again when the answer arrives, so it must not change between
     * request and response.
     */
    private int mConferenceType;

    /**
     * Created during field initialisation on the main thread, so its messages run on the UI
     * thread; pull-to-refresh goes through it instead of querying straight from onRefresh.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                // Ends the pull-to-refresh: hides the spinner and clears the flag so later
                // non-pull reloads don't post this message again.
                case REFRESH_COMPLETE:
                    mSwipeLayout.setRefreshing(false);
                    mIsPullDownRefresh = false;
                    break;
                // Resets to a full reload before querying, because an earlier load-more may have
                // left a section type and keyID behind; false is passed here, whereas
                // button-driven loads pass true.
                case REFRESH_START:
                    mIsPullDownRefresh = true;
                    mConferenceType = 0;
                    mPullDownKeyId = "";
                    QueryConferenceInfoPresent queryConferenceInfoPresent = new QueryConferenceInfoPresent(TelephoneMeetingMainActivity.this);
                    queryConferenceInfoPresent.getConferenceInfo(mContext, false);
                    break;
            }
        }
    };
    /**
     * Private message codes for mHandler; they only need to differ from each other.
     */
    private static final int REFRESH_COMPLETE=0X110;
    private static final int REFRESH_START=0X111;

    /**
     * Request code 1001 used for every screen started from here whose OK result should trigger a
     * full reload in onActivityResult.
     */
    public static final int REfRESH_REQUEST_CODE = 0x3E9;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and ends after the first query is issued, so the
        // trace covers layout inflation and view setup.
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_telephone_meeting_main);
        setTitle("电话会议");

        // Order matters: initView creates the lists and finds the views, initAdapter then binds
        // those lists to those views, and initEvent attaches item listeners to the same views.
        initView();
        initAdapter();
        initEvent();

        // First load, using the field defaults of type 0 and an empty keyID, which fills all four
        // sections.
        QueryConferenceInfoPresent queryConferenceInfoPresent = new QueryConferenceInfoPresent(this);
        queryConferenceInfoPresent.getConferenceInfo(mContext, false);

        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void initView(){
        mConferenceListIng = new ArrayList<>();
        mConferenceListOrdered = new ArrayList<>();
        mConferenceListEnded = new ArrayList<>();
        mConferenceListCanceled = new ArrayList<>();

        mSlvConferenceIng = (InScrollListView)findViewById(R.id.slv_underway_meeting);
        mSlvConferenceOrdered = (InScrollListView)findViewById(R.id.slv_has_ordered_meeting);
        mSlvConferenceEnded = (InScrollListView)findViewById(R.id.slv_has_finished_meeting);
        mSlvConferenceCanceled = (InScrollListView)findViewById(R.id.slv_has_cancled_meeting);
        mSlv = (ScrollView) findViewById(R.id.slv_has_data);

        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.srl_data);
        mSwipeLayout.setSize(SwipeRefreshLayout.DEFAULT);
        mSwipeLayout.setColorSchemeResources(com.tools.R.color.color_119dee);
        mSwipeLayout.setOnRefreshListener(this);

        findViewById(R.id.tv_single_telephone).setOnClickListener(this);
        findViewById(R.id.tv_telephone_meeting).setOnClickListener(this);
        findViewById(R.id.tv_underway_meeting_load_more).setOnClickListener(this);
        findViewById(R.id.tv_has_ordered_meeting_load_more).setOnClickListener(this);
        findViewById(R.id.tv_has_finished_meeting_load_more).setOnClickListener(this);
        findViewById(R.id.tv_has_cancled_meeting_load_more).setOnClickListener(this);
        // Enables pull-to-refresh only while the ScrollView is at its top (scrollY 0); otherwise a
        // downward drag in scrolled content would start a refresh instead of scrolling back up.
        mSlv.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            public void onScrollChanged() {
                if (mSwipeLayout != null) {
                    mSwipeLayout.setEnabled(mSlv.getScrollY() == 0);
                }
            }
        });
    }

    private void initAdapter(){
        // In-progress rows: a single call (launchType 1) shows the called person's name and hides
        // the enter button, and other conferences show the theme plus an enter button. These rows
        // have no item click listener; the button is their only way in.
        mConferenceingAdapter = new BaseListAdapter<ResponseConferenceVo>(mContext, mConferenceListIng, R.layout.item_telephone_meeting_main) {
            @Override
            public void getView(BaseViewHolder viewHolder, final ResponseConferenceVo responseConferenceVo) {
                //launchType 1:单人通话
                if (responseConferenceVo.launchType == 1){
                    viewHolder.getView(R.id.tv_enter_telephone_meeting).setVisibility(View.GONE);
                    viewHolder.setText(R.id.tv_meeting_name, responseConferenceVo.calledName + "（单人通话）");
                } else {
                    viewHolder.getView(R.id.tv_enter_telephone_meeting).setVisibility(View.VISIBLE);
                    viewHolder.setText(R.id.tv_meeting_name, responseConferenceVo.theme);
                }
                ((TextView)viewHolder.getView(R.id.tv_meeting_name)).setTextColor(Color.parseColor("#6ccd61"));
                //没有预约时间
                viewHolder.getView(R.id.tv_enter_telephone_meeting_detail).setVisibility(View.GONE);
                viewHolder.setText(R.id.tv_meeting_master, responseConferenceVo.hostName + " 发起");
                // The right arrow is hidden because these rows are opened through the enter
                // button, not by tapping the row.
                viewHolder.getView(R.id.right_row).setVisibility(View.GONE);
                // Hides the divider under the last row only. The else branch restores it because
                // row views are reused and may have been the last row before. With 3 items,
                // position 2 hides it and positions 0 and 1 show it.
                if (viewHolder.getPosition() == mConferenceListIng.size()-1){
                    viewHolder.getView(com.na517.car.R.id.v_divide).setVisibility(View.GONE);
                }else {
                    viewHolder.getView(com.na517.car.R.id.v_divide).setVisibility(View.VISIBLE);
                }
                viewHolder.getView(R.id.tv_enter_telephone_meeting).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CrashTrail.getInstance().onClickEventEnter(v, TelephoneMeetingMainActivity.class);
                                // Passes the row's keyID and confid with the logged-in staff ID;
                                // the join screen opens only if the server then reports the
                                // conference as still in progress.
                                checkConferenceState(responseConferenceVo.keyID, responseConferenceVo.confid, Na517Application.getInstance().getAccountInfo().getmStaffIDForPay());
                            }
                        }
                );
            }
        };
        // Booked rows show the theme, the host and the booked time formatted by getLegalTimeStr,
        // with the same last-row divider rule.
        mConferenceOrderedAdapter = new BaseListAdapter<ResponseConferenceVo>(mContext, mConferenceListOrdered, R.layout.item_telephone_meeting_main) {
            @Override
            public void getView(BaseViewHolder viewHolder, ResponseConferenceVo responseConferenceVo) {
                viewHolder.setText(R.id.tv_meeting_name, responseConferenceVo.theme);
                ((TextView)viewHolder.getView(R.id.tv_meeting_name)).setTextColor(Color.parseColor("#ff9133"));
                viewHolder.setText(R.id.tv_meeting_master, responseConferenceVo.hostName + "发起");
                viewHolder.setText(R.id.tv_enter_telephone_meeting_detail, getLegalTimeStr(responseConferenceVo.appointmentTime));
                if (viewHolder.getPosition() == mConferenceListOrdered.size()-1){
                    viewHolder.getView(com.na517.car.R.id.v_divide).setVisibility(View.GONE);
                }else {
                    viewHolder.getView(com.na517.car.R.id.v_divide).setVisibility(View.VISIBLE);
                }
            }
        };
        // Ended rows: a single call replaces the name and host fields with one single-call line
        // (INVISIBLE keeps their space), while others show the theme with participant count and
        // the called name. Each branch sets every view the other branch touched, so reused rows
        // don't keep the other layout.
        mConferenceEndedAdapter = new BaseListAdapter<ResponseConferenceVo>(mContext, mConferenceListEnded, R.layout.item_telephone_meeting_main) {
            @Override
            public void getView(BaseViewHolder viewHolder, ResponseConferenceVo responseConferenceVo) {
                viewHolder.setText(R.id.tv_enter_telephone_meeting_detail, getLegalTimeStr(responseConferenceVo.appointmentTime));
                if (responseConferenceVo.launchType == 1){
                    viewHolder.getView(R.id.tv_single_meeting).setVisibility(View.VISIBLE);
                    viewHolder.getView(R.id.tv_meeting_name).setVisibility(View.INVISIBLE);
                    viewHolder.getView(R.id.tv_meeting_master).setVisibility(View.INVISIBLE);
                    viewHolder.setText(R.id.tv_single_meeting, responseConferenceVo.hostName + "（单人通话）");
                } else {
                    viewHolder.getView(R.id.tv_meeting_name).setVisibility(View.VISIBLE);
                    viewHolder.getView(R.id.tv_meeting_master).setVisibility(View.VISIBLE);
                    viewHolder.getView(R.id.tv_single_meeting).setVisibility(View.GONE);
                    viewHolder.setText(R.id.tv_meeting_name, responseConferenceVo.theme + "（" + responseConferenceVo.count + "人）");
                    viewHolder.setText(R.id.tv_meeting_master, responseConferenceVo.calledName);
                }
                if (viewHolder.getPosition() == mConferenceListEnded.size()-1){
                    viewHolder.getView(com.na517.car.R.id.v_divide).setVisibility(View.GONE);
                }else {
                    viewHolder.getView(com.na517.car.R.id.v_divide).setVisibility(View.VISIBLE);
                }
            }
        };
        // Cancelled rows always use the conference layout with participant count; appointmentTime
        // must be non-null because getLegalTimeStr calls contains on it.
        mConferenceCanceledAdapter = new BaseListAdapter<ResponseConferenceVo>(mContext, mConferenceListCanceled, R.layout.item_telephone_meeting_main) {
            @Override
            public void getView(BaseViewHolder viewHolder, ResponseConferenceVo responseConferenceVo) {
                viewHolder.setText(R.id.tv_enter_telephone_meeting_detail, getLegalTimeStr(responseConferenceVo.appointmentTime));
                viewHolder.setText(R.id.tv_meeting_name, responseConferenceVo.theme + "（" + responseConferenceVo.count + "人）");
                viewHolder.setText(R.id.tv_meeting_master, responseConferenceVo.calledName);
                if (viewHolder.getPosition() == mConferenceListCanceled.size()-1){
                    viewHolder.getView(com.na517.car.R.id.v_divide).setVisibility(View.GONE);
                }else {
                    viewHolder.getView(com.na517.car.R.id.v_divide).setVisibility(View.VISIBLE);
                }
            }
        };
        //进行中
        mSlvConferenceIng.setAdapter(mConferenceingAdapter);
        //已预约
        mSlvConferenceOrdered.setAdapter(mConferenceOrderedAdapter);
        //已结束
        mSlvConferenceEnded.setAdapter(mConferenceEndedAdapter);
        //已取消
        mSlvConferenceCanceled.setAdapter(mConferenceCanceledAdapter);
    }

    /**
     * 调用前验证接口校验会议状态，并且根据返回的会议状态做对应的进入，
     * 重新刷新的操作
     * 会议状态 1:预约 2:进行中 3:取消 4:结束
     *
     * @param keyId
     * @param confid
     * @param staffNo
     */
    private void checkConferenceState(final String keyId, final String confid, final String staffNo){

        // The listener both supplies the request through loadRequsetData and receives the answer;
        // an error is only toasted and leaves the lists unchanged.
        QueryCallStatusPresent queryCallStatusPresent = new QueryCallStatusPresent(new IQueryCallStatusListener() {
            @Override
            public void onError(String error) {
                com.tools.common.util.ToastUtils.showMessage(error);
            }

            @Override
            public void onSuccess(ResponseModifyPhoneVo responseModifyPhoneVo) {
                // State 2 (in progress) opens the join screen with the whole response under the
                // key ResponseModifyPhoneVo. It is started for result so that returning with OK
                // reloads the list.
                if (responseModifyPhoneVo.confidState == 2){
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("ResponseModifyPhoneVo", responseModifyPhoneVo);
                    IntentUtils.startActivityForResult(mContext, MeetingJoinActivity.class, bundle, REfRESH_REQUEST_CODE);
                } else{
                    // Any other state means the row is out of date. Cancelled and ended get a
                    // toast, while booked or unknown states reload without a message.
                    if (responseModifyPhoneVo.confidState == 3){
                        ToastUtils.showMessage("该会议已取消!");
                    } else if (responseModifyPhoneVo.confidState == 4){
                        ToastUtils.showMessage("该会议已结束!");
                    }
                    // Full reload so the row moves to its current section; type and keyID are
                    // reset first because getRequestConferenceInfoParam reads them.
                    mConferenceType = 0;
                    mPullDownKeyId = "";
                    QueryConferenceInfoPresent queryConferenceInfoPresent = new QueryConferenceInfoPresent(TelephoneMeetingMainActivity.this);
                    queryConferenceInfoPresent.getConferenceInfo(mContext, true);
                }
            }

            @Override
            public RequestCallParamVo loadRequsetData() {
                RequestCallParamVo requestCallParamVo = new RequestCallParamVo();
                requestCallParamVo.confid = confid;
                requestCallParamVo.currentNO = staffNo;
                requestCallParamVo.keyID = keyId;
                return requestCallParamVo;
            }
        });

        // Starts the status query; the request is built from the keyId, confid and staffNo
        // captured by the listener above.
        queryCallStatusPresent.start(mContext, true);

    }

    private void initEvent(){
        // Item position i indexes straight into the backing list, which matches because each
        // adapter renders its list in order.
        mSlvConferenceOrdered.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                CrashTrail.getInstance().onItemClickEnter(view, i, TelephoneMeetingMainActivity.class);
                enterMeetingDetail(mConferenceListOrdered.get(i));
            }
        });
        mSlvConferenceEnded.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                CrashTrail.getInstance().onItemClickEnter(view, i, TelephoneMeetingMainActivity.class);
                enterMeetingDetail(mConferenceListEnded.get(i));
            }
        });
        mSlvConferenceCanceled.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                CrashTrail.getInstance().onItemClickEnter(view, i, TelephoneMeetingMainActivity.class);
                enterMeetingDetail(mConferenceListCanceled.get(i));
            }
        });
    }

    /**
     * 点击电话会议进入会议详情，是否可以进行编辑，根据会议状态来进行判断
     * @param responseConferenceVo
     */
    private void enterMeetingDetail(ResponseConferenceVo responseConferenceVo){
        // participantNO is the current staff member. For a single call the host becomes the called
        // party; other launch types leave calledNO and calledPhone unset.
        RequestPhoneVo requestPhoneVo = new RequestPhoneVo();
        requestPhoneVo.keyID = responseConferenceVo.keyID;
        requestPhoneVo.participantNO = Na517Application.getInstance().getAccountInfo().getmStaffIDForPay();
        requestPhoneVo.launchType = responseConferenceVo.launchType;
        if (responseConferenceVo.launchType == 1){
            //被拨打人的编号和电话
            requestPhoneVo.calledNO = responseConferenceVo.hostNO;
            requestPhoneVo.calledPhone = responseConferenceVo.hostPhone;
        }
        Bundle bundle = new Bundle();
        // The same request object goes under the key CONFERENCE_STATE for every target screen
        // below.
        bundle.putSerializable("CONFERENCE_STATE", requestPhoneVo);
        //会议状态 1:预约 2:进行中 3:取消 4:结束
        if (responseConferenceVo.state == 1){
            //会议状态为预约的状态的直接进入编辑界面，可以直接编辑
            IntentUtils.startActivityForResult(mContext, CreateTelephoneMeetingActivity.class, bundle, REfRESH_REQUEST_CODE);
        } else if (responseConferenceVo.state == 4 && responseConferenceVo.launchType==1){
            // Ended single calls open their own detail screen, started for result so that an OK
            // result reloads the list.
            IntentUtils.startActivityForResult( mContext, SingleTelephoneMeetingDetailActivity.class, bundle, REfRESH_REQUEST_CODE);
        } else {
            //除以上情况外，点击进入详情不可以进行编辑
            //除了已结束的单人通话的item跳转的页面不同，其余的item都所进入的是同一个页面
            IntentUtils.startActivity(mContext, TelephoneMeetingDetailActivity.class, bundle);
        }
    }

    @Override
    public void onClick(View v) {
        // Records the click with the crash-trail agent before dispatching on the view ID.
        CrashTrail.getInstance().onClickEventEnter(v, this);
        switch (v.getId()){
            //创建单人通话
            case R.id.tv_single_telephone:
                MobclickAgent.onEvent(mContext, "SY-HY-DRTH");
                MeetingSelectPeopleActivity.entryMeetingSelectPeople(this, true, null);
                break;
            //创建电话会议
            case R.id.tv_telephone_meeting:
                MobclickAgent.onEvent(mContext, "SY-HY-DHHY");
                // An empty bundle carries no CONFERENCE_STATE, unlike the edit path in
                // enterMeetingDetail; it is started for result so that OK triggers a full reload.
                IntentUtils.startActivityForResult(mContext, CreateTelephoneMeetingActivity.class, new Bundle(), REfRESH_REQUEST_CODE);
                break;
            //进行中 加载更多
            case R.id.tv_underway_meeting_load_more:
                // Pages the in-progress section: type 1 and the keyID of its last row are both
                // read by getRequestConferenceInfoParam. The list must be non-empty; this button
                // is made visible only after a page of ten or more rows was appended.
                mConferenceType = 1;
                mPullDownKeyId = mConferenceListIng.get(mConferenceListIng.size()-1).keyID;
                QueryConferenceInfoPresent queryConferenceInfoPresent = new QueryConferenceInfoPresent(this);
                queryConferenceInfoPresent.getConferenceInfo(mContext, true);
                break;
            //已预约 加载更多
            case R.id.tv_has_ordered_meeting_load_more:
                // Booked section pages with type 2 and the keyID of its last row.
                mConferenceType = 2;
                mPullDownKeyId = mConferenceListOrdered.get(mConferenceListOrdered.size() - 1).keyID;
                queryConferenceInfoPresent = new QueryConferenceInfoPresent(this);
                queryConferenceInfoPresent.getConferenceInfo(mContext, true);
                break;
            //已结束 加载更多
            case R.id.tv_has_finished_meeting_load_more:
                // Ended section pages with type 4, and cancelled below uses 3.
                mConferenceType = 4;
                mPullDownKeyId = mConferenceListEnded.get(mConferenceListEnded.size() - 1).keyID;
                queryConferenceInfoPresent = new QueryConferenceInfoPresent(this);
                queryConferenceInfoPresent.getConferenceInfo(mContext, true);
                break;
            //已取消 加载更多
            case R.id.tv_has_cancled_meeting_load_more:
                // Cancelled section pages with type 3 and the keyID of its last row.
                mConferenceType = 3;
                mPullDownKeyId = mConferenceListCanceled.get(mConferenceListCanceled.size() - 1).keyID;
                queryConferenceInfoPresent = new QueryConferenceInfoPresent(this);
                queryConferenceInfoPresent.getConferenceInfo(mContext, true);
                break;
        }
    }

    @Override
    public RequestConferenceVo getRequestConferenceInfoParam() {
        RequestConferenceVo requestConferenceParam = new RequestConferenceVo();
        // Company and staff IDs come from the logged-in account held by the application instance.
        requestConferenceParam.companyNO = Na517Application.getInstance().getAccountInfo().getCompanyID();
        requestConferenceParam.staffNO = Na517Application.getInstance().getAccountInfo().getmStaffIDForPay();
        // pageSize 10 must match the >= 10 checks in loadConferenceInfo, which show load-more only
        // when a full page came back; changing one without the other breaks paging.
        requestConferenceParam.pageSize = 10;
        requestConferenceParam.keyID = mPullDownKeyId;
        requestConferenceParam.type = mConferenceType;
        return requestConferenceParam;
    }

    @Override
    public void loadConferenceInfo(ResponseAllConferenceVo responseAllConferenceVo) {

        // A null response leaves the lists and the views as they were.
        if (responseAllConferenceVo != null){
            //下拉刷新加载前需要将集合清空
            if (mConferenceType == 0){
                mConferenceListIng.clear();
                mConferenceListOrdered.clear();
                mConferenceListEnded.clear();
                mConferenceListCanceled.clear();
            }
            // Both views are made visible here and then set correctly by the isNullCount check
            // below.
            mSlv.setVisibility(View.VISIBLE);
            findViewById(R.id.rl_no_data).setVisibility(View.VISIBLE);

            int isNullCount = 0;
            // An empty in-progress part on its own load-more means no further pages, so the button
            // is hidden; for other types the button keeps its state.
            if (responseAllConferenceVo.conferenceVosing == null || responseAllConferenceVo.conferenceVosing.size() == 0){
                if (mConferenceType == 1){
                    findViewById(R.id.tv_underway_meeting_load_more).setVisibility(View.GONE);
                }
            } else {
                mConferenceListIng.addAll(responseAllConferenceVo.conferenceVosing);
                mConferenceingAdapter.notifyDataSetChanged();
                // A full page suggests more rows: 10 rows shows the button and 7 hides it. If the
                // last page has exactly 10 rows, the next tap returns none and the branch above
                // hides the button.
                if (responseAllConferenceVo.conferenceVosing.size() >= 10){
                    findViewById(R.id.tv_underway_meeting_load_more).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.tv_underway_meeting_load_more).setVisibility(View.GONE);
                }
            }
            // Same rule for booked meetings, whose load-more uses type 2.
            if (responseAllConferenceVo.conferenceVosWaiting == null || responseAllConferenceVo.conferenceVosWaiting.size() == 0){
                if (mConferenceType == 2){
                    findViewById(R.id.tv_has_ordered_meeting_load_more).setVisibility(View.GONE);
                }
            } else {
                mConferenceListOrdered.addAll(responseAllConferenceVo.conferenceVosWaiting);
                mConferenceOrderedAdapter.notifyDataSetChanged();
                if (responseAllConferenceVo.conferenceVosWaiting.size() >= 10){
                    findViewById(R.id.tv_has_ordered_meeting_load_more).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.tv_has_ordered_meeting_load_more).setVisibility(View.GONE);
                }
            }
            // Same rule for ended meetings, whose load-more uses type 4.
            if (responseAllConferenceVo.conferenceVosEnd == null || responseAllConferenceVo.conferenceVosEnd.size() == 0){
                if (mConferenceType == 4){
                    findViewById(R.id.tv_has_finished_meeting_load_more).setVisibility(View.GONE);
                }
            } else {
                mConferenceListEnded.addAll(responseAllConferenceVo.conferenceVosEnd);
                mConferenceEndedAdapter.notifyDataSetChanged();
                if (responseAllConferenceVo.conferenceVosEnd.size() >= 10){
                    findViewById(R.id.tv_has_finished_meeting_load_more).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.tv_has_finished_meeting_load_more).setVisibility(View.GONE);
                }
            }
            // Same rule for cancelled meetings, whose load-more uses type 3.
            if (responseAllConferenceVo.conferenceVosCancel == null || responseAllConferenceVo.conferenceVosCancel.size() == 0){
                if (mConferenceType == 3){
                    findViewById(R.id.tv_has_cancled_meeting_load_more).setVisibility(View.GONE);
                }
            } else {
                mConferenceListCanceled.addAll(responseAllConferenceVo.conferenceVosCancel);
                mConferenceCanceledAdapter.notifyDataSetChanged();
                if (responseAllConferenceVo.conferenceVosCancel.size() >= 10){
                    findViewById(R.id.tv_has_cancled_meeting_load_more).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.tv_has_cancled_meeting_load_more).setVisibility(View.GONE);
                }
            }

            //对四个会议状态进行监听，如果都没有数据，就不显示四个的父布局，显示缺省的布局界面
            if (mConferenceOrderedAdapter.getCount() == 0){
                // Counts come from the adapters, not the response, so sections filled by earlier
                // pages stay visible when a load-more returns nothing for them.
                isNullCount++;
                findViewById(R.id.ll_has_ordered_meeting).setVisibility(View.GONE);
            } else {
                findViewById(R.id.ll_has_ordered_meeting).setVisibility(View.VISIBLE);
            }
            if (mConferenceingAdapter.getCount() == 0){
                isNullCount++;
                findViewById(R.id.ll_underway_meeting).setVisibility(View.GONE);
            } else {
                findViewById(R.id.ll_underway_meeting).setVisibility(View.VISIBLE);
            }
            if (mConferenceEndedAdapter.getCount() == 0){
                isNullCount++;
                findViewById(R.id.ll_has_finished_meeting).setVisibility(View.GONE);
            } else {
                findViewById(R.id.ll_has_finished_meeting).setVisibility(View.VISIBLE);
            }
            if (mConferenceCanceledAdapter.getCount() == 0){
                isNullCount++;
                findViewById(R.id.ll_has_cancled_meeting).setVisibility(View.GONE);
            } else {
                findViewById(R.id.ll_has_cancled_meeting).setVisibility(View.VISIBLE);
            }
            // Only when all four sections are empty (count 4) is the ScrollView swapped for the
            // no-data layout; otherwise the reverse.
            if (isNullCount==4){
                mSlv.setVisibility(View.GONE);
                findViewById(R.id.rl_no_data).setVisibility(View.VISIBLE);
            } else {
                mSlv.setVisibility(View.VISIBLE);
                findViewById(R.id.rl_no_data).setVisibility(View.GONE);
            }
            // Only pull-driven loads post REFRESH_COMPLETE, which stops the spinner from the
            // message queue after this update.
            if (mIsPullDownRefresh){
                mHandler.sendEmptyMessage(REFRESH_COMPLETE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for REfRESH_REQUEST_CODE reloads; cancelled or other results leave the
        // lists unchanged.
        if (resultCode == RESULT_OK){
            switch (requestCode){
                case REfRESH_REQUEST_CODE:
                    // Resets type and keyID so the reload clears and refills all four sections
                    // instead of paging one.
                    mConferenceType = 0;
                    mPullDownKeyId = "";
                    QueryConferenceInfoPresent queryConferenceInfoPresent = new QueryConferenceInfoPresent(this);
                    queryConferenceInfoPresent.getConferenceInfo(mContext, true);
                    break;
            }
        }
    }

    /**
     * 根据实际情况返回格式化过的时间字符串
     * @param timeStr
     * @return
     */
    public static String getLegalTimeStr(String timeStr){
        // Drops the year when the raw text contains the current year's digits anywhere, else keeps
        // it. The test is a substring check on the unparsed text, and a null input throws
        // NullPointerException.
        String timeStrFinal = "";
        Calendar calendar = Calendar.getInstance();
        if (timeStr.contains(calendar.get(Calendar.YEAR) + "")){
            timeStrFinal = TimeUtils.getFormatTimeStr(timeStr, "MM月dd日 HH:mm");
        }else {
            timeStrFinal = TimeUtils.getFormatTimeStr(timeStr, "yyyy年MM月dd日 HH:mm");
        }
        return timeStrFinal;
    }

    @Override
    public void onRefresh() {
        // Posts through the handler, which resets the paging fields and starts the query.
        mHandler.sendEmptyMessage(REFRESH_START);
    }

    @Override
    public void finish() {
        // super.finish runs first, then the finish is reported to the tracing agent.
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onPause() {
        // The pause is reported before super.onPause runs.
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        // Resume tracing brackets super.onResume, so the trace measures the framework's resume
        // work.
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onStart() {
        // Start tracing brackets super.onStart and uses the simple class name, while the other
        // trace calls use the full name.
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        // The stop is reported after super.onStop has run.
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
