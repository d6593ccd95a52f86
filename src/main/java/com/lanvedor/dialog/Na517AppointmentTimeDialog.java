/*
 * Shows a picker anchored to the bottom of the screen for an appointment time, made of a day
 * (today, tomorrow or the day after), an hour and a ten-minute mark. initView builds all three
 * wheels during construction and preselects the first mark more than 40 minutes ahead. Each wheel
 * change runs caculateCurrentTime, which snaps the wheels back to that mark if the choice is
 * earlier than now plus 40 minutes. Confirm adds the chosen hour and minute to the day's midnight
 * and passes the epoch milliseconds to the listener set through setOnIAppointmentTimeDialog.
 */
package com.lanvedor.dialog;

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

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.na517.car.widgets.AppointmentPickView;
import com.na517.lanvedor.R;
import com.tools.common.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约时间选择 *
 */
public class Na517AppointmentTimeDialog extends Dialog {
    /**
     * Null until setOnIAppointmentTimeDialog is called; confirm checks it, so the dialog still
     * closes when no listener is set.
     */
    private IAppointmentTimeDialog mIAppointmentTimeDialog;

    /**
     * The whole view is built here, so the wheels are preselected against the clock at
     * construction and not when the dialog is shown.
     */
    public Na517AppointmentTimeDialog(Context context) {
        super(context, R.style.MyDialog);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_appointment_time, null);

        // As the code uses these wheels, setCurrent takes a position while getCurrent returns the
        // stored value; on the minute wheel, position 1 holds 10.
        final AppointmentPickView pickerView = (AppointmentPickView) view.findViewById(R.id.pv_appointment_time);
        final AppointmentPickView pickViewHour = (AppointmentPickView) view.findViewById(R.id.pv_appointment_hour);
        final AppointmentPickView pickViewMinute = (AppointmentPickView) view.findViewById(R.id.pv_appointment_minute);

        List<Long> datas = new ArrayList<>();
        Time timeNow = new Time();
        timeNow.setToNow();
        Time time = new Time();
        time.setToNow();
        time.hour = 0;
        time.minute = 0;
        time.second = 0;
        // Three options, each a whole 24-hour step after today's midnight: index 0 is today, 1
        // tomorrow and 2 the day after. 2 × 86,400,000 still fits in an int.
        for (int i = 0; i < 3; i++) {
            datas.add(time.toMillis(false) + i * 24 * 60 * 60 * 1000);
        }

        pickerView.setData(datas);
        pickerView.setOnSelectListener(new AppointmentPickView.onSelectListener() {

            @Override
            public void onSelect(View view, int selecteds, Long selectPos) {
                caculateCurrentTime(pickerView, pickViewHour, pickViewMinute);
            }

            @Override
            public String getTextToDraw(int postion, List<Long> mData) {
                String text = "";
                // A bad position or a formatting error leaves the label blank instead of breaking
                // the draw; the hour and minute labels below follow the same rule.
                try {
                    long millsSelect = mData.get(postion);
                    text = DateUtil.getTimeStrByDateYYMMddE(millsSelect, time.toMillis(false));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return text;
            }
        });

        // Defaults to today; the block below moves it to tomorrow when no mark is left today.
        pickerView.setCurrent(0);


        pickViewHour.setData(new ArrayList<Long>() {
            {
                for (long i = 0; i < 24; i++) {
                    add(i);
                }
            }
        });
        pickViewHour.setOnSelectListener(new AppointmentPickView.onSelectListener() {

            @Override
            public void onSelect(View view, int selecteds, Long text) {
                caculateCurrentTime(pickerView, pickViewHour, pickViewMinute);
            }

            @Override
            public String getTextToDraw(int postion, List<Long> mData) {
                String text = "";
                try {
                    text = String.valueOf(mData.get(postion)) + "点";
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return text;
            }
        });

        // From 23:10 on, the earliest mark is past midnight. Setting the hour to -1 makes the next
        // line pick hour 0, and the day wheel moves to tomorrow. At 23:05 the mark is still 23:50
        // today.
        if (timeNow.hour == 23 && timeNow.minute >= 10) {
            timeNow.hour = -1;
            pickerView.setCurrent(1);
        }
        // The hour rounds up once the minute reaches 10, because the mark then falls in the next
        // hour; 14:25 gives hour 15.
        pickViewHour.setCurrent(timeNow.minute >= 10 ? timeNow.hour + 1 : timeNow.hour);


        pickViewMinute.setData(new ArrayList<Long>() {
            {
                for (long i = 0; i < 6; i++) {
                    add(i * 10);
                }
            }
        });
        // Picks the ten-minute mark 41 to 50 clock minutes ahead. At 14:25, (75 % 60) / 10 = 1,
        // giving 15:10. At 14:05, 55 / 10 = 5, giving 14:50. At 14:10 the result is 0, giving
        // 15:00.
        pickViewMinute.setCurrent((timeNow.minute + 50) % 60 / 10);

        pickViewMinute.setOnSelectListener(new AppointmentPickView.onSelectListener() {

            @Override
            public void onSelect(View view, int selecteds, Long text) {
                caculateCurrentTime(pickerView, pickViewHour, pickViewMinute);
            }

            @Override
            public String getTextToDraw(int postion, List<Long> mData) {
                String text = "";
                try {
                    text = String.valueOf(mData.get(postion)) + "分";
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return text;
            }
        });
        view.findViewById(R.id.dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, Na517AppointmentTimeDialog.class);
                Na517AppointmentTimeDialog.this.dismiss();
            }
        });

