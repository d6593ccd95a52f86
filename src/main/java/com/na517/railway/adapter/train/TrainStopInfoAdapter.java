/*
 * Draws each stop of a train's route as one row of a vertical timeline: a circle, a line above it,
 * a line below it, and four texts for station, arrival, departure and stop length. convert picks a
 * style by comparing the stop's name with the start and end station names given to the
 * constructor. After that it checks the row's position in the list, the stop's stationTag and its
 * stationStayTime. The start station, the end station and stops whose tag is neither -1 nor 0 get
 * a blue circle with a 1dp theme-coloured stroke, and the other stops get a grey circle.
 * Placeholder cells show "---".
 */
package com.na517.railway.adapter.train;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.na517.R;
import com.na517.railway.adapter.CommonAdapter;
import com.na517.railway.model.RailwayStopInfo;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.DisplayUtil;

import java.util.List;

import support.Na517SkinManager;

/**
 * @describe 火车详情 站点信息adapter
 */
public class TrainStopInfoAdapter extends CommonAdapter<RailwayStopInfo> {
    /**
     * The same list handed to the superclass, kept here so convert can tell whether a row is the
     * last one (list.size() - 1).
     */
    private List<RailwayStopInfo> list;
    /**
     * Matched against each stop's stationName with equals, so the spelling must be exactly the
     * same for the end-station style to apply.
     */
    private String endStation;
    private String startStation;

    /**
     * mStopInfoList is stored both in the superclass and in list, so both refer to the same list
     * object.
     */
    public TrainStopInfoAdapter(Context context, List<RailwayStopInfo> mStopInfoList, int layoutId, String endStation, String startStation) {
        super(context, mStopInfoList, layoutId);
        this.list = mStopInfoList;
        this.endStation = endStation;
        this.startStation = startStation;
    }

