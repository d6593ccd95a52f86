/*
 * Builds a custom info window view for AMap markers from each marker's title. A title ending in 分钟
 * is split at its last space into a location part and a time part, shown in a second text field
 * with a divider; otherwise the time field and divider are hidden, and a title containing "司机已到达 "
 * has the text after it coloured. getInfoContents always returns null.
 */
package com.tools.map.gaode;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.tools.R;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.SpannableStringUtils;

public class GaodeInfoWindowAdapter implements AMap.InfoWindowAdapter {

    private Context mContext;

    private SpannableStringBuilder mContent;

    public GaodeInfoWindowAdapter(Context context, SpannableStringBuilder content) {
        mContext = context;
        this.mContent = content;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        View infoWindow = null;
        if (marker != null) {
            // The constructor's content is replaced by the marker title on every call, so the
            // value passed in is never what is shown.
            mContent = new SpannableStringBuilder(marker.getOptions().getTitle());
            infoWindow = View.inflate(mContext, R.layout.layout_info_window_view, null);
            TextView markerTxt = infoWindow.findViewById(R.id.tv_loction_tip_value);
            TextView markerTimeTxt = infoWindow.findViewById(R.id.tv_time_tip_value);
            View dividerView = infoWindow.findViewById(R.id.view_divider);
            if (!TextUtils.isEmpty(mContent) && mContent.toString().endsWith("分钟")) {
                markerTimeTxt.setVisibility(View.VISIBLE);
                dividerView.setVisibility(View.VISIBLE);
                String content = mContent.toString();
                // Example: "Station A 5分钟" gives timeStr "5分钟" and content "Station A "; replace
                // removes every occurrence of timeStr, and with no space the whole title becomes
                // the time and the location text is empty.
                String timeStr = content.substring(content.lastIndexOf(" ") + 1, content.length());
                content = content.replace(timeStr, "");
                markerTxt.setText(content);
                SpannableStringBuilder builder = new SpannableStringBuilder(" ");
                // The range 0 to length minus 2 leaves out the two characters of 分钟 at the end.
                builder.append(SpannableStringUtils.setRangeSizeText(timeStr, DisplayUtil.dp2px(16), 0, timeStr.length() - 2));
                markerTimeTxt.setText(builder);
            } else {
                markerTimeTxt.setVisibility(View.GONE);
                dividerView.setVisibility(View.GONE);
                int arriveIndex = mContent.toString().indexOf("司机已到达 ");
                if (-1 != arriveIndex) {
                    // substring(6) drops exactly the five characters of 司机已到达 and its space, which
                    // matches only when that text starts the title, although indexOf finds it
                    // anywhere.
                    String content = mContent.toString().substring(6);
                    SpannableStringBuilder builder = new SpannableStringBuilder("司机已到达 ");
                    builder.append(SpannableStringUtils.setTextColor(content, mContext.getResources().getColor(R.color.color_ff9133)));
                    // The rebuilt, coloured text replaces mContent so it is what the main text
                    // view shows below.
                    mContent = builder;
                }
                markerTxt.setText(mContent);
            }
        }
        return infoWindow;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

}
