/*
 * Shows a calendar screen that returns the chosen dates to its caller. The caller supplies the
 * business type and the current selection through the Intent, usually via EnterCalendarAct. For
 * hotels, two dates can be chosen: day clicks go to the presenter, which drives renderStartView,
 * renderEndView and setResult. Those methods keep the picked range in startDate and endDate. For
 * every other type, a single click immediately returns that day as the inbound date. Each returned
 * date is packed as year, month and day into an EnterCalendarParam.
 */
package com.na517.publiccomponent.calendar;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.na517.R;
import com.na517.publiccomponent.calendar.model.CalendarItemProperty;
import com.tools.common.model.EnterCalendarParam;
import com.na517.publiccomponent.calendar.presenter.CalendarContract;
import com.na517.publiccomponent.calendar.presenter.CalendarPresenter;
import com.na517.publiccomponent.calendar.view.CustomCalendarView;
import com.na517.publiccomponent.common.TitleBarMVPActivity;
import com.tools.common.model.BizType;
import com.tools.common.util.IntentUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CalendarActivity extends TitleBarMVPActivity<CalendarContract.Presenter> implements CalendarContract.View{

    private CustomCalendarView mCalendarView;
    private TextView tvHint;

    private BizType bizType = null;

    public static final int CALENDAR_FLIGHT_LIST_REQUEST = 2002;
    public static final int CALENDAR_FLIGHT_SEARCH_REQUEST = 2003;
    public static final int CALENDAR_ENDORSE_REQUEST = 2004;
    public static final int CALENDAR_ENDORSE_FLIGHT_REQUEST = 2005;
    public static final int CALENDAR_TRAIN_LIST_REQUEST = 2006;
    public static final int CALENDAR_TRAIN_SEARCH_REQUEST = 2007;

    public static final String CALENDAR_RETURN_PARAM_IN = "ReturnDate_In";
    public static final String CALENDAR_RETURN_PARAM_OUT = "ReturnDate_Out";
    public static final String SELECT_DATE_PARAM = "currentSelect";
    public static final String BIZ_TYPE = "bizType";

    /**
     * Filled by renderStartView and renderEndView and read by setResult; outside hotel mode they
     * are not used.
     */
    private Date startDate;
    private Date endDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.public_activity_calendar);
        mCalendarView = (CustomCalendarView) findViewById(R.id.calendar_view);
        tvHint = (TextView) findViewById(R.id.tv_hint);

        EnterCalendarParam currentSelect = (EnterCalendarParam) getIntent().getSerializableExtra(SELECT_DATE_PARAM);
        bizType = (BizType) getIntent().getSerializableExtra(BIZ_TYPE);

        // Launching without BIZ_TYPE, for example other than through EnterCalendarAct, crashes the
        // screen here.
        if (bizType == null) {
            throw new IllegalArgumentException("业务类型不能为空");
        }

        if (bizType.equals(BizType.HOTEL)) {
            tvHint.setVisibility(View.VISIBLE);
            // Hotel mode allows two picks: check-in, then check-out.
            mCalendarView.setmCanChooseNumber(2);
            setTitle("入住离日期选择");
        } else {
            setTitle(getResources().getString(R.string.flight_choose_outset_title));
        }
        presenter.getCalendarData(bizType, currentSelect);


        mCalendarView.setOnDayClickListener(new CustomCalendarView.OnDayClickListener() {
            @Override
            public void onClick(Date date) {
                // Only hotels go through the presenter; other types return at once, with no out
                // date in the result.
                if (bizType.equals(BizType.HOTEL)) {
                    presenter.setDate(date);
                } else {
                    constructReturnData(date, null);
                }
            }
        });
    }

    /**
     * Each date is put under its own key only when it is non-null, so a missing key tells the
     * caller that the date was not chosen.
     */
    public void constructReturnData(Date inDate,Date leaveDate){
        Bundle bundle = new Bundle();
        if(inDate != null){
            bundle.putSerializable(CALENDAR_RETURN_PARAM_IN, constructSingleReturnParam(inDate));
        }
        if(leaveDate != null){
            bundle.putSerializable(CALENDAR_RETURN_PARAM_OUT, constructSingleReturnParam(leaveDate));
        }
        IntentUtils.setResult(CalendarActivity.this,bundle);
    }

    public EnterCalendarParam constructSingleReturnParam(Date date){
        EnterCalendarParam returnParam = new EnterCalendarParam();
        // The format uses a 1-based month and the default time zone; Integer.valueOf drops leading
        // zeros, so a month field "07" becomes 7 and a day "05" becomes 5.
        SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String[] dateStr = mDateFormat.format(date).split("-");
        returnParam.year = Integer.valueOf(dateStr[0]);
        returnParam.month = Integer.valueOf(dateStr[1]);
        returnParam.day = Integer.valueOf(dateStr[2]);
        return returnParam;
    }

    /**
     * The requestCode is the one the caller's onActivityResult will see, for example one of the
     * CALENDAR_*_REQUEST constants.
     */
    public static void EnterCalendarAct(Activity context, EnterCalendarParam param, BizType bizType, int requestCode){
        Bundle bundle = new Bundle();
        bundle.putSerializable(SELECT_DATE_PARAM, param);
        bundle.putSerializable(BIZ_TYPE, bizType);
        IntentUtils.startActivityForResult(context, CalendarActivity.class, bundle, requestCode);
    }

    @Override
    public void renderBasicView(List<CalendarItemProperty> calendarItemList) {
        mCalendarView.setData(calendarItemList);

    }

    @Override
    public void renderStartView(CalendarItemProperty date) {

        // Setting a new start clears the end time, so a previous range is dropped before the next
        // end date is picked.
        startDate = date.date;
        mCalendarView.setItem(date);
        mCalendarView.setStartTime(startDate);
        mCalendarView.setEndTime(null);
        if (bizType.equals(BizType.HOTEL)) {
            // After the check-in date is set, the hint prompts for check-out.
            tvHint.setText("请选择离店日期");
        }

    }

    @Override
    public void renderEndView(CalendarItemProperty date) {

        endDate = date.date;
        mCalendarView.setItem(date);
        mCalendarView.setEndTime(endDate);

        if (bizType.equals(BizType.HOTEL)) {
            // Once the end is set, the hint returns to asking for check-in, ready for the next
            // pair.
            tvHint.setText("请选择入住日期");
        }
    }

    @Override
    public void setResult() {
        // Both stored dates are returned; either one is left out of the result if it was never
        // set.
        constructReturnData(startDate, endDate);
    }

    @Override
    public void initPresenter() {
        presenter = new CalendarPresenter();
    }

    @Override
    public void showErrorMsg(String msg) {

    }

    @Override
    public void showErrorView(String msg) {

    }

}
