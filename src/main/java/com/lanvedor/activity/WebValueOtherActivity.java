package com.lanvedor.activity;

import com.lanvedor.activity.base.BaseWebViewActivity;

/**
 * Another web page opened from the value-added services page (JS actionForOtherWeb): extras
 * "Url" and "title".
 */
public class WebValueOtherActivity extends BaseWebViewActivity {
}
