/*
 * Configuration bean for the calendar page: a type code, whether event dots show, the clicked day,
 * and a generic list of day events. A nested skin object carries the defaults for layout, colors
 * and drawables. Each instance creates its own skin in an instance initializer. Every constructor
 * then stores the context both on the bean and on that skin.
 */
package com.lanvedor.model;

import android.content.Context;
import android.graphics.Color;

import com.na517.lanvedor.R;

import java.util.List;

/**
 * 日历页面需要的一些数据
 *
 */
public class CalendarViewRequestBean<T> {

    /**
     * The values of the skin's fling setting: 0 pages vertically and 1 pages horizontally.
     */
    public static final int FLING_VERTICAL = 0;
    public static final int FLING_HORIZONTAL = FLING_VERTICAL + 1;

    /**
     * Possible values for type; callers compare against them by value, so each must stay distinct.
     */
    public static final int TYPE_SELF = 9437186;
    public static final int TYPE_SOCIETY = 9437187;
    public static final int TYPE_NEWTASK = 9437188;
    public static final int TYPE_TIMEFLOWER = 9437189;
    public static final int TYPE_NEWSCHEDULE = 9437185;
    public static final int TYPE_NOTHING = 9437216;

    /**
     * The one-argument constructor leaves this at 0, which matches none of the TYPE constants.
     */
    public int type;

    public boolean showPoint = true;

    public String clickedDay;

    public List<T> dayEventList;

    public CalendarViewSkin skin;

    private Context	mCtx;
    {
        // Instance initializers run before the constructor body, so mCtx is still null here; that
        // is why each constructor assigns skin.mCtx afterwards.
        this.skin = new CalendarViewSkin(mCtx);
    }

    /**
     * Public, mutable defaults that callers may override one field at a time. Color fields hold
     * ARGB ints, and calendarBGRes also holds a parsed color. todayBGRes, clickedBGRes and
     * belowDayRes hold drawable resource ids instead.
     */
    public static class CalendarViewSkin {

        Context mCtx;

        public CalendarViewSkin(Context ctx) {
            this.mCtx = ctx;
        }

        /**
         * 相应的日历页面的配置 0.纵向翻页，1.横向翻页
         */
        public int fling = FLING_HORIZONTAL;

        /**
         * 是否显示农历
         */
        public boolean showLunar = true;

        /*******************颜色-start*****************/

        //日历顶部的星期
        public int weekTextColor = Color.BLACK;

        //背景
        public int calendarBGRes = Color.parseColor("#FFFFFFFF");

        //今天背景颜色
        public int todayBGRes = R.drawable.calendarview_item_today_bg;

        /**
         * Drawable shown behind the day the user has selected.
         */
        public int clickedBGRes = R.drawable.calendarview_item_selected_bg;
        //事件点
        public int belowDayRes = R.drawable.calendarview_item_dot_blue ;

        /**
         * normal day text color
         */
        public int normalDayTextColor = Color.parseColor("#8E8E8E");
        /**
         * 普通的农历字体颜色
         */
        public int normalLunarTextColor = Color.parseColor("#8E8E8E");

        /**
         * 每个月第一天的普通字体颜色
         */
        public int firstDayTextColor = Color.RED;
        /**
         * 每个月第一天的农历字体颜色
         */
        public int firstLunarTextColor = Color.RED;

        /**
         * 今天的时候，普通字体颜色
         */
        public int todayTextColor = Color.WHITE;
        /**
         * 今天的时候，农历字体颜色
         */
        public int todayLunarTextColor = Color.WHITE;

        /**
         * 选中的时候，普通字体颜色
         */
        public int clickedDayTextColor = Color.WHITE;
        /**
         * 选中的时候，农历字体颜色
         */
        public int clickedLunarTextColor = Color.WHITE;

    }

    public CalendarViewRequestBean(Context ctx){
        mCtx = ctx;
        skin.mCtx = ctx;
    }
    /**
     *
     * @param ctx
     * @param type 日历需要使用的类型
     */
    public CalendarViewRequestBean(Context ctx, int type){
        mCtx = ctx;
        skin.mCtx = ctx;
        this.type = type;
    }

    /**
     * Sets every caller-supplied field; showpoint overrides the true default.
     */
    public CalendarViewRequestBean(Context ctx, int type, String clickedDay, boolean showpoint){
        mCtx = ctx;
        skin.mCtx = ctx;
        this.type = type;
        this.clickedDay = clickedDay;
        this.showPoint = showpoint;
    }
}
