/*
 * Shows a wheel picker for a date, optionally down to hour and minute, and hands the chosen value
 * to the hosting activity as a digit string. onCreate copies the tag and content text from the
 * serialized builder in the arguments. The tag decides which wheels are visible and how long the
 * result is, and the content text selects the label passed back. onCreateView fills the year,
 * month, day, hour and minute wheels from the present moment and attaches one listener that
 * recomputes the day range whenever any wheel changes. On confirm, onClick formats the wheel
 * positions and calls showtime on the activity when it implements
 * Na517SelectTimeFragementCallBack.
 */
package com.lanvedor.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.railway.wheelView.OnWheelChangedListener;
import com.na517.railway.wheelView.WheelView;
import com.na517.railway.wheelView.adapter.ArrayWheelAdapter;
import com.na517.railway.wheelView.adapter.NumericWheelAdapter;
import com.na517.railway.dialog.Na517SelectTimeFragementCallBack;
import com.na517.lanvedor.R;

import java.util.Calendar;

/**
 * 选择时间
 *
 */
@SuppressLint("InflateParams")
@Instrumented
public class Na517DialogSelectTimeFragment extends Na517BaseDialogFragment implements View.OnClickListener{

    /**
     * Year positions are offsets from the current year, month and day positions are zero-based,
     * and hour and minute positions equal their values.
     */
    private WheelView mYear, mMonth, mDay, mHour, mMinute;
    private ImageView mImvCacel, mImvSave;
    private String[] mMonths;
    private String[] mHours;

    public static Na517DialogSelectTimeFragment getInstance(Bundle bundle) {
        Na517DialogSelectTimeFragment fragment = new Na517DialogSelectTimeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        if (null != getArguments()) {
            Na517DialogExchangeModel.Na517DialogExchangeModelBuilder builder = (Na517DialogExchangeModel.Na517DialogExchangeModelBuilder) getArguments().getSerializable(
                    "CtripHDBaseDialogFragment");
            // Only tag and content text are taken from the model; onClick later compares
            // mContentTxt with the two labels it reports.
            Na517DialogExchangeModel model = builder.creat();
            if (null != model) {
                mDialogTag = model.getTag();
                mContentTxt = model.getDialogContext();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        
        View contentView = inflater.inflate(R.layout.dialog_select_time_fragment, null);

        mImvCacel = (ImageView) contentView.findViewById(R.id.cancel_imv);
        mImvSave = (ImageView) contentView.findViewById(R.id.choose_imv);
        mYear = (WheelView) contentView.findViewById(R.id.year);
        mMonth = (WheelView) contentView.findViewById(R.id.month);
        mDay = (WheelView) contentView.findViewById(R.id.day);
        mHour = (WheelView) contentView.findViewById(R.id.hour);
        mMinute = (WheelView) contentView.findViewById(R.id.minute);

        mImvCacel.setOnClickListener(this);
        mImvSave.setOnClickListener(this);

        Calendar calendar = Calendar.getInstance();

        // With this tag only the year, month and day wheels are shown; any other tag keeps all
        // five.
        if (mDialogTag != null && mDialogTag.equals("显示到年月日")) {//显示到年月日
            mHour.setVisibility(View.GONE);
            mMinute.setVisibility(View.GONE);
        }

        // Attached to all five wheels, so even an hour or minute change rebuilds the day adapter,
        // although the day count depends only on year and month.
        OnWheelChangedListener listener = new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateDays(mYear, mMonth, mDay);
            }
        };

        final int curyear = calendar.get(Calendar.YEAR);
        // Covers the current year and the next 20, 21 entries; the last argument highlights
        // position 0, the current year, and onClick adds the position to the current year.
        mYear.setViewAdapter(new DateNumericAdapter(getActivity(), curyear, curyear + 20, 0));
        mYear.setCurrentItem(curyear);
        mYear.addChangingListener(listener);


        int curmonth = calendar.get(Calendar.MONTH);
        mMonths = new String[] { "01月", "02月", "03月", 
        						"04月", "05月", "06月", 
        						"07月", "08月", "09月", 
        						"10月", "11月", "12月" };
        
        mHours = new String[] { "00时","01时","02时","03时","04时","05时","06时","07时","08时","09时","10时",
						        "11时","12时","13时","14时","15时","16时","17时","18时","19时","20时","21时",
						        "22时","23时"};
        // Calendar.MONTH is zero-based like the array index, so position 0 is 01月 and the current
        // month is highlighted.
        mMonth.setViewAdapter(new DateArrayAdapter(getActivity(), mMonths, curmonth));
        mMonth.setCurrentItem(curmonth);
        mMonth.addChangingListener(listener);


        // Builds the day wheel for the starting year and month before today's day is selected; the
        // day listener is only added after that selection.
        updateDays(mYear, mMonth, mDay);
        mDay.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
        
        mDay.addChangingListener(listener);


        final int curHour = calendar.get(Calendar.HOUR_OF_DAY);
        // The array has 24 entries, so position equals HOUR_OF_DAY and the current hour is both
        // highlighted and selected.
        mHour.setViewAdapter(new DateArrayAdapter(getActivity(), mHours, curHour));
        mHour.setCurrentItem(curHour);
        
        mHour.addChangingListener(listener);


        final int curMinute = calendar.get(Calendar.MINUTE);
        // Minutes 0 to 59 map position to value directly, so the current minute is both the
        // highlight and the selection.
        mMinute.setViewAdapter(new DateNumericAdapter(getActivity(), 0, 59, curMinute));
        mMinute.setCurrentItem(curMinute);
        
        mMinute.addChangingListener(listener);
        return contentView;
    }

