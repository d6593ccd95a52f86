package com.lanvedor.widget;

import android.view.View;

import com.lanvedor.model.DateData;

/**
 * Receiver of taps on calendar days; the calendar page sets instance while it shows.
 */
public abstract class OnDateClickListener {

    public static OnDateClickListener instance;

    public abstract void onDateClick(View view, DateData date);
}
