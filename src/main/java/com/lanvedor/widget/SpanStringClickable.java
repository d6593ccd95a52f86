package com.lanvedor.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * Clickable text span drawn in the link colour without an underline; subclasses handle onClick.
 */
public abstract class SpanStringClickable extends ClickableSpan {

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(0xFF119DEE);
        ds.setUnderlineText(false);
    }
}
