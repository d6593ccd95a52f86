package com.na517.flight.activity;

public class REndorseFlightSelectCabinActivity extends com.na517.flight.common.TitleBarActivity {
}
