package com.lanvedor.business.addressBook.response;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import java.io.Serializable;
import java.util.ArrayList;

public class CommonContactDeptVo implements Serializable {
    public OutQueryUserDeptsTo outQueryUserDeptsTo;
    public ArrayList<UserCommonPassengersVo> userCommonContactVos;

    /**
     * The text of a round name badge: the last two characters of the name, or the whole name
     * when it is shorter.
     */
    public static String getName2Char(String name) {
        if (name == null) {
            return "";
        }
        name = name.trim();
        return name.length() > 2 ? name.substring(name.length() - 2) : name;
    }

    /**
     * A round badge background in the given colour ("#RRGGBB"); an empty or invalid colour gives
     * the default blue.
     */
    public static Drawable getDrawable(String color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        int value = DEFAULT_BADGE_COLOR;
        if (color != null && color.trim().length() > 0) {
            try {
                value = Color.parseColor(color.trim());
            } catch (IllegalArgumentException e) {
                value = DEFAULT_BADGE_COLOR;
            }
        }
        drawable.setColor(value);
        return drawable;
    }

    private static final int DEFAULT_BADGE_COLOR = 0xFF4A90E2;

    private static final String[] BADGE_COLORS = {"#4A90E2", "#F5A623", "#7ED321", "#BD10E0", "#50E3C2", "#F8616D"};

    /**
     * A badge colour picked by position from a fixed palette, so a row keeps its colour.
     */
    public static String getRandomColor(int position) {
        return BADGE_COLORS[Math.abs(position) % BADGE_COLORS.length];
    }
}
