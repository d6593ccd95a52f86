/*
 * Plain data holder with public fields and no logic. Because it is Serializable, it can be stored
 * with putSerializable.
 */
package com.na517.flight.fragment.dialog;

import com.na517.flight.util.FlightSpannableStringBuilder;

import java.io.Serializable;

/**
 * Settings of a FlightConfirmDialog, built by its Builder and passed in the arguments.
 */
public class FlightDialogConfigModel implements Serializable {
    public String title;
    public String content;
    public FlightSpannableStringBuilder contentSpannableString;
    public String leftTvText;
    public String rightTvText;
    /**
     * needTopImage is the only field that starts true. Every other flag starts false and each int
     * starts at 0 until set.
     */
    public boolean needTopImage = true;
    public boolean hideLeftTv;
    public int contentTextColor;
    public int leftBtnTextColor;
    public int rightBtnTextColor;
    public boolean contentFormatHtml;
    public boolean cancelAble;
    public int resId;
}
