package com.na517.flight.widget;

public abstract class SpanStringClickable extends android.text.style.ClickableSpan {
}
