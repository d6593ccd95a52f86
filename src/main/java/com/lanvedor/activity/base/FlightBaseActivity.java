package com.lanvedor.activity.base;

import com.na517.car.activity.base.BaseActivity;

/**
 * Base of the main app's flight order screens (order detail, change, change flight list, change
 * result): the title-bar screen of the other main-app screens.
 */
public class FlightBaseActivity extends BaseActivity {
}
