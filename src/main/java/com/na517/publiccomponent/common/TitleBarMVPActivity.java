/*
 * Base for MVP activities that places a TitleBar above each screen's layout. setContentView(int)
 * builds the bar, stacks it over the inflated layout in a vertical LinearLayout, and registers the
 * activity with AppManager; onDestroy later hands it back. Most other methods forward to
 * mTitleBar, so setContentView(int) has to run before them. The activity listens to its own bar:
 * the left button finishes it and the car buttons set officeType.
 */
package com.na517.publiccomponent.common;

import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.na517.cashier.activity.base.AppManager;
import com.na517.publiccomponent.common.view.TitleBar;
import com.tools.common.activity.BaseMvpActivity;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;

import support.widget.custom.TitleTravelTypeButton;

/**
 * 顶部带 titleBar 且继承 Mvp 体系的Activity
 */
public abstract class TitleBarMVPActivity<P extends BasePresenter> extends BaseMvpActivity<P> implements TitleBar.OnTitleBarClickListener {

    /**
     * Null until setContentView(int) runs.
     */
    public TitleBar mTitleBar;
    /**
     * 默认为公务（1），私人为2
     */
    public int officeType = 1;

    @Override
    public void setContentView(int layoutResID) {
        mTitleBar = new TitleBar(this);
        mTitleBar.setVisibility(View.VISIBLE);
        mTitleBar.setOnTitleBarClickListener(this);

        LinearLayout layoutTmp = new LinearLayout(this);
        layoutTmp.setOrientation(LinearLayout.VERTICAL);
        View paramView = getLayoutInflater().inflate(layoutResID, null);
        layoutTmp.addView(mTitleBar);
        // The page content fills all the space below the bar.
        layoutTmp.addView(paramView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // This calls the View overload, so it does not recurse into this method.
        setContentView(layoutTmp);
        // Registered here and handed back to AppManager in onDestroy.
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    public void homeIvClick() {
    }

    @Override
    public void leftBtnClick() {
        // Default left-button behaviour closes the screen; subclasses override this to change it.
        finish();
    }

    @Override
    public void loginBtnClick(boolean isLogin) {

    }

    @Override
    public void rightBtnClick() {

    }

    @Override
    public void onClickCarPublic() {
        // Public car use maps to 1 and private use to 2.
        officeType = 1;
    }

    @Override
    public void onClickCarPrivate() {
        officeType = 2;
    }

    public void showHomeImv(boolean show) {
        mTitleBar.setHomeImageViewVisible(show);
    }

    public void showRightTv() {
        mTitleBar.showRightTv();
    }

    public void setRightTvClick(View.OnClickListener listener) {
        mTitleBar.setRightTvClick(listener);
    }

    public TextView getmRightTv2() {
        return mTitleBar.getmRightTv2();
    }


    public void setRightTv(String righttv) {
        mTitleBar.setRightTv(righttv);
    }

    public void setRightButtonVisible(boolean isShow) {
        mTitleBar.setRightButtonVivible(isShow);
    }

    public void setLoginVisible(boolean isShow) {
        mTitleBar.setLoginVisible(isShow);
    }

    /**
     * Unlike setTitleRightButtonDrawable, this also makes the button visible.
     */
    public void setRightButtonDrawable(int nResId) {
        setRightButtonVisible(true);
        mTitleBar.setRightButtonDrawable(nResId);
    }

    /**
     * Replaces this activity as the bar's listener, so the defaults here, finishing on the left
     * button and updating officeType, stop firing.
     */
    public void setOnTitleBarClickListener(TitleBar.OnTitleBarClickListener titleBarClickListener) {
        mTitleBar.setOnTitleBarClickListener(titleBarClickListener);
    }

    public void setTitle(String text) {
        // A null or empty title hides the whole bar instead of showing empty text.
        if (StringUtils.isNullOrEmpty(text)) {
            setTitleBarVisible(View.GONE);
        } else {
            mTitleBar.setTitle(text);
        }
    }

    /**
     * Has no empty check, so the bar stays visible.
     */
    public void setTitle(SpannableStringBuilder text) {
        mTitleBar.setTitle(text);
    }

    public void setRightTitle(String text) {
        mTitleBar.setRightTitleVivible(true);
        mTitleBar.setRightTitle(text);
    }

    public void setRightTitle(SpannableStringBuilder text) {
        mTitleBar.setRightTitleVivible(true);
        mTitleBar.setRightTitle(text);

    }

    public void setTitleBarInvisible() {
        mTitleBar.setTitleBarInvisible();
    }

    public void setLeftBtnInvisible() {
        mTitleBar.setLeftBtnUnVisible();
    }

    public void showSelectorBar(ArrayList<String> array) {
        mTitleBar.showSelectorBar(array);
    }

    public void showLocationSelectorBar(ArrayList<String> array, int layoutid) {
        mTitleBar.showLocationSelectorBar(array, layoutid);
    }

    public void setLeftImgRes(int res) {
        mTitleBar.setLeftImgRes(res);
    }

    public void setRadioClick(TitleTravelTypeButton.OnCheckChangedListener listener) {
        mTitleBar.setRadioClick(listener);
    }

    public void setTitleBarVisible(int visible) {
        mTitleBar.setVisibility(visible);
    }

    public void setSelectionBarIndex(int index) {
        mTitleBar.setSelectorBarSelection(index);
    }

    public void setTitleRightButtonDrawable(int nResId) {
        mTitleBar.setRightButtonDrawable(nResId);
    }

    public void setTitleRightButtonVivible(boolean show) {
        mTitleBar.setRightButtonVivible(show);
    }
    public void setCarPrivateOrPublicVisibility(){
        mTitleBar.setCarPrivateOrPublicVisibility();
    }

    @Override
    public void onDestroy() {
        // Hands the activity to AppManager.finishActivity, matching the registration in
        // setContentView, before the normal teardown.
        AppManager.getAppManager().finishActivity(this);
        super.onDestroy();

    }
}
