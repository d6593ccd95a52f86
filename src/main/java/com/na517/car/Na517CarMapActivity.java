/*
 * Hosts the car-use screen: a map fragment in its own container and one step fragment at a time in
 * a second container, chosen by the static InCarNode.nextNode (0 fill info, 1 create order, 2
 * calling, 3 driving). initView turns the launch intent's entryType into nextNode and calls
 * onFragmentChanged, which is also the IFragmentViewListener callback. That method creates or
 * reuses the step fragment, removes steps that no longer apply, records lastNode and node, and
 * resets nextNode to -1. Back presses and activity results go to whichever step fragment is
 * visible, and onDestroy clears shared helpers.
 */
package com.na517.car;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.na517.car.activity.base.BaseActivity;
import com.na517.car.data.factory.Na517CarFactory;
import com.na517.car.fragment.CarCallFragment;
import com.na517.car.fragment.CarCreateOrderFragment;
import com.na517.car.fragment.CarDrivingFragment;
import com.na517.car.fragment.CarFillInfoFragment;
import com.na517.car.fragment.Na517MapFragment;
import com.na517.car.interfaces.IFragmentViewListener;
import com.na517.car.model.business.InCarNode;
import com.na517.car.persenter.controller.CreateOrderPresenter;
import com.tools.common.router.RoterUtils;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.LogUtils;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;
import com.tools.map.utils.SensorOrientationUtil;

import java.util.ArrayList;
import java.util.List;

import support.widget.custom.TitleTravelTypeButton;

public class Na517CarMapActivity extends BaseActivity implements IFragmentViewListener {

    private static final String TAG = Na517CarMapActivity.class.getSimpleName();//当前类的简单类名

    /**
     * Tags are given to step fragments when they are added, and destroyFragment uses them to find
     * those fragments again.
     */
    private static final String TAG_CALL_FRAGMENT = "CALL";
    private static final String TAG_CREATE_FRAGMENT = "CREATE";
    private static final String TAG_DRIVE_FRAGMENT = "DRIVE";
    private static final String TAG_FILL_FRAGMENT = "FILL";
    private static final String TAG_MAP_FRAGMENT = "MAP";

