/*
 * Builds a two-option toggle from a horizontal pair of radio buttons: 因公 on the left and 因私 on the
 * right, with the left one checked when the view is created. mLeftChecked records which side is
 * checked. Each button's click handler compares its own side with mLeftChecked and notifies the
 * listener only when the side actually changes. It then checks the clicked side through
 * setPublicBtnChecked or setPrivateBtnChecked, and both of these go through setChecked, which
 * updates check state and text colour together. Calling either public setter from code changes the
 * state without notifying the listener.
 */
package com.na517.flight.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * 因公/因私切换按钮（机票查询页标题）。Tapping the unchecked side tells the listener first
 * (isLeftChecked true for 因公) and then checks that side.
 */
public class FlightTitleTravelTypeButton extends LinearLayout {

    private final RadioButton mPublicBtn;
    private final RadioButton mPrivateBtn;
    private OnCheckChangedListener mListener;
    /**
     * Starts true to match the setPublicBtnChecked call at the end of the constructor.
     */
    private boolean mLeftChecked = true;

    public FlightTitleTravelTypeButton(Context context) {
        this(context, null);
    }

    public FlightTitleTravelTypeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        mPublicBtn = newButton(context, "因公", true);
        mPrivateBtn = newButton(context, "因私", false);
        addView(mPublicBtn);
        addView(mPrivateBtn);
        // This runs after both buttons are added, so they get their checked state and colours
        // before the first layout.
        setPublicBtnChecked();
    }

    private RadioButton newButton(Context context, String text, final boolean isLeft) {
        final RadioButton button = new RadioButton(context);
        button.setButtonDrawable(null);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        // Converts 12 dp to pixels. For example, a density of 2 gives 24 px of horizontal padding
        // and 24/3 = 8 px of vertical padding.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding / 3, padding, padding / 3);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before the switch, so during the callback mLeftChecked and the
                // buttons still show the old side.
                if (isLeft != mLeftChecked && mListener != null) {
                    mListener.checkChanged(button, isLeft);
                }
                // The buttons are not in a RadioGroup, so the framework does not uncheck the other
                // one; setChecked clears it explicitly.
                if (isLeft) {
                    setPublicBtnChecked();
                } else {
                    setPrivateBtnChecked();
                }
            }
        });
        return button;
    }

    public void setOnCheckChangedListener(OnCheckChangedListener listener) {
        mListener = listener;
    }

    public void setPublicBtnChecked() {
        mLeftChecked = true;
        setChecked(mPublicBtn, mPrivateBtn);
    }

    public void setPrivateBtnChecked() {
        mLeftChecked = false;
        setChecked(mPrivateBtn, mPublicBtn);
    }

    private void setChecked(RadioButton on, RadioButton off) {
        on.setChecked(true);
        off.setChecked(false);
        on.setTextColor(Color.WHITE);
        // The unchecked side is drawn in white with alpha 0xCC, which dims it against the checked
        // side.
        off.setTextColor(Color.parseColor("#CCFFFFFF"));
    }

    public interface OnCheckChangedListener {
        void checkChanged(RadioButton radioButton, boolean isLeftChecked);
    }
}
