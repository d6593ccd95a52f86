/*
 * Builds four columns once in the constructor, each with a price label, a bar and a section label.
 * The price views and bars are kept in parallel lists indexed by section. setPriceList copies the
 * prices, writes each label and resizes each bar. setCheckedIndex recolours the bars, and a tap on
 * a column checks it before the listener is called.
 */
package com.na517.flight.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Bar chart of the lowest price in each take-off time section (0-6, 6-12, 12-18 and 18-24
 * o'clock). Bars are scaled to the highest of the four prices; tapping a section tells the
 * listener its index and marks it checked.
 */
public class FlightTakeOffView extends LinearLayout {

    private static final String[] SECTIONS = {"00:00-06:00", "06:00-12:00", "12:00-18:00", "18:00-24:00"};
    private static final int MAX_BAR_DP = 60;
    private static final int CHECKED_COLOR = Color.parseColor("#2D8CF0");
    private static final int NORMAL_COLOR = Color.parseColor("#CCE0FA");

    /**
     * Index i in both lists is section i of SECTIONS. Both lists are filled once in the
     * constructor and never change size.
     */
    private final List<TextView> mPriceViews = new ArrayList<>();
    private final List<View> mBarViews = new ArrayList<>();
    private final List<Integer> mPriceList = new ArrayList<>();
    private FlightTakeOffViewListener mListener;
    /**
     * -1 means no section is checked, which is the state at start and after clearChecked.
     */
    private int mCheckedIndex = -1;

    public FlightTakeOffView(Context context) {
        this(context, null);
    }

    public FlightTakeOffView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.BOTTOM);
        for (int i = 0; i < SECTIONS.length; i++) {
            // The loop index is copied to a final local so each click handler keeps its own
            // section.
            final int index = i;
            LinearLayout column = new LinearLayout(context);
            column.setOrientation(VERTICAL);
            column.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
            TextView price = new TextView(context);
            price.setTextSize(11);
            price.setTextColor(Color.parseColor("#333333"));
            View bar = new View(context);
            bar.setBackgroundColor(NORMAL_COLOR);
            TextView label = new TextView(context);
            label.setTextSize(10);
            label.setTextColor(Color.parseColor("#999999"));
            label.setText(SECTIONS[i]);
            column.addView(price, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            // Each bar is 24 dp wide and starts with zero height until setPriceList sets it.
            column.addView(bar, new LayoutParams(dp(24), 0));
            column.addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            column.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bar is recoloured before the listener runs, so inside the callback
                    // getCheckedIndex already returns this column.
                    setCheckedIndex(index);
                    if (mListener != null) {
                        mListener.FlightTakeOffViewClick(index);
                    }
                }
            });
            addView(column, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            mPriceViews.add(price);
            mBarViews.add(bar);
        }
    }

    public void setListener(FlightTakeOffViewListener listener) {
        mListener = listener;
    }

    /**
     * A price of 0 marks a section without flights; it gets no bar.
     */
    public void setPriceList(List<Integer> priceList) {
        mPriceList.clear();
        if (priceList != null) {
            // The caller's list is copied, so later changes to it don't reach the view. With fewer
            // than four prices the remaining sections stay empty. Entries past the fourth are not
            // drawn but still count toward the highest price.
            mPriceList.addAll(priceList);
        }
        int max = 0;
        for (Integer price : mPriceList) {
            if (price != null && price > max) {
                max = price;
            }
        }
        for (int i = 0; i < mBarViews.size(); i++) {
            int price = i < mPriceList.size() && mPriceList.get(i) != null ? mPriceList.get(i) : 0;
            mPriceViews.get(i).setText(price > 0 ? "¥" + price : "");
            LayoutParams params = (LayoutParams) mBarViews.get(i).getLayoutParams();
            // Example at density 1: prices 500, 0, 1000 and 800 give bars of 30, 0, 60 and 48 px.
            // The 4 dp floor keeps a very low price visible.
            params.height = max > 0 && price > 0 ? Math.max(dp(4), dp(MAX_BAR_DP) * price / max) : 0;
            mBarViews.get(i).setLayoutParams(params);
        }
    }

    public void setCheckedIndex(int index) {
        // The index isn't range-checked; any value outside 0-3 leaves every bar unchecked.
        mCheckedIndex = index;
        for (int i = 0; i < mBarViews.size(); i++) {
            mBarViews.get(i).setBackgroundColor(i == index ? CHECKED_COLOR : NORMAL_COLOR);
        }
    }

    /**
     * @param clearPrices true also empties the bars
     */
    public void clearChecked(boolean clearPrices) {
        setCheckedIndex(-1);
        if (clearPrices) {
            // Passing null clears every price label and drops every bar to zero height.
            setPriceList(null);
        }
    }

    public int getCheckedIndex() {
        return mCheckedIndex;
    }

    private int dp(int value) {
        // Converts dp to pixels with the screen density, rounding to the nearest pixel by adding
        // 0.5 before truncating.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public interface FlightTakeOffViewListener {
        void FlightTakeOffViewClick(int index);
    }
}
