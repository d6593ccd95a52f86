package com.na517.flight.activity;

public class RendorseContactWitchCorporateActivity extends com.tools.common.activity.BaseActivity {
}
