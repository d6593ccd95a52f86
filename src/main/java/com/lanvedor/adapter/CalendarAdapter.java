/*
 * Builds a fixed 42-cell month grid for a calendar view and styles each cell by its state. The
 * constructor turns a saved year and month plus month and year offsets into a target month through
 * recalcYearMonth. getCalendar then reads that month's length, the weekday of its first day and
 * the previous month's length. getWeek fills dayNumber with "day.lunar.yyyy-MM-dd" strings
 * covering the tail of the previous month, the month itself and the start of the next. getView
 * splits those strings to draw each cell, and onItemClick moves the highlight from
 * mOldSelectedPosition to a tapped cell and returns that cell's date; todayPosition and
 * mOldSelectedPosition are shared by both paths.
 */
package com.lanvedor.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvedor.model.CalendarViewRequestBean;
import com.lanvedor.utils.CalendarLunar;
import com.lanvedor.utils.CalendarSpecial;
import com.lanvedor.utils.CalendarUtil;
import com.na517.lanvedor.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class CalendarAdapter extends BaseAdapter {

	private boolean isLeapyear = false; // 是否为闰年
	private int totalDayOfMonth = 0; // 当月天数
	/**
	 * Also the grid index of day 1, so cells 0 to firstDayOfMonth-1 show the previous month's
	 * trailing days.
	 */
	private int firstDayOfMonth = 0; // 当月第一天是星期几
	private int lastTotalDayOfMonth = 0; // 上个月天数
	/**
	 * Six rows of seven cells; getView and onItemClick both rely on the three dot-separated parts
	 * of each entry.
	 */
	private String[] dayNumber = new String[42]; // 一个gridview中的日期存入此数组中
	private CalendarSpecial sc = null;
	private CalendarLunar lc = null;

	private String showYear = ""; // 用于在头部显示的年份
	private String showMonth = ""; // 用于在头部显示的月份
	private String animalsYear = "";
	private String leapMonth = ""; // 闰哪一个月
	private String cyclical = ""; // 天干地支
	// 系统当前时间
	private String systemYear = "";
	private String systemMonth = "";
	private String systemDay = "";

	/**
	 * -1 means no such cell, so todayPosition stays -1 when the system date is outside the shown
	 * month, and mOldSelectedPosition stays -1 until a cell is selected.
	 */
	private final int INVALID_POSITION = -1;
	private int mOldSelectedPosition = INVALID_POSITION;
	private int todayPosition = INVALID_POSITION;
	private String requestShowDay = null;
	
	private final String SEPARATOR = "-";

	/**
	 * Arbitrary distinct values used only as switch keys in changeViewHolderBackground.
	 */
	private final int TYPE_NORMAL = 0x00890001;
	private final int TYPE_TODAY = 0x00890002;
	private final int TYPE_FIRSTDAY = 0x00890003;
	private final int TYPE_CLICK_DAY = 0x00890004;
	private final int TYPE_OLDSELECTED_DAY = 0x00890005;

	private Context mCtx;
	/**
	 * Holds yyyy-MM-dd strings; a cell shows a dot when its own date string is in this list.
	 */
	private List<String> theDayOfHaveEventList; // 有事程安排的日期列表
	private CalendarViewRequestBean mRequestBean;

	public CalendarAdapter(Context context, int jumpMonth, int jumpYear,
			int year_c, int month_c, int day_c, List<String> dates,
			String showDay, CalendarViewRequestBean requestBean) {
		this.mCtx = context;
		this.theDayOfHaveEventList = dates;
		this.requestShowDay = showDay;
		this.mRequestBean = requestBean;

		sc = new CalendarSpecial();
		lc = new CalendarLunar();

		// Stored as strings without leading zeros and with a 1-based month, so getWeek can compare
		// them with String.valueOf of its loop values.
		Calendar calobj = CalendarUtil.getCurrentCalendar(null);
		systemYear = "" + calobj.get(Calendar.YEAR); // 获取当前年份
		systemMonth = "" + (calobj.get(Calendar.MONTH) + 1);// 获取当前月份
		systemDay = "" + calobj.get(Calendar.DAY_OF_MONTH);// 获取当日期

		int[] ym = recalcYearMonth(jumpMonth, jumpYear, year_c, month_c);
		getCalendar(ym[0], ym[1]);
	}

	/**
	 * Changes the list passed to the constructor in place and does not redraw, so the caller must
	 * call notifyDataSetChanged. Passing that same list would empty it before addAll copies it.
	 */
	public void updateEventList(List<String> dates) {
		theDayOfHaveEventList.clear();
		theDayOfHaveEventList.addAll(dates);
	}

	/**
	 * Adds the offsets, then normalises the month into 1..12 and carries whole years.
	 */
	public int[] recalcYearMonth(int jumpMonth, int jumpYear, int saveYear,
			int saveMonth) {
		int stepYear = saveYear + jumpYear;
		int stepMonth = saveMonth + jumpMonth;
		// Example: saveMonth 11 with jumpMonth 2 gives stepMonth 13, so the year goes up by one
		// and the month becomes 1. An exact multiple of 12 takes the first branch: stepMonth 12
		// adds 12/12-1 = 0 years and stays December.
		if (stepMonth > 0) {
			// 往下一个月滑动
			if (stepMonth % 12 == 0) {
				stepYear = stepYear + stepMonth / 12 - 1;
				stepMonth = 12;
			} else {
				stepYear = stepYear + stepMonth / 12;
				stepMonth = stepMonth % 12;
			}
		} else {
			// 往上一个月滑动
			stepYear = stepYear - 1 + stepMonth / 12;
			// Zero or negative months first drop a year. For example, saveMonth 1 with jumpMonth
			// -2 gives stepMonth -1: the year drops by one plus -1/12 = 0, and -1 % 12 + 12 = 11,
			// which is November. stepMonth 0 becomes December of the previous year.
			stepMonth = stepMonth % 12 + 12;
			if (stepMonth % 12 == 0) {

			}
		}

		return new int[] { stepYear, stepMonth };
	}

	/**
	 * Always 42, so every month uses the same six-row grid.
	 */
	public int getCount() {
		return dayNumber.length;
	}

	public Object getItem(int position) {
		return dayNumber[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		CalendarViewHolder holder = null;
		if (convertView == null) {

			convertView = LayoutInflater.from(mCtx).inflate(
					R.layout.item_calendar_day, null);

			holder = new CalendarViewHolder();
			holder.tv_day = (TextView) convertView.findViewById(com.na517.car.R.id.day);
			holder.tv_lunar = (TextView) convertView.findViewById(R.id.lunar);
			holder.iv_dot = (ImageView) convertView.findViewById(R.id.dot);
			holder.rootLayout = (LinearLayout) convertView
					.findViewById(R.id.rootLayout);
			holder.itemLayoutBackground = (ImageView) convertView.findViewById(R.id.itemLayoutBackground);

			convertView.setTag(holder);
		} else {
			holder = (CalendarViewHolder) convertView.getTag();
		}

		if (!TextUtils.isEmpty(dayNumber[position])) {

			// 根据元素view的配置进行不同的初始化布局背景，字体颜色，农历显示状态

			if (mRequestBean.skin.calendarBGRes != 0) {
				holder.rootLayout
						.setBackgroundColor(mRequestBean.skin.calendarBGRes);
			}

			if (mRequestBean.skin.showLunar) {
				holder.tv_lunar.setVisibility(View.VISIBLE);
			} else {
				holder.tv_lunar.setVisibility(View.GONE);
			}

			// The parts are the day number, the lunar text and yyyy-MM-dd; the lunar text is cut
			// to its first three characters to fit the cell.
			String[] dy = dayNumber[position].split("\\.");
			String day = dy[0]; // 得到日期
			String lunar = dy[1].length() > 3 ? dy[1].substring(0, 3) : dy[1]; // 农历
			String yearMonthDay = dy[2]; // 年月日

			SpannableString sp = new SpannableString(day);
			sp.setSpan(new RelativeSizeSpan(0.9f), 0, day.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.tv_day.setText(sp);
			SpannableString sp_lunar = new SpannableString(lunar);
			sp_lunar.setSpan(new RelativeSizeSpan(0.7f), 0, lunar.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.tv_lunar.setText(sp_lunar);

			// Text colours are reset first so a recycled view does not keep the colours of today,
			// a first day or a selection from the position it showed before.
			changeViewHolderBackground(holder, TYPE_NORMAL);

			if (position < firstDayOfMonth + totalDayOfMonth
					&& position >= firstDayOfMonth) {
				holder.tv_day
						.setTextColor(mRequestBean.skin.normalDayTextColor);
				if (position % 7 == 0 || position % 7 == 6) {
					holder.tv_day
							.setTextColor(mRequestBean.skin.normalDayTextColor);
				}
			}

			// 设置当天背景
			if (todayPosition == position) {
				changeViewHolderBackground(holder, TYPE_TODAY);
			} else {
				// On a non-today cell whose date ends in "01", the day number is replaced by a
				// month label. A cell dated ...-03-01 shows "3月", because parseInt drops the
				// leading zero.
				if (!TextUtils.isEmpty(yearMonthDay)
						&& yearMonthDay.split(SEPARATOR)[2].equals("01")) {
					String firstDay = (Integer
							.parseInt(yearMonthDay.split(SEPARATOR)[1]) + "月");
					SpannableString sp_firstday = new SpannableString(firstDay);
					sp_firstday.setSpan(new RelativeSizeSpan(0.9f), 0,
							firstDay.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					holder.tv_day.setText(sp_firstday);
					changeViewHolderBackground(holder, TYPE_FIRSTDAY);
				}
			}

			// 设置上一次选中的背景
			if (!TextUtils.isEmpty(requestShowDay)) {
				if (requestShowDay.equals(yearMonthDay)) {
					changeViewHolderBackground(holder, TYPE_CLICK_DAY);
					mOldSelectedPosition = position;
				}
			}

			// 设置有行程安排的事件显示
			if (theDayOfHaveEventList != null
					&& theDayOfHaveEventList.contains(yearMonthDay)) {
				holder.iv_dot.setVisibility(View.VISIBLE);
				holder.iv_dot.setBackgroundResource(mRequestBean.skin.belowDayRes);
			} else {
				holder.iv_dot.setVisibility(View.INVISIBLE);
			}

		}

		return convertView;
	}

	/**
	 * Precondition: the child index in parent equals the adapter position, because the previous
	 * cell is found with getChildAt(mOldSelectedPosition). The holder passed in must belong to the
	 * tapped cell. Returns the tapped cell's yyyy-MM-dd part.
	 */
	public String onItemClick(ViewGroup parent, CalendarViewHolder holder,
			int position) {

		String currentDay_YYYYMD = ((String) getItem(position))
				.split("\\.")[2];

		// 释放上一次点击的背景
		if (mOldSelectedPosition != INVALID_POSITION) {
			View oldSelectedItem = parent.getChildAt(mOldSelectedPosition);
			// A fresh holder is built by looking up each view, rather than reading the tag, so
			// that changeViewHolderBackground can be reused.
			CalendarViewHolder oldViewHolder = new CalendarViewHolder();
			oldViewHolder.tv_day = (TextView) oldSelectedItem
					.findViewById(com.na517.car.R.id.day);
			oldViewHolder.tv_lunar = (TextView) oldSelectedItem
					.findViewById(R.id.lunar);
			oldViewHolder.iv_dot = (ImageView) oldSelectedItem
					.findViewById(R.id.dot);
			oldViewHolder.rootLayout = (LinearLayout) oldSelectedItem
					.findViewById(R.id.rootLayout);
			oldViewHolder.itemLayoutBackground = (ImageView) oldSelectedItem
					.findViewById(R.id.itemLayoutBackground);

			if (mRequestBean.skin.showLunar) {
				oldViewHolder.tv_lunar.setVisibility(View.VISIBLE);
			} else {
				oldViewHolder.tv_lunar.setVisibility(View.GONE);
			}

			// Restoring the old cell: a today cell gets today styling back. Any other cell hides
			// the background and returns to normal colours, and a first-of-month cell then gets
			// its month label and first-day colours again.
			if (todayPosition == mOldSelectedPosition) {
				changeViewHolderBackground(oldViewHolder, TYPE_TODAY);
			} else {
				changeViewHolderBackground(oldViewHolder, TYPE_OLDSELECTED_DAY);
			}
			String old_yyyymmdd = ((String) getItem(mOldSelectedPosition))
					.split("\\.")[2];
			if (todayPosition != mOldSelectedPosition
					&& !TextUtils.isEmpty(old_yyyymmdd)
					&& old_yyyymmdd.split(SEPARATOR)[2].equals("01")) {
				String firstDay = (Integer.parseInt(old_yyyymmdd
						.split(SEPARATOR)[1]) + "月");
				SpannableString sp_firstday = new SpannableString(firstDay);
				sp_firstday.setSpan(new RelativeSizeSpan(0.9f), 0,
						firstDay.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				oldViewHolder.tv_day.setText(sp_firstday);
				changeViewHolderBackground(oldViewHolder, TYPE_FIRSTDAY);
			}
		}

		// The new cell is styled only after the old one is cleared, and its position becomes the
		// one to restore on the next tap.
		changeViewHolderBackground(holder, TYPE_CLICK_DAY);
		mOldSelectedPosition = position;
		return currentDay_YYYYMD;
	}

	/**
	 * Only TODAY and CLICK_DAY show itemLayoutBackground, and OLDSELECTED_DAY hides it. NORMAL and
	 * FIRSTDAY change text colours only and leave the background image as it was; unknown types do
	 * nothing.
	 */
	private void changeViewHolderBackground(CalendarViewHolder holder, int type) {
		switch (type) {
		case TYPE_NORMAL:
			holder.tv_day.setTextColor(mRequestBean.skin.normalDayTextColor);
			holder.tv_lunar
					.setTextColor(mRequestBean.skin.normalLunarTextColor);
			break;
		case TYPE_TODAY:
			holder.itemLayoutBackground.setVisibility(View.VISIBLE);
			holder.itemLayoutBackground
					.setBackgroundResource(mRequestBean.skin.todayBGRes);
			holder.tv_day.setTextColor(mRequestBean.skin.todayTextColor);
			holder.tv_lunar.setTextColor(mRequestBean.skin.todayLunarTextColor);
			break;
		case TYPE_FIRSTDAY:
			holder.tv_day.setTextColor(mRequestBean.skin.firstDayTextColor);
			holder.tv_lunar.setTextColor(mRequestBean.skin.firstLunarTextColor);
			break;
		case TYPE_CLICK_DAY:
			holder.itemLayoutBackground.setVisibility(View.VISIBLE);
			holder.itemLayoutBackground
					.setBackgroundResource(mRequestBean.skin.clickedBGRes);
			holder.tv_day
					.setTextColor(mRequestBean.skin.clickedDayTextColor);
			holder.tv_lunar
					.setTextColor(mRequestBean.skin.clickedLunarTextColor);
			break;
		case TYPE_OLDSELECTED_DAY:
			holder.itemLayoutBackground.setVisibility(View.INVISIBLE);
			holder.tv_day.setTextColor(mRequestBean.skin.normalDayTextColor);
			holder.tv_lunar
					.setTextColor(mRequestBean.skin.normalLunarTextColor);
			break;
		default:
			break;
		}
	}

	/**
	 * Must run before getWeek, which reads the three sizes set here. For January the previous
	 * month is December, and the current year's leap flag does not change December's length.
	 */
	private void getCalendar(int year, int month) {
		isLeapyear = sc.isLeapYear(year); // 是否为闰年
		totalDayOfMonth = sc.getDaysOfMonth(isLeapyear, month); // 某月的总天数
		firstDayOfMonth = sc.getWeekdayOfMonth(year, month); // 某月第一天为星期几

		if (month == 1) {
			lastTotalDayOfMonth = sc.getDaysOfMonth(isLeapyear, 12);
		} else {
			lastTotalDayOfMonth = sc.getDaysOfMonth(isLeapyear, month - 1);
		}

		getWeek(year, month);
	}

	private void getWeek(int year, int month) {
		int j = 1;

		for (int i = 0; i < dayNumber.length; i++) {

			String lunarDay;

			if (i < firstDayOfMonth) { // 前一个月
				// temp is the previous-month date shown in cell 0. A 30-day previous month with
				// firstDayOfMonth 3 gives temp 28, so cells 0 to 2 show 28, 29 and 30. For
				// January, month - 1 is 0, and the date string depends on the lenient parse in
				// acquireYYYYMMDD rolling it back to December of the prior year.
				int temp = lastTotalDayOfMonth - firstDayOfMonth + 1;
				lunarDay = lc.getLunarDate(year, month - 1, temp + i, false);
				dayNumber[i] = temp + i + "." + lunarDay + "."
						+ acquireYYYYMMDD(year, month - 1, temp + i, 0);

			} else if (i < firstDayOfMonth + totalDayOfMonth) { // 本月
				String day = String.valueOf(i - firstDayOfMonth + 1); // 得到天数
				lunarDay = lc.getLunarDate(year, month, i - firstDayOfMonth + 1, false);
				dayNumber[i] = day + "." + lunarDay + "."
						+ acquireYYYYMMDD(year, month, i - firstDayOfMonth + 1, 0);

				// Set only when the system date falls inside this month; otherwise todayPosition
				// keeps its previous value.
				if (systemYear.equals(String.valueOf(year))
						&& systemMonth.equals(String.valueOf(month))
						&& systemDay.equals(day)) {
					todayPosition = i;
				}

				// Header fields are rewritten with the same values for every in-month cell, so
				// they only hold data after getWeek has run.
				setShowYear(String.valueOf(year));
				setShowMonth(String.valueOf(month));
				setAnimalsYear(lc.animalsYear(year));
				setLeapMonth(lc.leapMonth == 0 ? "" : String
						.valueOf(lc.leapMonth));
				setCyclical(lc.cyclical(year));

			} else { // 下一个月
				// j counts next-month days from 1. For December, month + 1 is 13 and is likewise
				// rolled into January of the next year when parsed.
				lunarDay = lc.getLunarDate(year, month + 1, j, false);
				dayNumber[i] = j + "." + lunarDay + "." + acquireYYYYMMDD(year, month + 1, j, 0);
				j++;
			}
		}
	}

	/**
	 * Parses with the default lenient "yyyy-MM-dd" format, adds jumpMonth and formats again with
	 * zero padding, so year y, month 3, day 5 becomes "y-03-05". Every caller here passes 0 for
	 * jumpMonth. On a ParseException it returns null, which getWeek concatenates as the text
	 * "null".
	 */
	private String acquireYYYYMMDD(int year, int month, int day, int jumpMonth) {
		String YYYYMMDD = null;
		try {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
					"yyyy-MM-dd");
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(simpleDateFormat.parse(year + "-" + month + "-"
					+ day));
			calendar.add(Calendar.MONTH, jumpMonth);
			YYYYMMDD = simpleDateFormat.format(calendar.getTime());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return YYYYMMDD;
	}

	/**
	 * Both positions are shifted by 7: a month starting at index 3 with 30 days gives start 10 and
	 * end 3+30+7-1 = 39.
	 */
	public int getStartPositon() {
		return firstDayOfMonth + 7;
	}

	public int getEndPosition() {
		return (firstDayOfMonth + totalDayOfMonth + 7) - 1;
	}

	public String getShowYear() {
		return showYear;
	}

	public void setShowYear(String showYear) {
		this.showYear = showYear;
	}

	public String getShowMonth() {
		return showMonth;
	}

	public void setShowMonth(String showMonth) {
		this.showMonth = showMonth;
	}

	public String getAnimalsYear() {
		return animalsYear;
	}

	public void setAnimalsYear(String animalsYear) {
		this.animalsYear = animalsYear;
	}

	public String getLeapMonth() {
		return leapMonth;
	}

	public void setLeapMonth(String leapMonth) {
		this.leapMonth = leapMonth;
	}

	public String getCyclical() {
		return cyclical;
	}

	public void setCyclical(String cyclical) {
		this.cyclical = cyclical;
	}

	/**
	 * Views of one cell; getView stores a holder as the view tag, while onItemClick rebuilds one
	 * by looking up the views.
	 */
	public class CalendarViewHolder {
		private TextView tv_day;
		private TextView tv_lunar;
		private ImageView iv_dot;
		private ImageView itemLayoutBackground;
		private LinearLayout rootLayout;
	}

}
