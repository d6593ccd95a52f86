/*
 * Renders DayData entries as square cells, each with its date and a lunar day, and marks today and
 * a chosen date kept in shared preferences. The chosen date is stored under cal_y, cal_m and
 * cal_d: isChoise reads it for each cell and the click handler writes it. The click handler then
 * calls the static OnDateClickListener.instance and sends the "com.lanvedor.calendar" broadcast.
 */
package com.lanvedor.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.lanvedor.model.DateData;
import com.lanvedor.model.DayData;
import com.lanvedor.utils.CurrentCalendar;
import com.lanvedor.utils.LunarCanlendarUtil;
import com.tools.common.util.SPUtils;
import com.lanvedor.widget.MarkStyleExp;
import com.lanvedor.widget.OnDateClickListener;
import com.na517.lanvedor.R;
import com.tools.common.util.DisplayUtil;

import java.util.ArrayList;

public class CalendarExpAdapter extends ArrayAdapter<DayData> {

	private ArrayList<DayData> data;

	public CalendarExpAdapter(Context context, int textViewResourceId,
			ArrayList<DayData> objects) {
		// The base class is given no items, so getCount is overridden and getView reads rows
		// straight from data.
		super(context, textViewResourceId);
		this.data = objects;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final DayData d = data.get(position);

		// A new layout is inflated on every call, ignoring convertView; each cell is one seventh
		// of DisplayUtil.WIDTH_PI in both width and height.
		final View layout = LayoutInflater.from(getContext()).inflate(
				R.layout.item_calen, null);
		layout.setLayoutParams(new AbsListView.LayoutParams(DisplayUtil.WIDTH_PI/7, DisplayUtil.WIDTH_PI/7));
		
		
		TextView tv_date = (TextView) layout.findViewById(com.na517.car.R.id.tv_date);
		TextView tv_lunar_date = (TextView) layout
				.findViewById(R.id.tv_lur_date);

		tv_date.setText(d.getText());
		tv_lunar_date.setText(LunarCanlendarUtil.getChineseDay(d.getDate()
				.getYear(), d.getDate().getMonth(), d.getDate().getDay()));

		tv_date.setTextColor(d.getTextColor());
		tv_lunar_date.setTextColor(d.getTextColor());

		// 今天的颜色
		if (d.getDate().equals(CurrentCalendar.getCurrentDateData())) {
			tv_date.setBackgroundDrawable(MarkStyleExp.today);
			tv_date.setTextColor(Color.rgb(105, 75, 125));
		}

		// 选择的颜色
		if (isChoise(d.getDate()) && d.getTextColor() != Color.LTGRAY) {
			tv_date.setBackgroundDrawable(MarkStyleExp.choose);
			tv_date.setTextColor(Color.WHITE);
		}
		

		// 用户选择时间的点击事件
		if (null != OnDateClickListener.instance && !isChoise(d.getDate())) {
			layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					CrashTrail.getInstance().onClickEventEnter(arg0, CalendarExpAdapter.class);
					SPUtils u = new SPUtils(getContext());
					// The choice is saved before the callback and broadcast, so any cells redrawn
					// in response see the new date through isChoise.
					u.setValue("cal_y", d.getDate().getYear());
					u.setValue("cal_m", d.getDate().getMonth());
					u.setValue("cal_d", d.getDate().getDay());

					OnDateClickListener.instance.onDateClick(layout, d.getDate());
					getContext().sendBroadcast(
							new Intent("com.lanvedor.calendar"));
				}
			});

		}

		return layout;
	};

	@Override
	public int getCount() {
		return data.size();
	}

	/**
	 * Defaults of 1 apply when nothing has been saved, so only a date of year 1, month 1, day 1
	 * would then count as chosen.
	 */
	private boolean isChoise(DateData d) {
		SPUtils u = new SPUtils(getContext());
		int cal_y = u.getValue("cal_y", 1);
		int cal_m = u.getValue("cal_m", 1);
		int cal_d = u.getValue("cal_d", 1);

		return d.getYear() == cal_y && d.getMonth() == cal_m
				&& d.getDay() == cal_d;
	}

}
