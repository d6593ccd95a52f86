/*
 * Wraps each layout given to setContentView(int) under a shared TitleBar, and adds helpers that
 * pass calls on to that bar, plus Intent shortcuts for starting screens and returning results. The
 * activity registers itself as the bar's click listener. Back finishes the screen, the home icon
 * routes away, and the public and private car buttons set officeType. mTitleBar is only created
 * inside setContentView(int), so that call must come before any title-bar helper or the helpers
 * reach a null bar.
 */
package com.na517.car.activity.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.na517.publiccomponent.common.view.TitleBar;
import com.tools.common.activity.ParentActivity;
import com.tools.common.router.RoterUtils;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;

import support.widget.custom.TitleTravelTypeButton;

public class BaseActivity extends ParentActivity implements TitleBar.OnTitleBarClickListener, ActivityCompat.OnRequestPermissionsResultCallback {

	public TitleBar mTitleBar;
	/**
	 * Car office type chosen in the title bar: 1 after onClickCarPublic, 2 after
	 * onClickCarPrivate, and 1 before either is clicked.
	 */
	public int officeType = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
    public void setContentView(int layoutResID) {
        // A new bar is built on every call, and this activity becomes its listener so the click
        // callbacks further down are the ones that fire.
        mTitleBar = new TitleBar(this);
        mTitleBar.setVisibility(View.VISIBLE);
        mTitleBar.setOnTitleBarClickListener(this);
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        
        LayoutInflater inflater = getLayoutInflater();
        View mChildView = inflater.inflate(layoutResID, null);
        
        // 标题栏在上，页面内容填满其余空间
        linearLayout.addView(mTitleBar);
        // The inflated page fills all the space left under the title bar.
        linearLayout.addView(mChildView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // This calls the View overload rather than this method, so there is no recursion; the
        // vertical wrapper becomes the page root.
        setContentView(linearLayout);
    }

	@Override
	public void onClickCarPublic() {
		 officeType = 1;
	}
	
	@Override
	public void onClickCarPrivate() {
		 officeType = 2;
	}
	
    /**
     * Starts cls with no extras by passing a null bundle to the two-argument version.
     */
    public void qStartActivity(Class<? extends Activity> cls) { 
        qStartActivity(cls, null) ; 
    } 
    
    /**
     * Extras are copied into the Intent only when a bundle is given; the target is set explicitly
     * by class.
     */
    public void qStartActivity(Class<? extends Activity> cls, Bundle bundle) { 
        Intent intent = new Intent(); 
        if (bundle != null) {
			intent.putExtras(bundle);
		}
        intent.setClass(this, cls); 
        startActivity(intent); 
    }

	public void qStartActivityForResult(Class<? extends Activity> cls, Bundle bundle, int requestCode) {
		Intent intent = new Intent();
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		intent.setClass(this, cls);
		startActivityForResult(intent, requestCode);
	}

	/**
	 * Always reports RESULT_OK, carrying the bundle's extras when one is given, and then finishes
	 * this screen.
	 */
	public void qSetResult(Bundle bundle){
		Intent intent = new Intent();
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		this.setResult(RESULT_OK, intent);
		this.finish();
	}
    
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
    
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	

	@Override
	public void leftBtnClick() {
		finish();
	}

	@Override
	public void rightBtnClick() {
		
	}

	@Override
	public void loginBtnClick(boolean flag) {
		
	}

	/**
	 * Routes through RoterUtils with argument 0 and then finishes, so this screen is removed
	 * rather than left under the new one.
	 */
	@Override
	public void homeIvClick() {
		RoterUtils.startToBuinesss(mContext, 0);
		finish();
	}
	
	public void showHomeImv(boolean isShow){
		mTitleBar.setHomeImageViewVisible(isShow);
	}

	public void showRightTv(){
		mTitleBar.showRightTv();
	}

	public void setRightTvClick(View.OnClickListener onClickListener){
		mTitleBar.setRightTvClick(onClickListener);
	}

	public void setRightTv(String righttv) {
		mTitleBar.setRightTv(righttv);
	}

	public void setRightButtonVivible(boolean isShow) {
		mTitleBar.setRightButtonVivible(isShow);
	}

	public void setLoginVisible(boolean isShow) {
		mTitleBar.setLoginVisible(isShow);
	}

	/**
	 * Unlike setTitleRightButtonDrawable, this makes the right button visible before setting its
	 * drawable.
	 */
	public void setRightButtonDrawable(int nResId) {
		setRightButtonVivible(true);
		mTitleBar.setRightButtonDrawable(nResId);
	}

	public void setOnTitleBarClickListener(TitleBar.OnTitleBarClickListener titleBarClickListener) {
		mTitleBar.setOnTitleBarClickListener(titleBarClickListener);
	}

	/**
	 * A null or empty title hides the whole title bar instead of showing a blank title. The
	 * text-size overload follows the same rule, but the spannable overload does not.
	 */
	public void setTitle(String title) {
		if (StringUtils.isNullOrEmpty(title)) {
			setTitleBarVisible(View.GONE);
		} else {
			mTitleBar.setTitle(title);
		}
	}

	public void setTitle(String title, float textSize) {
		if (StringUtils.isNullOrEmpty(title)) {
			setTitleBarVisible(View.GONE);
		} else {
			mTitleBar.setTitle(title, textSize);
		}

	} 

	public void setTitle(SpannableStringBuilder builder) {
		mTitleBar.setTitle(builder);
	}

	public void setRightTitle(String rightTitle) {
		mTitleBar.setRightTitleVivible(true);
		mTitleBar.setRightTitle(rightTitle);
	}

	public void setRightTitle(String rightTitle, float textSize) {
		mTitleBar.setRightTitleVivible(true);
		mTitleBar.setRightTitle(rightTitle, textSize);
	}

	public void setRightTitle(SpannableStringBuilder spanable) {
		mTitleBar.setRightTitleVivible(true);
		mTitleBar.setRightTitle(spanable);
	}

	public void setTitleBarInvisible() {
		mTitleBar.setTitleBarInvisible();
	}

	public void setLeftBtnInvisible() {
		mTitleBar.setLeftBtnUnVisible();
	}

	public void showSelectorBar(ArrayList<String> titleList) {
		mTitleBar.showSelectorBar(titleList);
	}

	/**
	 * Passes the list to the same showSelectorBar call that showSelectorBar uses.
	 */
	public void showLocationSelectorBar(ArrayList<String> titleList) {
		mTitleBar.showSelectorBar(titleList);
	}
	
	public void setLeftImgRes(int resId){
		mTitleBar.setLeftImgRes(resId);
	}

	public void setRadioClick(TitleTravelTypeButton.OnCheckChangedListener checkChangedListener) {
		mTitleBar.setRadioClick(checkChangedListener);
	}

	public void setTitleBarVisible(int visible) {
		mTitleBar.setVisibility(visible);
	}

	public void setSelectionBarIndex(int index) {
		mTitleBar.setSelectorBarSelection(index);
	}

	public void setTitleRightButtonDrawable(int resId) {
		mTitleBar.setRightButtonDrawable(resId);
	}

	public void setTitleRightButtonVivible(boolean flag) {
		mTitleBar.setRightButtonVivible(flag);
	}
	
	public void setCarPrivateOrPublicVisibility(){
		mTitleBar.setCarPrivateOrPublicVisibility();
	}

	/**
	 * The argument is used as the back-stack entry id; with POP_BACK_STACK_INCLUSIVE, that entry
	 * and every entry above it are popped.
	 */
	public void popBackStackForFragment(int flags) {
		getSupportFragmentManager().popBackStack(flags, FragmentManager.POP_BACK_STACK_INCLUSIVE);
	}
	
	public void popBackStackForFragment() {
		getSupportFragmentManager().popBackStack();
	}

	/**
	 * The cast is unchecked: T is inferred from the assignment at the call site, and a mismatched
	 * view type throws ClassCastException there.
	 */
	protected final <T extends View> T $(int viewId) {
		return (T) findViewById(viewId);
	}
}
