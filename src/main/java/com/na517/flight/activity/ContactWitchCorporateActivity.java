package com.na517.flight.activity;

public class ContactWitchCorporateActivity extends com.tools.common.activity.BaseActivity {
}
