/*
 * Shows the flights available for rebooking the first voyage of an existing order, one day at a
 * time, and forwards the flight the user picks to the cabin selection screen. The booking model
 * arrives serialized in the intent; onCreate seeds the shared calendar from it, builds the list
 * adapter and runs the first query. Every date change (previous day, next day or a date returned
 * by the calendar picker) moves mCurrentCalendar, refreshes the date label and calls
 * getFlightLists again. mFlightLists is the single list the adapter renders and the item click
 * reads back, so it is filled only by the network callback.
 */
package com.lanvedor.activity.flight;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanvedor.activity.base.FlightBaseActivity;
import com.lanvedor.business.request.model.REndorseFlightListReq;
import com.lanvedor.business.response.model.REndorseFlightListRes;
import com.lanvedor.business.response.model.VoyageInfoBo;
import com.na517.flight.common.calendar.CalendarActivity;
import com.lanvedor.config.url.UrlFlightPath;
import com.tools.common.model.EnterCalendarParam;
import com.lanvedor.model.RApplyEndorseModel;
import com.na517.lanvedor.R;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.Na517ImageLoader;
import com.tools.common.util.StringUtils;
import com.tools.common.util.TimeUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.Na517ImageView;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 改签航班列表
 */
@Instrumented
public class REndorseFlightListActivity extends FlightBaseActivity implements View.OnClickListener {

    /**
     * Backing list shared by the adapter and the item click handler; getFlightLists empties it and
     * its success callback refills it.
     */
    private ArrayList<REndorseFlightListRes> mFlightLists;

    private BaseListAdapter<REndorseFlightListRes> mFlightAdapter;

    private ListView mFlightListView;

    private TextView mPreDayTv, mNextDayTv, mSelectDateTv;

    /**
     * Request model received from the previous screen; it supplies the route and user data for
     * queries and carries the chosen flight onward.
     */
    private RApplyEndorseModel mApplyEndorse;

