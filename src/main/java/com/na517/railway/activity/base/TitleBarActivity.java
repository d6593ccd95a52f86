/*
 * Subclass of BaseActivity whose title bar callbacks and helpers forward to the same mTitleBar in
 * the same way, with a few differences. Tapping the home icon does nothing here instead of opening
 * the device home screen. setRightButtonDrawable shows the right button through
 * setRightButtonVisible, which is declared in this class. setContentView is not overridden, so the
 * bar still comes from BaseActivity and the same rule holds: no helper may run before the layout
 * is set.
 */
package com.na517.railway.activity.base;

import android.text.SpannableStringBuilder;
import android.view.View;

import com.na517.publiccomponent.common.view.TitleBar;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;

import support.widget.custom.TitleTravelTypeButton;

public class TitleBarActivity extends BaseActivity implements TitleBar.OnTitleBarClickListener {


    /**
     * Travel type for screens built on this class. The car public and private callbacks below set
     * this field to 1 or 2, not the one declared in BaseActivity.
     */
    public int officeType = 1;

    @Override
    public void leftBtnClick() {
        finish();
    }

    @Override
    public void rightBtnClick() {

    }

    @Override
    public void loginBtnClick(boolean isHasLogin) {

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
     * Left empty, so a home icon tap keeps the user on this screen.
     */
    @Override
    public void homeIvClick() {

    }

    @Override
    public void showHomeImv(boolean bShow) {
        mTitleBar.setHomeImageViewVisible(bShow);
    }

    @Override
    public void showRightTv() {
        mTitleBar.showRightTv();
    }

    @Override
    public void setRightTvClick(View.OnClickListener l) {
        mTitleBar.setRightTvClick(l);
    }

    @Override
    public void setRightTv(String righttv) {
        mTitleBar.setRightTv(righttv);
    }

    /**
     * Shows or hides the right button; setRightButtonDrawable calls it with true before setting
     * the icon.
     */
    public void setRightButtonVisible(boolean bSetVfisbiled) {
        mTitleBar.setRightButtonVivible(bSetVfisbiled);
    }

    @Override
    public void setLoginVisible(boolean bSetlogin) {
        mTitleBar.setLoginVisible(bSetlogin);
    }

    @Override
    public void setRightButtonDrawable(int nResId) {
        setRightButtonVisible(true);
        mTitleBar.setRightButtonDrawable(nResId);
    }

    @Override
    public void setOnTitleBarClickListener(TitleBar.OnTitleBarClickListener listener) {
        mTitleBar.setOnTitleBarClickListener(listener);
    }

    @Override
    public void setTitle(String text) {
        // Same rule as in BaseActivity: an empty title sets the bar to GONE, and later non-empty
        // titles leave it hidden.
        if (StringUtils.isNullOrEmpty(text)) {
            setTitleBarVisible(View.GONE);
        } else {
            mTitleBar.setTitle(text);
        }
    }

    @Override
    public void setTitle(SpannableStringBuilder text) {
        mTitleBar.setTitle(text);
    }

    @Override
    public void setRightTitle(String text) {
        // Both right-title overloads here turn the right title on before setting text.
        mTitleBar.setRightTitleVivible(true);
        mTitleBar.setRightTitle(text);
    }

    @Override
    public void setRightTitle(SpannableStringBuilder text) {
        mTitleBar.setRightTitleVivible(true);
        mTitleBar.setRightTitle(text);
    }

    @Override
    public void setTitleBarInvisible() {
        mTitleBar.setTitleBarInvisible();
    }

    @Override
    public void setLeftBtnInvisible() {
        mTitleBar.setLeftBtnUnVisible();
    }

    @Override
    public void showSelectorBar(ArrayList<String> titleBarSelectors) {
        mTitleBar.showSelectorBar(titleBarSelectors);
    }

    @Override
    public void setLeftImgRes(int nRes) {
        mTitleBar.setLeftImgRes(nRes);
    }

    @Override
    public void setRadioClick(TitleTravelTypeButton.OnCheckChangedListener l) {
        mTitleBar.setRadioClick(l);
    }

    @Override
    public void setTitleBarVisible(int nVisible) {
        mTitleBar.setVisibility(nVisible);
    }

    @Override
    public void setSelectionBarIndex(int selector) {
        mTitleBar.setSelectorBarSelection(selector);
    }

    @Override
    public void setTitleRightButtonDrawable(int nResId) {
        mTitleBar.setRightButtonDrawable(nResId);
    }

    @Override
    public void setTitleRightButtonVivible(boolean bSetVfisbiled) {
        mTitleBar.setRightButtonVivible(bSetVfisbiled);
    }

    @Override
    public void setCarPrivateOrPublicVisibility() {
        mTitleBar.setCarPrivateOrPublicVisibility();
    }

}
