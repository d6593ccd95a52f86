/*
 * A title bar view combining a left button, title text, a public/private toggle, a home icon, a
 * login text and right-hand slots (an image and two text views). init inflates the layout into the
 * bar and routes clicks on the left, right and home controls to one OnTitleBarClickListener. It
 * also routes toggle changes to that listener's public/private callbacks. The listener must be set
 * with setOnTitleBarClickListener before the user clicks, since the handlers call it without a
 * null check. The remaining methods switch which controls are visible and set their text, icons
 * and animation.
 */
package com.na517.publiccomponent.common.view;

import android.content.Context;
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
import com.na517.R;

import java.util.ArrayList;

import support.widget.custom.SVGImageView;
import support.widget.custom.SVGTextView;
import support.widget.custom.SkinFontTextView;
import support.widget.custom.TitleTravelTypeButton;

/**
 * Registers itself as the toggle's listener in init; setRadioClick can replace that registration.
 */
public class TitleBar extends LinearLayout implements TitleTravelTypeButton.OnCheckChangedListener {

	private TitleTravelTypeButton mTitleTravelTypeButton;
	private LinearLayout mLeftBtn;
	/**
	 * Holds what View.inflate returns with this as root, which is the bar itself; hiding it hides
	 * the whole bar.
	 */
	private View mTitleView;
	private TextView mRightTv, mRightTv2, mTitleTv,mNumberTv;

	private SVGImageView mRightImg,mIvHome;
	private SkinFontTextView mLoginBtn;
	private SVGTextView mLeftTextView;
	/**
	 * Kept for init and for loading animations in startTitleRightButtonMnim.
	 */
	private Context mContext;
	public TextView getmRightTv() {
		return mRightTv;
	}
	public TextView getmRightTv2() {
		return mRightTv2;
	}
	private OnTitleBarClickListener mTitleBarClickListener;

	public interface OnTitleBarClickListener {
		public void rightBtnClick();
		public void leftBtnClick();
        
		public void onClickCarPublic();
		public void onClickCarPrivate();
		public void loginBtnClick(boolean isLogin);		
		public void homeIvClick();
	}
	
	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	public TitleBar(Context context) {
		super(context);
		mContext = context;
		init();
	}

