/*
 * Lets the user pick flight passengers from the company's outer contacts and returns the picks to
 * the caller. onCreate runs initIntentData, initView and initData in that order: the intent
 * supplies the trip type and any earlier picks, initView builds the list fragment and the detail
 * popup, and initData loads contacts from the gateway and hands them, grouped by initial, to that
 * fragment. The selected passengers live in mFlyersResult, which FlyersCheckedListener edits for
 * both the fragment and the popup grid, with a same-name check that asks the user to keep one. The
 * confirm button puts the list under SelectPassenger and passes it to qSetResult.
 */
package com.lanvedor.activity.flight;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.na517.car.activity.base.BaseActivity;
import com.lanvedor.adapter.SimpleGridViewAdapter;
import com.lanvedor.business.request.model.OuterContactListRequest;
import com.lanvedor.fragment.flight.AddPrivateFlightFrequentFlyerFragment;
import com.lanvedor.fragment.flight.IFlightBussinessFlyersChoiceListener;
import com.lanvedor.model.AccountInfo;
import com.lanvedor.model.FrequentFlyerModel;
import com.lanvedor.widget.SingleChoicePassengerPopwindow;
import com.na517.approval.R;
import com.na517.publiccomponent.model.RequestUtil;
import com.na517.selectpassenger.config.UrlTravelerPath;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.na517.selectpassenger.model.response.OuterContactInfo;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.PixelUtil;
import com.tools.common.util.SpannableStringUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Function: Flight Outer Flyer Choice Activity
 */

@Instrumented
public class FlightOuterFlyerChoiceActivity extends BaseActivity implements View.OnClickListener {
    private AddPrivateFlightFrequentFlyerFragment mAddPrivateFlightFrequentFlyerFragment;

    private TextView mTvPassengerDetail;
    private PopupWindow mPwPassengerDetail;
    private LinearLayout mLyConfirmContainer;
    private TextView mTvConfirm;
    private TextView mTvCheckedPassengersNumber; //已选择乘客数量
    private GridView mChoiceGridViewInPopWindow;
    private SimpleGridViewAdapter mChoiceAdapter;
    private TextView mTvCheckedPassengersNumInPopupWindow; //详情弹出界面 已选择乘客数量
    private View mGaussianView;       //高斯模糊View

    /**
     * Read from the intent extra type; 1 appends the (因私) title suffix, 2 appends (因公), any other
     * value appends none, and it is also passed to the fragment.
     */
    private int mType;

    /**
     * Starts empty and is replaced by the intent's list when that list is non-empty; every pick
     * and unpick in this class edits this list.
     */
    private List<FrequentPassenger> mFlyersResult = new ArrayList<>();   //选择承机人结果集

    /**
     * Created with the activity and given to both the fragment and each popup adapter, so both
     * report picks here.
     */
    private FlyersCheckedListener mChoiceListener = new FlyersCheckedListener();  //选择乘机人接口
    @Override
    protected void onCreate(Bundle bundle) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(bundle);
        setContentView(com.na517.lanvedor.R.layout.activity_choose_private_passenger);