    @Override
    public void onClick(View v) {

    	CrashTrail.getInstance().onClickEventEnter(v, Na517DialogSelectTimeFragment.class);
        // Cancel and confirm are checked separately; each path ends by dismissing the dialog.
        if (v.getId() == R.id.cancel_imv) {
            dismissSelf();
        }
        if (v.getId() == R.id.choose_imv) {

            FragmentActivity activity = getActivity();
            // When the host activity does not implement the callback, confirm only dismisses
            // without reporting anything.
            if (activity instanceof Na517SelectTimeFragementCallBack) {

            	String month = "";
                String day = "";
                String hour = "";
                
                String minute = "";

                // Re-reads the current year at click time and adds the wheel offset, e.g. offset 2
                // in 2024 gives 2026.
                String year = "" + String.valueOf(Calendar.getInstance().get(Calendar.YEAR) + mYear.getCurrentItem());

                month = "" + String.valueOf(mMonth.getCurrentItem() + 1);

                day = "" + String.valueOf(mDay.getCurrentItem() + 1);

                // Month and day are padded to two digits: month position 3 gives 4 and then 04.
                if (month.length() == 1) {

                    month = "0" + String.valueOf(mMonth.getCurrentItem() + 1);
                }

                if (day.length() == 1) {

                    day = "0" + String.valueOf(mDay.getCurrentItem() + 1);
                }

                String result;

                // Only this exact tag adds hour and minute; any other tag, null included, returns
                // eight digits even while the time wheels are visible.
                if (mDialogTag != null && mDialogTag.equals("显示到年月日时分")) {//显示到年月日时分

                    hour = "" + String.valueOf(mHour.getCurrentItem());

                    minute = String.valueOf(mMinute.getCurrentItem());
                    
                    if(hour.equals("24")){
                    	
                    	hour = "00";
                    }

                    if (hour.length() == 1) {

                        hour = "0" + String.valueOf(mHour.getCurrentItem());
                    }

                    if (minute.length() == 1) {

                        minute = "0" + String.valueOf(mMinute.getCurrentItem());
                    }

                    // Twelve digits, yyyyMMddHHmm: year 2024, month 03, day 05, hour 09, minute 05
                    // gives 202403050905.
                    result = year + month + day + hour + minute;
                    
                    // The label is passed back only for these two content texts; any other text
                    // builds a result but calls nothing.
                    if (mContentTxt.equals("开始时间")) {
                    	
                    	((Na517SelectTimeFragementCallBack) activity).showtime("开始时间",result);
                    }
                    if (mContentTxt.equals("截止时间")) {
                    	((Na517SelectTimeFragementCallBack) activity).showtime("截止时间",result);
                    }

                } else {

                    // Eight digits, yyyyMMdd, e.g. 20240305.
                    result = year + month + day;

                    if (mContentTxt.equals("开始时间")) {
                    	
                    	((Na517SelectTimeFragementCallBack) activity).showtime("开始时间",result);
                    }
                    if (mContentTxt.equals("截止时间")) {
                    	((Na517SelectTimeFragementCallBack) activity).showtime("截止时间",result);
                    }
                }
            }

            dismissSelf();
        }
    }

    /**
     * Recomputes the day range from the year and month positions and keeps the selected day inside
     * it.
     */
    private void updateDays(WheelView year, WheelView month, WheelView day) {
    	
        Calendar calendar = Calendar.getInstance();
        
        // Setting day 1 first stops the month change from rolling over: on the 31st, switching to
        // February would otherwise push the calendar into March and give the wrong length.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) + year.getCurrentItem());
        
        calendar.set(Calendar.MONTH, month.getCurrentItem());

        // e.g. year 2024 with month position 1 gives 29, so the day wheel shows 1 to 29.
        int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        
        // A new adapter is made on every call; its highlight is always today's day-of-month
        // position, whatever month is shown.
        day.setViewAdapter(new DateNumericAdapter(getActivity(), 1, maxDays, Calendar.getInstance().get(Calendar.DAY_OF_MONTH) - 1));
        
        // Clamps the old selection: day position 30, the 31st, in a 30-day month becomes day 30,
        // position 29.
        int curDay = Math.min(maxDays, day.getCurrentItem() + 1);
        
        day.setCurrentItem(curDay - 1, true);
    }

    /**
     * Numeric wheel adapter that colours the entry whose position equals currentValue and sets
     * every entry in sans-serif at text size 16.
     */
    private class DateNumericAdapter extends NumericWheelAdapter {
        int currentValue;
        int currentItem;

        public DateNumericAdapter(Context context, int minValue, int maxValue, int current) {
            super(context, minValue, maxValue);
            this.currentValue = current;
            setTextSize(16);
        }

        @Override
        protected void configureTextView(TextView view) {
            super.configureTextView(view);
            if (currentItem == currentValue) {
                view.setTextColor(0xFF0000F0);
            }
            view.setTypeface(Typeface.SANS_SERIF);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {

            // Stores the position before delegating so that configureTextView, when the base class
            // calls it for this entry, can compare it with currentValue.
            currentItem = index;
            return super.getItem(index, cachedView, parent);
        }
    }

    /**
     * @description   日期数组适配器
     */
    private class DateArrayAdapter extends ArrayWheelAdapter<String> {
        int currentValue;
        int currentItem;

        /**
         * Same highlighting as DateNumericAdapter, but over a fixed string array; current is an
         * array position.
         */
        public DateArrayAdapter(Context context, String[] items, int current) {
            super(context, items);
            this.currentValue = current;
            setTextSize(16);
        }

        @Override
        protected void configureTextView(TextView view) {
            super.configureTextView(view);
            if (currentItem == currentValue) {
                view.setTextColor(0xFF0000F0);
            }
            view.setTypeface(Typeface.SANS_SERIF);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {

            currentItem = index;
            return super.getItem(index, cachedView, parent);
        }
    }
}
