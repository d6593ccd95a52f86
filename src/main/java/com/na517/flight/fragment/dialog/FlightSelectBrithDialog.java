/*
 * Puts a DatePicker with its calendar pane hidden inside an AlertDialog and forwards both button
 * presses to an optional listener. The listener is held only in a field, set by the caller after
 * newInstance, and is not stored in the arguments.
 */
package com.na517.flight.fragment.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * Picks a date of birth (no later than today); 确定 reports it as "yyyy-MM-dd".
 */
public class FlightSelectBrithDialog extends DialogFragment {

    /**
     * Null until setOnSelectBrithListener is called. Both button handlers check it, so while it is
     * null a press only closes the dialog.
     */
    private OnSelectBrithListener mOnSelectBrithListener;

    public static FlightSelectBrithDialog newInstance() {
        return new FlightSelectBrithDialog();
    }

    public void setOnSelectBrithListener(OnSelectBrithListener listener) {
        mOnSelectBrithListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final DatePicker picker = new DatePicker(getActivity());
        picker.setCalendarViewShown(false);
        // The maximum is read once, when the dialog is built, so today is the latest date that can
        // be picked.
        picker.setMaxDate(Calendar.getInstance().getTimeInMillis());
        return new AlertDialog.Builder(getActivity())
                .setView(picker)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mOnSelectBrithListener != null) {
                            mOnSelectBrithListener.cancel();
                        }
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mOnSelectBrithListener != null) {
                            // DatePicker months run from 0 to 11, hence the +1. For 5 March 1990
                            // the picker holds year 1990, month 2 and day 5, and the listener
                            // receives "1990-03-05".
                            mOnSelectBrithListener.onOkClick(String.format(Locale.CHINA, "%04d-%02d-%02d",
                                    picker.getYear(), picker.getMonth() + 1, picker.getDayOfMonth()));
                        }
                    }
                })
                .create();
    }

    public interface OnSelectBrithListener {
        void onOkClick(String brith);

        void cancel();
    }
}
