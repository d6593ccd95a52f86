/*
 * Bottom-sheet picker for a driver wait time of 10 to 90 minutes, in steps of 10. The
 * AppointmentPickView holds millisecond values, and mWaitTime supplies the label drawn at each
 * position, so the two lists must match in length and order. Confirm turns the selected
 * milliseconds back into minutes, passes them to the listener set by setOnIDriverWaitTimeDialog,
 * and dismisses. Cancel and close only dismiss. The constructor sets up the full-width window at
 * the bottom of the screen.
 */
package com.na517.car.widgets.dialog;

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
import com.na517.car.R;
import com.na517.car.widgets.AppointmentPickView;

import java.util.ArrayList;
import java.util.List;

public class Na517DriverWaitTimeDialog extends Dialog {
    /**
     * These labels are read by picker position, so entry i must equal datas[i] / 60000 as text.
     */
    private List<String> mWaitTime = new ArrayList<String>() {
        {
            add("10");
            add("20");
            add("30");
            add("40");
            add("50");
            add("60");
            add("70");
            add("80");
            add("90");
        }
    };
    /**
     * This may stay null; confirm then just dismisses without a callback.
     */
    private IDriverWaitTimeDialog mIDriverWaitTimeDialog;

    public Na517DriverWaitTimeDialog(Context context) {
        super(context, R.style.MyDialog);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_car_driver_wait_time, null);
        final AppointmentPickView pickerView = (AppointmentPickView) view.findViewById(R.id.wait_time_select);
        List<Long> datas = new ArrayList<>();
        // Each value is 600000 + 600000 * i ms: i = 0 gives 10 minutes and i = 8 gives 5,400,000
        // ms, which is 90 minutes. The count of 9 matches mWaitTime.
        for (int i = 0; i < 9; i++) {
            datas.add(600000L + 10 * i * 60 * 1000);
        }
        pickerView.setData(datas);
        pickerView.setOnSelectListener(new AppointmentPickView.onSelectListener() {
            @Override
            public String getTextToDraw(int postion, List<Long> mData) {
                String text = "";
                // A position outside mWaitTime is caught here and drawn as an empty label.
                try {
                    text = mWaitTime.get(postion);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return text;
            }

            @Override
            public void onSelect(View v, int position, Long text) {


            }
        });

        // The picker starts on the first entry, 10 minutes.
        pickerView.setCurrent(0);
        view.findViewById(R.id.fl_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, Na517DriverWaitTimeDialog.class);
                dismiss();
            }
        });
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, Na517DriverWaitTimeDialog.class);
                dismiss();
            }
        });

        view.findViewById(R.id.ycf_start_arr_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, Na517DriverWaitTimeDialog.class);
                if (mIDriverWaitTimeDialog != null){
                    // getCurrent() is treated as the selected millisecond value: 1,800,000 / 60 /
                    // 1000 = 30 minutes.
                    int time = (int) (pickerView.getCurrent()/60/1000);
                    mIDriverWaitTimeDialog.onSelectTime(time);
                }
                // The dialog is dismissed whether or not a listener is set.
                dismiss();
            }
        });

        int top = getWindow().getDecorView().getTop();
        int bottom = getWindow().getDecorView().getBottom();
        // The decor view's current top and bottom are reapplied as padding, with no horizontal
        // padding.
        getWindow().getDecorView().setPadding(0, top, 0, bottom);
        WindowManager.LayoutParams layout = getWindow().getAttributes();
        layout.width = WindowManager.LayoutParams.MATCH_PARENT;
        layout.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layout);
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        getWindow().setWindowAnimations(R.style.mypopwindow_anim_style);
        // The window background is fully transparent, so only the layout's own background shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        // Bottom gravity together with the animation style makes the dialog appear as a sheet
        // along the bottom edge.
        getWindow().setGravity(Gravity.BOTTOM);
    }

    public void setOnIDriverWaitTimeDialog(IDriverWaitTimeDialog iDriverWaitTimeDialog){
        this.mIDriverWaitTimeDialog = iDriverWaitTimeDialog;
    }

    public interface IDriverWaitTimeDialog {
        void onSelectTime(int waitTime);
    }
}
