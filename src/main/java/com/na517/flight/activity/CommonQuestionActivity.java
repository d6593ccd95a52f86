package com.na517.flight.activity;

import com.na517.publiccomponent.applicationForm.activity.base.BaseWebViewActivity;

/**
 * 退改签常见问题：shows the FAQ page passed as "Url".
 */
public class CommonQuestionActivity extends BaseWebViewActivity {
}
