/*
 * Fronts the cost-center feature for order pages in two ways. It can launch
 * CCConfigCostCenterActivity for a result, with the request model and settings in a Bundle. It can
 * also embed one CCConfigCostCenterFragment in a host layout and then pass price, staff and result
 * queries to that fragment. Configuration fetched through CCDataManage lands in the static
 * mDefaultCostCenterSettings, which every instance shares and both fetch methods overwrite. The
 * forwarding methods read the fragment field, so they depend on entryCostCenter(int, ...) having
 * run first on the same instance, and that method needs the FragmentActivity constructor.
 */
package com.na517.costcenter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.na517.costcenter.activity.CCConfigCostCenterActivity;
import com.na517.costcenter.callback.CCDataResponse;
import com.na517.costcenter.data.CCDataManage;
import com.na517.costcenter.fragment.CCConfigCostCenterFragment;
import com.na517.costcenter.model.CCBusinessCostCenter;
import com.na517.costcenter.model.CCBusinessModel;
import com.na517.costcenter.model.CCCostCenterSettings;
import com.na517.costcenter.model.CCCostInfoModel;
import com.na517.costcenter.model.CCInitCostCenterModel;
import com.na517.costcenter.model.CCInitStaffModel;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;

/**
 * 自定义成本中心
 */

public class CostCenterCompont {
    // 默认成本中心配置
    public static CCCostCenterSettings mDefaultCostCenterSettings = new CCCostCenterSettings();

    /**
     * Used only for its support FragmentManager when embedding; it stays null with the no-argument
     * constructor.
     */
    private FragmentActivity mContext;
    /**
     * Set on the first embedding call and kept afterwards, so later embedding calls refresh this
     * fragment instead of adding a second one.
     */
    private CCConfigCostCenterFragment mCCConfigCostCenterFragment;

    /**
     * Enough for the launching and configuration methods only, because the embedding path
     * dereferences mContext.
     */
    public CostCenterCompont() {
    }

    /**
     * 以嵌入页面的方式使用成本中心
     */
    public CostCenterCompont(FragmentActivity context) {
        this.mContext = context;
    }

    /**
     * 获取成本中心配置
     */
    public void initCostCenter(String company) {
        // On success the result is cast and replaces the static settings wholesale. The error
        // branch does nothing, so the previously stored settings stay in place.
        CCDataManage.getInstance().getConfigAccess(company, new CCDataResponse() {
            @Override
            public void onSuccess(Object result) {
                mDefaultCostCenterSettings = (CCCostCenterSettings) result;
            }

            @Override
            public void onError(String errorContent) {

            }
        }, false);
    }

    /**
     * 是否显示成本中心
     *
     * @param businessType 订单业务类型
     * @param dataResponse 结果回调，返回 "true" 或 "false"
     */
    public void isShowCostCenter(String companyId, final int businessType, final CCDataResponse dataResponse) {
        // An isEnabledCost of 0 leads to the checks below, and any other value answers "false".
        // Errors are ignored, so on failure the callback receives no answer at all.
        CCDataManage.getInstance().getConfigAccess(companyId, new CCDataResponse<CCCostCenterSettings>() {
            @Override
            public void onSuccess(CCCostCenterSettings model) {
                mDefaultCostCenterSettings = model;
                if (model.isEnabledCost == 0) {
                    // 若成本中心所含的业务类型为空
                    if (StringUtils.isEmpty(model.businessType)) {
                        dataResponse.onSuccess("true");
                    } else { // 若成本中心所含的业务类型非空
                        // Matching is String.contains on the decimal text of businessType. For
                        // example, with businessType "1,3" the type 3 gives "true" and 5 gives
                        // "false".
                        if (model.businessType.contains(businessType + ""))
                            dataResponse.onSuccess("true");
                        else
                            dataResponse.onSuccess("false");
                    }
                } else {
                    // Only this branch checks for a null callback; the branches above call it
                    // directly.
                    if (dataResponse != null)
                        dataResponse.onSuccess("false");
                }
            }

            @Override
            public void onError(String errorContent) {

            }
        }, true);
    }

    /**
     * 进入成本中心设置界面
     *
     * @param reqModel    详情模型
     */
    public void entryCostCenter(Activity context, int requestCode, CCInitCostCenterModel reqModel) {
        //订单总价=差旅人员个数*人均价格
        if (reqModel.staffInfoLists != null && !reqModel.staffInfoLists.isEmpty()) {
            // orderPrice is recomputed from the head count, so 3 staff at perPrice 250 give 750.
            // With a null or empty staff list, whatever orderPrice the model already holds is sent
            // as is.
            reqModel.orderPrice = reqModel.staffInfoLists.size() * reqModel.perPrice;
        }
        Bundle bundle = new Bundle();
        // These keys must match what CCConfigCostCenterActivity reads. The activity reads
        // OpenBottomToTopAnimation itself and hands the whole extras Bundle to its fragment as
        // arguments.
        bundle.putSerializable("initModel", reqModel);
        bundle.putInt("requestCode", requestCode);
        // 是否开启从下到上的动画
        bundle.putBoolean("OpenBottomToTopAnimation", true);
        IntentUtils.startActivityForResult(context, CCConfigCostCenterActivity.class, bundle, requestCode);
    }

