package com.na517.flight.activity;

public class SelectApprovalActivity extends com.tools.common.activity.BaseActivity {
}
