/*
 * Recolours the compound drawables of a TextView with one colour, which it resolves from a colour
 * resource through Na517SkinManager, using a SRC_IN colour filter that keeps each image's shape.
 */
package support.widget.custom;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import support.Na517SkinManager;

/**
 * TextView whose side images are tinted with a (skin) colour.
 */
public class SVGTextView extends TextView {

    public SVGTextView(Context context) {
        super(context);
    }

    public SVGTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSVGColorResId(int colorRes) {
        int color = Na517SkinManager.getColorArgbByContext(getContext(), colorRes);
        Drawable[] drawables = getCompoundDrawables();
        for (int i = 0; i < drawables.length; i++) {
            if (drawables[i] != null) {
                // mutate() confines the filter to this view's copy, so other views using the same
                // drawable resource keep their colours.
                drawables[i] = drawables[i].mutate();
                drawables[i].setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
            }
        }
        // The four slots are left, top, right and bottom, in the order getCompoundDrawables
        // returns them; empty slots pass back as null.
        setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }
}
