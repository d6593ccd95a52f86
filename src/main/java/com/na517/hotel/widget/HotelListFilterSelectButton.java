/*
 * Filter tab for the hotel list built from an inflated layout holding a triangle icon, a yellow
 * dot, a text label and an underline, each shown, hidden or styled by its own setter. The checked
 * flag is only stored and read back, and does not change any of these views.
 */
package com.na517.hotel.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.na517.R;

import support.widget.custom.CircleView;

public class HotelListFilterSelectButton extends LinearLayout {

    private ImageView mSelectTriangle;
    private CircleView yellowPoint;
    private TextView selectorTV;
    private View selectorLine;
    /**
     * Plain state for callers; setChecked does not touch any view.
     */
    private boolean isChecked = false;

    private Context mContext;

    public HotelListFilterSelectButton(Context context) {
        this(context, null);
    }

    public HotelListFilterSelectButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HotelListFilterSelectButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        // Inflates into this view, so the found children are its own.
        LayoutInflater.from(mContext).inflate(R.layout.hotel_list_filter_selector_button, this, true);
        mSelectTriangle = (ImageView) findViewById(R.id.iv_select_triangle);
        yellowPoint = (CircleView) findViewById(R.id.yellow_point);
        selectorTV = (TextView) findViewById(R.id.selector_button_text);
        selectorLine = findViewById(R.id.seletor_line);
    }

    public TextView getSelectorTV() {
        return selectorTV;
    }

    public void setYellowPointVisibility(boolean isShow) {
        if(isShow) {
            yellowPoint.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the dot's space, so the text does not shift when the dot toggles.
            yellowPoint.setVisibility(View.INVISIBLE);
        }
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public boolean isShowYellowPoint() {
        // Reads the view itself, so it reflects the last setYellowPointVisibility call or the
        // layout default.
        return yellowPoint.getVisibility() == View.VISIBLE;
    }

    public void setSelectorTV(String selectorTV) {
        this.selectorTV.setText(selectorTV);
    }

    public void setSelectorLineVisibility(boolean isShow) {
        if(isShow) {
            selectorLine.setVisibility(View.VISIBLE);
        } else {
            // GONE removes the line from layout, unlike the dot, which keeps its space.
            selectorLine.setVisibility(View.GONE);
        }
    }

    public void setSelectorTvColor(int color) {
        selectorTV.setTextColor(color);
    }

    public void setTriangleVisible(boolean isShow) {
        mSelectTriangle.setVisibility(isShow ? VISIBLE : GONE);
    }
}
