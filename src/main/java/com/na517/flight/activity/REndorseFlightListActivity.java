/*
 * Lists replacement flights for the first voyage of a change request, one departure date at a
 * time. The RApplyEndorseModel arrives under "ApplyEndorseModel". onCreate seeds one shared
 * Calendar from the model's entry date, binds an adapter to mFlightLists, wires the events and
 * runs the first query. The previous-day button, the next-day button and the calendar picker
 * (request code 2005) all change that Calendar, rebuild the date label and call getFlightLists.
 * getFlightLists clears the list and fills it again from the "QueryChangeFlight" response. Tapping
 * a row stores the chosen flight, the whole list and the Calendar in the model and forwards it to
 * cabin selection.
 */
package com.na517.flight.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.flight.R;
import com.na517.flight.common.TitleBarActivity;
import com.na517.flight.common.calendar.CalendarActivity;
import com.na517.flight.config.UrlFlightPath;
import com.na517.flight.data.req.REndorseFlightListReq;
import com.na517.flight.data.res.REndorseFlightListRes;
import com.na517.flight.data.res.VoyageInfoNewBo;
import com.na517.flight.share.model.RApplyEndorseModel;
import com.tools.common.model.EnterCalendarParam;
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

@Instrumented
public class REndorseFlightListActivity extends TitleBarActivity implements View.OnClickListener{
    private ListView mFlightListView;
    /**
     * Only year, month and day are ever set on this Calendar. The time of day stays at the moment
     * it was created, and that time also goes into the query's TakeOffDate.
     */
    private Calendar mCurrentCalendar;
    private TextView mPreDayTv, mNextDayTv, mSelectDateTv;
    private BaseListAdapter<REndorseFlightListRes> mFlightAdapter;
    /**
     * This is the same list instance the adapter holds, so it is cleared and refilled in place and
     * followed by notifyDataSetChanged.
     */
    private ArrayList<REndorseFlightListRes> mFlightLists;
    /**
     * This model is also mutated on row click before it is passed on to the next screen.
     */
    private RApplyEndorseModel mApplyEndorse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rendorse_flight_list);
        mFlightLists = new ArrayList<>();
        mFlightListView = (ListView) findViewById(R.id.lv_flight_list);
        mPreDayTv = (TextView) findViewById(R.id.tv_flight_pre_day);
        mNextDayTv = (TextView) findViewById(R.id.tv_flight_next_day);
        mSelectDateTv = (TextView) findViewById(R.id.tv_flight_select_date_tv);
        mApplyEndorse = (RApplyEndorseModel) getIntent().getSerializableExtra("ApplyEndorseModel");

        // Only index 0 is read, so VoyagesLists must hold at least one voyage.
        setTitle("改签航班：" + mApplyEndorse.applyEndorseReq.VoyagesLists.get(0).deptcitych + "-" + mApplyEndorse.applyEndorseReq.VoyagesLists.get(0).arrcitych);
        mCurrentCalendar = Calendar.getInstance();
        mCurrentCalendar.set(Calendar.YEAR, mApplyEndorse.enterCalendarParam.year);
        // Calendar.MONTH is zero-based, so month 3 from the model becomes index 2 (March).
        mCurrentCalendar.set(Calendar.MONTH, mApplyEndorse.enterCalendarParam.month - 1);
        mCurrentCalendar.set(Calendar.DATE, mApplyEndorse.enterCalendarParam.day);
        // The same two-part date label is rebuilt after every date change, in onActivityResult and
        // in both day buttons.
        mSelectDateTv.setText(TimeUtils.getFormatTimeStr(mCurrentCalendar.getTimeInMillis(), "MM月dd日") + "  " + TimeUtils.getFormatTimeStr(mCurrentCalendar));

        mFlightAdapter = new BaseListAdapter<REndorseFlightListRes>(mContext, mFlightLists, R.layout.item_rendorse_flight_list) {
            @Override
            public void getView(BaseViewHolder holder, REndorseFlightListRes rEndorseFlightListRes) {

                holder.setText(R.id.tv_start_time, TimeUtils.getFormatTimeStr(rEndorseFlightListRes.TakeOffTime, "HH:mm"));
                holder.setText(R.id.tv_end_time, TimeUtils.getFormatTimeStr(rEndorseFlightListRes.ArriveTime, "HH:mm"));
                // A null terminal is replaced by an empty string so that "null" is never shown
                // after the airport name.
                holder.setText(R.id.tv_start_ariport, rEndorseFlightListRes.FromAirportCH+"机场" + (rEndorseFlightListRes.TakeOffTerminal == null? "":rEndorseFlightListRes.TakeOffTerminal));
                holder.setText(R.id.tv_end_airport, rEndorseFlightListRes.ArrAirportCH+"机场"+(rEndorseFlightListRes.ArriveTerminal == null? "":rEndorseFlightListRes.ArriveTerminal));
                holder.setText(R.id.tv_price, "￥" + rEndorseFlightListRes.HighPrice);
                // Discount is divided as a double, so a value of 85 gives 0.85, placed between
                // NewCabinMsg and the "折" suffix.
                holder.setText(R.id.tv_discount, rEndorseFlightListRes.NewCabinMsg + rEndorseFlightListRes.Discount / 100d + "折");
                TextView carrier = (TextView) holder.getView(R.id.tv_flight_carrier);

                // 添加航空公司图标
                Na517ImageView mAirlinePicture = (Na517ImageView) holder.getView(R.id.niv_rendorse_airline_picture);
                // TextUtils.isEmpty covers both null and "". Each branch sets visibility
                // explicitly, so the logo state always matches this row's data.
                if (!TextUtils.isEmpty(rEndorseFlightListRes.airlinePicture)) {
                    mAirlinePicture.setVisibility(View.VISIBLE);
                    Na517ImageLoader.load(mAirlinePicture, rEndorseFlightListRes.airlinePicture);
                } else {
                    mAirlinePicture.setVisibility(View.GONE);
                }

                carrier.setText(rEndorseFlightListRes.CarrierCH + rEndorseFlightListRes.FlightNo + "  |  " + rEndorseFlightListRes.PlaneStyle + "(" + rEndorseFlightListRes.AirplaneSize + ")");
                // The stop marker is set or cleared on every bind, never left from earlier data.
                if (rEndorseFlightListRes.StopOver) {
                    holder.setText(R.id.tv_stop, "停");
                } else {
                    holder.setText(R.id.tv_stop, "");
                }
            }
        };
        mFlightListView.setAdapter(mFlightAdapter);
        // Listeners are wired before the first query, so the date controls work while it loads.
        initEvent();
        getFlightLists();
    }

    private void getFlightLists() {
        // Rows from the previous date are dropped, and the list redrawn, before each query.
        mFlightLists.clear();
        mFlightAdapter.notifyDataSetChanged();
        REndorseFlightListReq reqParam = new REndorseFlightListReq();
        VoyageInfoNewBo voyageInfo = mApplyEndorse.applyEndorseReq.VoyagesLists.get(0);
        reqParam.FromCity = voyageInfo.deptcity;
        reqParam.ToCity = voyageInfo.arrcity;
        // OldData packs the current flight as carrier|cabin^discount^orderid^1. For example,
        // carrier CA, cabin Y, discount 100 and order 123 give "CA|Y^100^123^1".
        reqParam.OldData = voyageInfo.carrier + "|" + voyageInfo.cabin + "^" + voyageInfo.discount + "^" + voyageInfo.orderid + "^1";
        reqParam.CorpNo = mApplyEndorse.applyEndorseReq.ApplyUserInfo.corpNo;
        reqParam.ReasonId = mApplyEndorse.applyEndorseReq.ApplyArg.ReasonId;
        reqParam.TMCNo = mApplyEndorse.applyEndorseReq.ApplyUserInfo.tMCNo;
        reqParam.UserNo = mApplyEndorse.applyEndorseReq.ApplyUserInfo.userNo;
        // The full timestamp is sent, including the Calendar's leftover time of day.
        reqParam.TakeOffDate = TimeUtils.getFormatTimeStr(mCurrentCalendar.getTimeInMillis(), "yyyy-MM-dd HH:mm:ss");
        // The dialog is dismissed on both the success path and the error path.
        showLoadingDialog();

        NetWorkUtils.start(mContext,
                UrlFlightPath.getOldFlightRootPath(),
                "QueryChangeFlight",
                reqParam,
                new ResponseCallback() {
                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onSuccess(String result) {
                        // The dialog is dismissed before parsing, and an empty result leaves the
                        // list empty.
                        dismissLoadingDialog();
                        if (!StringUtils.isEmpty(result)) {
                            // Each element of the "Result" array is read back as a string and
                            // parsed into one row model.
                            JSONArray arrays =  JSON.parseObject(result).getJSONArray("Result");
                            int size = arrays.size();
                            for (int i = 0 ;i< size; i++){
                                mFlightLists.add(JSON.parseObject(arrays.getString(i), REndorseFlightListRes.class));
                            }

                            mFlightAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(ErrorInfo error) {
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
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                CrashTrail.getInstance().onItemClickEnter(view, pos, REndorseFlightListActivity.class);
                // pos indexes mFlightLists directly, because this ListView has no header rows
                // added.
                mApplyEndorse.endorseFlightListRes = mFlightLists.get(pos);
                mApplyEndorse.endorseFlightList = mFlightLists;
                // The Calendar object itself is stored, so the next screen receives the currently
                // selected date.
                mApplyEndorse.StartCalendar = mCurrentCalendar;

                Bundle bundle = new Bundle();
                bundle.putSerializable("ApplyEndorseModel", mApplyEndorse);//把航班列表带过去
                // orderState and orderType are passed through from this activity's own intent,
                // defaulting to 1 when they are absent.
                bundle.putInt("orderState", getIntent().getIntExtra("orderState", 1));
                bundle.putInt("orderType", getIntent().getIntExtra("orderType", 1));
                IntentUtils.startActivity(mContext, REndorseFlightSelectCabinActivity.class, bundle);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as the user backing out of the calendar, leaves
        // the date and list unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 2005 is the request code passed when the calendar is opened from the date label.
                case 2005:
                    // The picker must return a serialized EnterCalendarParam under "ReturnDate",
                    // with a one-based month.
                    EnterCalendarParam enterCalendarParam = (EnterCalendarParam) data.getSerializableExtra("ReturnDate");
                    mCurrentCalendar.set(Calendar.YEAR, enterCalendarParam.year);
                    mCurrentCalendar.set(Calendar.MONTH, enterCalendarParam.month - 1);
                    mCurrentCalendar.set(Calendar.DATE, enterCalendarParam.day);
                    mSelectDateTv.setText(TimeUtils.getFormatTimeStr(mCurrentCalendar.getTimeInMillis(), "MM月dd日") + "  " + TimeUtils.getFormatTimeStr(mCurrentCalendar));
                    getFlightLists();
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        CrashTrail.getInstance().onClickEventEnter(view, REndorseFlightListActivity.class);
        int id = view.getId();
        if (id == R.id.tv_flight_pre_day) {
            mCurrentCalendar.add(Calendar.DATE, -1);
            // The step back is kept only when the moved date is not before the start of today.
            // Otherwise the day is added back and nothing is reloaded.
            Calendar today = Calendar.getInstance();
            today.set(Calendar.HOUR_OF_DAY, 0);
            today.set(Calendar.MINUTE, 0);
            today.set(Calendar.SECOND, 0);
            today.set(Calendar.MILLISECOND, 0);
            // If today is the 10th and the shown date is the 10th, stepping back gives the 9th,
            // which is before 00:00 today. The 10th is then restored. A shown date of the 11th
            // moves to the 10th and reloads.
            if (!mCurrentCalendar.before(today)) {
                mSelectDateTv.setText(TimeUtils.getFormatTimeStr(mCurrentCalendar.getTimeInMillis(), "MM月dd日") + "  " + TimeUtils.getFormatTimeStr(mCurrentCalendar));
                getFlightLists();
            } else {
                mCurrentCalendar.add(Calendar.DATE, 1);
            }
        } else if (id == R.id.tv_flight_next_day) {
            // Moving forward has no upper limit.
            mCurrentCalendar.add(Calendar.DATE, 1);
            mSelectDateTv.setText(TimeUtils.getFormatTimeStr(mCurrentCalendar.getTimeInMillis(), "MM月dd日") + "  " + TimeUtils.getFormatTimeStr(mCurrentCalendar));
            getFlightLists();
        } else if (id == R.id.tv_flight_select_date_tv) {
            // The calendar opens with no preset arguments. The chosen date comes back through
            // onActivityResult under request code 2005.
            CalendarActivity.EnterCalendarAct(this, null, null, 2005);
        }
    }
}
