/*
 * A bottom dialog for booking a time with three pickers: a day (today, tomorrow and the day after,
 * as midnight millis), an hour from 0 to 23, and a minute in steps of ten. The pickers start at
 * the earliest slot that is 40 to 50 minutes ahead. Whenever any picker settles,
 * caculateCurrentTime snaps all three back to that slot if the chosen time is under 40 minutes
 * away. Confirm adds the hour and minute millis to the chosen day and passes the sum to
 * IAppointmentTimeDialog.
 */
package com.na517.car.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.format.Time;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.na517.car.R;
import com.na517.car.widgets.AppointmentPickView;
import com.tools.common.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约时间选择dialog
 */
public class Na517AppointmentTimeDialog extends Dialog {

	private IAppointmentTimeDialog mIAppointmentTimeDialog;

	public Na517AppointmentTimeDialog(Context context) {
		super(context, R.style.MyDialog);
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View layout = inflater.inflate(R.layout.yc_dialog_appointment_time,null);
		final AppointmentPickView pickerView = (AppointmentPickView) layout.findViewById(R.id.pv_appointment_time);
		final AppointmentPickView pickViewHour = (AppointmentPickView) layout.findViewById(R.id.pv_appointment_hour);
		final AppointmentPickView pickViewMinute = (AppointmentPickView) layout.findViewById(R.id.pv_appointment_minute);

		// 显示的时间
		final List<Long> datas = new ArrayList<Long>();
		// timeNow seeds the default slot, while time is moved to today's midnight and anchors the
		// day list.
		final Time timeNow = new Time();
		timeNow.setToNow();
        final Time time = new Time();
        time.setToNow();
        time.hour = 0;
        time.minute = 0;
        time.second = 0;
		for (int i = 0; i < 3; i++) {
			// Adds fixed 24-hour steps in millis to today's midnight, giving three entries.
			datas.add(time.toMillis(false)+i*24*60*60*1000);
		}
		pickerView.setData(datas);
		pickerView.setOnSelectListener(new AppointmentPickView.onSelectListener() {
			
			/**
			 * 设置选中时的事件
			 */
			@Override
			public void onSelect(View view, int selecetPosition, Long selectItem) {
				caculateCurrentTime(pickerView, pickViewHour, pickViewMinute);
			}
			
            /**
             * 根据当前的position绘制当前选中的时间
             */
            @Override
            public String getTextToDraw(int postion, List<Long> mData) {
                String mTime = "";
                try {
                    // Today's midnight goes in as the second argument next to the row's day; an
                    // index outside the three days throws, is caught, and draws as an empty label.
                    mTime = DateUtil.getTimeStrByDateYYMMddE(mData.get(postion), time.toMillis(false));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return mTime;
            }
		});
		
		// The day data is set before setCurrent because clamping depends on the list size.
		pickerView.setCurrent(0);
		pickViewHour.setData(new ArrayList<Long>() {
			{
				for (long i = 0; i < 24; i++) {
					add(i);
				}
			}
		});
		pickViewHour.setOnSelectListener(new AppointmentPickView.onSelectListener() {
			
			/**
			 * 设置选中时的事件
			 */
			@Override
			public void onSelect(View view, int selecetPosition, Long selectItem) {
				caculateCurrentTime(pickerView, pickViewHour, pickViewMinute);
			}
			
            /**
             * 根据当前的position绘制当前选中的时间
             */
            @Override
            public String getTextToDraw(int postion, List<Long> mData) {
                String mTime = "";
                try {
                    mTime = String.valueOf(mData.get(postion))+"点";
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return mTime;
            }
		});
		// From 23:10 on, the hour becomes -1 so the hour + 1 below gives 0, and the day moves to
		// tomorrow.
		if(timeNow.hour == 23 && timeNow.minute >= 10){
		    timeNow.hour = -1;
		    pickerView.setCurrent(1);
		}
		// At 14:25 this picks hour 15 and minute index (75 % 60) / 10 = 1, which is 15:10; at
		// 14:05 it picks 14 and index 5, which is 14:50; at 23:05 it stays on today at 23:50.
		pickViewHour.setCurrent(timeNow.minute >= 10 ? (timeNow.hour + 1):timeNow.hour);
		//分钟计算的关键点
		pickViewMinute.setData(new ArrayList<Long>() {
			{
			    // Yields the six values 0, 10, 20, 30, 40 and 50.
			    int i = 0;
				while(i <60){
				    if(i%10 == 0)
				        add((long) i);
				    i +=10;
				}
			}
		});
	    pickViewMinute.setCurrent(((timeNow.minute + 50) % 60)/10);
		pickViewMinute.setOnSelectListener(new AppointmentPickView.onSelectListener() {
			
			/**
			 * 设置选中时的事件
			 */
			@Override
			public void onSelect(View view, int selecetPosition, Long selectItem) {
				caculateCurrentTime(pickerView, pickViewHour, pickViewMinute);
			}
			
            /**
             * 根据当前的position绘制当前选中的时间
             */
            @Override
            public String getTextToDraw(int postion, List<Long> mData) {
                String mTime = "";
                try {
                    mTime = String.valueOf(mData.get(postion))+"分";
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return mTime;
            }
		});
		
		layout.findViewById(R.id.fl_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, Na517AppointmentTimeDialog.class);
				dismiss();
			}
		});
		layout.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, Na517AppointmentTimeDialog.class);
				dismiss();
			}
		});
		layout.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, Na517AppointmentTimeDialog.class);
				Long hour = pickViewHour.getCurrent();
				Long minute = pickViewMinute.getCurrent();
				if(mIAppointmentTimeDialog !=null){
					// The day's midnight millis plus the hour and minute offsets; the callback is
					// optional and the dialog closes either way.
					mIAppointmentTimeDialog.onSelectTime(pickerView.getCurrent()+(60L*60L*1000L*hour)+(60L*1000L*minute));
				}
				dismiss();
			}
		});
		
		// The decor view's own top and bottom become its vertical padding, and the layout params
		// then make the window full width and as tall as its content.
		int top = getWindow().getDecorView().getTop();
		int bottom = getWindow().getDecorView().getBottom();
		getWindow().getDecorView().setPadding(0, top, 0, bottom);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(lp);
		setContentView(layout, new ViewGroup.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		getWindow().setWindowAnimations(R.style.mypopwindow_anim_style);
		// A transparent background and bottom gravity show the layout as a sheet along the bottom
		// edge of the screen.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
		getWindow().setGravity(Gravity.BOTTOM);
	}

	/**
	 * 设置回调
	 * @param iAppointmentTimeDialog 接口
	 */
	public void setOnIAppointmentTimeDialog(IAppointmentTimeDialog iAppointmentTimeDialog){
		mIAppointmentTimeDialog = iAppointmentTimeDialog;
	}

	public interface IAppointmentTimeDialog{
			/**
			 * 回传所选时间
			 * @param  time
			 */
            void onSelectTime( long time);
	}

    /**
     * 根据选择的时间计算设置状态
     */
    private void caculateCurrentTime(AppointmentPickView pickerView, AppointmentPickView pickViewHour, AppointmentPickView pickViewMinute) {
        // Builds the chosen time in epoch millis the same way as confirm.
        long startHaveSelect = pickerView.getCurrent();
        startHaveSelect = startHaveSelect
                    + 60L * 60L * 1000L * pickViewHour.getCurrent()
                    + 60L * 1000L * pickViewMinute.getCurrent();
        long now = System.currentTimeMillis();
        final Time timeNow = new Time();
        timeNow.set(now);
        // A choice under 40 minutes from now is replaced by the default slot, recomputed from the
        // clock with the same rules as initView; e.g. at 14:25, picking today at 14:30 is earlier
        // than 15:05 and resets to 15:10.
        if(startHaveSelect < now + 40L * 60L * 1000L ){
            if(timeNow.hour == 23 && timeNow.minute >= 10){
                timeNow.hour = -1;
                pickerView.setCurrent(1);
                
            }else{
                // Otherwise the day returns to today before the hour and minute are set.
                pickerView.setCurrent(0);
            }
            pickViewMinute.setCurrent(((timeNow.minute + 50) % 60)/10);
            pickViewHour.setCurrent(timeNow.minute >= 10 ? (timeNow.hour + 1):timeNow.hour);
        }
    }

}
