package com.na517.flight.activity;

public class CommonQuestionActivity extends com.tools.common.activity.BaseActivity {
}
