/*
 * Custom title bar that inflates its own layout into this LinearLayout and caches the child views.
 * Taps on the left button, right text, right image and home icon go to a single
 * OnTitleBarClickListener. It also listens to the embedded travel-type selector and maps a switch
 * on the left or right side to onClickCarPublic or onClickCarPrivate. The remaining public methods
 * set text, icons and visibility, and some are coupled: showing the right image or the right title
 * hides the other right-side controls and the login button. Click handlers call the listener
 * directly, so setOnTitleBarClickListener must be called before the bar can be tapped.
 */
package com.na517.flight.common.view;

import android.content.Context;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.na517.flight.R;

import java.util.ArrayList;

import support.widget.custom.SVGImageView;
import support.widget.custom.SVGTextView;
import support.widget.custom.SkinFontTextView;
import support.widget.custom.TitleTravelTypeButton;

public class TitleBar extends LinearLayout implements TitleTravelTypeButton.OnCheckChangedListener {
    /**
     * Kept for inflating the layout and loading animations.
     */
    private Context mContext;
    /**
     * View.inflate with this as root attaches the layout here and returns the root, so this field
     * is the bar itself; hiding it hides the whole title bar.
     */
    private View mTitleView;
    private LinearLayout mLeftBtn;
    /**
     * Right-side text wired to rightBtnClick and set by setRightTitle; the setRightTv overloads
     * write mRightTv2 instead.
     */
    private TextView mRightTv;
    private SVGImageView mRightImg;
    private TextView mNumberTv;
    private TitleTravelTypeButton mTitleTravelTypeButton;
    private SkinFontTextView mLoginBtn;
    private SVGTextView mLeftTextView;
    /**
     * Second right-side text, made visible by showRightTv or either setRightTv overload.
     */
    private TextView mRightTv2;
    private SVGImageView mIvHome;
    /**
     * Single receiver for all bar clicks; setOnTitleBarClickListener replaces it rather than
     * adding another.
     */
    private OnTitleBarClickListener mTitleBarClickListener;
    /**
     * Container found by id inside the inflated layout; only setLayoutTransparent changes it, and
     * only its background.
     */
    private View mRootView;

    private TextView mTitleTv;

    public TextView getmRightTv() {
        return mRightTv;
    }

    public TextView getmRightTv2() {
        return mRightTv2;
    }

    public TitleBar(Context context) {
        super(context);
        this.mContext = context;
        initViews();
    }

    public TitleBar(Context context, AttributeSet attr) {
        super(context, attr);
        this.mContext = context;
        initViews();
    }

