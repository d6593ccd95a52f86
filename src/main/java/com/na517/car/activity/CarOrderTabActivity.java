/*
 * Shows the current account's car orders under three tabs (all, not completed, completed) with a
 * public/private toggle, and loads each list from a gateway service whenever the tab or the toggle
 * changes. onCreate reads the starting tab and office type from the intent. Checking a radio
 * button runs onCheckedChanged, which calls queryAllSaleOrderDetail and then showFragment to
 * create or reveal that tab's fragment. The query reads the inherited officeType and whichever
 * radio button is checked, then hands the parsed list to whichever fragment is visible when the
 * response arrives. mQuerySeq tags each request so that only the newest response fills a fragment,
 * and onResume re-queries on every resume after the first.
 */
package com.na517.car.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSON;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.car.R;
import com.na517.car.activity.base.BaseActivity;
import com.na517.car.fragment.CarOrderAllFragment;
import com.na517.car.fragment.CarOrderDoneFragment;
import com.na517.car.fragment.CarOrderNoDoneFragment;
import com.na517.car.model.SaleOrderInfoListVo;
import com.na517.car.model.account.CarAccountInfo;
import com.na517.car.model.request.QueryAllSaleOrderListReq;
import com.na517.car.utils.CarFileUtil;
import com.na517.car.utils.CarUserRequestUtil;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import support.widget.SkinCompatRadioButton;
import support.widget.SkinCompatRadioGroup;
import support.widget.custom.TitleTravelTypeButton;

