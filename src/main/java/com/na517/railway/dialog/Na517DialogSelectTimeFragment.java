/*
 * A date or date-time picker dialog built from five wheels for year, month, day, hour and minute,
 * with every wheel starting at the current moment. onCreate reads a display-mode tag and a content
 * label from a serialized builder in the arguments. Any wheel change rebuilds the day wheel so it
 * has the right number of days for the chosen year and month. On confirm it formats "yyyy-MM-dd",
 * or "yyyy-MM-dd HH:mm:00" in the time mode, and passes it with the label to the host activity if
 * that activity implements Na517SelectTimeFragementCallBack.
 */
package com.na517.railway.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.R;
import com.na517.railway.wheelView.OnWheelChangedListener;
import com.na517.railway.wheelView.WheelView;
import com.na517.railway.wheelView.adapter.ArrayWheelAdapter;
import com.na517.railway.wheelView.adapter.NumericWheelAdapter;

import java.util.Calendar;

@SuppressLint("InflateParams")
@Instrumented
public class Na517DialogSelectTimeFragment extends Na517BaseDialogFragment implements View.OnClickListener {

    /**
     * The framework needs a public no-argument constructor to re-create the fragment.
     */
    public Na517DialogSelectTimeFragment() {
    }

    private TextView mImvCacel, mImvSave;

    private WheelView mYear;

    private WheelView mMonth;

    private WheelView mHour;

    private WheelView mMinute;

    private WheelView mDay;

    /**
     * Display labels: a wheel index equals the month minus one for mMonths and the hour itself for
     * mHours.
     */
    private String[] mMonths;

    private String[] mHours;

    /**
     * Only attaches the bundle, which must hold the builder that onCreate reads.
     */
    public static Na517DialogSelectTimeFragment getInstance(Bundle paramBundle) {
        Na517DialogSelectTimeFragment loaDialogSelectTimeFragment = new Na517DialogSelectTimeFragment();

        loaDialogSelectTimeFragment.setArguments(paramBundle);

        return loaDialogSelectTimeFragment;
    }

