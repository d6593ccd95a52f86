/*
 * Gives a Button a transparent background with 4dp rounded corners and a border at least 1 pixel
 * wide, drawn in the text colour it has once the superclass constructor has applied the layout
 * attributes.
 */
package support.widget.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 空心按钮: a button drawn as a rounded outline in its text colour.
 */
public class HollowButton extends Button {

    public HollowButton(Context context) {
        this(context, null);
    }

    public HollowButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable outline = new GradientDrawable();
        outline.setColor(Color.TRANSPARENT);
        outline.setCornerRadius(4 * density);
        // The stroke takes the colour as a fixed int, so a later setTextColor leaves the border
        // unchanged. The width follows density; at density 3 it is 3px.
        outline.setStroke((int) Math.max(1, density), getCurrentTextColor());
        setBackground(outline);
    }
}