@Instrumented
public class CarOrderTabActivity extends BaseActivity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener {
    /**
     * The three tab fragments are created lazily by showFragment and stay null until their tab is
     * first shown; the success callback uses null and isHidden checks on them to decide where data
     * goes.
     */
    private CarOrderAllFragment mCarOrderAllFragment;
    private CarOrderDoneFragment mCarOrderWanChengFragment;
    private CarOrderNoDoneFragment mCarOrderWeiWanChengFragment;//未完成
    /**
     * Any value other than 0 or 1 leaves every tab unchecked, and the query then asks for status
     * 1.
     */
    private int orderType = 0;        //0 全部订单 1 未完成
    /**
     * Incremented by each queryAllSaleOrderDetail call, so it always equals the sequence number of
     * the most recent request.
     */
    private int mQuerySeq = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_order_tab);
        SkinCompatRadioGroup trainOrderDetailRadioGroup = findViewById(R.id.rg_car_completed);
        trainOrderDetailRadioGroup.setOnCheckedChangeListener(this);
        // The left button checked means public (officeType 1), otherwise private (2); each branch
        // re-queries through the overridden onClickCarPublic or onClickCarPrivate.
        setRadioClick(new TitleTravelTypeButton.OnCheckChangedListener() {
            @Override
            public void checkChanged(RadioButton leftButton, boolean isCheck) {
                if (isCheck) {
                    officeType = 1;
                    onClickCarPublic();
                } else {
                    officeType = 2;
                    onClickCarPrivate();
                }
            }
        });
        setCarPrivateOrPublicVisibility();
        // Both extras fall back to defaults when absent: orderType 0 (all orders) and officeType 1
        // (public).
        orderType = getIntent().getIntExtra("orderType", 0);
        officeType = getIntent().getIntExtra("officeType", 1);
        // For any officeType other than 1 the selection bar index is still officeType minus one,
        // and officeType is then forced to 2. For example, an extra of 3 selects index 2 but
        // queries as private.
        if (officeType == 1) {
            MobclickAgent.onEvent(mContext, "SY_DD_YC_YGDD");
            setSelectionBarIndex(officeType - 1);//修改用车类型
        } else {
            MobclickAgent.onEvent(mContext, "SY_DD_YC_YSDD");
            setSelectionBarIndex(officeType - 1);
            officeType = 2;
        }
        // Checking a tab below fires onCheckedChanged, which queries and adds the fragment, so the
        // showFragment call after it only re-shows a fragment that already exists. Only with no
        // tab checked does the query go from here.
        if (orderType == 0) {
            SkinCompatRadioButton rbAll = findViewById(R.id.rb_all);
            rbAll.setChecked(true);
            showFragment(R.id.rb_all);
        } else if (orderType == 1) {
            SkinCompatRadioButton rbNoComplete = findViewById(R.id.rb_done_no);
            rbNoComplete.setChecked(true);
            showFragment(R.id.rb_done_no);
        } else {
            // No fragment has been added on this path, so the success callback finds all three
            // fields null and delivers the list nowhere.
            queryAllSaleOrderDetail(null);
        }
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, CarOrderTabActivity.class);
    }

    //切换显示fragment界面
    private void showFragment(int flag) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (flag == R.id.rb_all) {
            if (mCarOrderWanChengFragment != null) {
                ft.hide(mCarOrderWanChengFragment);
            }
            if (mCarOrderWeiWanChengFragment != null) {
                ft.hide(mCarOrderWeiWanChengFragment);
            }
            if (mCarOrderAllFragment == null) {
                mCarOrderAllFragment = new CarOrderAllFragment();
                ft.add(R.id.fl_content, mCarOrderAllFragment, mCarOrderAllFragment.getClass().getName());
            } else {
                ft.show(mCarOrderAllFragment);
            }
        } else if (flag == R.id.rb_done_no) {
            if (mCarOrderWanChengFragment != null) {
                ft.hide(mCarOrderWanChengFragment);
            }
            if (mCarOrderAllFragment != null) {
                ft.hide(mCarOrderAllFragment);
            }
            if (mCarOrderWeiWanChengFragment == null) {
                mCarOrderWeiWanChengFragment = new CarOrderNoDoneFragment();
                ft.add(R.id.fl_content, mCarOrderWeiWanChengFragment,
                        mCarOrderWeiWanChengFragment.getClass().getName());
            } else {
                ft.show(mCarOrderWeiWanChengFragment);
            }
        } else if (flag == R.id.rb_done) {
            if (mCarOrderWeiWanChengFragment != null) {
                ft.hide(mCarOrderWeiWanChengFragment);
            }
            if (mCarOrderAllFragment != null) {
                ft.hide(mCarOrderAllFragment);
            }
            if (mCarOrderWanChengFragment == null) {
                mCarOrderWanChengFragment = new CarOrderDoneFragment();
                ft.add(R.id.fl_content, mCarOrderWanChengFragment, mCarOrderWanChengFragment.getClass().getName());
            } else {
                ft.show(mCarOrderWanChengFragment);
            }
        }
        // commitAllowingStateLoss does not throw if the activity state has already been saved,
        // which can happen when this runs from a listener late in the lifecycle.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onClickCarPublic() {
        super.onClickCarPublic();
        MobclickAgent.onEvent(mContext, "SY_DD_YC_YGDD");
        queryAllSaleOrderDetail(null);
    }

    @Override
    public void onClickCarPrivate() {
        super.onClickCarPrivate();
        MobclickAgent.onEvent(mContext, "SY_DD_YC_YSDD");
        queryAllSaleOrderDetail(null);
    }

    /**
     * The optional callback is notified on success (including stale responses) and on error, so a
     * caller such as a pull-to-refresh can always end its spinner.
     */
    public void queryAllSaleOrderDetail(final CarOrderNoDoneFragment.IQureyComplate iQureyComplate) {
        //构建参数
        final int querySeq = ++mQuerySeq;
        QueryAllSaleOrderListReq saleOrderListReq = new QueryAllSaleOrderListReq();
        saleOrderListReq.setUserID(CarAccountInfo.getAccountInfo().getmInfoTo().userNO);
        saleOrderListReq.setOfficeType(officeType);
        RadioButton rbDone = findViewById(R.id.rb_done);
        RadioButton rbAll = findViewById(R.id.rb_all);
        // Status follows the checked tab: completed sends 5, all sends 0, and not-completed or no
        // tab sends 1.
        if (rbDone.isChecked()) {
            saleOrderListReq.setOrderStatus(5);
        } else if (rbAll.isChecked()) {
            saleOrderListReq.setOrderStatus(0);
        } else {
            saleOrderListReq.setOrderStatus(1);
        }
        saleOrderListReq.setPageSize(100);
        NetWorkUtils.startByGateway(BaseApplication.getContext(), "https://car-gateway.example",
                "CLTRANSPORTORDERSERVICE", null, "carpubapi/transportOrder/queryAllSaleOrderDetail",
                saleOrderListReq, CarUserRequestUtil.getUserRequest(), new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(String str) {
                        dismissLoadingDialog();
                        if (querySeq != mQuerySeq) {
                            if (iQureyComplate != null) {
                                iQureyComplate.onComplate();
                            }
                            return;
                        }
                        List<SaleOrderInfoListVo> vo = JSON.parseArray(str, SaleOrderInfoListVo.class);
                        // More than one fragment could receive the list if several were not
                        // hidden; only the not-completed branch also writes the raw response to a
                        // file through CarFileUtil.
                        if (mCarOrderWanChengFragment != null
                                && !mCarOrderWanChengFragment.isHidden()) {
                            mCarOrderWanChengFragment.setData(CarOrderTabActivity.this, vo);
                        }
                        if (mCarOrderAllFragment != null
                                && !mCarOrderAllFragment.isHidden()) {
                            mCarOrderAllFragment.setData(CarOrderTabActivity.this, vo);
                        }
                        if (mCarOrderWeiWanChengFragment != null
                                && !mCarOrderWeiWanChengFragment.isHidden()) {
                            mCarOrderWeiWanChengFragment.setData(CarOrderTabActivity.this, vo);
                            CarFileUtil.writeCarData("用车未完成订单：\n" + str);
                        }
                        if (iQureyComplate != null) {
                            iQureyComplate.onComplate();
                        }
                    }

                    // Errors are not filtered by sequence number, so an older failed request still
                    // shows its toast.
                    @Override
                    public void onError(ErrorInfo error) {
                        ToastUtils.showMessage(error.getMessage());
                        dismissLoadingDialog();
                        if (iQureyComplate != null) {
                            iQureyComplate.onComplate();
                        }
                    }
                });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The query runs before showFragment. The checked radio button is already updated when
        // this listener fires, so the status is right, and the visible fragment is only checked
        // later, when the response comes back.
        queryAllSaleOrderDetail(null);
        if (checkedId == R.id.rb_done) {
            showFragment(R.id.rb_done);
        } else if (checkedId == R.id.rb_all) {
            showFragment(R.id.rb_all);
        } else if (checkedId == R.id.rb_done_no) {
            showFragment(R.id.rb_done_no);
        }
    }

    /**
     * Skips the first onResume because onCreate has already started a query, either directly or by
     * checking a tab.
     */
    boolean isFirstResumne = true;

    @Override
    protected void onResume() {
        super.onResume();
        if (!isFirstResumne) {
            queryAllSaleOrderDetail(null);
        }
        isFirstResumne = false;
    }
}
