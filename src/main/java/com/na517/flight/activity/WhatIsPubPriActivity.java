package com.na517.flight.activity;

public class WhatIsPubPriActivity extends com.tools.common.activity.BaseActivity {
}
