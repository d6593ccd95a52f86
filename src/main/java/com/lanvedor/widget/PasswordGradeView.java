/*
 * A horizontal LinearLayout holds three equal-width labelled bars. setGrade paints bars 0 through
 * grade in that grade's colour and the rest grey. Example: grade 1 colours the first two bars with
 * COLORS[1] and leaves the third grey.
 */
package com.lanvedor.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Password strength bar: grade 0 weak, 1 medium, 2 strong; -1 shows no grade.
 */
public class PasswordGradeView extends LinearLayout {

    /**
     * LABELS and COLORS are indexed by grade, and each needs as many entries as mBars.
     */
    private static final String[] LABELS = {"弱", "中", "强"};
    private static final int[] COLORS = {0xFFF24848, 0xFFFF8A00, 0xFF2DB84D};
    private final TextView[] mBars = new TextView[3];

    public PasswordGradeView(Context context) {
        this(context, null);
    }

    public PasswordGradeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < mBars.length; i++) {
            TextView bar = new TextView(context);
            bar.setText(LABELS[i]);
            bar.setGravity(Gravity.CENTER);
            bar.setTextColor(Color.WHITE);
            LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            // There is a 4-pixel left margin between bars and none before the first bar.
            lp.leftMargin = i == 0 ? 0 : 4;
            addView(bar, lp);
            mBars[i] = bar;
        }
        // All three bars start grey.
        setGrade(-1);
    }

    public void setGrade(int grade) {
        for (int i = 0; i < mBars.length; i++) {
            // grade must be between -1 and 2, because COLORS[grade] is read for any grade of 0 or
            // more.
            mBars[i].setBackgroundColor(grade >= 0 && i <= grade ? COLORS[grade] : 0xFFCDCDCD);
        }
    }
}