    /**
     * Step fragments in the order they were added; it is created by the first addFragment call,
     * and showFragment and onActivityResult walk through it.
     */
    private List<Fragment> mFragmentLists;
    private CarCallFragment mCarCallFragment;
    private CarCreateOrderFragment mCreateOrderFragmnet;//创建订单界面
    private CarFillInfoFragment mFillInfoFragmnet;//填写界面
    private CarDrivingFragment mCarDriveFragmnet;
    private TextView mTvRight;
    /**
     * Created once in initView and added to fra_map_container; it is never removed here.
     */
    public Na517MapFragment mMapFragmnet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        /**
         *  不恢复保存的状态，避免系统重建的 Fragment 与当前管理的 Fragment 不一致
         */
        savedInstanceState = null;
        // Set before super.onCreate so the window format applies before the content view is built;
        // initView sets it again.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_map_test);
        LogUtils.e(TAG + " onCreate");
        // initView must run first: it sets mTvRight, which onFragmentChanged uses, and it shows
        // the first step fragment.
        initView();
        initListener();
    }

    private void initListener() {
        LogUtils.e(TAG + " initListener");
        setRadioClick(new TitleTravelTypeButton.OnCheckChangedListener() {

            @Override
            public void checkChanged(RadioButton button, boolean check) {
                // A checked button means trip type 1 and an unchecked one means 2; only the
                // create-order or fill-info fragment, whichever is visible, is told.
                int tripType = 1;
                if (!check) {
                    tripType = 2;
                }
                if (mCreateOrderFragmnet != null && mCreateOrderFragmnet.isVisible()) {
                    mCreateOrderFragmnet.onTripTypeChanged(tripType);
                }
                if (mFillInfoFragmnet != null && mFillInfoFragmnet.isVisible()) {
                    mFillInfoFragmnet.onTripTypeChanged(tripType);
                }
            }
        });
    }

    private void initView() {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // Checking both for null and for isAdded keeps the map fragment from being added to its
        // container twice.
        if (mMapFragmnet == null) {
            mMapFragmnet = Na517MapFragment.newInstance(true);
        }

        if (!mMapFragmnet.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(R.id.fra_map_container, mMapFragmnet).commitAllowingStateLoss();
        }

        // The right title text becomes a small consult button with its icon above the text;
        // rightBtnClick opens the service screen.
        if(getRightTv()!= null) {
            mTvRight = getRightTv();
            mTvRight.setText("咨询");
            mTvRight.setGravity(Gravity.CENTER);
            mTvRight.setTextSize(9);
            mTvRight.setCompoundDrawablePadding(DisplayUtil.dp2px(2));
            mTvRight.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_ask_service, 0, 0);
        }
        getSupportFragmentManager().beginTransaction().show(mMapFragmnet).commitAllowingStateLoss();

        // entryType 0 to 3 start at the fill step, 4 (waiting for pickup) at the calling step and
        // 5 (in use) at the driving step. Any other value leaves nextNode unchanged.
        if (getIntent().getExtras() != null) {
            int entryType = getIntent().getIntExtra("entryType", 0);
            if (entryType == 0
                    || entryType == 1
                    || entryType == 2
                    || entryType == 3
                    ) {
                InCarNode.nextNode = 0;
            } else if (entryType == 4) {//等待接驾
                InCarNode.nextNode = 2;
            } else if (entryType == 5) {//正在用车
                InCarNode.nextNode = 3;
            }
        } else {
            InCarNode.nextNode = 0;
        }
        // The intent extras are passed on so that a new calling or driving fragment gets them as
        // its arguments.
        onFragmentChanged(getIntent().getExtras());
    }

    /**
     * 切换Fragment
     *
     * @param curFragment 当前显示的Fragment
     */
    private void showFragment(Fragment curFragment) {
        // Returns early until at least one step fragment has been added.
        if (curFragment == null || mFragmentLists == null) {
            return;
        }

        // Hides the first other visible fragment in the list, shows curFragment and stops. If no
        // other listed fragment is visible, no show transaction is issued; a freshly added
        // fragment is already shown by its add transaction.
        for (Fragment fragment : mFragmentLists) {
            if (curFragment != fragment && fragment.isVisible()) {
                getSupportFragmentManager().beginTransaction().hide(fragment).commitAllowingStateLoss();
                getSupportFragmentManager().beginTransaction().show(curFragment).commitAllowingStateLoss();
                break;
            }
        }
    }

    /**
     * 添加Fragment
     *
     * @param newFragment
     */
    private void addFragment(Fragment newFragment, String tag) {
        // Returns early for a null fragment or one that is already added.
        if (newFragment == null || newFragment.isAdded()) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The fill-info step appears without animation, and every other step enters with
        // fragment_open; the exit animation is 0 in both cases.
        if (newFragment instanceof CarFillInfoFragment) {
            transaction.setCustomAnimations(0, 0);
        } else {
            transaction.setCustomAnimations(R.anim.fragment_open, 0);
        }
        // All step fragments share fra_container and carry a tag so that destroyFragment can find
        // them.
        transaction.add(R.id.fra_container, newFragment, tag).commitAllowingStateLoss();

        if (mFragmentLists == null) {
            mFragmentLists = new ArrayList<>();
        }
        mFragmentLists.add(newFragment);
    }

    @Override
    public void leftBtnClick() {
        LogUtils.e("leftBtnClick back");
        onBackEvent();
    }

    @Override
    public void rightBtnClick() {
        // Opens the customer-service screen for the car-use business label.
        RoterUtils.startToService(mContext, "用车", null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed and routed to onBackEvent; other keys get the default handling.
        boolean handle = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackEvent();
            handle = true;
        } else {
            handle = super.onKeyDown(keyCode, event);
        }
        return handle;
    }

    private void onBackEvent() {
        // Back goes to the first visible step, checked in the order create order, calling,
        // driving; if the fill step or no step is visible, it falls through to homeIvClick.
        if (mCreateOrderFragmnet != null && mCreateOrderFragmnet.isVisible()) {
            mCreateOrderFragmnet.onBackEvent();
        } else if (mCarCallFragment != null && mCarCallFragment.isVisible()) {
            mCarCallFragment.onBackEvent();
        } else if (mCarDriveFragmnet != null && mCarDriveFragmnet.isVisible()) {
            mCarDriveFragmnet.onBackEvent();
        } else {
            homeIvClick();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.e(TAG + " onPause");
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.e(TAG + " onResume ");
    }


    @Override
    @SuppressLint("MissingSuperCall")
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtils.e(TAG + " onSaveInstanceState");
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        LogUtils.e(TAG + " onLowMemory");
    }

    @Override
    public void recreate() {
        super.recreate();
        LogUtils.e(TAG + " recreate 重启");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (data != null && data.getExtras() != null) {
                // Only RESULT_OK results with extras are passed on, and only to the first visible
                // step fragment in add order; the map fragment is skipped.
                for (Fragment fragment : mFragmentLists) {
                    if (!(fragment instanceof Na517MapFragment) && fragment.isVisible()) {
                        fragment.onActivityResult(requestCode, resultCode, data);
                        break;
                    }
                }
            }
        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears process-wide helpers used by this screen: the orientation sensor utility, the car
        // factory instance and CreateOrderPresenter's static state.
        SensorOrientationUtil.remove();
        Na517CarFactory.getInstance().destory();
        LogUtils.e(TAG + " onDestroy");
        CreateOrderPresenter.clear();

    }


    @Override
    public void onFragmentChanged(Bundle bundle) {
        //刚进入用车
        if (InCarNode.nextNode == 0) {//起始位置填写
            // Node 0 resets the whole flow: the fill fragment is created or resumed, the call,
            // create and drive fragments are removed, carNode 0 is saved to shared preferences and
            // node becomes 0. Because nextNode ends as -1, none of the branches below run
            // afterwards.
            mTvRight.setVisibility(View.VISIBLE);
            new SPUtils(mContext).setValue("carNode", 0);
            if (mFillInfoFragmnet == null) {
                mFillInfoFragmnet = CarFillInfoFragment.newInstance(true);
                addFragment(mFillInfoFragmnet, TAG_FILL_FRAGMENT);
            } else {
                mFillInfoFragmnet.onFillInfoResume();
            }
            showFragment(mFillInfoFragmnet);

            destroyFragment(TAG_CALL_FRAGMENT);
            destroyFragment(TAG_CREATE_FRAGMENT);
            destroyFragment(TAG_DRIVE_FRAGMENT);
            InCarNode.lastNode = -1;
            InCarNode.node = 0;
            InCarNode.nextNode = -1;
        }

        // The branches below exclude one another. Each sets node to its step and resets nextNode
        // to -1, so a repeated call with no new nextNode changes nothing.
        if (InCarNode.nextNode == 1) {//创建订单
            // Create order keeps the fill fragment in place, records lastNode 0 and reuses an
            // existing create fragment.
            if (mCreateOrderFragmnet == null) {
                mCreateOrderFragmnet = CarCreateOrderFragment.newInstance(true);
                addFragment(mCreateOrderFragmnet, TAG_CREATE_FRAGMENT);
            }
            mTvRight.setVisibility(View.VISIBLE);
            InCarNode.lastNode = 0;
            InCarNode.node = 1;
            InCarNode.nextNode = -1;
            showFragment(mCreateOrderFragmnet);
        } else if (InCarNode.nextNode == 2) {//呼叫中
            // Calling hides the consult button and drops the create-order fragment. The bundle
            // becomes the arguments of a new call fragment only; an existing call fragment keeps
            // its old arguments.
            mTvRight.setVisibility(View.GONE);
            destroyFragment(TAG_CREATE_FRAGMENT);
            if (mCarCallFragment == null) {
                mCarCallFragment = CarCallFragment.newInstance();
                mCarCallFragment.setArguments(bundle);
                addFragment(mCarCallFragment, TAG_CALL_FRAGMENT);
            }
            InCarNode.lastNode = -1;
            InCarNode.node = 2;
            InCarNode.nextNode = -1;
            showFragment(mCarCallFragment);
        } else if (InCarNode.nextNode == 3) {//行程服务
            // Driving drops both the call and the create fragments; as with calling, only a newly
            // created fragment receives the bundle.
            mTvRight.setVisibility(View.GONE);
            destroyFragment(TAG_CALL_FRAGMENT);
            destroyFragment(TAG_CREATE_FRAGMENT);
            if (mCarDriveFragmnet == null) {
                mCarDriveFragmnet = CarDrivingFragment.newInstance();
                mCarDriveFragmnet.setArguments(bundle);
                addFragment(mCarDriveFragmnet, TAG_DRIVE_FRAGMENT);
            }
            InCarNode.lastNode = -1;
            InCarNode.node = 3;
            InCarNode.nextNode = -1;
            showFragment(mCarDriveFragmnet);
        }
    }

    /**
     * 销毁Fragment
     *
     * @param tag Fragment的tag
     */
    private void destroyFragment(String tag) {
        // Only a fragment that is currently visible is removed, but the field for the tag is
        // cleared either way, so the next visit to that step builds a new fragment.
        FragmentManager manager = getSupportFragmentManager();
        Fragment fragment = manager.findFragmentByTag(tag);
                /*销毁*/
        if (fragment != null && fragment.isVisible()) {
            manager.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }

        if (TAG_CALL_FRAGMENT.equals(tag)) {
            mCarCallFragment = null;
        } else if (TAG_CREATE_FRAGMENT.equals(tag)) {
            mCreateOrderFragmnet = null;
        } else if (TAG_DRIVE_FRAGMENT.equals(tag)) {
            mCarDriveFragmnet = null;
        }
    }

    @Override
    public void setTitleByFragment(String title) {
        // A non-empty title is shown and the trip-type selector is hidden; null empties the title
        // bar; an empty string brings the selector back.
        if (StringUtils.isNotEmpty(title)) {
            setTitle(title);
            mTitleBar.hideSelectorBar();
        } else if (title == null) {
            mTitleBar.setEmptyTitleBar();
        } else {
            mTitleBar.resumeSelectorBar();
        }
    }

    @Override
    public void setLeftImageView(int res) {
        setLeftImgRes(res);

    }
}
