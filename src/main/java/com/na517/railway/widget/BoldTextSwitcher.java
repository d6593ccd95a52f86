/*
 * Text switcher that renders its text in fake bold. Each setter marks its target child bold before
 * filling it, so whichever of the two children is showing stays bold. setText fills the hidden
 * child and animates to it, while setCurrentText replaces the visible text with no transition.
 */
package com.na517.railway.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextSwitcher;
import android.widget.TextView;

public class BoldTextSwitcher extends TextSwitcher {
    public BoldTextSwitcher(Context context) {
        super(context);
    }

    public BoldTextSwitcher(Context context, AttributeSet atts) {
        super(context, atts);
    }

    @Override
    public void setText(CharSequence text) {
        // Bold is reapplied on every call because either child can be the next one.
        this.setTextBold((TextView) this.getNextView(), true);
        TextView t = (TextView) this.getNextView();
        t.setText(text);//将text的值设置给nextview
        this.showNext();//同时进行动画切換
    }

    @Override
    public void setCurrentText(CharSequence text) {
        this.setTextBold((TextView) this.getCurrentView(), true);
        ((TextView) this.getCurrentView()).setText(text);
    }

    // 必须重新设置此属性，要不然加用getNextView()及getCurrentView()初始化view时，使用默认的属性
    public static void setTextBold(TextView textView, boolean boldText) {
        if (textView != null) {
            try {
                Paint mpaint = textView.getPaint();
                if (mpaint != null) {
                    mpaint.setFakeBoldText(boldText);
                }
            } catch (Throwable e) {
            }
            // The redraw is posted even if setting the paint flag threw, so the view refreshes
            // either way.
            textView.postInvalidate();
        }
    }
}