    /**
     * Must run from both constructors, because the other methods dereference the fields looked up
     * here.
     */
    private void initViews() {
        mTitleView = View.inflate(mContext, R.layout.flight_view_title_bar_sdk, this);
        mRootView = mTitleView.findViewById(R.id.rl_flight_title_bar);

        mLeftBtn = (LinearLayout) mTitleView.findViewById(R.id.view_left_btn);
        mTitleTv = (TextView) mTitleView.findViewById(R.id.view_title_tv);
        mRightImg = (SVGImageView) mTitleView.findViewById(R.id.view_right_btn);
        // Looked up on this instead of mTitleView, which finds the same view because mTitleView is
        // this.
        mIvHome = (SVGImageView) findViewById(R.id.iv_title_bar_home);
        mLeftTextView = (SVGTextView) mTitleView.findViewById(R.id.view_left_img);
        mNumberTv = (TextView) mTitleView.findViewById(R.id.view_title_num);
        mLoginBtn = (SkinFontTextView) mTitleView.findViewById(R.id.view_login_btn);
        mRightTv = (TextView) mTitleView.findViewById(R.id.view_title_right);
        mRightTv2 = (TextView) mTitleView.findViewById(R.id.view_title_right2);
        mTitleTravelTypeButton = (TitleTravelTypeButton) mTitleView.findViewById(R.id.btn_business_type_change);

        mRightTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, TitleBar.class);
                // The right text and the right image both report as rightBtnClick, so the listener
                // cannot tell them apart.
                mTitleBarClickListener.rightBtnClick();
            }
        });
        mLoginBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login button only reports the click to CrashTrail; no listener method is
                // called from it.
                CrashTrail.getInstance().onClickEventEnter(v, TitleBar.class);
            }
        });
        mLeftBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, TitleBar.class);
                mTitleBarClickListener.leftBtnClick();
            }
        });
        mRightImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, TitleBar.class);
                mTitleBarClickListener.rightBtnClick();
            }
        });
        mIvHome.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, TitleBar.class);
                mTitleBarClickListener.homeIvClick();
            }
        });
        // Selector changes come back through checkChanged below.
        mTitleTravelTypeButton.setOnCheckChangedListener(this);
    }
    public void showRightTv(){
        mRightTv2.setVisibility(VISIBLE);
    }

    public void setRightTvRightDrawable(int resId){
        // Relative drawables need API 17 (JELLY_BEAN_MR1); on older devices the call is skipped
        // and no icon appears. The drawable goes in the end slot, which is the right side in
        // left-to-right layouts.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1){
            mRightTv2.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,getResources().getDrawable(resId),null);
        }
    }

    public void setLayoutTransparent(){
        mRootView.setBackgroundColor(getResources().getColor(R.color.transparent));
    }

    /**
     * The same listener goes on both right text views and replaces mRightTv's default
     * rightBtnClick handler.
     */
    public void setRightTvClick(OnClickListener listener){
        mRightTv2.setOnClickListener(listener);
        mRightTv.setOnClickListener(listener);
    }

    public void setRightTv(String righttv) {
        mRightTv2.setVisibility(VISIBLE);
        mRightTv2.setText(righttv);
    }

    public void setRightTv(SpannableStringBuilder righttv) {
        mRightTv2.setVisibility(VISIBLE);
        mRightTv2.setText(righttv);
    }

    /**
     * Replaces the title text with the selector and starts on the public option; hideSelectorBar
     * does not bring the title back, so call setTitle afterwards.
     */
    public void showSelectorBar(ArrayList<String> strArr) {
        mTitleTv.setVisibility(GONE);
        mTitleTravelTypeButton.setVisibility(VISIBLE);
        mTitleTravelTypeButton.setBarList(strArr);
        mTitleTravelTypeButton.setPublicBtnChecked();
    }

    public void showLocationSelectorBar(ArrayList<String> strArr, int layoutId) {


    }

    public void hideSelectorBar() {
        mTitleTravelTypeButton.setVisibility(GONE);
    }

    public void setRadioClick(TitleTravelTypeButton.OnCheckChangedListener l) {
        mTitleTravelTypeButton.setOnCheckChangedListener(l);
    }

    /**
     * 0 selects public and 1 selects private; any other index leaves the selection unchanged.
     */
    public void setSelectorBarSelection(int index) {
        if (index == 0) {
            mTitleTravelTypeButton.setPublicBtnChecked();
        } else if (index == 1) {
            mTitleTravelTypeButton.setPrivateBtnChecked();
        }
    }

    public void setLoginBtnSize(int x) {
        // Sets the horizontal text scale factor, e.g. 2 draws the label twice as wide; the int is
        // widened to float.
        mLoginBtn.setTextScaleX(x);
    }

    /**
     * Showing the right image hides the login button and the right text; hiding the image leaves
     * those two untouched.
     */
    public void setRightButtonVivible(boolean isShow) {
        if (isShow) {
            mRightImg.setVisibility(View.VISIBLE);
            mLoginBtn.setVisibility(View.GONE);
            mRightTv.setVisibility(View.GONE);
        } else {
            mRightImg.setVisibility(View.GONE);
        }
    }

    /**
     * Mirror of setRightButtonVivible for the right text: showing it hides the image and the login
     * button.
     */
    public void setRightTitleVivible(boolean isShow) {
        if (isShow) {
            mRightTv.setVisibility(View.VISIBLE);
            mRightImg.setVisibility(View.GONE);
            mLoginBtn.setVisibility(View.GONE);
        } else {
            mRightTv.setVisibility(View.GONE);
        }
    }

    public void setLoginVisible(boolean isShow) {
        if (isShow)
            mLoginBtn.setVisibility(View.VISIBLE);
        else
            mLoginBtn.setVisibility(View.GONE);
    }

    public void setLoginBtnValue(String value) {
        mLoginBtn.setText(value);
    }


    public void setRightButtonDrawable(int nResId) {
        mRightImg.setVisibility(View.VISIBLE);
        mRightImg.setSvgRes(nResId);
    }

    /**
     * A linear interpolator keeps the animation at constant speed; the image is disabled so taps
     * are ignored until stopTitleRightButtonMnim re-enables it.
     */
    public void startTitleRightButtonMnim(int res) {
        Animation anim = AnimationUtils.loadAnimation(mContext, res);
        LinearInterpolator lin = new LinearInterpolator();

        anim.setInterpolator(lin);

        mRightImg.startAnimation(anim);
        mRightImg.setEnabled(false);
    }

    public void stopTitleRightButtonMnim() {
        mRightImg.clearAnimation();
        mRightImg.setEnabled(true);
    }

    /**
     * The number text is updated only when showing; hiding keeps the old text.
     */
    public void setTextNumberVisible(boolean isShow, String number) {
        if (isShow) {
            mNumberTv.setVisibility(View.VISIBLE);
            mNumberTv.setText(number);
        } else {
            mNumberTv.setVisibility(View.GONE);
        }
    }


    public void setOnTitleBarClickListener(OnTitleBarClickListener l) {
        mTitleBarClickListener = l;
    }

    public void setTitle(String title) {
        mTitleTv.setText(title);
        mTitleTv.setVisibility(VISIBLE);
    }

    public void setTitle(SpannableStringBuilder title) {
        mTitleTv.setText(title);
        mTitleTv.setVisibility(VISIBLE);
    }

    /**
     * TextView.setTextSize(float) reads the value in scaled pixels (sp), so px here is an sp size.
     */
    public void setTitle(String title, float px) {
        mTitleTv.setText(title);
        mTitleTv.setTextSize(px);
        mTitleTv.setVisibility(VISIBLE);
    }

    public void setRightTitle(String right) {
        mRightTv.setText(right);
    }

    public void setRightTitle(String right, float px) {
        mRightTv.setText(right);
        mRightTv.setTextSize(px);
    }

    public void setRightTitle(SpannableStringBuilder right) {
        mRightTv.setText(right);
    }

    public void setLeftBtnBackground(int resId) {
        mLeftBtn.setBackgroundResource(resId);
    }

    public void setTitleBarInvisible() {
        mTitleView.setVisibility(View.GONE);
    }

    public void setLeftBtnUnVisible() {
        mLeftBtn.setVisibility(View.GONE);
    }

    public void setHomeImageViewVisible(boolean isShow) {
        if (isShow) {
            mIvHome.setVisibility(VISIBLE);
        } else {
            mIvHome.setVisibility(GONE);
        }
    }

    public ImageView getHomeImageView() {
        return mIvHome;
    }

    public void setHomeImageView(int resId) {
        mIvHome.setVisibility(VISIBLE);
        mIvHome.setImageResource(resId);
    }

    public void setLeftImgRes(int resId) {
        // Places the drawable on the left of the text; 0 for the other sides means no drawable
        // there.
        mLeftTextView.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    public void setLeftText(String pickCityTxt) {
        mLeftTextView.setText(pickCityTxt);
        // Clears every compound drawable so only the text shows, undoing setLeftImgRes.
        mLeftTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    public interface OnTitleBarClickListener {
        void rightBtnClick();

        void loginBtnClick(boolean isUtility);

        void leftBtnClick();

        void onClickCarPrivate();

        void onClickCarPublic();

        void homeIvClick();
    }

    @Override
    public void checkChanged(RadioButton button, boolean isLeft) {
        // Fires only when the reported button is not checked at the time of the call; a left-side
        // change maps to the public option and a right-side change to private.
        if (button.isChecked())
            return;

        if (isLeft) {
            mTitleBarClickListener.onClickCarPublic();
        } else {
            mTitleBarClickListener.onClickCarPrivate();
        }
    }

    public void setCarPrivateOrPublicVisibility() {
        // Unlike showSelectorBar, this leaves the title text visible and does not set the bar
        // list.
        mTitleTravelTypeButton.setVisibility(TitleTravelTypeButton.VISIBLE);
        mTitleTravelTypeButton.setPublicBtnChecked();
    }
}