    /**
     * The start-station check runs before the end-station check. A stop whose name equals both
     * startStation and endStation is therefore styled as a start. stationName must be non-null,
     * because equals is called on it.
     */
    @Override
    public void convert(BaseViewHolder viewHolder, int position, RailwayStopInfo item) {
        String stationName = item.stationName;
        String arrivalTime = item.arrivalTime;
        String setOffTime = item.setOffTime;
        int stationStayTime = item.stationStayTime;
        int stationTag = item.stationTag;

        // blueColor comes from Na517SkinManager rather than the plain resource, so it follows the
        // current skin, while black and grey are fixed resource colours.
        int blackColor = mContext.getResources().getColor(R.color.text_black);
        int blueColor = Na517SkinManager.getColorArgbByContext(mContext, R.color.main_theme_color);
        int greyColor = mContext.getResources().getColor(R.color.color_cdcdcd);

        if (stationName.equals(startStation)) {//包含开始站点
            // The passenger boards at a stop that is not the train's first row. The line above is
            // grey, covering stops before boarding, and the line below is blue, covering the
            // ridden part. All four texts are filled.
            if (position != 0) {//非首站，正常起点

                viewHolder.setBackgroudResource(R.id.circle_center, R.drawable.train_stop_shape_blue);

                // The stroke is applied after setBackgroudResource so it acts on the newly set
                // background. It is only applied when that background is a GradientDrawable, with
                // a width of DisplayUtil.dp2px(1).
                View circleView = viewHolder.getView(R.id.circle_center);
                Drawable background = circleView.getBackground();
                if (background instanceof GradientDrawable) {
                    GradientDrawable gradientDrawable = (GradientDrawable) background;
                    gradientDrawable.setStroke(DisplayUtil.dp2px(1), Na517SkinManager.getColorArgbByContext(mContext, R.color.main_theme_color));
                }

                viewHolder.setViewBackgroundColor(R.id.line_bottom, blueColor);//线的颜色：下蓝上灰
                viewHolder.setViewBackgroundColor(R.id.line_top, greyColor);
                viewHolder.setVisibility(R.id.line_top, View.VISIBLE);
                viewHolder.setVisibility(R.id.line_bottom, View.VISIBLE);

                viewHolder.setTextWithColor(R.id.tv_station, stationName, blueColor);//站点名称颜色
                viewHolder.setTextWithColor(R.id.tv_depart_time, setOffTime, blueColor);//出发时间颜色
                viewHolder.setTextWithColor(R.id.tv_arrive_time, arrivalTime, blackColor);
                // For example, a stationStayTime of 5 is shown as "5分钟".
                viewHolder.setTextWithColor(R.id.tv_stop_duration, stationStayTime + "分钟", blackColor);
            } else {//首站，正常起点

                // The boarding stop is also the first row. The top line is INVISIBLE, which keeps
                // its space so the circle stays aligned, but draws nothing. Arrival and stop
                // length have no meaning here and show "---".
                viewHolder.setBackgroudResource(R.id.circle_center, R.drawable.train_stop_shape_blue);

                View circleView = viewHolder.getView(R.id.circle_center);
                Drawable background = circleView.getBackground();
                if (background instanceof GradientDrawable) {
                    GradientDrawable gradientDrawable = (GradientDrawable) background;
                    gradientDrawable.setStroke(DisplayUtil.dp2px(1), Na517SkinManager.getColorArgbByContext(mContext, R.color.main_theme_color));
                }

                viewHolder.setViewBackgroundColor(R.id.line_bottom, blueColor);//线的颜色
                viewHolder.setViewBackgroundColor(R.id.line_top, blueColor);
                viewHolder.setVisibility(R.id.line_top, View.INVISIBLE);
                viewHolder.setVisibility(R.id.line_bottom, View.VISIBLE);

                viewHolder.setTextWithColor(R.id.tv_station, stationName, blueColor);//站点名称颜色
                viewHolder.setTextWithColor(R.id.tv_depart_time, setOffTime, blueColor);//出发时间颜色

                viewHolder.setTextWithColor(R.id.tv_arrive_time, "---", blackColor);
                viewHolder.setTextWithColor(R.id.tv_stop_duration, "---", blackColor);
            }
        } else if (stationName.equals(endStation)) {//包含终点站
            // Alighting stop: blue circle and blue top line, with the name and arrival time in
            // blue. The line below is always set grey, because the journey ends here.
            viewHolder.setBackgroudResource(R.id.circle_center, R.drawable.train_stop_shape_blue);

            View circleView = viewHolder.getView(R.id.circle_center);
            Drawable background = circleView.getBackground();
            if (background instanceof GradientDrawable) {
                GradientDrawable gradientDrawable = (GradientDrawable) background;
                gradientDrawable.setStroke(DisplayUtil.dp2px(1), Na517SkinManager.getColorArgbByContext(mContext, R.color.main_theme_color));
            }

            viewHolder.setViewBackgroundColor(R.id.line_top, blueColor);
            viewHolder.setVisibility(R.id.line_top, View.VISIBLE);

            viewHolder.setTextWithColor(R.id.tv_station, stationName, blueColor);//站点名称颜色
            viewHolder.setTextWithColor(R.id.tv_arrive_time, arrivalTime, blueColor);

            viewHolder.setViewBackgroundColor(R.id.line_bottom, greyColor);

            // If the train goes on past the alighting stop, its departure and stop length are
            // shown in black. On the last row of the list the bottom line is hidden and both cells
            // show "---".
            if (position != list.size() - 1) {//不是最后一站
                viewHolder.setVisibility(R.id.line_bottom, View.VISIBLE);

                viewHolder.setTextWithColor(R.id.tv_depart_time, setOffTime, blackColor);
                viewHolder.setTextWithColor(R.id.tv_stop_duration, stationStayTime + "分钟", blackColor);
            } else {//最后一站
                viewHolder.setVisibility(R.id.line_bottom, View.INVISIBLE);

                viewHolder.setTextWithColor(R.id.tv_depart_time, "---", blackColor);
                viewHolder.setTextWithColor(R.id.tv_stop_duration, "---", blackColor);
            }
        } else {//除起点终点之间的站
            // stationTag -1 gives a grey circle and grey lines in both sub-cases. With no stay
            // time the row hides its top line and shows "---" for arrival and stop length, but
            // still shows the departure time. Otherwise it shows all four texts.
            if (stationTag == -1) {
                if (stationStayTime == 0) {
                    viewHolder.setBackgroudResource(R.id.circle_center, R.drawable.train_stop_shape_grey);

                    viewHolder.setViewBackgroundColor(R.id.line_bottom, greyColor);//线的颜色
                    viewHolder.setViewBackgroundColor(R.id.line_top, greyColor);
                    viewHolder.setVisibility(R.id.line_top, View.INVISIBLE);
                    viewHolder.setTextWithColor(R.id.tv_station, stationName, blackColor);
                    viewHolder.setTextWithColor(R.id.tv_arrive_time, "---", blackColor);

                    viewHolder.setVisibility(R.id.line_bottom, View.VISIBLE);
                    viewHolder.setTextWithColor(R.id.tv_depart_time, setOffTime, blackColor);
                    viewHolder.setTextWithColor(R.id.tv_stop_duration, "---", blackColor);
                } else {
                    viewHolder.setBackgroudResource(R.id.circle_center, R.drawable.train_stop_shape_grey);

                    viewHolder.setViewBackgroundColor(R.id.line_bottom, greyColor);
                    viewHolder.setViewBackgroundColor(R.id.line_top, greyColor);
                    viewHolder.setVisibility(R.id.line_top, View.VISIBLE);
                    viewHolder.setTextWithColor(R.id.tv_station, stationName, blackColor);
                    viewHolder.setTextWithColor(R.id.tv_arrive_time, arrivalTime, blackColor);

                    viewHolder.setVisibility(R.id.line_bottom, View.VISIBLE);
                    viewHolder.setTextWithColor(R.id.tv_depart_time, setOffTime, blackColor);
                    viewHolder.setTextWithColor(R.id.tv_stop_duration, stationStayTime + "分钟", blackColor);
                }
            } else if (stationTag != 0) {//正常站点
                viewHolder.setBackgroudResource(R.id.circle_center, R.drawable.train_stop_shape_blue);

                View circleView = viewHolder.getView(R.id.circle_center);
                Drawable background = circleView.getBackground();
                if (background instanceof GradientDrawable) {
                    GradientDrawable gradientDrawable = (GradientDrawable) background;
                    gradientDrawable.setStroke(DisplayUtil.dp2px(1), Na517SkinManager.getColorArgbByContext(mContext, R.color.main_theme_color));
                }

                viewHolder.setViewBackgroundColor(R.id.line_bottom, blueColor);//线的颜色
                viewHolder.setViewBackgroundColor(R.id.line_top, blueColor);
                viewHolder.setVisibility(R.id.line_bottom, View.VISIBLE);
                viewHolder.setVisibility(R.id.line_top, View.VISIBLE);

                viewHolder.setTextWithColor(R.id.tv_station, stationName, blackColor);//站点名称颜色
                viewHolder.setTextWithColor(R.id.tv_arrive_time, arrivalTime, blackColor);
                viewHolder.setTextWithColor(R.id.tv_depart_time, setOffTime, blackColor);
                viewHolder.setTextWithColor(R.id.tv_stop_duration, stationStayTime + "分钟", blackColor);
            } else {//过路站
                // stationTag 0 with no stay time: the top line is visible but the bottom line is
                // hidden. Departure and stop length show "---", so the row shows only the name and
                // the arrival time.
                if (stationStayTime == 0) {
                    viewHolder.setBackgroudResource(R.id.circle_center, R.drawable.train_stop_shape_grey);

                    viewHolder.setViewBackgroundColor(R.id.line_bottom, greyColor);//线的颜色
                    viewHolder.setViewBackgroundColor(R.id.line_top, greyColor);
                    viewHolder.setVisibility(R.id.line_top, View.VISIBLE);
                    viewHolder.setTextWithColor(R.id.tv_station, stationName, blackColor);
                    viewHolder.setTextWithColor(R.id.tv_arrive_time, arrivalTime, blackColor);

                    viewHolder.setVisibility(R.id.line_bottom, View.INVISIBLE);

                    viewHolder.setTextWithColor(R.id.tv_depart_time, "---", blackColor);
                    viewHolder.setTextWithColor(R.id.tv_stop_duration, "---", blackColor);
                } else {//途经当站停靠一段时间
                    // stationTag 0 with a nonzero stay: a grey circle, both grey lines visible,
                    // and all four texts filled in black.
                    viewHolder.setBackgroudResource(R.id.circle_center, R.drawable.train_stop_shape_grey);

                    viewHolder.setViewBackgroundColor(R.id.line_bottom, greyColor);//线的颜色
                    viewHolder.setViewBackgroundColor(R.id.line_top, greyColor);
                    viewHolder.setVisibility(R.id.line_top, View.VISIBLE);
                    viewHolder.setTextWithColor(R.id.tv_station, stationName, blackColor);
                    viewHolder.setTextWithColor(R.id.tv_arrive_time, arrivalTime, blackColor);

                    viewHolder.setVisibility(R.id.line_bottom, View.VISIBLE);
                    viewHolder.setTextWithColor(R.id.tv_depart_time, setOffTime, blackColor);
                    viewHolder.setTextWithColor(R.id.tv_stop_duration, stationStayTime + "分钟", blackColor);
                }
            }
        }
    }
}