        view.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, Na517AppointmentTimeDialog.class);
                Long hours = pickViewHour.getCurrent();
                Long minute = pickViewMinute.getCurrent();
                if (mIAppointmentTimeDialog != null) {
                    // Same sum as caculateCurrentTime: midnight of the chosen day plus hours and
                    // minutes in milliseconds. The Long values keep it in long arithmetic.
                    // Tomorrow at 09:30 is that midnight + 34,200,000.
                    mIAppointmentTimeDialog.onSelectTime(pickerView.getCurrent() + hours * 60 * 60 * 1000 + minute * 60 * 1000);
                }
                Na517AppointmentTimeDialog.this.dismiss();
            }
        });

        int top = getWindow().getDecorView().getTop();
        int bottom = getWindow().getDecorView().getBottom();

        getWindow().getDecorView().setPadding(0, top, 0, bottom);

        // Full width, content height and bottom gravity make the window a sheet along the bottom
        // edge of the screen.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;// 设置窗口宽高
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        getWindow().setAttributes(lp);
        setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        getWindow().setWindowAnimations(R.style.mypopwindow_anim_style);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ffffff")));
        getWindow().setGravity(Gravity.BOTTOM);
    }

    public interface IAppointmentTimeDialog {

        /**
         * 时间选择完毕
         *
         * @param timeAppointment
         */
        void onSelectTime(long timeAppointment);
    }

    /**
     * Replaces any earlier listener; passing null makes confirm only dismiss.
     */
    public void setOnIAppointmentTimeDialog(
            IAppointmentTimeDialog iAppointmentTimeDialog) {
        this.mIAppointmentTimeDialog = iAppointmentTimeDialog;
    }

    /**
     * Reads the wheels' current values, so it has to run after every change. It moves the wheels
     * only when the choice is too early and leaves later choices alone.
     */
    private void caculateCurrentTime(AppointmentPickView pickerView, AppointmentPickView pickViewHour, AppointmentPickView pickViewMinute) {
        //选择的时间距离1970.1.1 00:00:00 时间差
        long millsSelectDateTime = pickerView.getCurrent() + pickViewHour.getCurrent() * 60 * 60 * 1000
                + pickViewMinute.getCurrent() * 60 * 1000;
        //1970.1.1 00:00:00到现在的时间差
        long millsNowTime = System.currentTimeMillis();

        Time timeNow = new Time();
        // Hour and minute come from the same instant used in the comparison, so the reset mark
        // agrees with the check.
        timeNow.set(millsNowTime);

        // 选择的时间早于当前时间40分钟后，则重置为最近的可选时间
        if (millsSelectDateTime < millsNowTime + 40 * 60 * 1000) {
            // At 14:25, a choice of today 14:50 is less than 40 minutes ahead, so the wheels reset
            // to today 15:10. The 23:10 rollover here matches the one in initView.
            if (timeNow.hour == 23 && timeNow.minute >= 10) {
                timeNow.hour = -1;
                pickerView.setCurrent(1);
            } else {
                pickerView.setCurrent(0);
            }
            pickViewMinute.setCurrent((timeNow.minute + 50) % 60 / 10);
            pickViewHour.setCurrent(timeNow.minute >= 10 ? timeNow.hour + 1 : timeNow.hour);
        }
    }

}
