/*
 * Renders MySchedule items as a timeline grouped by day. A date header appears only on the first
 * item that carries a given date. Each row's body is rebuilt on every bind with a schedule block,
 * a flight block, both or neither, depending on which fields are non-null. setMdatas replaces the
 * backing list without notifying the view, so a redraw must be triggered separately.
 */
package com.lanvedor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvedor.business.response.model.MySchedule;
import com.lanvedor.business.response.model.UserTripInfo;
import com.na517.lanvedor.R;
import com.tools.common.util.DateUtil;

import java.util.ArrayList;

public class ScheduleAdapter extends BaseAdapter
{
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	private ArrayList<MySchedule> mDatas;
	private Context mContext ;

	public ScheduleAdapter(Context context,ArrayList<MySchedule> mDatas) {
		this.mDatas = mDatas ;
		this.mContext = context ;
	}
	
	public void setMdatas(ArrayList<MySchedule> mDatas)
	{
		this.mDatas = mDatas;
	}

	@Override
	public View getView(final int position, View converView, ViewGroup parent) {
		ViewHolder vh;
		if(converView==null)
		{
			vh = new ViewHolder();
			converView = LayoutInflater.from(this.mContext).inflate(R.layout.item_schedule_list, null);
			vh.mTvDate = (TextView) converView.findViewById(R.id.schedule_list_tv_date);
			vh.mLayout = (LinearLayout) converView.findViewById(R.id.schedule_list_ll);
			vh.mLLDate =  (LinearLayout) converView.findViewById(R.id.ll_date);
			converView.setTag(vh);
		}
		else
		{
			vh = (ViewHolder) converView.getTag();
		}
			
		
		// The header shows only if this is the first index with this Date; for example, dates [A,
		// A, B] show headers at positions 0 and 2. Items with the same date must be adjacent, or a
		// later run of that date gets no header. Each bind scans the list from the start.
		int p = getTimeFirstPosition(mDatas.get(position).Date);
		if(p == position)
		{
			vh.mLLDate.setVisibility(View.VISIBLE);
			vh.mTvDate.setText(mDatas.get(position).Date);
		}
		else
			vh.mLLDate.setVisibility(View.GONE);
		
		// The container is reused with recycled rows, so old blocks must be removed before new
		// ones are added.
		vh.mLayout.removeAllViews();
		if(this.mDatas.get(position).schedule!=null)
		{
			LinearLayout ll = (LinearLayout) LayoutInflater.from(this.mContext).inflate(R.layout.item_shedule_type1, null);
			
			TextView mTvTime = (TextView) ll.findViewById(R.id.item_shedule_time);
			TextView mTvPlan = (TextView) ll.findViewById(R.id.item_shedule_plan);
			TextView mTvTip = (TextView) ll.findViewById(R.id.item_shedule_tip);
			
			// Only the text after the first space of the start time is shown. A value without a
			// space throws ArrayIndexOutOfBoundsException.
			mTvTime.setText(mDatas.get(position).schedule.getKeyStarttime().split(" ")[1]);
			mTvPlan.setText(mDatas.get(position).schedule.getScheduleStr());
			mTvTip.setText(mDatas.get(position).schedule.getmWarning());
			vh.mLayout.addView(ll);
		}
		
		if(this.mDatas.get(position).userTripInfo!=null)
		{
			UserTripInfo voyage = mDatas.get(position).userTripInfo;
			
			LinearLayout ll = (LinearLayout) LayoutInflater.from(this.mContext).inflate(R.layout.item_schedule_type2, null);
			
			TextView mTvTime = (TextView) ll.findViewById(R.id.item_shedule_time);
			TextView mTvFlightData = (TextView) ll.findViewById(R.id.item_schedule_flight_data);
			TextView mTvStartCity = (TextView) ll.findViewById(R.id.item_schedule_startcity);
			TextView mTvEndCity = (TextView) ll.findViewById(R.id.item_schedule_endcity);
			TextView mTvStartAirport = (TextView) ll.findViewById(R.id.item_schedule_start_airport);
			TextView mTvEndAirport = (TextView) ll.findViewById(R.id.item_schedule_end_airport);
			TextView mTvStartTime = (TextView) ll.findViewById(R.id.item_schedule_starttime);
			TextView mTvEndTime = (TextView) ll.findViewById(R.id.item_schedule_endtime);
			
			// Both the block's time and the departure time show the same formatted deptTime.
			mTvTime.setText(DateUtil.dateFormat(voyage.deptTime));
			mTvFlightData.setText(voyage.carrier+"   "+voyage.flightNo);
			mTvStartCity.setText(voyage.deptCity);
			mTvEndCity.setText(voyage.arrCity);
			mTvStartAirport.setText(voyage.deptPort);
			mTvEndAirport.setText(voyage.arrPort);
			mTvStartTime.setText(DateUtil.dateFormat(voyage.deptTime));
			mTvEndTime.setText(DateUtil.dateFormat(voyage.arrTime));
			
			vh.mLayout.addView(ll);
		}

		return converView;
	}

	/**
	 * Returns -1 when no item matches, which cannot happen for a date taken from the list itself.
	 * A null date throws on equals.
	 */
	private int getTimeFirstPosition(String date) {
		int i = -1;
		for (int j = 0; j < mDatas.size(); j++) {
			if (date.equals(mDatas.get(j).Date)) {
				return j;
			}
		}
		return i;
	}

	final class ViewHolder {
		TextView mTvDate;
		LinearLayout mLayout;
		LinearLayout mLLDate;
	}
}
