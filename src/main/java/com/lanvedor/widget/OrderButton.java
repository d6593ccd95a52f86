/*
 * Sort or filter button made of a tip label, a leading icon and a sort-direction icon, inflated
 * into this layout and recolored as a unit. Attributes supply the initial text and icons;
 * setChecked switches all three between the theme color and grey. The color given to setBtnTip is
 * remembered so applySkin can re-resolve it after a skin change.
 */
package com.lanvedor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.ColorRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.na517.lanvedor.R;

import support.Na517SkinManager;
import support.widget.SkinCompatLinearLayout;
import support.widget.custom.SVGImageView;

public class OrderButton extends SkinCompatLinearLayout {
    private TextView mBtnTip;
    private SVGImageView mBtnIcon;
    private SVGImageView mSortType;
    private String mTipString;
    /**
     * Kept so later recoloring calls can re-apply the same SVGs with a new color.
     */
    private Integer mBtnIconResId,mSortTypeResId;
    //是否点击选中
    private boolean mIsChecked = false;
    /**
     * Color resource id from setBtnTip; zero means none was ever set, which applySkin treats as
     * its default case.
     */
    private int mTextColor;

    private Context mContext;

    public OrderButton(Context context) {
        this(context, null);
    }

    public OrderButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.OrderButton);
        // Attributes are read by index into R.styleable.OrderButton: 2 is the tip text, 0 the
        // leading icon (default svg_ic_filter) and 1 the sort icon (default svg_ic_sort_up);
        // reordering the styleable entries would change these meanings.
        mTipString = ta.getString(2);
        mBtnIconResId = ta.getResourceId(0, com.na517.car.R.drawable.svg_ic_filter);
        mSortTypeResId = ta.getResourceId(1, com.na517.car.R.drawable.svg_ic_sort_up);
        ta.recycle();
        init();
    }

    private void init() {
        LayoutInflater.from(mContext).inflate(R.layout.order_button, this);
        mBtnTip = (TextView) findViewById(com.na517.car.R.id.tv_btn_tip);
        mBtnIcon = (SVGImageView) findViewById(com.na517.car.R.id.iv_btn_icon);
        mSortType = (SVGImageView) findViewById(com.na517.car.R.id.iv_sort_type);
        mBtnTip.setText(mTipString);
        mBtnIcon.setSvgResAndColor(mBtnIconResId, com.na517.approval.R.color.color_949494);
        mSortType.setSvgResAndColor(mSortTypeResId, com.na517.approval.R.color.color_949494);
    }

    /**
     * 设置文本tip的内容和颜色
     */
    public void setBtnTip(String tip, @ColorRes int color) {
        mBtnTip.setText(tip);
        mTextColor = color;
        mBtnTip.setTextColor(Na517SkinManager.getColorArgbByContext(getContext(), color));
        // The icons take the resource id itself, while the text needs it resolved to an ARGB value
        // through the skin manager.
        mBtnIcon.setSvgColor(color);
        mSortType.setSvgColor(color);
    }

    /**
     * 设置修改排序的图片
     */
    public void setSortTypeResId(int resId) {
        // A new sort icon is always tinted in the theme color, whatever the checked state. Its id
        // is kept so that setChecked shows it again.
        mSortTypeResId = resId;
        mSortType.setSvgResAndColor(resId, com.na517.approval.R.color.main_theme_color);
    }

    /**
     * 设置排序图标是否需要显示
     */
    public void setSortVisibility(int vis) {
        mSortType.setVisibility(vis);
    }


    public boolean isChecked() {
        return mIsChecked;
    }

    public void setChecked(boolean mIsChecked) {
        if (mIsChecked) {
            mBtnTip.setTextColor(Na517SkinManager.getColorArgbByContext(getContext(), com.na517.approval.R.color.main_theme_color));
            mBtnIcon.setSvgResAndColor(mBtnIconResId, com.na517.approval.R.color.main_theme_color);
            mSortType.setSvgResAndColor(mSortTypeResId, com.na517.approval.R.color.main_theme_color);
        } else {
            mBtnTip.setTextColor(Na517SkinManager.getColorArgbByContext(getContext(), com.na517.approval.R.color.color_949494));
            mBtnIcon.setSvgResAndColor(mBtnIconResId, com.na517.approval.R.color.color_949494);
            mSortType.setSvgResAndColor(mSortTypeResId, com.na517.approval.R.color.color_949494);
        }
        // Unlike setBtnTip this leaves mTextColor unchanged, so applySkin still uses the last tip
        // color.
        this.mIsChecked = mIsChecked;

    }

    @Override
    public void applySkin() {
        super.applySkin();
        int tempId;
        // With no tip color recorded the text and both icons take the theme color; otherwise only
        // the text is re-resolved from the stored color and the icons keep their tint.
        if (mTextColor == 0) {
            tempId = com.na517.approval.R.color.main_theme_color;
        } else {
            tempId = mTextColor;
        }
        int color = Na517SkinManager.getColorArgbByContext(getContext(),tempId);
        if (mTextColor == 0) {
            //普通按钮 需要特殊处理
            mBtnTip.setTextColor(color);
            mBtnIcon.setSvgColor(com.na517.approval.R.color.main_theme_color);
            mSortType.setSvgColor(com.na517.approval.R.color.main_theme_color);
        }else{
            mBtnTip.setTextColor(color);
        }



    }
}