	private void init() {
		mTitleView = View.inflate(mContext, R.layout.public_view_title_bar_sdk,
				this);
		mLeftBtn = (LinearLayout) mTitleView.findViewById(R.id.view_left_btn);		
		mTitleTv = (TextView) mTitleView.findViewById(R.id.view_title_tv);
		mRightImg = (SVGImageView) mTitleView.findViewById(R.id.view_right_btn);
		// Looked up on the bar directly rather than on mTitleView; both refer to the same view, so
		// the result is the same.
		mIvHome = (SVGImageView) findViewById(R.id.iv_title_bar_home);
		mLeftTextView = (SVGTextView) mTitleView.findViewById(R.id.view_left_img);
		mNumberTv = (TextView) mTitleView.findViewById(R.id.view_title_num);
		mLoginBtn = (SkinFontTextView) mTitleView.findViewById(R.id.view_login_btn);
		mRightTv = (TextView) mTitleView.findViewById(R.id.view_title_right);
		mRightTv2 = (TextView) mTitleView.findViewById(R.id.view_title_right2);
		mTitleTravelTypeButton = (TitleTravelTypeButton)mTitleView.findViewById(R.id.btn_business_type_change);
		// The right text and the right image both map to rightBtnClick, so the listener cannot
		// tell them apart; setRightTvClick later replaces this handler.
		mRightTv.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, TitleBar.class);
                mTitleBarClickListener.rightBtnClick();
			}
		});

		// Records the click for crash tracing only; no listener method is called from this button.
		mLoginBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, TitleBar.class);
			}
		});
		
		mLeftBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, TitleBar.class);
                mTitleBarClickListener.leftBtnClick();
			}
		});
		
		mRightImg.setOnClickListener(new OnClickListener() {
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
		
		mTitleTravelTypeButton.setOnCheckChangedListener(this);
	}

    /**
     * Affects only the second right text; the first keeps its own visibility.
     */
    public void showRightTv() {
        mRightTv2.setVisibility(View.VISIBLE);
    }

    /**
     * Replaces the handlers on both right texts, including the init handler that forwarded to
     * rightBtnClick.
     */
    public void setRightTvClick(View.OnClickListener l) {
        mRightTv2.setOnClickListener(l);
        mRightTv.setOnClickListener(l);
    }

    /**
     * Writes to the second right text and shows it; setRightTitle writes to the first one instead
     * and leaves its visibility alone.
     */
    public void setRightTv(String righttv){
		mRightTv2.setVisibility(View.VISIBLE);
		mRightTv2.setText(righttv);
	}

	public void setRightTv(SpannableStringBuilder righttv){
		mRightTv2.setVisibility(View.VISIBLE);
		mRightTv2.setText(righttv);
	}

    // 设置Title 公请 私请 RadioButton
    public void showSelectorBar(ArrayList<String> tabList) {
        mTitleTv.setVisibility(View.GONE);
        mTitleTravelTypeButton.setVisibility(View.VISIBLE);
        mTitleTravelTypeButton.setBarList(tabList);
        mTitleTravelTypeButton.setPublicBtnChecked();
    }
    
    // 设置空的title bar
    public void setEmptyTitleBar() {
        mTitleTv.setVisibility(View.GONE);
        hideSelectorBar();
    }

    /**
     * Shows the toggle again without resetting its list or checked button, unlike showSelectorBar.
     */
    public void resumeSelectorBar() {
        mTitleTv.setVisibility(View.GONE);
        mTitleTravelTypeButton.setVisibility(View.VISIBLE);
    }

    public void showLocationSelectorBar(ArrayList<String> list, int activeIndex) {
    	
    }
    
	public void hideSelectorBar() {
		mTitleTravelTypeButton.setVisibility(View.GONE);
	}

	/**
	 * Replaces this bar as the toggle listener, after which checkChanged stops forwarding to
	 * onClickCarPublic or onClickCarPrivate.
	 */
	public void setRadioClick(TitleTravelTypeButton.OnCheckChangedListener onCheckChangedListener) {
		mTitleTravelTypeButton.setOnCheckChangedListener(onCheckChangedListener);
	}

	/**
	 * 0 selects public and 1 selects private; any other value leaves the toggle unchanged.
	 */
	public void setSelectorBarSelection(int position) {
		if (position == 0) {
			mTitleTravelTypeButton.setPublicBtnChecked();
		} else if (position == 1) {
			mTitleTravelTypeButton.setPrivateBtnChecked();
		}
	}

	public void setLoginBtnSize(int size) {
		// setTextScaleX is a horizontal stretch factor: 1 keeps normal width and 2 doubles it,
		// while the text size stays the same.
		mLoginBtn.setTextScaleX(size);
	}
	
	/**
	 * Showing the image hides the login text and the first right text, so only one right control
	 * appears; hiding affects only the image.
	 */
	public void setRightButtonVivible(boolean hasVisible) {
		if (hasVisible) {
			mRightImg.setVisibility(View.VISIBLE);
			mLoginBtn.setVisibility(View.GONE);
			mRightTv.setVisibility(View.GONE);
		} else {
			mRightImg.setVisibility(View.GONE);
		}
	}
	
	/**
	 * The same exclusion, with the first right text taking the slot instead.
	 */
	public void setRightTitleVivible(boolean hasVisible) {
		if (hasVisible) {
			mRightTv.setVisibility(View.VISIBLE);
			mRightImg.setVisibility(View.GONE);
			mLoginBtn.setVisibility(View.GONE);
		} else {
			mRightTv.setVisibility(View.GONE);
		}
	}
	
	public void setLoginVisible(boolean isVisible) {
		if (isVisible) {
			mLoginBtn.setVisibility(View.VISIBLE);
		} else {
			mLoginBtn.setVisibility(View.GONE);
		}
	}
	
	public void setLoginBtnValue(String value) {
		mLoginBtn.setText(value);
	}

	public void setRightButtonDrawable(int nResId) {
		mRightImg.setVisibility(View.VISIBLE);
		mRightImg.setSvgRes(nResId);
	}
	
	/**
	 * The linear interpolator keeps the animation at a constant rate; the image is disabled so
	 * taps are ignored until stopTitleRightButtonMnim clears the animation and re-enables it.
	 */
	public void startTitleRightButtonMnim(int resId) {
		Animation circleAnim = AnimationUtils.loadAnimation(mContext, resId);
        LinearInterpolator interpolator = new LinearInterpolator();
        circleAnim.setInterpolator(interpolator);
		mRightImg.startAnimation(circleAnim);
		mRightImg.setEnabled(false);
	}
	
	public void stopTitleRightButtonMnim() {
		mRightImg.clearAnimation();
		mRightImg.setEnabled(true);
	}
	
	public void setTextNumberVisible(boolean isShow, String value) {
		if (isShow) {
			mNumberTv.setVisibility(View.VISIBLE);
			mNumberTv.setText(value);
		} else {
			mNumberTv.setVisibility(View.GONE);
		}
	}
	
	public void setOnTitleBarClickListener(OnTitleBarClickListener onTitleBarClickListener) {
		mTitleBarClickListener = onTitleBarClickListener;
	}
	
	/**
	 * Shows the title but leaves the toggle as it is; call hideSelectorBar as well if only the
	 * title should show.
	 */
	public void setTitle(String title) {
		mTitleTv.setText(title);
		mTitleTv.setVisibility(View.VISIBLE);
	}

	public void setTitle(SpannableStringBuilder title) {
		mTitleTv.setText(title);
		mTitleTv.setVisibility(View.VISIBLE);
	}

	/**
	 * One-argument setTextSize reads size in scaled pixels (sp).
	 */
	public void setTitle(String title, float size) {
		mTitleTv.setText(title);
		mTitleTv.setTextSize(size);
		mTitleTv.setVisibility(View.VISIBLE);
	}
	
	public void setRightTitle(String title) {
		mRightTv.setText(title);
	}
	public void setRightTitle(String title, float size) {
		mRightTv.setText(title);
		mRightTv.setTextSize(size);
	}
	public void setRightTitle(SpannableStringBuilder title) {
		mRightTv.setText(title);
	}
	public void setLeftBtnBackground(int resId) {
		mLeftBtn.setBackgroundResource(resId);
	}
	
	/**
	 * Hides the entire bar, because mTitleView is this view.
	 */
	public void setTitleBarInvisible() {
		mTitleView.setVisibility(View.GONE);
	}
	public void setLeftBtnUnVisible() {
		mLeftBtn.setVisibility(View.GONE);
	}

	public void setHomeImageViewVisible(boolean visible){
		if(visible){
			mIvHome.setVisibility(View.VISIBLE);
		}else{
			mIvHome.setVisibility(View.GONE);
		}
	}
	
	public void setHomeImageView(int resId){
		mIvHome.setVisibility(View.VISIBLE);
		mIvHome.setImageResource(resId);
	}
	
	public ImageView getHomeImageView(){
		return mIvHome;
	}
	
	public void setLeftImgRes(int imgId) {
		mLeftTextView.setCompoundDrawablesWithIntrinsicBounds(imgId, 0, 0, 0);
	}
	
	/**
	 * Clears any drawable set by setLeftImgRes, so the left control shows text only.
	 */
	public void setLeftText(String leftText) {
		mLeftTextView.setText(leftText);
		mLeftTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
	}

	@Override
	public void checkChanged(RadioButton radioButton, boolean isLeft) {
		// Forwards only when the reported button is not in the checked state; isLeft true maps to
		// onClickCarPublic and false to onClickCarPrivate.
		if (!radioButton.isChecked()) {
			if (isLeft) {
				mTitleBarClickListener.onClickCarPublic();
			} else {
				mTitleBarClickListener.onClickCarPrivate();
			}
		}
	}
	
	/**
	 * Unlike showSelectorBar, it leaves the title visibility and the tab list untouched.
	 */
	public void setCarPrivateOrPublicVisibility() {
		mTitleTravelTypeButton.setVisibility(View.VISIBLE);//显示私车公交按钮
		mTitleTravelTypeButton.setPublicBtnChecked();
	}
	
}
