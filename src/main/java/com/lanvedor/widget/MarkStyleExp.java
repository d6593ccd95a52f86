package com.lanvedor.widget;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Backgrounds of the calendar day cells: a ring for today, a filled circle for the chosen day.
 */
public class MarkStyleExp {

    public static Drawable today = ring();
    public static Drawable choose = filled();

    private static Drawable ring() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setStroke(2, 0xFF694B7D);
        return drawable;
    }

    private static Drawable filled() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(0xFF119DEE);
        return drawable;
    }
}
