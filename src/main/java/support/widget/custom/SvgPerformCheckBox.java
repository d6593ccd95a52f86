/*
 * A CheckBox whose click can skip the toggle. When mAutoChecked is true, which is the default,
 * performClick runs the normal CheckBox click, which toggles and calls any OnClickListener, and
 * then notifies mListener. When it is false, the superclass is skipped entirely: the checked state
 * and the ordinary click listener are left alone, and only mListener is told.
 */
package support.widget.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;

/**
 * CheckBox whose click can be left to the screen: with auto check off, a click does not toggle
 * it and only the click listener is told.
 */
public class SvgPerformCheckBox extends CheckBox {

    public interface onCheckBtnClickListener {
        void onCheckClick(View v);
    }

    private boolean mAutoChecked = true;

    private onCheckBtnClickListener mListener;

    public SvgPerformCheckBox(Context context) {
        super(context);
    }

    public SvgPerformCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SvgPerformCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAutoChecked(boolean autoChecked) {
        mAutoChecked = autoChecked;
    }

    public void setOnCheckBtnClickListener(onCheckBtnClickListener listener) {
        mListener = listener;
    }

    @Override
    public boolean performClick() {
        if (mAutoChecked) {
            // The superclass toggles first, so mListener sees the new checked state.
            boolean handled = super.performClick();
            if (mListener != null) {
                mListener.onCheckClick(this);
            }
            return handled;
        }
        if (mListener != null) {
            mListener.onCheckClick(this);
        }
        // Reports the click as handled even though nothing changed.
        return true;
    }
}
