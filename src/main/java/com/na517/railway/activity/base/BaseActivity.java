/*
 * Base screen that puts a TitleBar above whatever layout a subclass sets and routes that bar's
 * click callbacks to itself. Almost every public helper forwards to mTitleBar, which exists only
 * after setContentView(int) has run, so subclasses must set their layout before calling any title
 * helper. By default the left button closes the screen, the home icon jumps to the device home
 * screen, and the car callbacks record a travel type in officeType. It also offers a
 * finish-with-result shortcut, fragment back-stack pops and a typed findViewById.
 */
package com.na517.railway.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.na517.publiccomponent.common.view.TitleBar;
import com.tools.common.activity.ParentActivity;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;

import support.widget.custom.TitleTravelTypeButton;

public class BaseActivity extends ParentActivity implements TitleBar.OnTitleBarClickListener {

    /**
     * Travel type chosen in the title bar: 1 after onClickCarPublic, 2 after onClickCarPrivate,
     * and 1 until either fires.
     */
    public int officeType = 1;
    public TitleBar mTitleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }

    @Override
    public void setContentView(int layoutResID) {
        // A new bar is built on each call, so a second setContentView replaces the bar along with
        // the layout, and settings made through the helpers on the old bar are lost.
        mTitleBar = new TitleBar(this);
        mTitleBar.setVisibility(View.VISIBLE);
        mTitleBar.setOnTitleBarClickListener(this);
        LinearLayout mainLayout = new LinearLayout(this);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        // Inflating with a null parent discards the root's layout_width and layout_height, which
        // is why the addView below supplies MATCH_PARENT for both.
        View mRootView = getLayoutInflater().inflate(layoutResID, null);
        mainLayout.addView(mTitleBar);
        mainLayout.addView(mRootView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // This overload takes a View, so the call does not recurse into this method.
        setContentView(mainLayout);
    }

    /**
     * Ends the screen with RESULT_OK; a null bundle still returns an Intent, just with no extras.
     */
    public void qSetResult(Bundle packbundle) {
        Intent returnIntent = new Intent();
        if (packbundle != null)
            returnIntent.putExtras(packbundle);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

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

    @Override
    public void homeIvClick() {
        // Launches the device home activity. FLAG_ACTIVITY_NEW_TASK lets it start outside this
        // app's task, and this screen is then finished.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    public void showHomeImv(boolean bShow) {
        mTitleBar.setHomeImageViewVisible(bShow);
    }

    public void showRightTv() {
        mTitleBar.showRightTv();
    }

    public void setRightTvClick(View.OnClickListener l) {
        mTitleBar.setRightTvClick(l);
    }

    public void setRightTv(String righttv) {
        mTitleBar.setRightTv(righttv);
    }

    public void setRightButtonVivible(boolean bSetVfisbiled) {
        mTitleBar.setRightButtonVivible(bSetVfisbiled);
    }

    public void setLoginVisible(boolean bSetlogin) {
        mTitleBar.setLoginVisible(bSetlogin);
    }

    /**
     * Unlike setTitleRightButtonDrawable, this makes the right button visible before setting the
     * icon.
     */
    public void setRightButtonDrawable(int nResId) {
        setRightButtonVivible(true);
        mTitleBar.setRightButtonDrawable(nResId);
    }

    public void setOnTitleBarClickListener(TitleBar.OnTitleBarClickListener listener) {
        mTitleBar.setOnTitleBarClickListener(listener);
    }

    public void setTitle(String text) {
        // A null or empty title hides the whole bar with GONE. The else branch never makes the bar
        // visible again, so a later non-empty title stays hidden until
        // setTitleBarVisible(View.VISIBLE) is called.
        if (StringUtils.isNullOrEmpty(text)) {
            setTitleBarVisible(View.GONE);
        } else {
            mTitleBar.setTitle(text);
        }
    }

    public void setTitle(String text, float textSize) {
        if (StringUtils.isNullOrEmpty(text)) {
            setTitleBarVisible(View.GONE);
        } else {
            mTitleBar.setTitle(text, textSize);
        }
    }

    /**
     * There is no emptiness check here: an empty builder is passed on and the bar's visibility is
     * left alone.
     */
    public void setTitle(SpannableStringBuilder text) {
        mTitleBar.setTitle(text);
    }

    /**
     * Each right-title overload turns the right title on before setting its text.
     */
    public void setRightTitle(String text) {
        mTitleBar.setRightTitleVivible(true);
        mTitleBar.setRightTitle(text);
    }

    public void setRightTitle(String text, float textSize) {
        mTitleBar.setRightTitleVivible(true);
        mTitleBar.setRightTitle(text, textSize);
    }

    public void setRightTitle(SpannableStringBuilder text) {
        mTitleBar.setRightTitleVivible(true);
        mTitleBar.setRightTitle(text);
    }

    public TextView getmRightTv() {
        return mTitleBar.getmRightTv();
    }

    public TextView getmRightTv2() {
        return mTitleBar.getmRightTv2();
    }

    public void setTitleBarInvisible() {
        mTitleBar.setTitleBarInvisible();
    }

    public void setLeftBtnInvisible() {
        mTitleBar.setLeftBtnUnVisible();
    }

    public void showSelectorBar(ArrayList<String> titleBarSelectors) {
        mTitleBar.showSelectorBar(titleBarSelectors);
    }

    public void setLeftImgRes(int nRes) {
        mTitleBar.setLeftImgRes(nRes);
    }

    public void setRadioClick(TitleTravelTypeButton.OnCheckChangedListener l) {
        mTitleBar.setRadioClick(l);
    }

    public void setTitleBarVisible(int nVisible) {
        mTitleBar.setVisibility(nVisible);
    }

    public void setSelectionBarIndex(int selector) {
        mTitleBar.setSelectorBarSelection(selector);
    }

    public void setTitleRightButtonDrawable(int nResId) {
        mTitleBar.setRightButtonDrawable(nResId);
    }

    public void setTitleRightButtonVivible(boolean bSetVfisbiled) {
        mTitleBar.setRightButtonVivible(bSetVfisbiled);
    }

    public void setCarPrivateOrPublicVisibility() {
        mTitleBar.setCarPrivateOrPublicVisibility();
    }

    public void popBackStackForFragment(int nPopteTage) {
        // Pops every entry above the one with this back-stack id and, because of
        // POP_BACK_STACK_INCLUSIVE, that entry too. The pop is queued, not immediate.
        getSupportFragmentManager().popBackStack(nPopteTage, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    public void popBackStackForFragment() {
        // Pops only the top entry, and this pop is also queued.
        getSupportFragmentManager().popBackStack();
    }

    /**
     * Finds a view by its id and returns it as the requested type.
     *
     * @param viewId resource id of the view
     * @param <T>    expected view type
     * @return the found view
     */
    @SuppressWarnings("unchecked")
    protected final <T extends View> T $(int viewId) {
        // The cast is unchecked, so a wrong T shows up as a ClassCastException where the result is
        // assigned.
        return (T) findViewById(viewId);
    }
}