    /**
     * 进入成本中心设置界面
     *
     * @param reqModel    详情模型
     */
    public void entryCostCenter(Activity context, int requestCode, CCInitCostCenterModel reqModel, CCCostCenterSettings ccCostCenterSettings) {
        //订单总价=差旅人员个数*人均价格
        if (reqModel.staffInfoLists != null && !reqModel.staffInfoLists.isEmpty()) {
            reqModel.orderPrice = reqModel.staffInfoLists.size() * reqModel.perPrice;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("initModel", reqModel);
        bundle.putInt("requestCode", requestCode);
        // Unlike the three-argument overload, this one adds the settings under "coscenterSetting"
        // and sets no animation flag, so the activity opens with the default transition.
        bundle.putSerializable("coscenterSetting", ccCostCenterSettings);
        IntentUtils.startActivityForResult(context, CCConfigCostCenterActivity.class, bundle, requestCode);
    }

    /**
     * 进入酒店订单的成本中心设置界面
     *
     * @param type         酒店订单入住类型
     */
    public void entryHotelCostCenter(Activity context, int requestCode, CCInitCostCenterModel reqModel, CCCostCenterSettings ccCostCenterSettings, int type) {
        // There is no orderPrice recomputation here, so the caller's orderPrice travels unchanged,
        // together with the check-in type.
        Bundle bundle = new Bundle();
        bundle.putSerializable("initModel", reqModel);
        bundle.putInt("requestCode", requestCode);
        bundle.putInt("hotelCheckInType", type);
        bundle.putSerializable("coscenterSetting", ccCostCenterSettings);
        IntentUtils.startActivityForResult(context, CCConfigCostCenterActivity.class, bundle, requestCode);
    }

    /**
     * 在指定布局中嵌入成本中心，已嵌入时刷新人员信息
     *
     * @param id         容器布局 id
     * @param reqModel
     * @param parentView
     */
    public void entryCostCenter(int id, CCInitCostCenterModel reqModel, View parentView) {
        //订单总价=差旅人员个数*人均价格
        if (reqModel.staffInfoLists != null && !reqModel.staffInfoLists.isEmpty()) {
            reqModel.orderPrice = reqModel.staffInfoLists.size() * reqModel.perPrice;
        }

        // Only initModel goes into the arguments, with no requestCode, because the embedded
        // fragment returns nothing through an activity result.
        Bundle bundle = new Bundle();
        bundle.putSerializable("initModel", reqModel);

        // On later calls the existing fragment is refreshed with the new model. In that case the
        // Bundle above is unused, and id and parentView are ignored.
        if (mCCConfigCostCenterFragment != null) {
            mCCConfigCostCenterFragment.refreshStaffInfo(reqModel);
        } else {
            FragmentManager fragmentManager = mContext.getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            mCCConfigCostCenterFragment = new CCConfigCostCenterFragment();
            mCCConfigCostCenterFragment.setParentView(parentView);
            mCCConfigCostCenterFragment.setArguments(bundle);
            transaction.add(id, mCCConfigCostCenterFragment);
            // commit() only schedules the transaction, so the fragment's views may not exist right
            // after this call returns.
            transaction.commit();

        }
    }

    /**
     * 刷新价格
     */
    public void refreshPrice(double countPrice) {
        // String.valueOf of a double always yields text (NaN gives "NaN"), so every value is
        // forwarded. The fragment must already be embedded.
        if (!String.valueOf(countPrice).isEmpty()) {
            mCCConfigCostCenterFragment.refreshPrice(countPrice);
        }

    }

    /**
     * Needs the embedded fragment; called before entryCostCenter(int, ...), it throws
     * NullPointerException.
     */
    public void deleteStaff(CCInitStaffModel staffModel) {
        mCCConfigCostCenterFragment.deleteStaff(staffModel);
    }

    /**
     * 检查成本中心填写结果
     */
    public boolean checkCostCenter() {
        // Uses the fragment's own validation and has the same precondition as the other forwarding
        // methods.
        return mCCConfigCostCenterFragment.checkCostCenter();
    }

    public ArrayList<CCBusinessCostCenter> getCostCenterLists() {
        return mCCConfigCostCenterFragment.getCostCenterLists();
    }

    public ArrayList<CCBusinessModel> getCCModels() {
        return mCCConfigCostCenterFragment.getCCModels();
    }

    /**
     * 获取费用信息列表
     */
    public ArrayList<CCCostInfoModel> getCostModelLists() {
        return mCCConfigCostCenterFragment.getCostModelLists();
    }
}
