/*
 * Bottom-sheet picker whose labels are the caller's strings, returning the chosen index through
 * IFightStartArriveDialog.onSelectPosition. The constructor stores the list before initView, so
 * the list must be non-null at construction. The picker gets one millisecond value per label,
 * today's local midnight plus i days, while the text drawn at each position comes from
 * mFightInfoLists. Cancel and close only dismiss.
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

public class Na517FightStartArriveDialog extends Dialog {

    /**
     * Holds the caller's list by reference. Its elements are read as String, so any other element
     * type throws when read and is drawn as an empty label.
     */
    private List<String> mFightInfoLists;
    private IFightStartArriveDialog mIFightStartArriveDialog;

    /**
     * The raw List is assigned without a check, and its size sets how many picker entries are
     * built.
     */
    public Na517FightStartArriveDialog(Context context, List fightInfoList) {
        super(context, R.style.MyDialog);
        this.mFightInfoLists = fightInfoList;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_car_ycflight_start_arrive, null);
        final AppointmentPickView pickerView = (AppointmentPickView) view.findViewById(R.id.ycf_fight_arrive);
        List<Long> fightInfoList = new ArrayList<>();
        Time timeNow = new Time();
        timeNow.setToNow();
        // Zeroing the hour, minute and second of the current time gives today's local midnight.
        Time time = new Time();
        time.setToNow();
        time.hour = 0;
        time.minute = 0;
        time.second = 0;
        for (int i = 0; i < mFightInfoLists.size(); i++) {
            // With three labels, the values are midnight, midnight + 86,400,000 and midnight +
            // 172,800,000.
            fightInfoList.add(time.toMillis(false) + i * 24 * 60 * 60 * 1000);
        }
        pickerView.setData(fightInfoList);
        pickerView.setOnSelectListener(new AppointmentPickView.onSelectListener() {
            @Override
            public String getTextToDraw(int postion, List<Long> mData) {
                String text = "";
                try {
                    // The catch also covers a position past the end of the list, which then draws
                    // as an empty string.
                    text = mFightInfoLists.get(postion);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return text;
            }

            @Override
            public void onSelect(View v, int position, Long text) {


            }
        });

        // The picker starts on the first label.
        pickerView.setCurrent(0);
        view.findViewById(R.id.fl_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, Na517FightStartArriveDialog.class);
                dismiss();
            }
        });
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, Na517FightStartArriveDialog.class);
                dismiss();
            }
        });

        view.findViewById(R.id.ycf_start_arr_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, Na517FightStartArriveDialog.class);
                if (mIFightStartArriveDialog != null){
                    // This passes the picker's position, an index into the caller's list, not the
                    // millisecond value at that position.
                    mIFightStartArriveDialog.onSelectPosition(pickerView.getPosition());
                }
                // The dialog is dismissed even when no listener is set.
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
        // The window background is fully transparent, so only the layout's own background shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        // Bottom gravity plus the animation style shows the dialog as a full-width bottom sheet.
        getWindow().setGravity(Gravity.BOTTOM);
    }

    public void setOnIFightStartArriveDialog(IFightStartArriveDialog iFightStartArriveDialog){
        this.mIFightStartArriveDialog = iFightStartArriveDialog;
    }

    public interface IFightStartArriveDialog{
        void onSelectPosition(int position);
    }
}
