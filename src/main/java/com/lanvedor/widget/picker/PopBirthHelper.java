package com.lanvedor.widget.picker;

import android.content.Context;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * Birth date picker in a bottom popup; reports the date as "yyyy-MM-dd".
 */
public class PopBirthHelper extends PickerPopup {

    private final DatePicker mDatePicker;
    private OnClickOkListener mListener;

    public PopBirthHelper(Context context) {
        super(context);
        mDatePicker = new DatePicker(context);
        mDatePicker.setCalendarViewShown(false);
        mDatePicker.setMaxDate(Calendar.getInstance().getTimeInMillis());
        mPickerRow.addView(mDatePicker);
    }

    public void setOnClickOkListener(OnClickOkListener listener) {
        mListener = listener;
    }

    @Override
    protected void onOk() {
        if (mListener != null) {
            mListener.onClickOk(String.format(Locale.CHINA, "%04d-%02d-%02d", mDatePicker.getYear(),
                    mDatePicker.getMonth() + 1, mDatePicker.getDayOfMonth()));
        }
    }

    public interface OnClickOkListener {
        void onClickOk(String temp);
    }
}
