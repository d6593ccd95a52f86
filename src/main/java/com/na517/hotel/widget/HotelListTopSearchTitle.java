/*
 * Top bar of the hotel list map page, showing check-in and check-out dates, a search keyword field
 * with a delete button, a map icon, a standard button and a back button. Every click goes through
 * onClick, which picks a HotelSearchTitleClickListener callback by view id; with no listener set,
 * clicks do nothing except the delete button, which still clears the keyword. The map icon swaps
 * between two images tracked by isShowMap.
 */
package com.na517.hotel.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.R;
import com.tools.common.util.TimeUtils;

import java.util.Date;

/**
 * 酒店列表地图页顶部搜索标题栏
 */
@Instrumented
public class HotelListTopSearchTitle extends LinearLayout implements View.OnClickListener {

    private TextView inHotelDateTV;
    private TextView outHotelDateTV;
    private ImageView mapIV;
    private EditText mSearchHintEt;
    private FrameLayout mDeleteKeyFl;
    private TextView mStandardTv;
    private HotelSearchTitleClickListener hotelSearchTitleClickListener;
    /**
     * Which map icon is shown; setTopMapImg sets it and a map click flips it.
     */
    private boolean isShowMap = false;

    public HotelListTopSearchTitle(Context context) {
        this(context, null);
    }

    public HotelListTopSearchTitle(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HotelListTopSearchTitle(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflates into this view so the ids below are found among its children.
        LayoutInflater.from(getContext()).inflate(R.layout.hotel_list_top_search_title, this);
        inHotelDateTV = (TextView) findViewById(R.id.tv_date_selet1);
        outHotelDateTV = (TextView) findViewById(R.id.tv_date_selet2);
        mapIV = (ImageView) findViewById(R.id.iv_locate_position);
        mSearchHintEt = (EditText) findViewById(R.id.et_search_hint);
        mDeleteKeyFl = (FrameLayout) findViewById(R.id.fl_delete_key);
        mStandardTv = (TextView) findViewById(R.id.tv_standard);

        findViewById(R.id.ll_back).setOnClickListener(this);
        mStandardTv.setOnClickListener(this);

		View centerView = findViewById(R.id.rl_center_view);

        Drawable backgroud = centerView.getBackground();
        // Recolors the search area only when its background is a GradientDrawable; any other
        // background keeps its own color.
        if (backgroud instanceof GradientDrawable) {
            GradientDrawable myGrad = (GradientDrawable) backgroud;
            myGrad.setColor(getResources().getColor(R.color.color_f0f0f0));
        }
		// The whole search area, the search key frame and the text field all open the search
		// callback.
		centerView.setOnClickListener(this);
        findViewById(R.id.fl_search_key).setOnClickListener(this);
        inHotelDateTV.setOnClickListener(this);
        mDeleteKeyFl.setOnClickListener(this);
        outHotelDateTV.setOnClickListener(this);
        mapIV.setOnClickListener(this);
        mSearchHintEt.setOnClickListener(this);
        // No key listener is set on the field; taps on it go to onClick.
        mSearchHintEt.setOnKeyListener(null);
    }

    public void setStandardTvVisible(boolean show) {
        mStandardTv.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * True shows icon_hotel_now_map, false shows icon_list_map.
     */
    public void setTopMapImg(boolean isShowMap) {
        this.isShowMap = isShowMap;
        if(isShowMap) {
            mapIV.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_hotel_now_map));
        } else {
            mapIV.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_list_map));
        }
    }

    /**
     * 设置入住日期
     * @param inDate
     */
    public void setInHotelDate(Date inDate) {
        // A null date leaves the previous text; otherwise shows 住 followed by month and day in
        // MM-dd form.
        if (inDate != null) {
            inHotelDateTV.setText(String.format("住%s", TimeUtils.format(inDate.getTime(),"MM-dd")));
        }
    }

    /**
     * 设置离店日期
     * @param outDate
     */
    public void setOutHotelDate(Date outDate) {
        // Same as setInHotelDate, with 离 as the prefix.
        if (outDate != null) {
            outHotelDateTV.setText(String.format("离%s", TimeUtils.format(outDate.getTime(),"MM-dd")));
        }
    }

    /**
     * 设置搜索关键词
     * @param searchKey
     */
    public void setSearchKey(String searchKey) {
        // Null or empty text clears the field and hides the delete button; any other text shows it
        // with the button.
        if (TextUtils.isEmpty(searchKey)) {
            mSearchHintEt.setText("");
            mDeleteKeyFl.setVisibility(GONE);
        } else {
            mSearchHintEt.setText(searchKey);
            mDeleteKeyFl.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        CrashTrail.getInstance().onClickEventEnter(view, HotelListTopSearchTitle.class);
        int viewId = view.getId();
        if (viewId == R.id.tv_date_selet1 || viewId == R.id.tv_date_selet2) {
            if (hotelSearchTitleClickListener != null) {
                hotelSearchTitleClickListener.datePickCallBack();
            }
        } else if (viewId == R.id.rl_center_view) {
            if (hotelSearchTitleClickListener != null) {
                hotelSearchTitleClickListener.hotelSearchCallBack();
            }
        } else if (viewId == R.id.iv_locate_position) {
            if (hotelSearchTitleClickListener != null) {
                hotelSearchTitleClickListener.locatePositionCallBack();
                // The icon flips only after the callback and only when a listener is set, so with
                // no listener the icon stays as it was.
                setTopMapImg(!isShowMap);
            }
        } else if (viewId == R.id.tv_standard) {
            if (hotelSearchTitleClickListener != null) {
                hotelSearchTitleClickListener.travelStandardCallBack();
            } 
        } else if (viewId == R.id.ll_back) {
            if (hotelSearchTitleClickListener != null) {
                hotelSearchTitleClickListener.backCallBack();
            }
        } else if (viewId == R.id.fl_delete_key) {
            // The field is cleared and the button hidden even when no listener is set; clearKey is
            // only a notice.
            mSearchHintEt.setText("");
            mDeleteKeyFl.setVisibility(GONE);
            if (hotelSearchTitleClickListener != null) {
                hotelSearchTitleClickListener.clearKey();
            }
        } else if (viewId == R.id.fl_search_key || viewId == R.id.et_search_hint) {
            if (hotelSearchTitleClickListener != null) {
                hotelSearchTitleClickListener.hotelSearchCallBack();
            }
        }
    }

    /**
     * Holds one listener; a new call replaces the old one and null turns off all callbacks.
     */
    public void setTitleClickListener(HotelSearchTitleClickListener hotelListTopSearchTitleClickListener) {
        this.hotelSearchTitleClickListener = hotelListTopSearchTitleClickListener;
    }

    /**
     * One method per control: search, date pick for either date, map toggle, travel standard, back
     * and keyword delete.
     */
    public interface HotelSearchTitleClickListener {
        void hotelSearchCallBack();
        void datePickCallBack();
        void locatePositionCallBack();
        void travelStandardCallBack();
        void backCallBack();
        void clearKey();
    }
}
