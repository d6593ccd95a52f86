/*
 * Shows a calendar dialog anchored to the bottom of the screen for choosing a start date and an
 * end date, and reports both to a listener. The arguments from newInstance are read in
 * onViewCreated. That step builds one list item per day, marks the preset start and end, and hands
 * the list to CustomCalendarView. Day taps come back through onClick(Date) into setDate, which
 * works in two steps driven by isFirst: the first tap picks the start, and later taps either move
 * the start or fix the end. Once the end is fixed, both dates go to OnSelectDateListener and the
 * dialog closes one second later.
 */
package com.na517.publiccomponent.common;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NDialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.R;
import com.na517.publiccomponent.calendar.model.CalendarItemProperty;
import com.na517.publiccomponent.calendar.view.CustomCalendarView;
import com.tools.common.model.EnterCalendarParam;
import com.tools.common.util.CalendarLunar;
import com.tools.common.util.DateUtil;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@Instrumented
public class CommonDatePickerDialog extends NDialogFragment implements View.OnClickListener, CustomCalendarView.OnDayClickListener {

    /**
     * One item per day in display order: greyed past days of the current month, then MAX_SPAN
     * selectable days, then greyed days up to the end of the last month.
     * initDataADateIsNotOptional builds the whole list.
     */
    private List<CalendarItemProperty> mCalendarData;
    private View mView;
    /**
     * Start date from the arguments, with a 1-based month. Without a start argument these stay 0,
     * so no list item matches and the today/tomorrow fallback in initIntentData is used.
     */
    public int mYear;
    public int mMonth;
    public int mDay;
    private CustomCalendarView mCalendarView;
    private OnSelectDateListener mOnSelectDateListener;
    /**
     * Number of selectable days generated from today, or from yesterday before 06:00.
     */
    private static final int MAX_SPAN = 60;
    /**
     * Current start and end items. Usually these are entries of mCalendarData, but the fallback in
     * initIntentData creates items that are not in the list.
     */
    private CalendarItemProperty startDateProperty, endDateProperty;
    /**
     * True until the first day tap. setDate treats that tap as a fresh start pick, and every later
     * tap as either an end pick or a move of the start.
     */
    private boolean isFirst = true;
    private TextView tvHint;
    /**
     * Labels drawn on the start and end items. Non-empty START_DESCRIB and END_DESCRIB arguments
     * replace them.
     */
    private String beginDescrib = "入住时间";
    private String endDescrib = "离店时间";

    public static final String START_DESCRIB = "start_describ";
    public static final String END_DESCRIB = "end_describ";
    public static final String START_TIME = "start_time";
    public static final String END_TIME = "end_time";
    public static final String CALENDAR_RETURE_PARAM = "ReturnDate";
    public static final String TITLE = "title";

