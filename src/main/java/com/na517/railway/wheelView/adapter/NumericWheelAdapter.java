/*
 * Maps wheel index i to the number minValue + i, so the count is maxValue - minValue + 1; the
 * defaults 0 and 9 give ten items. The text is the plain integer, or String.format with the given
 * pattern under Locale.CHINA.
 */
package com.na517.railway.wheelView.adapter;

import android.content.Context;

import java.util.Locale;

/**
 * Wheel adapter over the whole numbers from minValue to maxValue, optionally formatted.
 */
public class NumericWheelAdapter extends AbstractWheelTextAdapter {

    public static final int DEFAULT_MAX_VALUE = 9;
    private static final int DEFAULT_MIN_VALUE = 0;

    private final int mMinValue;
    private final int mMaxValue;
    private final String mFormat;

    public NumericWheelAdapter(Context context) {
        this(context, DEFAULT_MIN_VALUE, DEFAULT_MAX_VALUE);
    }

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        this(context, minValue, maxValue, null);
    }

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        super(context);
        mMinValue = minValue;
        mMaxValue = maxValue;
        mFormat = format;
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index >= 0 && index < getItemsCount()) {
            int value = mMinValue + index;
            // For example, min 1, max 12 and format "%02d" give index 0 the text "01" and index 11
            // the text "12".
            return mFormat != null ? String.format(Locale.CHINA, mFormat, value) : Integer.toString(value);
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return mMaxValue - mMinValue + 1;
    }
}