        // Must come first because initView reads mType and passes mFlyersResult to the fragment;
        // initData must follow initView because refreshView writes to that fragment.
        initIntentData();
        initView();
        initData();
        ActivityInfo.endTraceActivity(getClass().getName());
    }
    private void initIntentData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            List<FrequentPassenger> passangerList = (List<FrequentPassenger>) bundle.getSerializable("PassangersList");
            // A null or empty list leaves the fresh default list in place.
            if (passangerList != null && passangerList.size() != 0) {
                mFlyersResult = passangerList;
            }

            mType = bundle.getInt("type");   //Personal or Business
        }
    }
    private void initData() {
        OuterContactListRequest request = new OuterContactListRequest();
        AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
        // The request is filled from the logged-in account, so getAccountInfo must return a
        // non-null account here.
        request.tmcno = accountInfo.getmTMCNo();
        request.companyno = accountInfo.getCompanyID();
        request.deptno = accountInfo.getDepartmentID();
        request.staffno = accountInfo.getmStaffIDForPay();
        request.companyname = accountInfo.getCompanyName();

        NetWorkUtils.startByGateway(BaseApplication.getContext(),
                UrlTravelerPath.SELECTION_PERSON_GATEWAY_URL_ROOT_PATH,
                UrlTravelerPath.SELECTION_PERSON_SERVICE_NAME, null, "bussinfoadminservicepubapi/comment/queryOutContactsInfoByDeptForCloud", request, RequestUtil.getUserRequest(), new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(String result) {
                        dismissLoadingDialog();
                        // The response body is parsed as a JSON array of OuterContactInfo; the
                        // loading dialog is dismissed before parsing, so it closes even when
                        // nothing usable comes back.
                        List<OuterContactInfo> contactInfoList = JSON.parseArray(result, OuterContactInfo.class);
                        refreshView(contactInfoList);
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        dismissLoadingDialog();
                        ToastUtils.showMessageLong(error.getMessage());
                    }
                });
    }

    private void refreshView(List<OuterContactInfo> contactInfoList) {
        // With no contacts the method returns before touching the fragment.
        if (contactInfoList == null || contactInfoList.isEmpty())
            return;

        // TreeMap keeps the section keys in ascending order; # sorts before letters, and keys are
        // not case-folded, so a and A form separate sections.
        Map<String, ArrayList<FrequentPassenger>> flyerMap = new TreeMap<>();
        List<FrequentPassenger> frequentFlyers = new ArrayList<>();
        for (OuterContactInfo contactInfo : contactInfoList) {
            FrequentPassenger flyer = OuterContactInfo.convertToFrequentpassenger(contactInfo);
            frequentFlyers.add(flyer);
        }
        for (FrequentPassenger flyer : frequentFlyers) {
            String key;
            // Example: full spell zhangsan gives key z; a null or empty spell falls into the #
            // section.
            if (!StringUtils.isNullOrEmpty(flyer.PassengerFullSpell)){
                key = flyer.PassengerFullSpell.substring(0, 1);
            }else{
                key = "#";
            }
            // The first passenger for a key creates its list; later ones append, keeping the
            // response order within each section.
            if (flyerMap.get(key) == null) {
                ArrayList<FrequentPassenger> flyers = new ArrayList<FrequentPassenger>();
                flyers.add(flyer);
                flyerMap.put(key, flyers);
            } else {
                flyerMap.get(key).add(flyer);
            }
        }

        List<FrequentFlyerModel> frequentFlyersModelLists = new ArrayList<>();
        for (String key : flyerMap.keySet()) {
            FrequentFlyerModel frequentFlyerModel = new FrequentFlyerModel();
            frequentFlyerModel.charStr = key;
            frequentFlyerModel.frequentFlyersLists = flyerMap.get(key);
            frequentFlyersModelLists.add(frequentFlyerModel);
        }

        mAddPrivateFlightFrequentFlyerFragment.setAllFrequentFlaers(frequentFlyersModelLists);
        mAddPrivateFlightFrequentFlyerFragment.setChoiceFlyers(mFlyersResult);
    }

    /**
     * 初始化View
     * Initialize View
     */
    private void initView() {
        //标题
        setTitle("选择乘机人");
        if (mType == 1) {
            TextView titleTv = (TextView) findViewById(com.tools.R.id.view_title_tv);
            titleTv.append(SpannableStringUtils.setTextSize("(因私)", PixelUtil.dp2px(this, 12)));
        } else if (mType == 2) {
            TextView titleTv = (TextView) findViewById(com.tools.R.id.view_title_tv);
            titleTv.append(SpannableStringUtils.setTextSize("(因公)", PixelUtil.dp2px(this, 12)));
        }

        mTvPassengerDetail = (TextView) findViewById(com.na517.car.R.id.tv_passenger_detail);
        mLyConfirmContainer = (LinearLayout) findViewById(com.na517.car.R.id.ly_confirm);
        mTvConfirm = (TextView) findViewById(com.na517.car.R.id.tv_passenger_submit);
        mTvCheckedPassengersNumber = (TextView) findViewById(com.na517.car.R.id.tv_passenger_sum);
        mGaussianView = findViewById(com.na517.car.R.id.view_gaussian_layer);
        // The popup's constructor calls initPwContentView, which assigns the grid and the popup
        // count label, so it must be built before updateSelectedState writes that label.
        mPwPassengerDetail = new PassengerDetailPopWindow();
        mPwPassengerDetail.setBackgroundDrawable(new ColorDrawable(getResources().getColor(com.na517.car.R.color.white)));
        // With a background set and outside touches enabled, tapping outside the popup dismisses
        // it and runs dismissListener.
        mPwPassengerDetail.setOutsideTouchable(true);
        // dismissListener is a field initializer, so it already exists when onCreate reaches this
        // line.
        mPwPassengerDetail.setOnDismissListener(dismissListener);
        mTvPassengerDetail.setOnClickListener(this);
        mLyConfirmContainer.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);

        initPassengerChoiceListFragment();
        updateSelectedState();
    }

    private void initPassengerChoiceListFragment() {
        mAddPrivateFlightFrequentFlyerFragment = AddPrivateFlightFrequentFlyerFragment.newInstance(mType);
        mAddPrivateFlightFrequentFlyerFragment.setChoiceFlyers(mFlyersResult);
        mAddPrivateFlightFrequentFlyerFragment.setChoiceListener(mChoiceListener);
        mAddPrivateFlightFrequentFlyerFragment.switchToOuterModel(); //切换到外部联系人模式
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(com.na517.R.id.fl_passenger_choice_container, mAddPrivateFlightFrequentFlyerFragment);
        transaction.commit();
    }

    private View initPwContentView() {
        View view = LayoutInflater.from(mContext).inflate(com.na517.lanvedor.R.layout.popwindow_flyer_detail_layout, null);
        mChoiceGridViewInPopWindow = (GridView) view.findViewById(com.na517.lanvedor.R.id.gv_frequent_flyer);
        mTvCheckedPassengersNumInPopupWindow = (TextView) view.findViewById(com.na517.car.R.id.tv_passenger_num);
        return view;
    }
    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v,this);
        switch (v.getId()) {
            case com.na517.car.R.id.tv_passenger_detail:
                // The detail label toggles the popup: a tap while it shows closes it.
                if (mPwPassengerDetail.isShowing()) {
                    mPwPassengerDetail.dismiss();
                } else {
                    mGaussianView.setVisibility(View.VISIBLE);
                    // A fresh adapter over mFlyersResult is built each time the popup opens, so
                    // the grid shows the current picks and its removals go through
                    // mChoiceListener.
                    mChoiceAdapter = new SimpleGridViewAdapter(mContext, mFlyersResult, mChoiceListener);
                    mChoiceAdapter.setList(mFlyersResult);
                    mChoiceGridViewInPopWindow.setAdapter(mChoiceAdapter);
                    mTvPassengerDetail.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.svg_blue_arrow_down, 0);
                    // Anchored at the bottom and raised by the confirm bar's height so the popup
                    // sits just above that bar.
                    mPwPassengerDetail.showAtLocation(mLyConfirmContainer, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, mLyConfirmContainer.getHeight());
                }
                break;

            case com.na517.car.R.id.tv_passenger_submit:
                Bundle bundle = new Bundle();
                // The cast holds because mFlyersResult is either the default ArrayList or the list
                // read with getSerializable.
                bundle.putSerializable("SelectPassenger", (Serializable) mFlyersResult);

                qSetResult(bundle);
                break;
            default:
                break;
        }
    }

    /**
     * 切换PopupWindow状态监听器
     * Dismiss Listener When PopupWindow Dismiss
     */
    PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        // On close it hides the blur layer, turns the arrow back up and refreshes the fragment
        // list, since the popup grid may have removed picks.
        @Override
        public void onDismiss() {
            mGaussianView.setVisibility(View.GONE);
            mTvPassengerDetail.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.svg_blue_arrow_up, 0);
            //刷新fragment的listview
            mAddPrivateFlightFrequentFlyerFragment.notifyDataChanged();
        }
    };

    private class PassengerDetailPopWindow extends PopupWindow {
        /**
         * Focusable, full width and wrapped height; the content view comes from initPwContentView.
         */
        public PassengerDetailPopWindow() {
            super(initPwContentView(),
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, true);
        }
    }

    /**
     * 更新乘客选择信息
     */
    private void updateSelectedState() {
        // Both labels show the same count, for example 3 picks give 已选择乘客3人.
        mTvCheckedPassengersNumber.setText(String.format("已选择乘客%d人", mFlyersResult.size()));
        mTvCheckedPassengersNumInPopupWindow.setText(String.format("已选择乘客%d人", mFlyersResult.size()));
    }
    /**
     * Receives pick and unpick events from the fragment and the popup grid, and keeps
     * mFlyersResult and the count labels in step.
     */
    class FlyersCheckedListener implements IFlightBussinessFlyersChoiceListener {
        @Override
        public void onChooseItem(FrequentPassenger flyer) {
            //先去判断是否以前选择过
            int index = mFlyersResult.indexOf(flyer);
            // Any earlier copy of this passenger, matched by equals, is removed first, so choosing
            // it again moves it to the end rather than adding a duplicate.
            if (index != -1) {
                mFlyersResult.remove(index);
            }

            // Example: with A already picked, choosing B with the same Chinese name yields [B, A],
            // size 2, so the window asks which to keep; B stays out of the list and the labels are
            // unchanged until the user chooses.
            List<FrequentPassenger> sameNameList = checkRepeatPerson(flyer);
            //判断是否存在重名
            if (sameNameList.size() > 1) {
                showWindow(sameNameList);  //存在重名，遍历出所有重名人
            } else {
                mFlyersResult.add(flyer);
                updateSelectedState();
            }
        }

        @Override
        public void onRemoveItem(FrequentPassenger flyer) {
            //先去判断是否以前选择过
            int index = mFlyersResult.indexOf(flyer);
            // Unpicking a passenger that is not in the list only refreshes the labels.
            if (index != -1) {
                mFlyersResult.remove(index);
            }
            updateSelectedState();
        }

        /**
         * 找出重名人
         * Find Repeat Name person
         */
        private List<FrequentPassenger> checkRepeatPerson(FrequentPassenger flyer) {
            // The candidate always heads the list, so a size above 1 means at least one picked
            // passenger shares its non-empty Chinese name.
            List<FrequentPassenger> sameNameList = new ArrayList<>();
            sameNameList.add(flyer);

            for (FrequentPassenger item : mFlyersResult) {
                if (!StringUtils.isNullOrEmpty(item.PassengerNameCh) && item.PassengerNameCh.equals(flyer.PassengerNameCh))
                    sameNameList.add(item);
            }

            return sameNameList;
        }

        /**
         * 重名界面
         * Display Same name Popupwindow
         */
        private void showWindow(List<FrequentPassenger> sameNameList) {
            SingleChoicePassengerPopwindow window = new SingleChoicePassengerPopwindow(mContext, sameNameList);
            window.setChoiceListener(new SingleChoicePassengerPopwindow.IChoicePassengerListener() {
                @Override
                public void OnItemChoice(FrequentPassenger flyer) {
                    // If the chosen passenger is not yet picked, the first picked one with the
                    // same Chinese name is swapped out for it; choosing the one already picked
                    // changes nothing but still refreshes.
                    if (mFlyersResult.indexOf(flyer) == -1) {
                        for (FrequentPassenger frequentFlyer : mFlyersResult) {
                            if (!StringUtils.isNullOrEmpty(frequentFlyer.PassengerNameCh)) {
                                if (frequentFlyer.PassengerNameCh.equals(flyer.PassengerNameCh)) {
                                    // The loop breaks right after remove, which avoids a
                                    // ConcurrentModificationException from continuing the
                                    // iteration.
                                    mFlyersResult.remove(frequentFlyer);
                                    break;
                                }
                            }
                        }
                        mFlyersResult.add(flyer);
                    }

                    mAddPrivateFlightFrequentFlyerFragment.notifyDataChanged();   //刷新fragment的listview
                    updateSelectedState();
                }
            });

            // The blur layer shown below is hidden again whenever this window closes.
            window.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mGaussianView.setVisibility(View.GONE);
                }
            });
            mGaussianView.setVisibility(View.VISIBLE);  //高斯模糊
            window.showAtLocation((View) mContext.findViewById(com.na517.R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        }
    }

    /**
     * These lifecycle overrides wrap each super call in ActivityInfo trace calls to follow the
     * activity's lifecycle.
     */
    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(),getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }

}
