package com.na517.flight.common.activity;

public class BaseWebViewActivity extends com.tools.common.activity.BaseActivity {
}
