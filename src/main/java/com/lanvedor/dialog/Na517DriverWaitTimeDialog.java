/*
 * Shows a bottom-anchored, full-width dialog where the user picks a driver waiting time from nine
 * choices, 10 to 90 minutes in steps of 10. initView fills an AppointmentPickView with millisecond
 * values, labels each position from mWaitTime, and wires the dismiss and confirm buttons. On
 * confirm the chosen value is turned back into whole minutes and passed to the listener registered
 * through setOnIDriverWaitTimeDialog, if any.
 */
package com.lanvedor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.na517.car.widgets.AppointmentPickView;
import com.na517.lanvedor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 司机等待时间选择弹窗
 */
public class Na517DriverWaitTimeDialog extends Dialog{
	private IDriverWaitTimeDialog mIDriverWaitTimeDialog;
	/**
	 * Labels by picker position; they must stay in the same order and count as the nine
	 * millisecond values built in initView.
	 */
	private List<String> mWaitTime = new ArrayList<String>(){{
		add("10");
		add("20");
		add("30");
		add("40");
		add("50");
		add("60");
		add("70");
		add("80");
		add("90");
	}};
	public Na517DriverWaitTimeDialog(Context context){
		super(context, R.style.MyDialog);
		initView();
	}

	private void initView() {
		View layout = LayoutInflater.from(getContext()).inflate(R.layout.car_driver_wait_time, null);
		final AppointmentPickView pickerView = (AppointmentPickView) layout.findViewById(R.id.wait_time_select);
		List<Long> datas = new ArrayList<>();
		for (int i = 0; i < 9; i++)
			datas.add(Long.valueOf(600*1000 + i*10*60*1000));  
		pickerView.setData(datas);
		pickerView.setOnSelectListener(new AppointmentPickView.onSelectListener(){
		@Override
		public void onSelect(View v, int position, Long text) {

		}

		@Override
		public String getTextToDraw(int postion, List<Long> mData) {
			// A position outside the nine labels yields an empty label after the stack trace is
			// printed.
			String Result = "";
			try {
				Result = mWaitTime.get(postion);
				}catch (Exception e){
					e.printStackTrace();
				}

			return Result;
		}
		});
		pickerView.setCurrent(0);
		layout.findViewById(R.id.ycf_start_arr_dismiss).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, Na517DriverWaitTimeDialog.class);
				dismiss();
			}
		});

		layout.findViewById(R.id.ycf_start_arr_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, Na517DriverWaitTimeDialog.class);
				// With no listener set, confirm just dismisses.
				if(mIDriverWaitTimeDialog!=null){
					// Milliseconds back to minutes: 1200000 / 60 / 1000 = 20.
					int time = (int)(pickerView.getCurrent()/60/1000);
					mIDriverWaitTimeDialog.onSelectTime(time);
				}
				dismiss();
			}
		});

		int top = getWindow().getDecorView().getTop();
		int bottom = getWindow().getDecorView().getBottom();
		getWindow().getDecorView().setPadding(0, top, 0, bottom);

		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(lp);
		this.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		getWindow().setWindowAnimations(R.style.mypopwindow_anim_style);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ffffff")));
		getWindow().setGravity(Gravity.BOTTOM);
	}

	public interface IDriverWaitTimeDialog{
		void onSelectTime(int time);
	}

	/**
	 * Registers the single receiver of the chosen minutes; a later call replaces the earlier one.
	 */
	public void setOnIDriverWaitTimeDialog(IDriverWaitTimeDialog driverWaitTimeDialog){
		mIDriverWaitTimeDialog = driverWaitTimeDialog;
	}
}
