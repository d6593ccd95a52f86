/*
 * Shows one flight's details in a dialog. The constructor only stores the flight and seat objects;
 * the views are looked up and filled once onCreate runs, with dates and times reformatted for
 * display.
 */
package com.lanvedor.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanvedor.business.response.model.FlightInfo;
import com.lanvedor.business.response.model.SeatInfo;
import com.na517.R;
import com.tools.common.util.StringUtils;

public class Na517VoyageInfoDialog extends Dialog{
	private TextView mTvVoyageDepTime;
	private TextView mTvVoyageArrTime;
	private TextView mTvVoyageDepAirport;
	private TextView mTvVoyageArrAirport;
	private TextView mTvVoyageFlightType;
	private TextView mTvVoyageFlightNo;
	private TextView mTvVoyageDate;
	private FlightInfo mFlightInfo;
	private SeatInfo mSeateInfo;

	public Na517VoyageInfoDialog(Context context, FlightInfo info, SeatInfo seatInfo){
		super(context,R.style.ConfirmDialogTheme);
		this.mFlightInfo = info;
		this.mSeateInfo = seatInfo;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.na517.lanvedor.R.layout.dialog_voyage_info);
		initView();
	}

	/**
	 * Runs from onCreate after setContentView, so the lookups below find the layout's views; it
	 * reads both stored objects, which must not be null.
	 */
	public void initView(){
		mTvVoyageFlightNo = (TextView)findViewById(com.na517.lanvedor.R.id.tv_voyage_flight_no);
		mTvVoyageDate = (TextView)findViewById(com.na517.lanvedor.R.id.tv_voyage_date);
		mTvVoyageDepTime = (TextView)findViewById(com.na517.lanvedor.R.id.tv_voyage_dep_time);
		mTvVoyageArrTime = (TextView)findViewById(com.na517.lanvedor.R.id.tv_voyage_arr_time);
		mTvVoyageDepAirport = (TextView)findViewById(com.na517.lanvedor.R.id.tv_voyage_dep_airport);
		mTvVoyageArrAirport = (TextView)findViewById(com.na517.lanvedor.R.id.tv_voyage_arr_airport);
		mTvVoyageFlightType = (TextView)findViewById(com.na517.lanvedor.R.id.tv_voyage_flight_type);
		TextView tvMidCity = (TextView)findViewById(com.na517.lanvedor.R.id.tv_mid_city);
		
		mTvVoyageFlightNo.setText(mFlightInfo.AirLineDescribe+mFlightInfo.FlightNo);
		String week = StringUtils.getWeek(mFlightInfo.DepDate);
		// A date in the form yyyy-MM-dd loses its year and its dash becomes 月, so MM-dd shows as
		// MM月dd followed by 日 and the weekday text.
		mTvVoyageDate.setText(mFlightInfo.DepDate.substring(5).replaceAll("-", "月")+"日 "+week);
		// Drops the last three characters, so a time in the form HH:mm:ss shows as HH:mm; a value
		// shorter than three characters would throw.
		mTvVoyageDepTime.setText(mFlightInfo.DepTime.substring(0,mFlightInfo.DepTime.length()-3));
		mTvVoyageArrTime.setText(mFlightInfo.ArrTime.substring(0,mFlightInfo.ArrTime.length()-3));
		mTvVoyageArrAirport.setText(mFlightInfo.DstAirPortDescribe+mFlightInfo.DstJetquay);
		mTvVoyageDepAirport.setText(mFlightInfo.OrgAirPortDescribe+mFlightInfo.OrgJetquay);
		// The stopover label is made visible only when a stop city is present; otherwise it keeps
		// the visibility the layout gives it.
		if(!StringUtils.isEmpty(mFlightInfo.StopCityDescribe)){
			tvMidCity.setVisibility(View.VISIBLE);
			tvMidCity.setText("经停\n"+mFlightInfo.StopCityDescribe);
		}
		mTvVoyageFlightType.setText(mFlightInfo.AirplaneSizeDescribe+"机型 | "+mSeateInfo.SeatClassDescribe);
	}

}
