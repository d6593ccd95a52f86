package com.lanvedor.business.response.model;

import com.lanvedor.business.request.model.InLableInfoVo;

import java.io.Serializable;
import java.util.ArrayList;

public class OutContacterLabelListResponse implements Serializable {
    public String lableGroupName;
    public ArrayList<InLableInfoVo> lableInfoVos;
    public String textColor;

    private static final String[] BADGE_COLORS = {"#4A90E2", "#F5A623", "#7ED321", "#BD10E0", "#50E3C2", "#F8616D"};

    /**
     * A badge colour picked by position from a fixed palette, so a row keeps its colour.
     */
    public static String getRandomColor(int position) {
        return BADGE_COLORS[Math.abs(position) % BADGE_COLORS.length];
    }
}
