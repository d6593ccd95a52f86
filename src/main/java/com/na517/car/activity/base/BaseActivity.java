/*
 * Builds a base screen that wraps each layout given to setContentView(int) in a vertical container
 * with a TitleBar on top. The bar sends its clicks back to this activity. Most public methods here
 * just forward to mTitleBar, so they only work after setContentView(int) has built it. The two car
 * buttons on the bar store the chosen type in officeType. The q-prefixed helpers build an Intent
 * from a class and an optional Bundle, then start a screen or return a result.
 */
package com.na517.car.activity.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.na517.publiccomponent.common.view.TitleBar;
import com.tools.common.activity.ParentActivity;
import com.tools.common.router.RoterUtils;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;

import support.widget.custom.TitleTravelTypeButton;

public class BaseActivity extends ParentActivity implements TitleBar.OnTitleBarClickListener, ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Created in setContentView(int) and null until then, so every title-bar helper below throws
     * NullPointerException if it runs earlier or if a subclass only uses setContentView(View).
     */
    public TitleBar mTitleBar;
    /**
     * Starts at 1, is set to 1 by the public-car click and to 2 by the private-car click, and the
     * last click wins.
     */
    public int officeType = 1;

    @Override
    public void onClickCarPrivate() {
        this.officeType = 2;
    }

    @Override
    public void onClickCarPublic() {
        this.officeType = 1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutId) {
        // Each call builds a new bar and drops the previous one. This activity registers itself as
        // the listener so leftBtnClick, homeIvClick and the car callbacks reach the methods here.
        mTitleBar = new TitleBar(this);
        mTitleBar.setVisibility(View.VISIBLE);
        mTitleBar.setOnTitleBarClickListener(this);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // With a null parent, the root's layout params from the XML are ignored. The next lines
        // give it MATCH_PARENT on both axes below the bar.
        View paramView = getLayoutInflater().inflate(layoutId, null);
        // Adding the bar first puts it above the inflated layout in the vertical stack.
        root.addView(mTitleBar);
        root.addView(paramView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // This call resolves to the View overload, so it does not recurse into this method.
        setContentView(root);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    public void qStartActivity(Class<? extends Activity> paramClass) {
        qStartActivity(paramClass, null);
    }

    /**
     * A null bundle starts the target with no extras; otherwise every entry in the bundle is
     * copied into the intent.
     */
    public void qStartActivity(Class<? extends Activity> paramClass, Bundle paramBundle) {
        Intent localIntent = new Intent();
        if (paramBundle != null) {
            localIntent.putExtras(paramBundle);
        }
        localIntent.setClass(this, paramClass);
        startActivity(localIntent);
    }

    public void qStartActivityForResult(Class<? extends Activity> paramClass, Bundle paramBundle, int paramInt) {
        Intent localIntent = new Intent();
        if (paramBundle != null) {
            localIntent.putExtras(paramBundle);
        }
        localIntent.setClass(this, paramClass);
        startActivityForResult(localIntent, paramInt);
    }

    /**
     * Always reports RESULT_OK, sending an empty intent when the bundle is null, then finishes, so
     * code after this call should not expect the screen to stay open.
     */
    public void qSetResult(Bundle paramBundle) {
        Intent localIntent = new Intent();
        if (paramBundle != null) {
            localIntent.putExtras(paramBundle);
        }
        setResult(Activity.RESULT_OK, localIntent);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void leftBtnClick() {
        this.finish();
    }

    @Override
    public void rightBtnClick() {

    }

    @Override
    public void loginBtnClick(boolean isLogin) {

    }

    @Override
    public void homeIvClick() {
        // Passes the inherited mContext and 0 to the router.
        RoterUtils.startToBuinesss(mContext, 0);
    }

    public void showHomeImv(boolean isShow) {
        mTitleBar.setHomeImageViewVisible(isShow);
    }

    public void showRightTv() {
        mTitleBar.showRightTv();
    }

    public void setRightTvClick(View.OnClickListener onClickListener) {
        mTitleBar.setRightTvClick(onClickListener);
    }

    public void setRightTv(String righttv) {
        mTitleBar.setRightTv(righttv);
    }

    public TextView getRightTv() {
        return mTitleBar.getmRightTv();
    }

    public void setRightButtonVivible(boolean isShow) {
        mTitleBar.setRightButtonVivible(isShow);
    }

    public void setLoginVisible(boolean isShow) {
        mTitleBar.setLoginVisible(isShow);
    }

    /**
     * Makes the button visible first, unlike setTitleRightButtonDrawable, which only changes the
     * image.
     */
    public void setRightButtonDrawable(int nResId) {
        setRightButtonVivible(true);
        mTitleBar.setRightButtonDrawable(nResId);
    }

    public void setOnTitleBarClickListener(TitleBar.OnTitleBarClickListener titleBarClickListener) {
        mTitleBar.setOnTitleBarClickListener(titleBarClickListener);
    }

    public void setTitle(String title) {
        // A null or empty title hides the whole bar instead of clearing its text;
        // setTitle(SpannableStringBuilder) has no such check.
        if (StringUtils.isNullOrEmpty(title)) {
            setTitleBarVisible(View.GONE);
        } else {
            mTitleBar.setTitle(title);
        }
    }

    public void setTitle(String title, float fontsize) {
        if (StringUtils.isNullOrEmpty(title)) {
            setTitleBarVisible(View.GONE);
        } else {
            mTitleBar.setTitle(title, fontsize);
        }
    }

    public void setTitle(SpannableStringBuilder title) {
        mTitleBar.setTitle(title);
    }

    public void setRightTitle(String title) {
        mTitleBar.setRightTitleVivible(true);
        mTitleBar.setRightTitle(title);
    }

    public void setRightTitle(String title, float fontsize) {
        mTitleBar.setRightTitleVivible(true);
        mTitleBar.setRightTitle(title, fontsize);
    }

    public void setRightTitle(SpannableStringBuilder title) {
        mTitleBar.setRightTitleVivible(true);
        mTitleBar.setRightTitle(title);
    }

    public void setTitleBarInvisible() {
        mTitleBar.setTitleBarInvisible();
    }

    public void setLeftBtnInvisible() {
        mTitleBar.setLeftBtnUnVisible();
    }

    public void showSelectorBar(ArrayList<String> mTitleList) {
        mTitleBar.showSelectorBar(mTitleList);
    }

    public void showLocationSelectorBar(ArrayList<String> mTitleList) {
        mTitleBar.showSelectorBar(mTitleList);
    }

    public void setLeftImgRes(int resId) {
        mTitleBar.setLeftImgRes(resId);
    }

    public void setRadioClick(TitleTravelTypeButton.OnCheckChangedListener changedListener) {
        mTitleBar.setRadioClick(changedListener);
    }

    public void setTitleBarVisible(int visibility) {
        mTitleBar.setVisibility(visibility);
    }


    public void setSelectionBarIndex(int worldId) {
        mTitleBar.setSelectorBarSelection(worldId);
    }

    public void setTitleRightButtonDrawable(int resId) {
        mTitleBar.setRightButtonDrawable(resId);
    }

    public void setTitleRightButtonVivible(boolean isShow) {
        mTitleBar.setRightButtonVivible(isShow);
    }

    public void setCarPrivateOrPublicVisibility() {
        mTitleBar.setCarPrivateOrPublicVisibility();
    }

    public void popBackStackForFragment(int mLaunchBusiness) {
        // Pops every back-stack entry above the one with this identifier, and that entry too
        // because of the inclusive flag.
        getSupportFragmentManager().popBackStack(mLaunchBusiness, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    public void popBackStackForFragment() {
        getSupportFragmentManager().popBackStack();
    }

    @SuppressWarnings("unchecked")
    protected final <T extends View> T $(int id) {
        return (T) findViewById(id);
    }
}
