/*
 * Static helpers that build styled SpannableStringBuilder text for the car screens. They cover
 * flight arrival, booked departure time, time left before departure, driver plate spacing, order
 * status, driver distance and ETA, arrival wait, the start address with a drift warning, expected
 * wait and the count of ongoing orders. Most highlights use the color_ff9133 resource read through
 * the passed Context. No state is shared between calls.
 */
package com.na517.car.data.factory.convert;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;

import com.na517.car.R;
import com.na517.car.model.bean.ShuttleModel;
import com.na517.car.model.response.QueryBuyOrderInfoRes;
import com.tools.common.activity.ParentActivity;
import com.tools.common.util.DateUtil;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.LogUtils;
import com.tools.common.util.SpannableStringUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.TimeUtils;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;

public class CarViewRender {
    /**
     * 获得接机地址信息
     *
     * @return
     */
    public static SpannableStringBuilder renderShuttleFromStartText(ShuttleModel mShuttleModel) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder("");
        stringBuilder.append(mShuttleModel.flightNo + "\n");
        stringBuilder.append(mShuttleModel.arrDate + " ");
        stringBuilder.append(mShuttleModel.arrTime + "到达 ");
        stringBuilder.append(mShuttleModel.arrAirPort + mShuttleModel.dstjetquay);
        // The span runs from the first newline to the end, so the flight number stays plain. Date,
        // time, airport and terminal get gray text at 10.5 times the screen density in pixels.
        SpannableStringBuilder mSpan = SpannableStringUtils.setRangeColorAndSizeText(stringBuilder.toString(), (int) (10.5 * DisplayUtil.DENSITY), Color.parseColor("#a9b7b7"), stringBuilder.toString().indexOf("\n"),
                stringBuilder.length());
        return mSpan;
    }

    /**
     * 获取，预约车订单提示
     *
     * @param context
     * @param date
     * @return
     */
    public static SpannableStringBuilder getBookCarStartTip(Context context, Date date) {
        String timeStr = DateUtil.dateFormat(date, "HH:mm");
        // The date string is built relative to now. When it ends in 今天, 明天 or 后天, only those last
        // two characters are enlarged to 12dp and colored; other dates stay plain.
        String dateStr = DateUtil.getTimeStrByDateYYMMddE(date.getTime(),
                Calendar.getInstance().getTimeInMillis());
        SpannableStringBuilder builder = new SpannableStringBuilder(dateStr);
        if (dateStr.endsWith("今天") || dateStr.endsWith("明天") || dateStr.endsWith("后天")) {
            builder = SpannableStringUtils.setRangeColorAndSizeText(
                    dateStr,
                    DisplayUtil.dp2px(12),
                    context.getResources().getColor(R.color.color_ff9133), dateStr.length() - 2, dateStr.length());
        }
        // The HH:mm time is appended in the highlight color, and 出发 is appended after it.
        builder.append(SpannableStringUtils.setTextColor(timeStr,
                context.getResources().getColor(R.color.color_ff9133)));
        builder.append("出发");
        return builder;
    }

    /**
     * 获取，预约车订单提示
     *
     * @param context
     * @param date
     * @return
     */
    public static SpannableStringBuilder getTripInBookCarStartTip(Context context, Date date) {
        String timeStr = DateUtil.dateFormat(date, "HH:mm");
        String dateStr = DateUtil.getTimeStrByDateYYMMddE(date.getTime(),
                Calendar.getInstance().getTimeInMillis());
        SpannableStringBuilder builder = new SpannableStringBuilder(dateStr);
        if (dateStr.endsWith("今天") || dateStr.endsWith("明天") || dateStr.endsWith("后天")) {
            // Same as getBookCarStartTip, except the relative-day word is drawn at 14dp instead of
            // 12dp.
            builder = SpannableStringUtils.setRangeColorAndSizeText(
                    dateStr,
                    DisplayUtil.dp2px(14),
                    context.getResources().getColor(R.color.color_ff9133), dateStr.length() - 2, dateStr.length());
        }
        builder.append(SpannableStringUtils.setTextColor(timeStr,
                context.getResources().getColor(R.color.color_ff9133)));
        builder.append("出发");
        return builder;
    }

    /**
     * 获取，预约司机时间指示器信息
     *
     * @param deptime
     * @return
     */
    public static SpannableStringBuilder getBookSZTimeTip(Context context, Date deptime) {
        // The gap is cut to whole minutes and then split into hours and minutes. For example, 2 h
        // 35 min 40 s gives 155 minutes, shown as 2 and 35. Java's integer division truncates
        // toward zero, so a past time gives negative parts.
        long diffTime = deptime.getTime() - System.currentTimeMillis();
        int minute = (int) (diffTime / 60 / 1000);
        int hour = minute / 60;
        minute = minute % 60;
        SpannableStringBuilder builder = SpannableStringUtils.setTextColor("神州专车预约成功！",
                context.getResources().getColor(R.color.color_ff9133));
        builder.append("距离出发时间还有");
        builder.append(SpannableStringUtils.setTextColor(hour + "", context.getResources().getColor
                (R.color.color_ff9133)));
        builder.append("小时");
        builder.append(SpannableStringUtils.setTextColor(minute + "", context.getResources().getColor
                (R.color.color_ff9133)));
        builder.append("分，在您出行前25分钟为您发送司机信息");
        return builder;
    }

    public static String getDriverCardInfo(String drivercard) {
        if (StringUtils.isEmpty(drivercard)) {
            return "";
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // The first two characters become a prefix followed by a space, and every occurrence of
        // that prefix is then removed from the rest. For example, 京A12345 becomes 京A 12345. A
        // one-character string makes substring throw.
        String cardCopy = new String(drivercard);
        String prefix = cardCopy.substring(0, 2);
        builder.append(prefix + " ");
        builder.append(drivercard.replace(prefix, ""));

        return builder.toString();
    }

    public static SpannableStringBuilder getOrderStatusTip(Context context, QueryBuyOrderInfoRes orderInfoRes) {
        SpannableStringBuilder builder = new SpannableStringBuilder("");
        // Status 2 shows the coming tip for order type 0 and the booked tip for types 1, 2 and 4.
        // Other order types, and any status other than 2, 6 or 7, return an empty builder.
        switch (orderInfoRes.getSaleorderstatus()) {
            case 2: {
                if (orderInfoRes.getOrdertype() == 0) {
                    builder.append(context.getString(R.string.driver_coming_tip));
                } else if (orderInfoRes.getOrdertype() == 1 ||
                        orderInfoRes.getOrdertype() == 2 ||
                        orderInfoRes.getOrdertype() == 4) {
                    //预约车
                    builder.append(context.getString(R.string.book_driver_coming_tip));
                }
            }
            break;
            case 6: {
                builder.append(context.getString(R.string.driver_arrive_tip));
            }
            break;
            case 7: {
                builder.append(context.getString(R.string.driving_on_tip));
            }
            break;
        }
        return builder;
    }


    /**
     * 获取等待司机提示
     *
     * @param mDriverDistance
     * @param mDriverTime
     * @return
     */
    public static SpannableStringBuilder getWaitDriverTip(Context context, float mDriverDistance, int mDriverTime) {
        double distance = mDriverDistance;
        int minute = mDriverTime;
        // The first pattern gives whole meters, so 0.456 km becomes 456. The second gives one
        // decimal place with ".0" stripped, so 3.0 becomes 3 and 3.26 becomes 3.3.
        DecimalFormat format = new DecimalFormat("#####0");
        DecimalFormat formatDecimal = new DecimalFormat("0.0");

        SpannableStringBuilder builder = new SpannableStringBuilder("距您");

        LogUtils.e("smooth distance", distance + "公里");

        SpannableStringBuilder mKilometerSpan = SpannableStringUtils.setTextColor(formatDecimal.format(distance).replace(".0", ""),
                context.getResources().getColor(R.color.color_ff9133));
        SpannableStringBuilder mMinuteSpan = SpannableStringUtils.setTextColor(minute + "",
                context.getResources().getColor(R.color.color_ff9133));
        //不足1公里时按米显示
        if (distance < 1) {
            // Under 1 km the distance is shown in meters. If fewer than 1 minute remains, the
            // arrival text replaces the minutes; the kilometer span is built but not used.
            builder.append(SpannableStringUtils.setTextColor(format.format(distance * 1000),
                    context.getResources().getColor(R.color.color_ff9133)));
            if (minute < 1) {
                builder.append("米，即将抵达");
            } else {
                builder.append("米 ");
                builder.append(mMinuteSpan);
                builder.append("分钟");
            }
        } else {
            // From 1 km up, both the kilometers and the minute count are shown.
            builder.append(mKilometerSpan);
            builder.append("公里 ");
            builder.append(mMinuteSpan);
            builder.append("分钟");
        }
        return builder;

    }

    /**
     * 获取司机到达了
     *
     * @return
     */
    public static SpannableStringBuilder getDriverArriveTip(Context mContext, int mDriverWaitCount) {
        SpannableStringBuilder builder = new SpannableStringBuilder("司机已到达 ");
        // A positive count is formatted by TimeUtils.getTimeStr; zero or a negative count shows
        // the late message instead.
        if (mDriverWaitCount > 0) {
            builder.append(SpannableStringUtils.setTextColor(
                    TimeUtils.getTimeStr(mDriverWaitCount), mContext.getResources().getColor(R.color.color_ff9133)));
        } else {
            builder.append(SpannableStringUtils.setTextColor("您已迟到", mContext.getResources().getColor(R.color.color_ff9133)));
        }
        return builder;
    }

    /**
     * Uses the same distance and minute logic as getWaitDriverTip, but the text counts toward the
     * destination. The imminent-arrival text uses a space instead of a comma, and nothing is
     * logged.
     */
    public static SpannableStringBuilder getOnDrivingTip(ParentActivity mContext, float mDriverDistance, int mDriverTime) {
        double distance = mDriverDistance;
        int minute = mDriverTime;
        DecimalFormat format = new DecimalFormat("#####0");
        DecimalFormat formatDecimal = new DecimalFormat("0.0");
        SpannableStringBuilder builder = new SpannableStringBuilder("距目的地");
        SpannableStringBuilder mKilometerSpan = SpannableStringUtils.setTextColor(formatDecimal.format(distance).replace(".0", ""),
                mContext.getResources().getColor(R.color.color_ff9133));
        SpannableStringBuilder mMinuteSpan = SpannableStringUtils.setTextColor(minute + "",
                mContext.getResources().getColor(R.color.color_ff9133));
        if (distance < 1) {
            builder.append(SpannableStringUtils.setTextColor(format.format(distance * 1000),
                    mContext.getResources().getColor(R.color.color_ff9133)));
            if (minute < 1) {
                builder.append("米 即将抵达");
            } else {
                builder.append("米 ");
                builder.append(mMinuteSpan);
                builder.append("分钟");
            }
        } else {
            builder.append(mKilometerSpan);
            builder.append("公里 ");
            builder.append(mMinuteSpan);
            builder.append("分钟");
        }
        return builder;
    }

    public static SpannableStringBuilder getStartAddressText(Context context, String poiname, boolean isLocationShift) {
        SpannableStringBuilder mStartAddress;
        if (isLocationShift) { //定位窜动
            String shiftAddress = poiname;
            // Names of 18 or more characters are cut to their first 16 plus "...", while a
            // 17-character name stays whole. A null name throws only when the drift flag is set.
            if (poiname.length() >= 18) {
                shiftAddress = poiname.substring(0, 16) + "...";
            }
            mStartAddress = new SpannableStringBuilder(shiftAddress);
            mStartAddress.append("\n");
            mStartAddress.append(SpannableStringUtils.setColorAndSize("当前定位可能偏移，请确认您的上车位置",
                    context.getResources().getColor(R.color.color_ff9133), (int) (10 * DisplayUtil.DENSITY)));
        } else {
            mStartAddress = new SpannableStringBuilder(poiname);
        }
        return mStartAddress;
    }

    /**
     * 获取 设置预计等待时间
     *
     * @param context
     * @param result
     */
    public static SpannableStringBuilder getDurationText(Context context, Integer result) {
        SpannableStringBuilder mTime = SpannableStringUtils.setTextColor("预计等待", Color.rgb(148, 148, 148));
        // Code -1 shows only the call-car string, and -2 shows the few-cars message. Values 1 to 3
        // are appended after 预计等待; anything else, such as 0 or 5, shows the few-cars text plus the
        // call-car string. A null result fails on unboxing.
        if (-1 == result) {
            mTime = new SpannableStringBuilder(context.getResources().getString(R.string.lot_platform_call_car));
        } else if (-2 == result) {
            mTime = new SpannableStringBuilder("附近车辆较少，请耐心等待");
        } else if (result > 0 && result <= 3) {
            mTime.append(result + "分钟," + context.getResources().getString(R.string.lot_platform_call_car));
            // The range 4 to 7 starts right after the four characters of 预计等待, so it covers the
            // minute digit and the characters that follow it.
            SpannableStringUtils.setStyle(mTime, -1, Color.rgb(255, 126, 21), false, 4, 7);
        } else {
            mTime = new SpannableStringBuilder("附近车辆较少," + context.getResources().getString(R.string.lot_platform_call_car));
        }
        return mTime;

    }

    /**
     * 获取管理订单提示
     *
     * @param manageOrderCount
     * @return
     */
    public static SpannableStringBuilder getManageOrderTip(int manageOrderCount, int color) {
        // Only the count takes the caller's color; the text around it stays plain.
        SpannableStringBuilder ssb = new SpannableStringBuilder("您有 ");
        ssb.append(SpannableStringUtils.setTextColor("" + manageOrderCount, color));
        ssb.append(" 个正在进行中的订单");
        return ssb;
    }
}
