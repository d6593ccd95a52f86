/*
 * Shows a drawable resource, loaded through AppCompatResources so vector drawables work, tinted
 * with a colour resource that is looked up through Na517SkinManager. mColorRes remembers the last
 * colour requested, with 0 meaning none, so each later setSvgRes re-tints the new image.
 * setSvgResAndColor stores the colour before loading, so one load ends already tinted.
 */
package support.widget.custom;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.content.res.AppCompatResources;
import android.util.AttributeSet;
import android.widget.ImageView;

import support.Na517SkinManager;

/**
 * ImageView of a vector image tinted with a (skin) colour.
 */
public class SVGImageView extends ImageView {

    private int mColorRes;

    public SVGImageView(Context context) {
        super(context);
    }

    public SVGImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSvgRes(int drawableRes) {
        Drawable drawable = AppCompatResources.getDrawable(getContext(), drawableRes);
        setImageDrawable(drawable);
        if (mColorRes != 0) {
            setSvgColor(mColorRes);
        }
    }

    /**
     * Tints the image with this colour resource (as the skin gives it).
     */
    public void setSvgColor(int colorRes) {
        mColorRes = colorRes;
        Drawable drawable = getDrawable();
        // With no image yet set, the colour is only remembered; the next setSvgRes applies it.
        if (drawable != null) {
            // mutate() keeps the tint off other users of the drawable's shared state, and wrap
            // lets setTint work on older platforms.
            drawable = DrawableCompat.wrap(drawable.mutate());
            DrawableCompat.setTint(drawable, Na517SkinManager.getColorArgbByContext(getContext(), colorRes));
            // SRC_IN keeps the image's shape (its alpha) and replaces its colours with the tint.
            DrawableCompat.setTintMode(drawable, PorterDuff.Mode.SRC_IN);
            setImageDrawable(drawable);
        }
    }

    public void setSvgResAndColor(int drawableRes, int colorRes) {
        mColorRes = colorRes;
        setSvgRes(drawableRes);
    }
}
