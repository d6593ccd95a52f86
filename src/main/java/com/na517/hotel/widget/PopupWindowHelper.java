package com.na517.hotel.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;

/**
 * Builds and shows a PopupWindow around an anchor view: below it (position 1003) or at the bottom
 * of its window (position 1004), with an optional slide-in of the content and a dimmed window
 * behind it.
 */
public class PopupWindowHelper {

    /**
     * 显示在锚点下方
     */
    public static final int POSITION_BELOW_ANCHOR = 1003;
    /**
     * 显示在窗口底部
     */
    public static final int POSITION_WINDOW_BOTTOM = 1004;

    private static final int ANIMATION_DURATION = 250;

    private final Builder mBuilder;
    private PopupWindow mPopupWindow;

    private PopupWindowHelper(Builder builder) {
        mBuilder = builder;
    }

    /**
     * Creates the window on first use and shows it; the window is returned so callers can add a
     * dismiss listener.
     */
    public PopupWindow show() {
        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow(mBuilder.view, mBuilder.width, mBuilder.height, mBuilder.focusable);
            if (mBuilder.backgroundDrawable != null) {
                mPopupWindow.setBackgroundDrawable(mBuilder.backgroundDrawable);
            }
            mPopupWindow.setOutsideTouchable(mBuilder.outSideTouch);
            if (mBuilder.style != 0) {
                mPopupWindow.setAnimationStyle(mBuilder.style);
            }
            if (mBuilder.onTouchListener != null) {
                mPopupWindow.setTouchInterceptor(mBuilder.onTouchListener);
            }
            if (mBuilder.onDismissListener != null) {
                mPopupWindow.setOnDismissListener(mBuilder.onDismissListener);
            }
        }
        if (mBuilder.position == POSITION_WINDOW_BOTTOM) {
            mPopupWindow.showAtLocation(mBuilder.anchor, Gravity.BOTTOM, 0, 0);
        } else {
            mPopupWindow.showAsDropDown(mBuilder.anchor);
        }
        setBackgroundAlpha(mBuilder.alpha);
        startContentAnimation();
        return mPopupWindow;
    }

    public void dismiss() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    public boolean windowIsShow() {
        return mPopupWindow != null && mPopupWindow.isShowing();
    }

    /**
     * Sets the alpha of the activity window behind the popup; 1 means not dimmed.
     */
    public void setBackgroundAlpha(float alpha) {
        if (mBuilder.context instanceof Activity) {
            WindowManager.LayoutParams params = ((Activity) mBuilder.context).getWindow().getAttributes();
            params.alpha = alpha;
            ((Activity) mBuilder.context).getWindow().setAttributes(params);
        }
    }

    private void startContentAnimation() {
        Animation animation = null;
        if (mBuilder.propertyAnimalStyle == Builder.inTopOutTop) {
            animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
        } else if (mBuilder.propertyAnimalStyle == Builder.inBottomOutBottom) {
            animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        }
        if (animation != null && mBuilder.view != null) {
            animation.setDuration(ANIMATION_DURATION);
            mBuilder.view.startAnimation(animation);
        }
    }

    public static class Builder {

        /**
         * 内容从顶部滑入
         */
        public static final int inTopOutTop = 1;
        /**
         * 内容从底部滑入
         */
        public static final int inBottomOutBottom = 2;

        private Context context;
        private View view;
        private View anchor;
        private int width;
        private int height;
        private float alpha = 1f;
        private Drawable backgroundDrawable;
        private boolean focusable;
        private boolean outSideTouch;
        private int style;
        private int propertyAnimalStyle;
        private int position = POSITION_BELOW_ANCHOR;
        private View.OnTouchListener onTouchListener;
        private PopupWindow.OnDismissListener onDismissListener;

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

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        public Builder alpha(float alpha) {
            this.alpha = alpha;
            return this;
        }

        public Builder backgroundDrawable(Drawable backgroundDrawable) {
            this.backgroundDrawable = backgroundDrawable;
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

        public Builder style(int style) {
            this.style = style;
            return this;
        }

        public Builder propertyAnimalStyle(int propertyAnimalStyle) {
            this.propertyAnimalStyle = propertyAnimalStyle;
            return this;
        }

        public Builder position(int position) {
            this.position = position;
            return this;
        }

        public Builder onTouchLisener(View.OnTouchListener onTouchListener) {
            this.onTouchListener = onTouchListener;
            return this;
        }

        public Builder setOnDismiss(PopupWindow.OnDismissListener onDismissListener) {
            this.onDismissListener = onDismissListener;
            return this;
        }

        public PopupWindowHelper build() {
            return new PopupWindowHelper(this);
        }
    }
}