    /**
     * Date currently being searched; the date buttons, the picker result and the query all read or
     * move this one instance.
     */
    private Calendar mCurrentCalendar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rendorse_flight_list);

        mFlightLists = new ArrayList<REndorseFlightListRes>();

        mFlightListView = (ListView) findViewById(R.id.lv_flight_list);
        mPreDayTv = (TextView) findViewById(R.id.tv_flight_pre_day);
        mNextDayTv = (TextView) findViewById(R.id.tv_flight_next_day);
        mSelectDateTv = (TextView) findViewById(R.id.tv_flight_select_date_tv);

        // The title and every query read index 0 of VoyagesLists, so the model must hold at least
        // one voyage.
        mApplyEndorse = (RApplyEndorseModel) getIntent().getSerializableExtra("ApplyEndorseModel");
        setTitle("改签航班：" + mApplyEndorse.applyEndorseReq.VoyagesLists.get(0).deptcitych + "-" + mApplyEndorse.applyEndorseReq.VoyagesLists.get(0).arrcitych);

        // Only year, month and day are overwritten, so the hour, minute and second of the moment
        // the screen opened stay in the calendar and later appear in TakeOffDate.
        mCurrentCalendar = Calendar.getInstance();
        mCurrentCalendar.set(Calendar.YEAR, mApplyEndorse.enterCalendarParam.year);
        // Calendar months are zero-based, so a stored month of 3 becomes Calendar.MONTH 2, which
        // is March.
        mCurrentCalendar.set(Calendar.MONTH, mApplyEndorse.enterCalendarParam.month - 1);
        mCurrentCalendar.set(Calendar.DAY_OF_MONTH, mApplyEndorse.enterCalendarParam.day);

        mSelectDateTv.setText(TimeUtils.getFormatTimeStr(mCurrentCalendar.getTimeInMillis(), "MM月dd日") + "  " + TimeUtils.getFormatTimeStr(mCurrentCalendar));

        mFlightAdapter = new BaseListAdapter<REndorseFlightListRes>(mContext, mFlightLists, R.layout.item_rendorse_flight_list) {

            @Override
            public void getView(BaseViewHolder holder, REndorseFlightListRes rEndorseFlightListRes) {

                holder.setText(R.id.tv_start_time, TimeUtils.getFormatTimeStr(rEndorseFlightListRes.TakeOffTime, "HH:mm"));
                holder.setText(R.id.tv_end_time, TimeUtils.getFormatTimeStr(rEndorseFlightListRes.ArriveTime, "HH:mm"));
                // A null terminal is replaced by an empty string so the label never ends with the
                // word "null".
                holder.setText(R.id.tv_start_ariport, rEndorseFlightListRes.FromAirportCH + "机场" + (rEndorseFlightListRes.TakeOffTerminal == null ? "" : rEndorseFlightListRes.TakeOffTerminal));
                holder.setText(R.id.tv_end_airport, rEndorseFlightListRes.ArrAirportCH + "机场" + (rEndorseFlightListRes.ArriveTerminal == null ? "" : rEndorseFlightListRes.ArriveTerminal));
                holder.setText(com.na517.car.R.id.tv_price, ("￥" + rEndorseFlightListRes.HighPrice));
                // Discount is divided by 100 for display, so a Discount of 85 shows as 0.85
                // followed by the discount suffix.
                holder.setText(R.id.tv_discount, rEndorseFlightListRes.NewCabinMsg + rEndorseFlightListRes.Discount / 100d + "折");

                TextView carrier = holder.getView(R.id.tv_flight_carrier);
                Na517ImageView mAirlinePicture = (Na517ImageView) holder.getView(R.id.niv_rendorse_airline_picture);
                // The airline logo view is hidden when no image address is supplied, so a recycled
                // row never keeps another flight's logo.
                if (!TextUtils.isEmpty(rEndorseFlightListRes.airlinePicture)) {
                    mAirlinePicture.setVisibility(View.VISIBLE);
                    Na517ImageLoader.load(mAirlinePicture,rEndorseFlightListRes.airlinePicture);
                } else {
                    mAirlinePicture.setVisibility(View.GONE);
                }
                carrier.setText(rEndorseFlightListRes.CarrierCH + rEndorseFlightListRes.FlightNo + "  |  " + rEndorseFlightListRes.PlaneStyle + "(" + rEndorseFlightListRes.AirplaneSize + ")");

                // Both branches set the text because list rows are reused; without the else a
                // recycled row would keep the stop marker of an earlier flight.
                if (rEndorseFlightListRes.StopOver) {
                    holder.setText(R.id.tv_stop, "停");
                } else {
                    holder.setText(R.id.tv_stop, "");
                }
            }
        };
        mFlightListView.setAdapter(mFlightAdapter);

        initEvent();
        getFlightLists();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void getFlightLists() {

        // Clearing and notifying before the request removes the previous day's flights at once, so
        // stale results are never shown under the new date.
        mFlightLists.clear();
        mFlightAdapter.notifyDataSetChanged();
        REndorseFlightListReq reqParam = new REndorseFlightListReq();
        VoyageInfoBo voyageInfo = mApplyEndorse.applyEndorseReq.VoyagesLists.get(0);
        reqParam.FromCity = voyageInfo.deptcity;
        reqParam.ToCity = voyageInfo.arrcity;
        // The original booking is packed as carrier|cabin^discount^orderid^1, one string the
        // service reads as the flight being changed.
        reqParam.OldData = voyageInfo.carrier + "|" + voyageInfo.cabin + "^" + voyageInfo.discount + "^" + voyageInfo.orderid + "^1";
        reqParam.CorpNo = mApplyEndorse.applyEndorseReq.ApplyUserInfo.corpNo;
        reqParam.ReasonId = mApplyEndorse.applyEndorseReq.ApplyArg.ReasonId;
        reqParam.TMCNo = mApplyEndorse.applyEndorseReq.ApplyUserInfo.tMCNo;
        reqParam.UserNo = mApplyEndorse.applyEndorseReq.ApplyUserInfo.userNo;
        // The full timestamp is sent, including the time of day left in mCurrentCalendar.
        reqParam.TakeOffDate = TimeUtils.getFormatTimeStr(mCurrentCalendar.getTimeInMillis(), "yyyy-MM-dd HH:mm:ss");

        showLoadingDialog();
        NetWorkUtils.start(mContext, UrlFlightPath.FLIGHT_ROOT_PATH, "QueryChangeFlight", reqParam, new ResponseCallback() {

            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String result) {
                dismissLoadingDialog();
                // On an empty response the list stays cleared; otherwise every element of the
                // Result array is parsed into a flight entry and appended.
                if (!StringUtils.isEmpty(result)) {
                    JSONArray array = JSON.parseObject(result).getJSONArray("Result");
                    for (int i = 0, len = array.size(); i < len; i++) {
                        mFlightLists.add(JSON.parseObject(array.getString(i), REndorseFlightListRes.class));
                    }
                    mFlightAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                // The list is not restored on failure, so it stays empty until another date is
                // queried.
                ToastUtils.showMessage(error.getMessage());
                dismissLoadingDialog();
            }
        });
    }

    private void initEvent() {

        mPreDayTv.setOnClickListener(this);
        mNextDayTv.setOnClickListener(this);
        mSelectDateTv.setOnClickListener(this);

        mFlightListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CrashTrail.getInstance().onItemClickEnter(view, position, REndorseFlightListActivity.class);

                // The chosen flight, the whole result list and the searched date are all written
                // into the shared model before it is serialized for the next screen.
                mApplyEndorse.endorseFlightListRes = mFlightLists.get(position);
                mApplyEndorse.endorseFlightList = mFlightLists;
                mApplyEndorse.StartCalendar = mCurrentCalendar;

                Bundle bundle = new Bundle();
                bundle.putSerializable("ApplyEndorseModel", mApplyEndorse);
                // Order state and order type are copied from the incoming intent, each falling
                // back to 1 when absent.
                bundle.putInt("orderState", getIntent().getIntExtra("orderState", 1));
                bundle.putInt("orderType", getIntent().getIntExtra("orderType", 1));
                IntentUtils.startActivity(mContext, REndorseFlightSelectCabinActivity.class, bundle);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 2005 is the request code passed to the calendar picker in onClick, so only that
                // picker's result changes the date.
                case 2005:
                    EnterCalendarParam bean = (EnterCalendarParam) data.getSerializableExtra("ReturnDate");
                    mCurrentCalendar.set(Calendar.YEAR, bean.year);
                    // The returned month is one-based like the entry parameter, hence the same
                    // minus one.
                    mCurrentCalendar.set(Calendar.MONTH, bean.month - 1);
                    mCurrentCalendar.set(Calendar.DAY_OF_MONTH, bean.day);
                    mSelectDateTv.setText(TimeUtils.getFormatTimeStr(mCurrentCalendar.getTimeInMillis(), "MM月dd日") + "  " + TimeUtils.getFormatTimeStr(mCurrentCalendar));
                    getFlightLists();
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.tv_flight_next_day:
                // Moving forward has no upper limit; each tap queries the next day.
                mCurrentCalendar.add(Calendar.DAY_OF_MONTH, 1);
                mSelectDateTv.setText(TimeUtils.getFormatTimeStr(mCurrentCalendar.getTimeInMillis(), "MM月dd日") + "  " + TimeUtils.getFormatTimeStr(mCurrentCalendar));
                getFlightLists();
                break;
            case R.id.tv_flight_pre_day:
                // The step back is applied first, and the check runs against the start of today.
                mCurrentCalendar.add(Calendar.DAY_OF_MONTH, -1);
                Calendar today = Calendar.getInstance();
                today.set(Calendar.HOUR_OF_DAY, 0);
                today.set(Calendar.MINUTE, 0);
                today.set(Calendar.SECOND, 0);
                today.set(Calendar.MILLISECOND, 0);
                // Example: if today is searched at 14:00, one step back gives yesterday at 14:00,
                // which is before today at 00:00, so no query is sent.
                if (!mCurrentCalendar.before(today)) {
                    mSelectDateTv.setText(TimeUtils.getFormatTimeStr(mCurrentCalendar.getTimeInMillis(), "MM月dd日") + "  " + TimeUtils.getFormatTimeStr(mCurrentCalendar));
                    getFlightLists();
                } else {
                    // Adds the day back, so the calendar and its label stay on the last allowed
                    // date.
                    mCurrentCalendar.add(Calendar.DAY_OF_MONTH, 1);
                }
                break;
            case R.id.tv_flight_select_date_tv:
                // Passes the request code that onActivityResult checks.
                CalendarActivity.EnterCalendarAct(REndorseFlightListActivity.this, null, null, 2005);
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
