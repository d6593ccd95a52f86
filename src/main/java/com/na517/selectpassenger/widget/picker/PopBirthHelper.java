/*
 * Shows a bottom pop-up for picking a date with three number wheels for year, month and day, and
 * hands the picked day to a listener as zero-padded text. The constructor builds the wheels,
 * starting at the year thirty before the current one and January 1. It joins year and month
 * changes to updateDays, which trims the month and day wheels so the date stays real and not after
 * today. The wheels are built once, so they keep their last values between shows. Call
 * setOnClickOkListener (it returns this for chaining) and then show.
 */
package com.na517.selectpassenger.widget.picker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

/**
 * A pop-up at the bottom of the screen with year, month and day wheels (up to today) and
 * 取消/确定; the day is handed over as "yyyy-MM-dd".
 */
public class PopBirthHelper {

    /**
     * Lowest year on the year wheel; the highest is the current year, read when the helper is
     * built.
     */
    private static final int FIRST_YEAR = 1900;

    public interface OnClickOkListener {
        void onClickOk(String day);
    }

    private final Context mContext;
    private final PopupWindow mPopupWindow;
    private final NumberPicker mYear;
    private final NumberPicker mMonth;
    private final NumberPicker mDay;
    private OnClickOkListener mListener;

    public PopBirthHelper(Context context) {
        mContext = context;
        Calendar today = Calendar.getInstance();
        mYear = createPicker(FIRST_YEAR, today.get(Calendar.YEAR), today.get(Calendar.YEAR) - 30);
        mMonth = createPicker(1, 12, 1);
        // The day wheel starts with 31 days; the updateDays call below narrows it to the month
        // shown.
        mDay = createPicker(1, 31, 1);
        NumberPicker.OnValueChangeListener limitDays = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDays();
            }
        };
        // Only year and month changes can make the day range wrong, so the day wheel has no
        // listener.
        mYear.setOnValueChangedListener(limitDays);
        mMonth.setOnValueChangedListener(limitDays);
        // Run once here so the first view already respects the month's length and today.
        updateDays();

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.addView(mYear, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(mMonth, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(mDay, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.addView(createButtonBar(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The last argument makes the window focusable; with the background drawable and
        // outside-touchable set below, a touch outside closes it.
        mPopupWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        mPopupWindow.setOutsideTouchable(true);
    }

    private NumberPicker createPicker(int min, int max, int value) {
        NumberPicker picker = new NumberPicker(mContext);
        // Keeps the wheel's inner text field from taking focus, so no keyboard opens and values
        // change only by scrolling.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        return picker;
    }

    /**
     * Keeps the day wheel within the month, and the date not after today.
     */
    private void updateDays() {
        // The year caps the month wheel first; then the day wheel is capped by the real length of
        // the month shown, and by today's day in the current month. For example, February gives 29
        // in a leap year and 28 otherwise.
        Calendar today = Calendar.getInstance();
        boolean thisYear = mYear.getValue() == today.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, hence the +1 to match the wheel's 1 to 12. Lowering the
        // max pulls a larger current value down to the cap, which is why mMonth.getValue() is read
        // only after this line.
        mMonth.setMaxValue(thisYear ? today.get(Calendar.MONTH) + 1 : 12);
        Calendar month = Calendar.getInstance();
        // clear() drops the time fields of now, so only the year, the month (back to zero-based)
        // and day 1 are set before asking the month's length.
        month.clear();
        month.set(mYear.getValue(), mMonth.getValue() - 1, 1);
        int maxDay = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (thisYear && mMonth.getValue() == today.get(Calendar.MONTH) + 1) {
            maxDay = today.get(Calendar.DAY_OF_MONTH);
        }
        // Lowering the max also moves a selected 31 down to 30 in a 30-day month.
        mDay.setMaxValue(maxDay);
    }

    private View createButtonBar() {
        LinearLayout bar = new LinearLayout(mContext);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = createButton("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        TextView ok = createButton("确定");
        ok.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                if (mListener != null) {
                    // Locale.CHINA fixes the digit form; %04d and %02d pad the numbers, so month 3
                    // and day 7 become 03 and 07.
                    mListener.onClickOk(String.format(Locale.CHINA, "%04d-%02d-%02d", mYear.getValue(), mMonth.getValue(), mDay.getValue()));
                }
            }
        });
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(ok, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return bar;
    }

    private TextView createButton(String text) {
        TextView button = new TextView(mContext);
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(Color.parseColor("#3D8BF2"));
        // 14 dp in pixels, giving each button a larger touch area.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, mContext.getResources().getDisplayMetrics());
        button.setPadding(padding, padding, padding, padding);
        return button;
    }

    public PopBirthHelper setOnClickOkListener(OnClickOkListener listener) {
        mListener = listener;
        return this;
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        mPopupWindow.setOnDismissListener(listener);
    }

    /**
     * Attached through parent's window at the bottom edge; the width is the full width given to
     * the PopupWindow.
     */
    public void show(View parent) {
        mPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }
}
