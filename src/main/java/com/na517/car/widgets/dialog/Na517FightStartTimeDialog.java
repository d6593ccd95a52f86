/*
 * Bottom-sheet day picker that offers today, tomorrow and the day after, each as local midnight in
 * milliseconds. getTimeStrByYYMMddE builds each label against that same midnight, e.g. "明天-3月6日 ".
 * Confirm sends the selected millisecond value through IFightStartTimeDialog.onSelectTime(long)
 * and dismisses. Cancel and close only dismiss.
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

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.na517.car.R;
import com.na517.car.widgets.AppointmentPickView;

import java.util.ArrayList;
import java.util.List;

public class Na517FightStartTimeDialog extends Dialog {
    private IFightStartTimeDialog mIFightStartTimeDialog;
    public Na517FightStartTimeDialog(Context context) {
        super(context, R.style.MyDialog);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_car_ycflight_start_time, null);
        final AppointmentPickView pickerView = (AppointmentPickView) view.findViewById(R.id.ycf_fight_appointment_time);
        List<Long> fightInfoList = new ArrayList<>();
        Time timeNow = new Time();
        timeNow.setToNow();
        // It is final so the label callback can reuse it as the "now" reference. After the fields
        // are zeroed it stands for today's local midnight.
        final Time time =new Time();
        time.setToNow();
        time.hour=0;
        time.minute=0;
        time.second=0;
        // Three entries are built: midnight, +1 day and +2 days, in milliseconds.
        for (int i = 0; i < 3; i++) {
            fightInfoList.add(time.toMillis(false)+i*24*60*60*1000);
        }
        pickerView.setData(fightInfoList);
        pickerView.setOnSelectListener(new AppointmentPickView.onSelectListener() {
            @Override
            public String getTextToDraw(int postion, List<Long> mData) {
                String text = "";
                try {
                    // Each entry is compared with the same midnight, so position 0, 1 and 2 fall
                    // in the today, tomorrow and day-after buckets.
                    text = getTimeStrByYYMMddE(mData.get(postion),time.toMillis(false));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return text;
            }

            @Override
            public void onSelect(View v, int position, Long text) {


            }
        });

        // The picker starts on today.
        pickerView.setCurrent(0);
        view.findViewById(R.id.fl_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, Na517FightStartTimeDialog.class);
                dismiss();
            }
        });
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, Na517FightStartTimeDialog.class);
                dismiss();
            }
        });

        view.findViewById(R.id.ycf_fight_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, Na517FightStartTimeDialog.class);
                if (mIFightStartTimeDialog != null){
                    // This passes the selected millisecond value itself, which is local midnight
                    // of the chosen day.
                    mIFightStartTimeDialog.onSelectTime(pickerView.getCurrent());
                }
                dismiss();
            }
        });

        int top = getWindow().getDecorView().getTop();
        int bottom = getWindow().getDecorView().getBottom();
        getWindow().getDecorView().setPadding(0, top, 0, bottom);
        WindowManager.LayoutParams layout = getWindow().getAttributes();
        layout.width = WindowManager.LayoutParams.MATCH_PARENT;
        layout.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layout);
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        getWindow().setWindowAnimations(R.style.mypopwindow_anim_style);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        getWindow().setGravity(Gravity.BOTTOM);
    }

    public void setOnIFightStartTimeDialog(IFightStartTimeDialog iFightStartTimeDialog){
        this.mIFightStartTimeDialog = iFightStartTimeDialog;
    }

    public interface IFightStartTimeDialog{
        void onSelectTime(long time);
    }
    /**
     * nowMillis is cut back to local midnight N, and timeMilliseconds is bucketed by upper bounds
     * only. Anything below N + 1 day, including earlier days, is "今天" (today); below N + 2 days is
     * "明天" (tomorrow); below N + 3 days is "后天" (day after tomorrow); anything later gets no
     * prefix. For example, N + 90,000,000 gives "明天". month is zero-based, hence the +1, and the
     * result ends with a space.
     */
    public static String getTimeStrByYYMMddE(long timeMilliseconds,long nowMillis) {
        Time timeNow =new Time();
        timeNow.set(nowMillis);
        timeNow.second = 0;
        timeNow.minute = 0;
        timeNow.hour = 0;
        long nowMil = timeNow.toMillis(false);
        Time time = new Time();
        time.set(timeMilliseconds);
        String timeStr = "";
        // 86,400,000, 172,800,000 and 259,200,000 are one, two and three days in milliseconds.
        if (timeMilliseconds < nowMil + 86400000L) {
            timeStr += "今天";
        } else if (timeMilliseconds < nowMil + 172800000L) {
            timeStr += "明天";
        } else if (timeMilliseconds < nowMil + 259200000L) {
            timeStr += "后天";
        }
        return timeStr + "-" + (time.month + 1) + "月" + time.monthDay + "日 ";
    }

}
