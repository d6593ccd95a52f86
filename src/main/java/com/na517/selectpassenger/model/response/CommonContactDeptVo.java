package com.na517.selectpassenger.model.response;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import java.io.Serializable;

/**
 * Helpers for the round name badges of contacts: the badge text and its colour.
 */
public class CommonContactDeptVo implements Serializable {

    private static final String[] BADGE_COLORS = {"#FF5E97F6", "#FF78C06E", "#FFF6BF26", "#FFFF8A65", "#FF9575CD", "#FF4DD0E1"};

    /**
     * The last two characters of the name, or the whole name when shorter.
     */
    public static String getName2Char(String name) {
        if (name == null) {
            return "";
        }
        String trimmed = name.trim();
        return trimmed.length() > 2 ? trimmed.substring(trimmed.length() - 2) : trimmed;
    }

    /**
     * One of the badge colours, picked by seed (a position or a hash code).
     */
    public static String getRandomColor(int seed) {
        return BADGE_COLORS[Math.abs(seed % BADGE_COLORS.length)];
    }

    /**
     * A round badge in the given colour ("#AARRGGBB" or "#RRGGBB"); an empty or invalid colour
     * gives the first badge colour.
     */
    public static Drawable getDrawable(String color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        int value = Color.parseColor(BADGE_COLORS[0]);
        if (color != null && color.trim().length() > 0) {
            try {
                value = Color.parseColor(color.trim());
            } catch (IllegalArgumentException e) {
                value = Color.parseColor(BADGE_COLORS[0]);
            }
        }
        drawable.setColor(value);
        return drawable;
    }
}
