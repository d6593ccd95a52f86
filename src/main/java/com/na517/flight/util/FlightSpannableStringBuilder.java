package com.na517.flight.util;

public class FlightSpannableStringBuilder extends android.text.SpannableStringBuilder {
}
