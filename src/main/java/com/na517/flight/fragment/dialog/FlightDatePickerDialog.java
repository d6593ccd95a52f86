/*
 * Shows a calendar as a bottom sheet and reports one date, or a departure and return pair, to an
 * OnSelectDateListener. A factory method packs the dates and mode flags into the arguments.
 * onCreateDialog inflates the view and onCreateView hands back that same view, then onViewCreated
 * reads the arguments and builds mCalendarData. That list has unselectable days from the first of
 * the month to yesterday, 180 days from today, then unselectable days to the end of the last
 * month. Taps arrive through onClick(Date): single mode reports at once, while round mode goes
 * through setDate, which tracks startDateProperty, endDateProperty and isFirst across taps.
 */
package com.na517.flight.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.R;
import com.na517.publiccomponent.calendar.model.CalendarItemProperty;
import com.na517.publiccomponent.calendar.view.CustomCalendarView;
import com.tools.common.model.EnterCalendarParam;
import com.tools.common.util.CalendarLunar;
import com.tools.common.util.DateUtil;
import com.tools.common.util.DisplayUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 *  自定义日期选择对话框
 */

@Instrumented
public class FlightDatePickerDialog extends DialogFragment implements View.OnClickListener,
        CustomCalendarView.OnDayClickListener {
    /** 选择的标题 */
    public static final String TITLE = "title";
    /** 选中的日期参数 */
    public static final String SELECT_DATE_PARAM = "currentSelect";
    /** 不能选中的日期参数 */
    public static final String NOT_SELECT_DATE_PARAM = "currentNotSelect";
    /** 返回的日期参数 */
    public static final String CALENDAR_RETURE_PARAM = "ReturnDate";
    /** 列表选择返回日期 **/
    public static final int CALENDAR_TRAIN_LIST_REQUEST = 2002;
    /* 搜索界面:返程单程切换选中日期 == 搜索界面切换返程以后选中的日期 */
    public static final int CALENDAR_TRAIN_SEARCHE_REQUEST = 2003;
    /**
     * None of the factory methods sets a title for this code; only 2002 and 2003 (departure) and
     * 2006 (return) get the title argument.
     */
    public static final int CALENDAR_ENDORE_REQUEST = 2004;
    /* 返程搜索界面 */
    public static final int CALENDR_ENDORE_TRAIN_REQUEST = 2005;
    /* 返程搜索切换单程以后的选中日期 */
    public static final int CALENDAR_TRAIN_BACK_SEARCHE_REQUEST = 2006;
    /**
     * Looked up in initIntentData, so it stays null until onViewCreated runs; the render methods
     * and setDate depend on it being set.
     */
    private CustomCalendarView mCalendarView;
    /** 视图 */
    private View mView;
    /** 某个时间的年 */
    public int mYear;
    /** 某个时间的月 */
    public int mMonth;
    /** 某个时间的日 */
    public int mDay;
    /** 日期内容 */
    private List<CalendarItemProperty> mCalendarData;
    /** 从那一天开始算，最大多少天 */
    private static final int MAX_SPAN = 180;
    /**
     * When true, the first tap picks the departure and a later tap picks the return; when false a
     * single tap ends the dialog with no return date.
     */
    private boolean mSelectRound = false;
    /**
     * Starts true and is set to false after the first round-mode tap; nothing sets it back, so
     * every later tap takes the second-pick branch of setDate.
     */
    private boolean isFirst = true;
    //用来保存开始时间和结束时间两天的属性
    private CalendarItemProperty startDateProperty;
    /**
     * initIntentData may point this at a cell even when no return date was passed, but the cell is
     * only checked and drawn when the second date argument is non-null.
     */
    private CalendarItemProperty endDateProperty;

    /**
     * Set only through newInstance2; it greys out days after the second date and makes the result
     * go out without delay.
     */
    private boolean mADateIsNotOptional;//A日期不可选

    /**
     * Neither flag is stored here, so initIntentData reads both round mode and the A-date flag as
     * false.
     */
    public static FlightDatePickerDialog newInstance(int requestCode,EnterCalendarParam currentSelect,EnterCalendarParam currentNotSelect) {
        Bundle args = new Bundle();
        args.putSerializable(SELECT_DATE_PARAM, currentSelect);
        args.putSerializable(NOT_SELECT_DATE_PARAM, currentNotSelect);
        if (requestCode == CALENDAR_TRAIN_SEARCHE_REQUEST || requestCode == CALENDAR_TRAIN_LIST_REQUEST){
            args.putString(TITLE,"出发日期");
        }else if (requestCode == CALENDAR_TRAIN_BACK_SEARCHE_REQUEST){
            args.putString(TITLE,"返程日期");
        }
        FlightDatePickerDialog fragment = new FlightDatePickerDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * In this mode currentNotSelect must not be null, because initDataADateIsNotOptional reads its
     * year, month and day directly.
     */
    public static FlightDatePickerDialog newInstance2(int requestCode,EnterCalendarParam currentSelect,EnterCalendarParam currentNotSelect,boolean aDateIsNotOptional) {
        Bundle args = new Bundle();
        args.putSerializable(SELECT_DATE_PARAM, currentSelect);
        args.putSerializable(NOT_SELECT_DATE_PARAM, currentNotSelect);
        if (requestCode == CALENDAR_TRAIN_SEARCHE_REQUEST || requestCode == CALENDAR_TRAIN_LIST_REQUEST){
            args.putString(TITLE,"出发日期");
        }else if (requestCode == CALENDAR_TRAIN_BACK_SEARCHE_REQUEST){
            args.putString(TITLE,"返程日期");
        }
        args.putBoolean("aDateIsNotOptional",aDateIsNotOptional);
        FlightDatePickerDialog fragment = new FlightDatePickerDialog();
        fragment.setArguments(args);
        return fragment;
    }

    //是否开启往返模式
    public static FlightDatePickerDialog newInstance(int requestCode,EnterCalendarParam currentSelect,EnterCalendarParam currentNotSelect, boolean selectRound) {
        Bundle args = new Bundle();
        args.putSerializable(SELECT_DATE_PARAM, currentSelect);
        args.putSerializable(NOT_SELECT_DATE_PARAM, currentNotSelect);
        if (requestCode == CALENDAR_TRAIN_SEARCHE_REQUEST || requestCode == CALENDAR_TRAIN_LIST_REQUEST){
            args.putString(TITLE,"出发日期");
        }else if (requestCode == CALENDAR_TRAIN_BACK_SEARCHE_REQUEST){
            args.putString(TITLE,"返程日期");
        }
        // Read back in initIntentData; when true the start cell is labelled 去程 and taps are routed
        // through setDate.
        args.putBoolean("selectRound",selectRound);
        FlightDatePickerDialog fragment = new FlightDatePickerDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // The inflated view is kept in mView so that onCreateView can return it and initIntentData
        // can search it later.
        mView = inflater.inflate(R.layout.train_dialog_date_picker_dialog, null);
        initView(mView);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.FlightCommonDialog);
        builder.setView(mView);
        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        //设置动画和一些位置尺寸
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.7f;
        View decorView = window.getDecorView();
        // With the decor padding cleared, the width given below is not narrowed by the window's
        // default insets.
        decorView.setPadding(0, 0, 0, 0);
        params.width = DisplayUtil.WIDTH_PI;
        // The height is 150 dp less than DisplayUtil.HEIGHT_PI, and the bottom gravity below keeps
        // the sheet against the lower edge.
        params.height = DisplayUtil.HEIGHT_PI - DisplayUtil.dp2px(150);
        params.gravity = Gravity.BOTTOM;
        window.setWindowAnimations(R.style.FlightAnimateDialog);
        window.setAttributes(params);
        return dialog;
    }

    /**
     * Only the close button is wired here; the calendar view is found and filled later, in
     * initIntentData.
     */
    private void initView(View view) {
        view.findViewById(R.id.iv_date_picker_close).setOnClickListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ActivityInfo.startTraceFragment(getClass().getName());
        // Returning the view built in onCreateDialog means onViewCreated receives the same view
        // that mView refers to.
        View mView = this.mView;
        ActivityInfo.endTraceFragment(getClass().getName());
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Calendar data is built here, once the view exists.
        initIntentData();
    }

    private void initIntentData() {
        Bundle bundle = getArguments();
        // Without arguments nothing is built and mCalendarView stays null.
        if (bundle != null) {
            mCalendarView = (CustomCalendarView) mView.findViewById(R.id.calendar_view_date_picker_dialog);
            EnterCalendarParam currentSelect = (EnterCalendarParam) bundle.getSerializable(SELECT_DATE_PARAM);
            EnterCalendarParam endCurrentSelect = (EnterCalendarParam) bundle.getSerializable(NOT_SELECT_DATE_PARAM);
            // If there is no selected date, mYear, mMonth and mDay stay 0, no cell matches in the
            // build methods and no start is marked. mMonth is 1-based; the build methods compare
            // it with Calendar.MONTH + 1.
            if (currentSelect != null){
                mYear = currentSelect.year;
                mMonth = currentSelect.month;
                mDay = currentSelect.day;
            }

            //往返模式
            mSelectRound = bundle.getBoolean("selectRound",false);
            mADateIsNotOptional = bundle.getBoolean("aDateIsNotOptional",false);
            mCalendarView.setOnDayClickListener(this);
            // Picks which builder fills mCalendarData; both replace the list and use the selected
            // date to set isChecked on one cell.
            if (mADateIsNotOptional){//A日期不可选
                //初始化日历数据
                initDataADateIsNotOptional(mYear, mMonth, mDay,endCurrentSelect);
            }else {
                //初始化日历数据
                initData(mYear, mMonth, mDay);
            }
            mCalendarView.setData(mCalendarData);
            //set配置
            for (CalendarItemProperty item : mCalendarData) {
                // Only a cell whose date equals the selected date is checked. If that date is
                // outside the built range, none is, and startDateProperty stays null, so no
                // start is rendered.
                if (item.isChecked){
                    if (mSelectRound){
                        item.infoText = "去程";
                    }
                    startDateProperty = item;
                    // For example, a start at index 40 with checkintime 3 gives the end cell at
                    // index 43.
                    int index = mCalendarData.indexOf(item);
                    // The end cell is taken checkintime cells after the checked start cell, not
                    // from the second date parameter. This needs currentSelect to be non-null; the
                    // index is capped at the last cell of mCalendarData.
                    endDateProperty = mCalendarData.get(Math.min(index + currentSelect.checkintime, mCalendarData.size() - 1));
                    break;
                }
            }
            if (startDateProperty != null) {
                renderStartView(startDateProperty);
            }
            // The return cell is marked and drawn only when a second date was passed in.
            if (endCurrentSelect != null && endDateProperty != null){
                endDateProperty.isChecked = true;
                endDateProperty.infoText = "返程";
                renderEndView(endDateProperty);
            }
        }
    }

    /**
     * This builds the same three-part grid as initData, but a cell inside the 180-day span can be
     * chosen only when it is not past endCurrentSelect.
     */
    private void initDataADateIsNotOptional(int year, int month, int day,EnterCalendarParam endCurrentSelect) {
        mCalendarData = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        CalendarLunar calendarLunar = new CalendarLunar();
        // DAY_OF_MONTH is at least 1, so this branch always runs. If today is the 15th, the
        // calendar moves to the 1st, 14 unselectable cells cover the 1st to the 14th, and the loop
        // leaves the calendar on today.
        int dayCountMonthBefore = calendar.get(Calendar.DAY_OF_MONTH);
        if (dayCountMonthBefore > 0) {
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            for (int i = 0; i < dayCountMonthBefore - 1; i++) {
                CalendarItemProperty property = new CalendarItemProperty();
                property.date = calendar.getTime();
                property.isCanBeChoose = false;
                property.isChecked = false;
                mCalendarData.add(property);
                calendar.add(Calendar.DATE, 1);
            }
        }

        Calendar endDate = Calendar.getInstance();
        // endCurrentSelect.month is 1-based, so 1 is taken off for Calendar; the time of day stays
        // at the current time.
        endDate.set(endCurrentSelect.year,endCurrentSelect.month-1,endCurrentSelect.day);

        //初始化从今天开始的MAX_SPAN天
        for (int i = 0; i < MAX_SPAN; i++) {
            CalendarItemProperty property = new CalendarItemProperty();
            property.date = calendar.getTime();
            //晚于结束日期的设置为不能选
            int days = DateUtil.differentDays(property.date,endDate.getTime());
            // A positive DateUtil.differentDays from the cell to endDate makes the cell
            // unselectable; zero or a negative value leaves it selectable.
            if (days > 0){
                property.isCanBeChoose = false ;
            }else {
                property.isCanBeChoose = true ;
            }
            if (calendar.get(Calendar.YEAR) == year && calendar.get(Calendar.MONTH) + 1 == month
                    && calendar.get(Calendar.DAY_OF_MONTH) == day) {
                property.isChecked = true;
            } else {
                property.isChecked = false;
            }
            // The lunar text takes priority, and the holiday text is shown only when the lunar
            // text is empty.
            String lunarText = calendarLunar.getLunarDate(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DAY_OF_MONTH), false);
            String specialText = DateUtil.getHolidayTextByDate(calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DAY_OF_MONTH));
            if (TextUtils.isEmpty(lunarText)) {
                property.holidayText = specialText;
            } else {
                property.holidayText = lunarText;
            }
            mCalendarData.add(property);
            calendar.add(Calendar.DATE, 1);
        }

        //计算月末
        int dayCountMonthLast = calendar.getActualMaximum(Calendar.DAY_OF_MONTH) - calendar.get(Calendar.DAY_OF_MONTH);
        for (int i = 0; i <= dayCountMonthLast; i++) {
            CalendarItemProperty property = new CalendarItemProperty();
            property.date = calendar.getTime();
            property.isCanBeChoose = false;
            property.isChecked = false;
            mCalendarData.add(property);
            calendar.add(Calendar.DATE, 1);
        }
    }

    /**
     * 初始化日历数据
     * @param year  想要创建的那个时间点的年
     * @param month 想要创建的那个时间点的月
     * @param day   想要创建的那个时间点的日
     */
    private void initData(int year, int month, int day) {
        // Cells are built as in initDataADateIsNotOptional, except that each of the 180 days from
        // today can be chosen.
        mCalendarData = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        CalendarLunar calendarLunar = new CalendarLunar();
        int dayCountMonthBefore = calendar.get(Calendar.DAY_OF_MONTH);
        if (dayCountMonthBefore > 0) {
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            for (int i = 0; i < dayCountMonthBefore - 1; i++) {
                CalendarItemProperty property = new CalendarItemProperty();
                property.date = calendar.getTime();
                property.isCanBeChoose = false;
                property.isChecked = false;
                mCalendarData.add(property);
                calendar.add(Calendar.DATE, 1);
            }
        }
        //初始化从今天开始的MAX_SPAN天
        for (int i = 0; i < MAX_SPAN; i++) {
            CalendarItemProperty property = new CalendarItemProperty();
            property.date = calendar.getTime();
            property.isCanBeChoose = true;
            if (calendar.get(Calendar.YEAR) == year && calendar.get(Calendar.MONTH) + 1 == month
                    && calendar.get(Calendar.DAY_OF_MONTH) == day) {
                property.isChecked = true;
            } else {
                property.isChecked = false;
            }
            String lunarText = calendarLunar.getLunarDate(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DAY_OF_MONTH), false);
            String specialText = DateUtil.getHolidayTextByDate(calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DAY_OF_MONTH));
            if (TextUtils.isEmpty(lunarText)) {
                property.holidayText = specialText;
            } else {
                property.holidayText = lunarText;
            }
            mCalendarData.add(property);
            calendar.add(Calendar.DATE, 1);
        }
        //计算月末
        int dayCountMonthLast = calendar.getActualMaximum(Calendar.DAY_OF_MONTH) - calendar.get(Calendar.DAY_OF_MONTH);
        for (int i = 0; i <= dayCountMonthLast; i++) {
            CalendarItemProperty property = new CalendarItemProperty();
            property.date = calendar.getTime();
            property.isCanBeChoose = false;
            property.isChecked = false;
            mCalendarData.add(property);
            calendar.add(Calendar.DATE, 1);
        }
    }

    /**
     * 渲染第一个点击的view
     */
    public void renderStartView(CalendarItemProperty date) {
        mCalendarView.setItem(date);
        // 渲染该格子的背景色
        mCalendarView.setStartTime(date.date);
        // Clearing the end time makes a new start appear on its own, without the range of an
        // earlier pair.
        mCalendarView.setEndTime(null);
    }

    /**
     * 渲染第二个view
     */
    public void renderEndView(CalendarItemProperty date) {
        mCalendarView.setItem(date);
        // Only the end time changes, so the start set by renderStartView stays drawn.
        mCalendarView.setEndTime(date.date);
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        int id = v.getId();
        // The close button is the only view registered with this listener.
        if ( id == R.id.iv_date_picker_close) {
            dismiss();
        }
    }

    @Override
    public void onClick(Date date) {
        // In single mode the end date passed on is null, so the listener gets a null endDate.
        if(mSelectRound){
            setDate(date);
            isFirst = false;
        }else{
            constructReturnData(date,null);
        }

    }

    /**
     * 选择时间
     */
    public void setDate(Date date) {
        // The first pick clears the flags and labels of the earlier start and end cells before
        // marking the tapped cell as the start. The end reference is kept, so the second pick can
        // clear it.
        if (isFirst) {//第一次选择
            if (startDateProperty != null) {
                startDateProperty.infoText = null;
                startDateProperty.isChecked = false;
            }
            startDateProperty = null;
            if (endDateProperty != null) {
                endDateProperty.infoText = null;
                endDateProperty.isChecked = false;
            }
            for (CalendarItemProperty item : mCalendarData) {
                if (item.date.equals(date)) {
                    item.infoText = "去程";
                    item.isChecked = true;
                    startDateProperty = item;
                }

            }
            // The whole list is passed to the calendar again because flags changed on several
            // cells.
            mCalendarView.setData(mCalendarData);
            renderStartView(startDateProperty);
            isFirst = false;
        } else {
            // A pick earlier than the start makes that date the new start and waits for another
            // tap. Cells more than 30 whole days after it become unselectable: with the start on
            // day 10, day 41 gives 31 and is greyed out, while day 40 gives 30 and stays. Nothing
            // in this method sets those cells back to selectable.
            if (date.before(startDateProperty.date)){//第二次选择比第一次小，直接从头再来

                startDateProperty.infoText = null;
                startDateProperty.isChecked = false;
                if (endDateProperty != null) {
                    endDateProperty.infoText = null;
                    endDateProperty.isChecked = false;
                }
                for (CalendarItemProperty item : mCalendarData) {
                    if (item.date.equals(date)) {
                        item.infoText = "去程";
                        item.isChecked = true;
                        startDateProperty = item;
                    }
                    //重新设置可选日期
                    if (startDateProperty != null && (item.date.getTime() - startDateProperty.date.getTime()) / (24 * 60 * 60 * 1000) > 30) {
                        item.isCanBeChoose = false;
                    }
                }
                renderStartView(startDateProperty);
                // Returning here sends no result; the next tap is again handled as the return
                // pick.
                return;
            }

            // When the end is the same cell as the start, it is not cleared, so the start keeps
            // its check mark.
            if (endDateProperty != null && !startDateProperty.equals(endDateProperty)){
                endDateProperty.infoText = null;
                endDateProperty.isChecked = false;
                endDateProperty = null;
            }

            // Tapping the start date itself makes that cell both start and end, and its label
            // becomes 返程.
            for (CalendarItemProperty item : mCalendarData) {
                if (item.date.equals(date)) {
                    item.infoText = "返程";
                    endDateProperty = item;
                    endDateProperty.isChecked = true;
                    break;
                }
            }
            renderEndView(endDateProperty);
            // Both dates go out only after a return date at or after the start has been picked.
            constructReturnData(startDateProperty.date,endDateProperty.date);
        }
    }

    /**
     * 构建返回数据
     */
    private void constructReturnData(final Date inDate, final Date leaveDate) {
        // With no listener set, a tap does nothing and the dialog stays open.
        if (mOnSelectDateListener != null) {
            if (mADateIsNotOptional){
                mOnSelectDateListener.selectDate(constructSingleReturnParam(inDate),constructSingleReturnParam(leaveDate), getTag());
                FlightDatePickerDialog.this.dismiss();
            }else {
                // In the normal mode, the listener call and the dismiss run 500 ms after the tap.
                // In aDateIsNotOptional mode both happen immediately. A later tap within that time
                // replaces the pending result, so the listener hears only one.
                mReturnHandler.removeCallbacksAndMessages(null);
                mReturnHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // getTag is read when the runnable runs, so the listener gets the tag the
                        // fragment has at that moment.
                        mOnSelectDateListener.selectDate(constructSingleReturnParam(inDate),constructSingleReturnParam(leaveDate), getTag());
                        FlightDatePickerDialog.this.dismiss();
                    }
                }, 500);
            }
        }
    }

    /**
     * The date is formatted as yyyy-MM-dd and split on "-". For example "…-03-09" gives month 3
     * and day 9, because Integer.valueOf drops the leading zero; the month stays 1-based.
     */
    public EnterCalendarParam constructSingleReturnParam(Date date){
        EnterCalendarParam param;
        // A null date gives a null param, which is how single mode reports that there is no return
        // date.
        if (date == null){
            param = null;
        }else {
            param = new EnterCalendarParam();
            SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            String dates = mDateFormat.format(date);
            String[] dataStr = dates.split("-");
            param.year = Integer.valueOf(dataStr[0]);
            param.month = Integer.valueOf(dataStr[1]);
            param.day = Integer.valueOf(dataStr[2]);
        }
        return param;
    }


    /**
     * Set from outside after construction; a tap delivers nothing until this is set.
     */
    private OnSelectDateListener mOnSelectDateListener;

    /**
     * Holds the pending delayed result; constructReturnData removes earlier callbacks so that only
     * the last tap is reported.
     */
    private final Handler mReturnHandler = new Handler();

    public void setOnSelectDateListener(OnSelectDateListener onSelectDateListener) {
        mOnSelectDateListener = onSelectDateListener;
    }

    /**
     * endDate is null in single mode, and fromTag is the fragment's tag, so one listener can tell
     * several pickers apart.
     */
    public interface OnSelectDateListener{
        void selectDate(EnterCalendarParam startDate,EnterCalendarParam endDate,String fromTag);
    }

    /**
     * These lifecycle overrides only wrap the superclass calls with ActivityInfo trace calls; they
     * do not touch the dialog's state.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());

        super.onCreate(savedInstanceState);

        ActivityInfo.endTraceActivity(getClass().getName());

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
