/*
 * Lets the user pick a date from a scrollable day grid and returns the picked year, month and day
 * to the caller as a Bundle result. EnterCalendarAct packs the current date, an optional start
 * date and a title into the launch extras. onCreate then restores the selection into static
 * fields, attaches the click handler and builds the day list with initData. initData fills whole
 * months from a start day forward, marking only a bounded run of days as selectable. The static
 * mYear/mMonth/mDay are shared by every instance and outlive the activity.
 */
package com.na517.flight.common.calendar;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.na517.flight.R;
import com.na517.flight.common.TitleBarActivity;
import com.na517.publiccomponent.calendar.model.CalendarItemProperty;
import com.na517.publiccomponent.calendar.view.CustomCalendarView;
import com.tools.common.model.EnterCalendarParam;
import com.tools.common.util.DateUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CalendarActivity extends TitleBarActivity {

	public static final String TITLE = "title";

	private CustomCalendarView mCalendarView;
	/**
	 * Month is 1-based, January = 1; initData adds 1 to Calendar.MONTH before comparing with it.
	 */
	public static int mYear;
	public static int mMonth;
	public static int mDay;
	private List<CalendarItemProperty> mCalendarData;

	public static final String SELECT_DATE_PARAM = "currentSelect";
	public static final String NOT_SELECT_DATE_PARAM = "currentNotSelect";

	// 返回所选日期的键
	public static final String CALENDAR_RETURE_PARAM = "ReturnDate";
	public static final int CALENDAR_FLIGHT_LIST_REQUEST = 2002;
	public static final int CALENDAR_FLIGHT_SEARCHE_REQUEST = 2003;
	public static final int CALENDAR_ENDORE_REQUEST = 2004;
	public static final int CALENDR_ENDORE_FLIGHT_REQUEST = 2005;
	public static final int CALENDAR_FLIGHT_BACK_SEARCHE_REQUEST = 2006;

	/**
	 * Default count of selectable days, used when no start date is given or when the computed
	 * count is not positive.
	 */
	private final int MAX_SPAN = 180;

	/**
	 * 
	 * @param activity
	 * @param date
	 *            当前选定的日期
	 * @param unSelectDate
	 *            不能被选择的日期
	 * @param requestCode
	 *            请求码
	 */
	public static void EnterCalendarAct(Activity activity,
			EnterCalendarParam date, EnterCalendarParam unSelectDate,
			int requestCode) {

		Bundle extras = new Bundle();
		extras.putSerializable(SELECT_DATE_PARAM, date);
		extras.putSerializable(NOT_SELECT_DATE_PARAM, unSelectDate);
		// Only these request codes get a title; any other code, e.g.
		// CALENDR_ENDORE_FLIGHT_REQUEST, leaves TITLE unset, so onCreate hides the title bar.
		if (requestCode == CALENDAR_FLIGHT_SEARCHE_REQUEST
				|| requestCode == CALENDAR_FLIGHT_LIST_REQUEST
				|| requestCode == CALENDAR_ENDORE_REQUEST) {
			extras.putString(TITLE, "出发日期");
		} else if (requestCode == CALENDAR_FLIGHT_BACK_SEARCHE_REQUEST) {
			extras.putString(TITLE, "返程日期");
		}

		IntentUtils.startActivityForResult(activity, CalendarActivity.class,
				extras, requestCode);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_activity_calendar);

		Bundle b = getIntent().getExtras();
		String title = b.getString(TITLE);
		// An absent or empty title hides the whole title bar instead of showing a blank one.
		if (TextUtils.isEmpty(title)) {
			setTitleBarVisible(false);
		} else {
			setTitle(title);
		}

		mCalendarView = (CustomCalendarView) findViewById(R.id.calendar_view);
		EnterCalendarParam enterCalendar = (EnterCalendarParam) getIntent()
				.getSerializableExtra(SELECT_DATE_PARAM);
		// Without a passed date, the static fields keep whatever the last click or launch stored,
		// so that day stays checked.
		if (enterCalendar != null) {
			mYear = enterCalendar.year;
			mMonth = enterCalendar.month;
			mDay = enterCalendar.day;
		}
		mCalendarView.setOnDayClickListener(new CustomCalendarView.OnDayClickListener() {

			@Override
			public void onClick(Date date) {
				EnterCalendarParam returnParam = new EnterCalendarParam();
				SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd");

				// Formatting as yyyy-MM-dd and splitting yields a 1-based month, matching the
				// convention of EnterCalendarParam; 2024-03-05 gives 2024, 3, 5.
				String[] dateStr = mDateFormat.format(date).split("-");
				mYear = Integer.valueOf(dateStr[0]);
				mMonth = Integer.valueOf(dateStr[1]);
				mDay = Integer.valueOf(dateStr[2]);
				returnParam.year = mYear;
				returnParam.month = mMonth;
				returnParam.day = mDay;

				Bundle result = new Bundle();
				result.putSerializable(CALENDAR_RETURE_PARAM, returnParam);
				IntentUtils.setResult(mContext, result);

			}
		});
		// Must run after the extras are read, because the static fields passed here decide which
		// day is checked.
		initData(mYear, mMonth, mDay);
		mCalendarView.setData(mCalendarData);
	}

	/**
	 * 初始化日历数据
	 * 
	 * @param choosedYear
	 *            用户选择的年
	 * @param choosedMonth
	 *            用户选择的月
	 * @param choosedDay
	 *            用户选择的日期
	 */
	private void initData(int choosedYear, int choosedMonth, int choosedDay) {
		mCalendarData = new ArrayList<CalendarItemProperty>();
		Calendar calendar = Calendar.getInstance();
		int selectCount = MAX_SPAN;
		EnterCalendarParam enterCalendar = (EnterCalendarParam) getIntent()
				.getSerializableExtra(NOT_SELECT_DATE_PARAM);

		if (enterCalendar != null) {
			long date = TimeUtils.getStringToLong(String.valueOf(enterCalendar.year)
					+ "-"
					+ enterCalendar.month
					+ "-"
					+ enterCalendar.day);

			// The day gap to the start date is truncated toward zero. A start 10 days and a few
			// hours ahead gives 10, so 179 - 10 = 169 selectable days.
			selectCount = (MAX_SPAN - 1)
					- (int) ((date - calendar.getTimeInMillis()) / (1000 * 60 * 60 * 24));

			// A start date 179 or more days ahead gives zero or less, so the full span is used
			// instead.
			if (selectCount <= 0) {
				selectCount = MAX_SPAN;
			}
			// Calendar months are zero-based, hence month - 1. The time of day from getInstance is
			// kept.
			calendar.set(enterCalendar.year, enterCalendar.month - 1,
					enterCalendar.day);
		}
		// 起始日之前的当月日期 不能供选择
		int dayCountMonthBefore = calendar.get(Calendar.DAY_OF_MONTH);
		if (dayCountMonthBefore > 0) {
			calendar.set(Calendar.DAY_OF_MONTH, 1);
			// For a start on the 5th, this adds disabled days 1 through 4, beginning at the 1st,
			// so the grid starts at the head of the month.
			for (int i = 0; i < dayCountMonthBefore - 1; i++) {
				CalendarItemProperty calendarItemProperty = new CalendarItemProperty();
				calendarItemProperty.date = calendar.getTime();
				calendarItemProperty.isCanBeChoose = false;
				calendarItemProperty.isChecked = false;
				mCalendarData.add(calendarItemProperty);
				calendar.add(Calendar.DAY_OF_MONTH, 1);
			}
		}
		// 可选日期
		for (int j = 0; j < selectCount; j++) {
			CalendarItemProperty calendarItemProperty = new CalendarItemProperty();
			calendarItemProperty.date = calendar.getTime();
			calendarItemProperty.isCanBeChoose = true;
			// Only a day matching the passed year, month and day is checked; if none falls in the
			// run, nothing is checked.
			if (calendar.get(Calendar.YEAR) == choosedYear
					&& (calendar.get(Calendar.MONTH) + 1) == choosedMonth
					&& calendar.get(Calendar.DAY_OF_MONTH) == choosedDay)
				calendarItemProperty.isChecked = true;
			else
				calendarItemProperty.isChecked = false;
			calendarItemProperty.holidayText = DateUtil.getHolidayTextByDate(
					calendar.get(Calendar.MONTH) + 1,
					calendar.get(Calendar.DAY_OF_MONTH));
			mCalendarData.add(calendarItemProperty);
			calendar.add(Calendar.DAY_OF_MONTH, 1);
		}
		// 最后一个月 显示 不能供选择的日期
		int dayCountMonthLeft = calendar
				.getActualMaximum(Calendar.DAY_OF_MONTH)
				- calendar.get(Calendar.DAY_OF_MONTH);
		// The loop bound is inclusive, so it pads from the day after the last selectable one
		// through month end. Stopping on the 15th of a 30-day month gives 30 - 15 = 15, so 16
		// disabled days, the 15th to the 30th.
		for (int k = 0; k <= dayCountMonthLeft; k++) {
			CalendarItemProperty calendarItemProperty = new CalendarItemProperty();
			calendarItemProperty.date = calendar.getTime();
			calendarItemProperty.isCanBeChoose = false;
			calendarItemProperty.isChecked = false;
			mCalendarData.add(calendarItemProperty);
			calendar.add(Calendar.DAY_OF_MONTH, 1);
		}
	}

}