    @Override
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        if (getArguments() != null) {
            // The arguments must carry a serialized builder under this key. Its model supplies the
            // tag that picks the display mode and the content text that picks the callback label.
            Na517DialogExchangeModel localNa517DialogExchangeModel = ((Na517DialogExchangeModel.Na517DialogExchangeModelBuilder) getArguments()
                .getSerializable("CtripHDBaseDialogFragment")).creat();
            if (localNa517DialogExchangeModel != null) {
                mDialogTag = localNa517DialogExchangeModel.getTag();
                mContentTxt = localNa517DialogExchangeModel.getDialogContext();

            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        View localView = paramLayoutInflater.inflate(R.layout.dialog_select_time_fragment_hotel, null);
        mImvCacel = (TextView) localView.findViewById(R.id.cancel_imv);
        mImvSave = (TextView) localView.findViewById(R.id.choose_imv);
        mYear = (WheelView) localView.findViewById(R.id.year);
        mMonth = (WheelView) localView.findViewById(R.id.month);
        mDay = (WheelView) localView.findViewById(R.id.day);
        mHour = (WheelView) localView.findViewById(R.id.hour);
        mMinute = (WheelView) localView.findViewById(R.id.minute);
        mImvCacel.setOnClickListener(this);
        mImvSave.setOnClickListener(this);
        final Calendar c = Calendar.getInstance();
        // Only this exact tag hides the time wheels, and they still keep their change listeners.
        if (mDialogTag != null && mDialogTag.equals("显示到年月日")) {
            mHour.setVisibility(View.GONE);
            mMinute.setVisibility(View.GONE);
        }
        // One listener is shared by all five wheels, so any scroll rebuilds the day wheel from the
        // current year and month indexes.
        OnWheelChangedListener listener = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateDays(mYear, mMonth, mDay);
            }
        };
        int curYear = c.get(Calendar.YEAR);
        // Year index 0 is the current year and index 20 is twenty years later; highlight value 0
        // marks the current year.
        mYear.setViewAdapter(new DateNumericAdapter(getActivity(), curYear, curYear + 20, 0));
        mYear.setCurrentItem(curYear);
        mYear.addChangingListener(listener);
        // Calendar.MONTH is zero-based, which matches the index into mMonths.
        int curMonth = c.get(Calendar.MONTH);
        mMonths = new String[]{"01月", "02月", "03月", "04月", "05月", "06月", "07月", "08月", "09月", "10月", "11月", "12月"};
        mHours = new String[]{"00时", "01时", "02时", "03时", "04时", "05时", "06时", "07时", "08时", "09时", "10时", "11时", "12时",
            "13时", "14时", "15时", "16时", "17时", "18时", "19时", "20时", "21时", "22时", "23时"};
        mMonth.setViewAdapter(new DateArrayAdapter(getActivity(), mMonths, curMonth));
        mMonth.setCurrentItem(curMonth);
        mMonth.addChangingListener(listener);
        // Builds the day adapter before the day index is set below.
        updateDays(mYear, mMonth, mDay);
        // The day index is the day of the month minus one; for example, the 15th is index 14.
        mDay.setCurrentItem(c.get(Calendar.DAY_OF_MONTH) - 1);
        mDay.addChangingListener(listener);
        int curHour = c.get(Calendar.HOUR_OF_DAY);
        mHour.setViewAdapter(new DateArrayAdapter(getActivity(), mHours, curHour));
        mHour.setCurrentItem(curHour);
        mHour.addChangingListener(listener);
        int curMinue = c.get(Calendar.MINUTE);
        // A minimum of 0 makes each index equal its minute value.
        mMinute.setViewAdapter(new DateNumericAdapter(getActivity(), 0, 59, curMinue));
        mMinute.setCurrentItem(curMinue);
        mMinute.addChangingListener(listener);
        return localView;
    }

    @Override
    public void onClick(View v) {
		CrashTrail.getInstance().onClickEventEnter(v, Na517DialogSelectTimeFragment.class);
        if (v.getId() == R.id.cancel_imv) {
            dismissSelf();
        }
        if (v.getId() == R.id.choose_imv) {

            FragmentActivity localFragmentActivity = getActivity();
            // If the host activity lacks the callback, nothing is sent, but the dialog still
            // closes below.
            if (localFragmentActivity instanceof Na517SelectTimeFragementCallBack) {
                String year, month, day, hour, minute;
                Calendar localTime = Calendar.getInstance();
                int curYear = localTime.get(Calendar.YEAR);
                // Index plus this year gives the year; month and day add one and are padded to two
                // digits, so month index 2 gives "03".
                year = "" + String.valueOf(mYear.getCurrentItem() + curYear);
                month = "" + String.valueOf(mMonth.getCurrentItem() + 1);
                day = "" + String.valueOf(mDay.getCurrentItem() + 1);
                if (1 == month.length()) {
                    month = "0" + String.valueOf(mMonth.getCurrentItem() + 1);
                }
                if (1 == day.length()) {
                    day = "0" + String.valueOf(mDay.getCurrentItem() + 1);
                }
                /**
                 * 年月日 时:分:00
                 */
                if (mDialogTag != null && mDialogTag.equals("显示到年月日时分")) {
                    hour = "" + String.valueOf(mHour.getCurrentItem());
                    minute = String.valueOf(mMinute.getCurrentItem());
                    if ("24".equals(hour)) {
                        hour = "00";
                    }
                    // Hour and minute indexes are the values themselves, padded to two digits, so
                    // 7 and 5 give "07:05:00".
                    if (1 == hour.length()) {
                        hour = "0" + String.valueOf(mHour.getCurrentItem());
                    }
                    if (1 == minute.length()) {
                        minute = "0" + String.valueOf(mMinute.getCurrentItem());
                    }
                    String showNowData = year + "-" + month + "-" + day + " " + hour + ":" + minute + ":00";
                    // A result is delivered only when the content text is one of these two labels,
                    // and that label is passed back with it.
                    if (mContentTxt.equals("开始时间")) {
                        ((Na517SelectTimeFragementCallBack) localFragmentActivity).showtime("开始时间", showNowData);
                    }
                    if (mContentTxt.equals("截止时间")) {
                        ((Na517SelectTimeFragementCallBack) localFragmentActivity).showtime("截止时间", showNowData);
                    }
                } else {
                    String showNowData = year + "-" + month + "-" + day;
                    if (mContentTxt.equals("开始时间")) {
                        ((Na517SelectTimeFragementCallBack) localFragmentActivity).showtime("开始时间", showNowData);
                    }
                    if (mContentTxt.equals("截止时间")) {
                        ((Na517SelectTimeFragementCallBack) localFragmentActivity).showtime("截止时间", showNowData);
                    }
                }
            }
            dismissSelf();
        }

    }

    private class DateNumericAdapter extends NumericWheelAdapter {
        // Index of current item
        int currentItem;
        // Index of item to be highlighted
        int currentValue;

        /**
         * Constructor
         */
        public DateNumericAdapter(Context context, int minValue, int maxValue, int current) {
            super(context, minValue, maxValue);
            this.currentValue = current;
            setTextSize(16);
        }

        @Override
        protected void configureTextView(TextView view) {
            super.configureTextView(view);

            // currentItem holds the index last passed to getItem, so an item gets the fixed
            // highlight colour when that index equals currentValue.
            if (this.currentItem == this.currentValue) {
                view.setTextColor(-16776976);
            }
            view.setTypeface(Typeface.SANS_SERIF);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            this.currentItem = index;
            return super.getItem(index, cachedView, parent);
        }
    }

    private class DateArrayAdapter extends ArrayWheelAdapter<String> {
        // Index of current item
        int currentItem;
        // Index of item to be highlighted
        int currentValue;

        /**
         * Constructor
         */
        public DateArrayAdapter(Context context, String[] items, int current) {
            super(context, items);
            this.currentValue = current;
            setTextSize(16);
        }

        @Override
        protected void configureTextView(TextView view) {
            super.configureTextView(view);
            // Same rule as DateNumericAdapter: the entry whose index equals currentValue, such as
            // the current month or hour, is coloured.
            if (this.currentItem == this.currentValue) {
                view.setTextColor(-16776976);
            }
            view.setTypeface(Typeface.SANS_SERIF);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            currentItem = index;
            return super.getItem(index, cachedView, parent);
        }
    }

    /**
     * Updates day wheel. Sets max days according to month and year
     */
    private void updateDays(WheelView year, WheelView month, WheelView day) {
        Calendar calendar = Calendar.getInstance();
        // Setting day 1 first stops the lenient Calendar from rolling into the next month when the
        // month changes, for example from the 31st into a 30-day month.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) + year.getCurrentItem());
        calendar.set(Calendar.MONTH, month.getCurrentItem());

        int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // The highlight value is today's day minus one, which is the index of today's date because
        // the wheel starts at 1.
        day.setViewAdapter(new DateNumericAdapter(getActivity(), 1, maxDays, Calendar.getInstance().get(Calendar.DAY_OF_MONTH) - 1));
        // Clamps the selection: the 31st (index 30) in a 28-day February becomes the 28th, index
        // 27.
        int curDay = Math.min(maxDays, day.getCurrentItem() + 1);
        day.setCurrentItem(curDay - 1, true);
    }
}
