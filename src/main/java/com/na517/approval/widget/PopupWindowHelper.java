/*
 * Wraps an Android PopupWindow that a fluent Builder configures. build creates the window from the
 * builder's view, size, focus, touch, background and window-animation settings. show places it by
 * the chosen position, dims the host activity and slides the content in, and dismiss slides the
 * content out before closing. The helper keeps the builder itself, so position, anchor, alpha and
 * slide style are read again on each show or dismiss, while constructor settings are fixed at
 * build time. One dismiss listener restores brightness and clears the dismissing flag however the
 * window closes, then forwards to the caller's listener.
 */
package com.na517.approval.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Builds and shows a PopupWindow around a content view: where it opens (position), how its
 * content slides in and out (propertyAnimalStyle), and how far the screen behind it dims (alpha).
 */
public class PopupWindowHelper {

    private Builder mBuilder;
    private PopupWindow mPopupWindow;
    /**
     * True while the slide-out animation runs, so a second dismiss call does not start another
     * animation; the window's dismiss listener clears it.
     */
    private boolean mDismissing;

    private PopupWindowHelper(Builder builder) {
        mBuilder = builder;
        // Width and height default to MATCH_PARENT and WRAP_CONTENT unless the builder set them.
        mPopupWindow = new PopupWindow(builder.view, builder.width, builder.height);
        mPopupWindow.setFocusable(builder.focusable);
        mPopupWindow.setOutsideTouchable(builder.outSideTouch);
        if (builder.backgroundDrawable != null) {
            mPopupWindow.setBackgroundDrawable(builder.backgroundDrawable);
        }
        // A style of 0 means none was set, so the window keeps its default animation.
        if (builder.style != 0) {
            mPopupWindow.setAnimationStyle(builder.style);
        }
        if (builder.touchListener != null) {
            mPopupWindow.setTouchInterceptor(builder.touchListener);
        }
        // This runs on every close, whether from dismiss() or from the window closing by itself,
        // so the dim is undone here rather than in dismiss().
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mDismissing = false;
                setBackgroundAlpha(1f);
                if (mBuilder.dismissListener != null) {
                    mBuilder.dismissListener.onDismiss();
                }
            }
        });
    }

    /**
     * Shows the window at the builder's position and returns it.
     */
    public PopupWindow show() {
        // When the window is already showing, it is returned untouched, so the dimming and
        // slide-in are not repeated.
        if (mPopupWindow.isShowing()) {
            return mPopupWindow;
        }
        View anchor = mBuilder.anchor;
        // Every branch needs the anchor, whose window token PopupWindow attaches to; the gravity
        // branches ignore the anchor's position and use zero offsets.
        switch (mBuilder.position) {
            case Builder.POSITION_CENTER:
                mPopupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
                break;
            case Builder.POSITION_TOP:
                mPopupWindow.showAtLocation(anchor, Gravity.TOP, 0, 0);
                break;
            case Builder.POSITION_BOTTOM:
                mPopupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
                break;
            // Unknown position values fall through to the default and open below the anchor.
            case Builder.POSITION_BELOW_ANCHOR:
            default:
                mPopupWindow.showAsDropDown(anchor);
                break;
        }
        // Dimming is applied after the window is shown; alpha 1 leaves the activity as it is.
        setBackgroundAlpha(mBuilder.alpha);
        animateIn();
        return mPopupWindow;
    }

    /**
     * Slides the content out (when an animation style is set), then closes the window.
     */
    public void dismiss() {
        // Nothing to do when the window is already closed or a slide-out is in progress.
        if (!mPopupWindow.isShowing() || mDismissing) {
            return;
        }
        View content = mBuilder.view;
        float to = outTranslation();
        // Without a slide style, outTranslation is 0 and the window closes at once.
        if (content == null || to == 0) {
            mPopupWindow.dismiss();
            return;
        }
        // Set before starting, so repeat calls during the 250 ms animation return early.
        mDismissing = true;
        ObjectAnimator animator = ObjectAnimator.ofFloat(content, "translationY", 0, to);
        animator.setDuration(ANIMATION_TIME);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Puts the content back at rest so it carries no offset into the next show.
                mBuilder.view.setTranslationY(0);
                // Guarded because the window may have closed another way while the animation ran.
                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });
        animator.start();
    }

    public boolean windowIsShow() {
        return mPopupWindow.isShowing();
    }

    /**
     * Dims (alpha below 1) or restores (1) the window of the activity behind the popup.
     */
    public void setBackgroundAlpha(float alpha) {
        // Only an Activity has a window to dim; for any other context the call does nothing.
        if (!(mBuilder.context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) mBuilder.context;
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }

    private static final long ANIMATION_TIME = 250;

    /**
     * Distance the content travels past the window edge: the explicit height when it is positive,
     * otherwise the laid-out height. Example: height 600 gives -600 for inTopOutTop (start above,
     * leave upward) and 600 for inBottomOutBottom; any other style gives 0, meaning no slide.
     */
    private float outTranslation() {
        int height = mBuilder.height > 0 ? mBuilder.height : mBuilder.view.getHeight();
        if (mBuilder.animalStyle == Builder.inTopOutTop) {
            return -height;
        } else if (mBuilder.animalStyle == Builder.inBottomOutBottom) {
            return height;
        }
        return 0;
    }

    private void animateIn() {
        final View content = mBuilder.view;
        // With a wrapped or matched height the content has no size before its first layout, so
        // outTranslation would be 0; the slide waits for the pre-draw pass instead.
        if (content != null && mBuilder.height <= 0 && content.getHeight() == 0) {
            content.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Removed at once so the slide starts only on the first frame; returning true
                    // lets that frame draw.
                    content.getViewTreeObserver().removeOnPreDrawListener(this);
                    startAnimateIn();
                    return true;
                }
            });
            return;
        }
        startAnimateIn();
    }

    private void startAnimateIn() {
        View content = mBuilder.view;
        float from = outTranslation();
        if (content == null || from == 0) {
            return;
        }
        // Slides from past the edge back to rest over ANIMATION_TIME.
        ObjectAnimator animator = ObjectAnimator.ofFloat(content, "translationY", from, 0);
        animator.setDuration(ANIMATION_TIME);
        animator.start();
    }

    public static class Builder {

        /** Content slides down from the top and leaves upwards. */
        public static final int inTopOutTop = 1;
        /** Content slides up from the bottom and leaves downwards. */
        public static final int inBottomOutBottom = 2;

        /**
         * Values accepted by position(); show() maps them to a gravity or to a drop-down.
         */
        static final int POSITION_CENTER = 1001;
        static final int POSITION_TOP = 1002;
        static final int POSITION_BELOW_ANCHOR = 1003;
        static final int POSITION_BOTTOM = 1004;

        private Context context;
        private View view;
        private View anchor;
        /**
         * 1 means no dimming behind the popup.
         */
        private float alpha = 1f;
        private int width = ViewGroup.LayoutParams.MATCH_PARENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private Drawable backgroundDrawable;
        private PopupWindow.OnDismissListener dismissListener;
        private boolean focusable;
        private boolean outSideTouch;
        private View.OnTouchListener touchListener;
        /**
         * 0 by default, which matches neither slide style, so no slide runs.
         */
        private int animalStyle;
        private int style;
        /**
         * Opens below the anchor unless position() is called.
         */
        private int position = POSITION_BELOW_ANCHOR;

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder view(View view) {
            this.view = view;
            return this;
        }

        public Builder anchor(View anchor) {
            this.anchor = anchor;
            return this;
        }

        public Builder alpha(float alpha) {
            this.alpha = alpha;
            return this;
        }

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        public Builder backgroundDrawable(Drawable drawable) {
            this.backgroundDrawable = drawable;
            return this;
        }

        public Builder setOnDismiss(PopupWindow.OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        public Builder focusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        public Builder outSideTouch(boolean outSideTouch) {
            this.outSideTouch = outSideTouch;
            return this;
        }

        public Builder onTouchLisener(View.OnTouchListener listener) {
            this.touchListener = listener;
            return this;
        }

        /**
         * inTopOutTop or inBottomOutBottom.
         */
        public Builder propertyAnimalStyle(int animalStyle) {
            this.animalStyle = animalStyle;
            return this;
        }

        /**
         * A window animation style resource.
         */
        public Builder style(int style) {
            this.style = style;
            return this;
        }

        /**
         * 1001 centre of the screen, 1002 top, 1003 below the anchor, 1004 bottom.
         */
        public Builder position(int position) {
            this.position = position;
            return this;
        }

        /**
         * Each call creates a new helper and PopupWindow from the current settings; the helper
         * keeps using this same builder afterwards.
         */
        public PopupWindowHelper build() {
            return new PopupWindowHelper(this);
        }
    }
}