    /**
     * constructReturnData posts to this with a delay, and any message closes the dialog. It is
     * built without an explicit Looper, so it runs on the thread that created the fragment.
     */
    public Handler dissHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dismiss();
        }
    };

    /**
     * Stores the arguments in a Bundle, which initIntentData reads later. There end_time only acts
     * as a flag: its fields are not read, and the end is taken from start_time.checkintime.
     */
    public static CommonDatePickerDialog newInstance(EnterCalendarParam start_time,
                                                     EnterCalendarParam end_time,
                                                     String title,
                                                     String beginDescrib,
                                                     String endDescrib) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(START_TIME, start_time);
        bundle.putSerializable(END_TIME, end_time);
        bundle.putString(START_DESCRIB, beginDescrib);
        bundle.putString(END_DESCRIB, endDescrib);
        bundle.putString(TITLE, title);
        CommonDatePickerDialog fragment = new CommonDatePickerDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        mView = layoutInflater.inflate(R.layout.common_dialog_date_picker_dialog, null);
        initView(mView);
        tvHint = (TextView) mView.findViewById(R.id.tv_hint);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.CommonDialog);
        builder.setView(mView);
        builder.setCancelable(false);
        AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(true);

        // Sizes the window to the full screen width and the screen height minus 150dp, pins it to
        // the bottom with a slide animation, and dims what lies behind it to 0.7.
        Window win = alertDialog.getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        params.dimAmount = 0.7f;
        View decorView = win.getDecorView();
        // Zero decor padding lets the content reach the window edges, so the full-width setting
        // takes effect.
        decorView.setPadding(0, 0, 0, 0);
        params.width = DisplayUtil.WIDTH_PI;
        params.height = DisplayUtil.HEIGHT_PI - DisplayUtil.dp2px(150);
        params.gravity = Gravity.BOTTOM;
        win.setWindowAnimations(R.style.PopwindowBottomInAndOutStyle);
        win.setAttributes(params);
        return alertDialog;
    }

    private void initView(View view) {
        view.findViewById(R.id.iv_date_picker_close).setOnClickListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returning the view already inflated in onCreateDialog makes onViewCreated fire with it,
        // and that is where the calendar is filled.
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initIntentData();
    }

    private void initIntentData() {
        // Without arguments nothing is set up and the calendar stays empty.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mCalendarView = (CustomCalendarView)
                    mView.findViewById(R.id.calendar_view_date_picker_dialog);
            EnterCalendarParam startParam = (EnterCalendarParam)
                    bundle.getSerializable("start_time");
            EnterCalendarParam endParam = (EnterCalendarParam) bundle.getSerializable("end_time");
            EnterCalendarParam maxCurrentSelect = new EnterCalendarParam();
            Calendar instance = Calendar.getInstance();
            maxCurrentSelect.year = instance.get(Calendar.YEAR);
            maxCurrentSelect.month = instance.get(Calendar.MONTH) + 1;
            maxCurrentSelect.day = instance.get(Calendar.DAY_OF_MONTH);
            // A missing or empty label keeps the default.
            if (StringUtils.isNotEmpty(bundle.getString(START_DESCRIB))) {
                beginDescrib = bundle.getString(START_DESCRIB);
            }
            if (StringUtils.isNotEmpty(bundle.getString(END_DESCRIB))) {
                endDescrib = bundle.getString(END_DESCRIB);
            }
            if (startParam != null) {
                mYear = startParam.year;
                mMonth = startParam.month;
                mDay = startParam.day;
            }

            mCalendarView.setOnDayClickListener(this);

            // An item is pre-checked only if it lies in the selectable range and equals
            // mYear/mMonth/mDay.
            initDataADateIsNotOptional(mYear, mMonth, mDay, maxCurrentSelect);
            mCalendarView.setData(mCalendarData);

            // 设置默认入住时间
            for (CalendarItemProperty itemProperty : mCalendarData) {
                // At most one item can be checked after the build, because only one selectable day
                // matches the start date.
                if (itemProperty.isChecked) {
                    if (StringUtils.isNotEmpty(beginDescrib))
                        itemProperty.infoText = beginDescrib;
                    startDateProperty = itemProperty;
                    int startDateIndex = mCalendarData.indexOf(itemProperty);
                    // startParam is non-null here, because an item is only checked when it matched
                    // the start date. The end is checkintime items later, which is checkintime
                    // days later since the list holds one item per day, capped at the last item.
                    endDateProperty = mCalendarData.get(Math.min(startDateIndex + startParam.checkintime, mCalendarData.size() - 1));
                    break;
                }
            }
            // No list item matched: the start was missing, in the past or beyond the selectable
            // days. The code falls back to today and tomorrow, using new items that are not part
            // of mCalendarData.
            if (startDateProperty == null) {
                startDateProperty = new CalendarItemProperty();
                startDateProperty.date = new Date();
                startDateProperty.infoText = "入住";
                startDateProperty.isChecked = true;

                Calendar calendar = Calendar.getInstance();
                endDateProperty = new CalendarItemProperty();
                calendar.add(Calendar.DATE, 1);
                endDateProperty.date = calendar.getTime();
                endDateProperty.isChecked = true;
                endDateProperty.infoText = "离店";
            }
            // renderStartView clears the calendar's end time, so the end has to be drawn after it.
            renderStartView(startDateProperty);
            // 设置默认离店时间
            if (endParam != null) {
                endDateProperty.isChecked = true;
                endDateProperty.infoText = endDescrib;
                renderEndView(endDateProperty);
            }
        }
    }

    /**
     * 初始当前时间 以前的不能被选择
     */
    private void initDataADateIsNotOptional(int startYear, int startMonth, int startDay,
                                            EnterCalendarParam maxCurrentSelect) {
        // calendar keeps the current time of day through every set and add, so each item's date
        // carries that time as well.
        mCalendarData = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        CalendarLunar calendarLunar = new CalendarLunar();

        // 当前天数
        int currentMonthDay = calendar.get(Calendar.DAY_OF_MONTH);
        // 获取当月，当前小时数
        if (calendar.get(Calendar.HOUR_OF_DAY) < 6) {
            currentMonthDay = currentMonthDay - 1;
        }
        // 获取当月过去的日期
        if (currentMonthDay > 0) {
            if (currentMonthDay > 10) {
                // 大于10天这显示上10天的 数据
                calendar.set(Calendar.DAY_OF_MONTH, currentMonthDay - 10);
                // Set to 11 so the loop below adds exactly 10 past days. Example: on the 25th,
                // calendar moves to the 15th and the loop adds the 15th to the 24th.
                currentMonthDay = 10 + 1;
            } else {
                // 小于10，这显示当前月 的 日期
                calendar.set(Calendar.DAY_OF_MONTH, 1);
            }
            // Adds currentMonthDay - 1 greyed days and leaves calendar on the first selectable
            // day. Example: on the 4th it adds the 1st to the 3rd.
            for (int i = 0; i < currentMonthDay - 1; i++) {
                CalendarItemProperty itemProperty = new CalendarItemProperty();
                itemProperty.date = calendar.getTime();
                itemProperty.isCanBeChoose = false;
                itemProperty.isChecked = false;
                mCalendarData.add(itemProperty);
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }
        }

        for (int i = 0; i < MAX_SPAN; i++) {
            CalendarItemProperty itemProperty = new CalendarItemProperty();
            itemProperty.date = calendar.getTime();
            itemProperty.isCanBeChoose = true;
            // The month is compared 1-based, matching EnterCalendarParam.
            if (calendar.get(Calendar.YEAR) == startYear
                    && calendar.get(Calendar.MONTH) + 1 == startMonth
                    && calendar.get(Calendar.DAY_OF_MONTH) == startDay) {
                itemProperty.isChecked = true;
            } else {
                itemProperty.isChecked = false;
            }
            String lunarText = calendarLunar.getLunarDate(calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DAY_OF_MONTH), false);
            String holidayText = DateUtil.getHolidayTextByDate(calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DAY_OF_MONTH));
            // Lunar text takes priority over the holiday text.
            if (TextUtils.isEmpty(lunarText))
                itemProperty.holidayText = holidayText; // 生成节假日
            else itemProperty.holidayText = lunarText;
            mCalendarData.add(itemProperty);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        // 得到相差天数
        int happenDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH) - calendar.get(Calendar.DAY_OF_MONTH);
        for (int i = 0; i <= happenDays; i++) {
            CalendarItemProperty itemProperty = new CalendarItemProperty();
            itemProperty.date = calendar.getTime();
            itemProperty.isCanBeChoose = false;
            itemProperty.isChecked = false;
            mCalendarData.add(itemProperty);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    /**
     * Sets the start and clears the calendar's end. After any change of start, renderEndView has
     * to run again to show an end.
     */
    public void renderStartView(CalendarItemProperty startProperty) {
        mCalendarView.setItem(startProperty, true);
        mCalendarView.setStartTime(startProperty.date);
        mCalendarView.setEndTime(null);
    }

    public void renderEndView(CalendarItemProperty endProperty) {
        mCalendarView.setItem(endProperty, true);
        mCalendarView.setEndTime(endProperty.date);
    }

    @Override
    public void onClick(View v) {
        // Records the click for crash tracking before handling it.
        CrashTrail.getInstance().onClickEventEnter(v, CommonDatePickerDialog.class);
        int id = v.getId();
        if (id == R.id.iv_date_picker_close) {
            dismiss();
        }
    }

    @Override
    public void onClick(Date date) {
        setDate(date);
    }

    /**
     * 选择日期
     */
    public void setDate(Date date) {
        // First pick: the defaults from initIntentData are cleared and the tapped day becomes the
        // start. The date has to equal an item's date exactly under Date.equals, down to the
        // millisecond, for a start to be found.
        if (isFirst) {
            startDateProperty.infoText = null;
            startDateProperty.isChecked = false;
            // Nulled so that the span check below only starts once the loop reaches the new start.
            startDateProperty = null;
            endDateProperty.infoText = null;
            endDateProperty.isChecked = false;
            for (CalendarItemProperty calendarItemProperty : mCalendarData) {
                if (calendarItemProperty.date.equals(date)) {
                    calendarItemProperty.infoText = beginDescrib;
                    calendarItemProperty.isChecked = true;
                    startDateProperty = calendarItemProperty;
                }
                // Items more than 30 whole days after the start become unselectable, so the end
                // can be at most 30 days away. Example: an item 31 days later gives span 31 and is
                // greyed, while one 30 days later stays selectable. Items before the start are
                // untouched.
                if (startDateProperty != null) {
                    long span = (calendarItemProperty.date.getTime() - startDateProperty.date.getTime()) / (24 * 60 * 60 * 1000);
                    if (span > 30) {
                        calendarItemProperty.isCanBeChoose = false;
                    }
                }
            }
            // setData runs again so the changed selectable flags are redrawn.
            mCalendarView.setData(mCalendarData);
            renderStartView(startDateProperty);
            isFirst = false;
            tvHint.setVisibility(View.VISIBLE);
            tvHint.setText("请择离店时间");
        } else {
            // A tap on or before the start moves the start instead of setting an end. isFirst
            // stays false, so the next later tap still sets the end.
            if (date.before(startDateProperty.date) || date.equals(startDateProperty.date)) {
                startDateProperty.infoText = null;
                startDateProperty.isChecked = false;
                endDateProperty.infoText = null;
                endDateProperty.isChecked = false;

                for (CalendarItemProperty calendarItemProperty : mCalendarData) {
                    if (calendarItemProperty.date.equals(date)) {
                        calendarItemProperty.infoText = beginDescrib;
                        calendarItemProperty.isChecked = true;
                        startDateProperty = calendarItemProperty;
                    }
                    if (startDateProperty != null) {
                        long span = (calendarItemProperty.date.getTime() - startDateProperty.date.getTime()) / (24 * 60 * 60 * 1000);
                        if (span > 30) {
                            calendarItemProperty.isCanBeChoose = false;
                        }
                    }
                }
                renderStartView(startDateProperty);
                return;
            }
            // When start and end are the same item, clearing it here would also wipe the start's
            // label and check.
            if (!startDateProperty.equals(endDateProperty)) {
                endDateProperty.infoText = null;
                endDateProperty.isChecked = false;
                endDateProperty = null;
            }
            for (CalendarItemProperty calendarItemProperty : mCalendarData) {

                // The end is matched by calendar day through isSameDate, not by the exact Date
                // used in the start search.
                if (DateUtil.isSameDate(calendarItemProperty.date, date)) {
                    calendarItemProperty.infoText = endDescrib;
                    endDateProperty = calendarItemProperty;
                    endDateProperty.isChecked = true;
                    break;
                }
            }
            renderEndView(endDateProperty);
            // Only a completed end pick reports back to the listener.
            constructReturnData(startDateProperty.date, endDateProperty.date);
        }
    }

    private void constructReturnData(Date start, Date end) {
        // Without a listener nothing is reported and the dialog stays open.
        if (mOnSelectDateListener != null) {
            mOnSelectDateListener.selectDate(constructSingleReturnParam(start),
                    constructSingleReturnParam(end), getTag());
            // Closes the dialog 1000 ms after reporting, through dissHandler.
            dissHandler.sendEmptyMessageDelayed(1, 1000);
        }
    }

    /**
     * Formats the date as yyyy-MM-dd and splits the text into year, month and day, with a 1-based
     * month. A null date gives null. Example: a March date gives month 3, where Calendar.MONTH
     * would give 2.
     */
    public EnterCalendarParam constructSingleReturnParam(Date date) {
        EnterCalendarParam enterCalendarParam;
        if (date == null) {
            enterCalendarParam = null;
        } else {
            enterCalendarParam = new EnterCalendarParam();
            SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            String[] start_date = mDateFormat.format(date).split("-");
            enterCalendarParam.year = Integer.valueOf(start_date[0]);
            enterCalendarParam.month = Integer.valueOf(start_date[1]);
            enterCalendarParam.day = Integer.valueOf(start_date[2]);
        }
        return enterCalendarParam;
    }

    public void setOnSelectDateListener(OnSelectDateListener onSelectDateListener) {
        mOnSelectDateListener = onSelectDateListener;
    }

    /**
     * Receives the chosen range as 1-based dates plus this fragment's tag, so one listener can
     * tell several pickers apart.
     */
    public interface OnSelectDateListener {
        void selectDate(EnterCalendarParam startDate, EnterCalendarParam endDate, String tag);
    }
}
