/*
 * Shows a static explanation screen: onCreate inflates its fixed layout and sets the title-bar
 * text from a string resource, and the class holds no state.
 */
package com.na517.flight.activity;

import android.os.Bundle;

import com.na517.flight.R;
import com.na517.flight.common.TitleBarActivity;

/**
 * 什么是因公/因私：explains the two booking modes of the flight search.
 */
public class WhatIsPubPriActivity extends TitleBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flight_activity_what_is_pub_pri);
        setTitle(getString(R.string.flight_what_is_pub_pri_title));
    }
}
