/*
 * Sort button built from a tip label, a leading icon and a sort-direction icon, all inflated into
 * this layout when it is constructed. XML attributes give the label and the two drawables.
 * setChecked redraws the stored drawables in the theme color when checked and in grey when not.
 * setBtnTip recolors all three parts and records the color for applySkin.
 */
package com.na517.railway.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.ColorRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.na517.R;

import support.Na517SkinManager;
import support.widget.SkinCompatLinearLayout;
import support.widget.custom.SVGImageView;

/**
 * title : 排序按钮
 */
public class OrderButton extends SkinCompatLinearLayout {
    private TextView mBtnTip;
    private SVGImageView mBtnIcon;
    private SVGImageView mSortType;

    private Context mContext;

    private String mTipString;

    private Integer mBtnIconResId;
    private Integer mSortTypeResId;

    private boolean mIsChecked = false;

    public OrderButton(Context context) {
        this(context, null);
    }

    public OrderButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        // If an attribute is missing, the icons fall back to the filter and upward-sort drawables,
        // and the tip stays null.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.OrderButton);
        mTipString = ta.getString(R.styleable.OrderButton_tip);
        mBtnIconResId = ta.getResourceId(R.styleable.OrderButton_iconSrc, R.drawable.svg_ic_filter);
        mSortTypeResId = ta.getResourceId(R.styleable.OrderButton_sortTypeSrc, R.drawable.svg_ic_sort_up);
        ta.recycle();
        init();
    }

    private void init() {
        // Inflating with this as the root attaches the views to the button, so the lookups below
        // find them. Both icons start grey, matching mIsChecked being false.
        LayoutInflater.from(mContext).inflate(R.layout.train_order_button, this);
        mBtnTip = (TextView) findViewById(R.id.tv_btn_tip);
        mBtnIcon = (SVGImageView) findViewById(R.id.iv_btn_icon);
        mSortType = (SVGImageView) findViewById(R.id.iv_sort_type);
        mBtnTip.setText(mTipString);
        mBtnIcon.setSvgResAndColor(mBtnIconResId, R.color.color_949494);
        mSortType.setSvgResAndColor(mSortTypeResId, R.color.color_949494);
    }

    /**
     * Color resource id from the last setBtnTip call. A value of 0 means none was given, and
     * applySkin then uses the theme color.
     */
    private int mTextColor;

    public void setBtnTip(String tip, @ColorRes int color) {
        mBtnTip.setText(tip);
        mTextColor = color;
        mBtnTip.setTextColor(Na517SkinManager.getColorArgbByContext(getContext(), color));
        mBtnIcon.setSvgColor(color);
        mSortType.setSvgColor(color);
    }

    /**
     * Shows the new icon in the theme color and stores its id, so the next setChecked keeps it.
     */
    public void setSortTypeResId(int resId) {
        mSortTypeResId = resId;
        mSortType.setSvgResAndColor(resId, R.color.main_theme_color);
    }

    /**
     * The int goes straight to setVisibility, so pass View.VISIBLE, INVISIBLE or GONE.
     */
    public void setSortVisibility(int isVisible) {
        mSortType.setVisibility(isVisible);
    }

    public boolean isChecked() {
        return mIsChecked;
    }

    public void setChecked(boolean isChecked) {
        // Only the colors change, and mTextColor is left as it was. The drawables come from the
        // stored ids, so an icon set through setSortTypeResId survives toggling.
        if (isChecked) {
            mBtnTip.setTextColor(Na517SkinManager.getColorArgbByContext(getContext(), R.color.main_theme_color));
            mBtnIcon.setSvgResAndColor(mBtnIconResId, R.color.main_theme_color);
            mSortType.setSvgResAndColor(mSortTypeResId, R.color.main_theme_color);
        } else {
            mBtnTip.setTextColor(Na517SkinManager.getColorArgbByContext(getContext(), R.color.color_949494));
            mBtnIcon.setSvgResAndColor(mBtnIconResId, R.color.color_949494);
            mSortType.setSvgResAndColor(mSortTypeResId, R.color.color_949494);
        }
        mIsChecked = isChecked;
    }

    @Override
    public void applySkin() {
        super.applySkin();

        // For example, after setBtnTip(tip, R.color.x) the tip is resolved again from x under the
        // new skin. Before any setBtnTip call, the theme color is resolved instead.
        int color = Na517SkinManager.getColorArgbByContext(getContext(), mTextColor == 0 ? R.color.main_theme_color : mTextColor);

        // With no stored color, the tip and both icons take the theme color whatever mIsChecked
        // is. Otherwise only the tip is recolored.
        if (mTextColor == 0) {
            mBtnTip.setTextColor(color);
            mBtnIcon.setSvgColor(R.color.main_theme_color);
            mSortType.setSvgColor(R.color.main_theme_color);
        } else {
            mBtnTip.setTextColor(color);
        }
    }
}
