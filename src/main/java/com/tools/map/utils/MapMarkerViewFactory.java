/*
 * Builds the AMap MarkerOptions for one MarkerModel, choosing the look by its markerType. Plain
 * types use the model's image resource directly. The others inflate a layout, fill its image and
 * text views from the model, and turn the whole view into the marker icon. Every built marker is
 * placed at the given midPoint and made visible, and the caller still has to add the options to a
 * map.
 */
package com.tools.map.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.tools.R;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.SpannableStringUtils;
import com.tools.map.model.MarkerModel;
import com.tools.map.widget.StrokeTextView;

public class MapMarkerViewFactory {
    /**
     * 地图显示Marker的类型
     */
    public static final int SMOOTH_WITH_INFOWINDOW_VIEW = 0;

    /**
     * Values of MarkerModel.markerType that createMarkerView switches on; any value outside 0 to 6
     * yields null.
     */
    public static final int ONLY_IMAGE_VIEW = 1;
    public static final int DRIVER_VIEW_WITH_DIALOG = 2;
    public static final int NO_TEXT_DIALOG = 3;
    public static final int FOR_HOTEL_VIEW = 4;
    public static final int RECOMMEND_TEXT_WITH_STROKE_VIEW = 5;
    public static final int NAVI_ORIGE_TYPE = 6;

    /**
     * Returns null for an unknown markerType, so callers must check before adding the options to a
     * map; angel is used only for the location marker of ONLY_IMAGE_VIEW.
     */
    public static MarkerOptions createMarkerView(Context mContext, MarkerModel markerModel, LatLng midPoint, float angel) {
        MarkerOptions markerOptions = null;
        switch (markerModel.markerType) {
            case SMOOTH_WITH_INFOWINDOW_VIEW:

                // The centred anchor (0.5, 0.5) puts the icon's middle on the point; a null
                // showContent becomes an empty title.
                markerOptions = new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromResource(markerModel.resImg))
                        .position(midPoint)
                        .title(markerModel.showContent == null ? "" : markerModel.showContent.toString())
                        .anchor(0.5f, 0.5f)
                        .visible(true);

                break;


            case ONLY_IMAGE_VIEW:

                markerOptions = new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromResource(markerModel.resImg))
                        .position(midPoint)
                        .title(markerModel.title)
                        .visible(true);

                // Only the marker titled "location" is rotated by angel and anchored slightly
                // below centre (y 0.62); other image markers keep the default anchor.
                if ("location".equals(markerModel.title)) {
                    markerOptions.anchor(0.5f, 0.62f);
                    markerOptions.rotateAngle(angel);
                }
                break;
            case NAVI_ORIGE_TYPE:
                // Sets no icon, only the position and an anchor near the left edge, the same
                // anchor that RECOMMEND_TEXT_WITH_STROKE_VIEW uses.
                markerOptions = new MarkerOptions()
                        .position(midPoint)
                        .anchor(0.018f, 0.525f)
                        .visible(true);
                break;
            case FOR_HOTEL_VIEW:
                View mHotelMarkerView = View.inflate(mContext, R.layout.item_hotel_marker, null);
                TextView tvHotelInfo = (TextView) mHotelMarkerView.findViewById(R.id.tv_hotel_info);
                tvHotelInfo.setText(markerModel.showContent);
                markerOptions = new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromView(mHotelMarkerView))
                        .position(midPoint)
                        .title(markerModel.title)
                        .visible(true);
                break;
            case RECOMMEND_TEXT_WITH_STROKE_VIEW:
                View addressView = View.inflate(mContext, R.layout.item_recommend_marker_view, null);
                ImageView dotIv = (ImageView) addressView.findViewById(R.id.iv_recommend_dot);
                dotIv.setImageResource(markerModel.resImg);
                StrokeTextView addressTextView = (StrokeTextView) addressView.findViewById(R.id.tv_recommend_address);
                addressTextView.setText(markerModel.showContent);
                // Anchor x 0.018 and y 0.525 pin the point near the view's left edge and at about
                // half its height.
                markerOptions = new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromView(addressView))
                        .position(midPoint)
                        .title(markerModel.title)
                        .anchor(0.018f, 0.525f)
                        .visible(true);
                break;
            case NO_TEXT_DIALOG:
                View onlyTxtView = View.inflate(mContext, R.layout.item_marker_style, null);
                ImageView onlyIv = (ImageView) onlyTxtView.findViewById(R.id.iv_marker_img);
                StrokeTextView onlyTv = (StrokeTextView) onlyTxtView.findViewById(R.id.iv_marker_address);
                onlyIv.setImageResource(markerModel.resImg);
                onlyTv.setText(markerModel.showContent);
                // Unlike the other view types, this one sets no title.
                markerOptions = new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromView(onlyTxtView))
                        .position(midPoint)
                        .visible(true);
                break;

            case DRIVER_VIEW_WITH_DIALOG:
                View markView = View.inflate(mContext, R.layout.car_marker_view, null);
                ImageView markerIv = (ImageView) markView.findViewById(R.id.iv_location_img);
                TextView markerTxt = (TextView) markView.findViewById(R.id.tv_loction_tip_value);
                TextView markerTimeTxt = (TextView) markView.findViewById(R.id.tv_time_tip_value);
                View dividerView = markView.findViewById(R.id.view_divider);
                markerIv.setImageResource(markerModel.resImg);
                // The time row is shown only when the text ends in the minutes suffix "分钟";
                // otherwise the time text and the divider are both hidden and the whole text goes
                // in the address view.
                if (!TextUtils.isEmpty(markerModel.showContent) && markerModel.showContent.toString().endsWith("分钟")) {
                    markerTimeTxt.setVisibility(View.VISIBLE);
                    dividerView.setVisibility(View.VISIBLE);
                    String textContent = markerModel.showContent.toString();
                    // For "Airport Rd 12分钟" the time is "12分钟", taken after the last space, and
                    // the address is "Airport Rd " with the time removed. With no space,
                    // lastIndexOf gives -1, so the time is the whole text and the address is
                    // empty.
                    String timeStr = textContent.substring(textContent.lastIndexOf(" ") + 1, textContent.length());
                    String addressStr = textContent.replace(timeStr, "");
                    markerTxt.setText(addressStr);
                    SpannableStringBuilder builder = new SpannableStringBuilder(" ");
                    // The range 0 to length-2 covers the number and stops before the two-character
                    // suffix, so for "12分钟" it runs from 0 to 2 at a 16dp size; the builder starts
                    // with one space before that text.
                    builder.append(SpannableStringUtils.setRangeSizeText(timeStr,
                            DisplayUtil.dp2px(16), 0, timeStr.length() - 2));
                    markerTimeTxt.setText(builder);
                } else {
                    markerTimeTxt.setVisibility(View.GONE);
                    dividerView.setVisibility(View.GONE);
                    markerTxt.setText(markerModel.showContent);
                }
                markerOptions = new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromView(markView))
                        .position(midPoint)
                        .title(markerModel.title)
                        .visible(true);
                break;
            default:
                break;
        }
        return markerOptions;
    }
}
