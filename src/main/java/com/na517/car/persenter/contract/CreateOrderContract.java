/*
 * Declares the contract between the order-creation screen and its presenter. IPresenter lists the
 * requests and user actions, from passenger, cost-center and standard selection to platform fee
 * queries, approval data and order creation. IView lists the callbacks that show each result.
 * BasePresenter binds the presenter type to this IView. No behavior or call order is defined here;
 * implementations decide when each view method is called.
 */
package com.na517.car.persenter.contract;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableStringBuilder;

import com.na517.car.model.EntryWaitDriverParamModel;
import com.na517.car.model.MessageVo;
import com.na517.car.model.PlatformInfoModel;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

import java.util.ArrayList;
import java.util.List;

public interface CreateOrderContract {

    interface IView extends BaseView {

        void onCreateOrderDone(EntryWaitDriverParamModel param);

        void refreshPassengerView(String selectedPassenger);

        void setCostcenterView(String selectedCoscenter);

        void setTravelStandardView(String standardName);

        void setCarDurationTimeView(SpannableStringBuilder duration);

        void showCostCenter(boolean showCoscenter);

        void showTravelStandard(boolean showStandard);

        void showBookTimeView(String bookTime);

        void showShuttlePickTimeView(String bookTime);

        void setCarTypeView(String carType);

        void showFillStandardDialog(String localStandardValue);

        void showFillCostcenterDialog();

        void showLoadingCarTypePlatforms();
        /**
         * 校验之前先隐藏价格view，等待规则校验完成再展示
         */
        void hideLoadingCarTypePlatforms();
        /**
         * 更新差旅价格
         */
        void notifySignPlatformPrice(ArrayList<PlatformInfoModel> platformInfoModels, int provider, boolean isRefresh);

        /**
         * 当前用车存在超标订单
         */
        void showManageOrderTip(SpannableStringBuilder stringBuilder);

        /**
         * 当前存在审批单
         * @param showView
         */
        void showApprovalView(boolean showView);
        /**
         * Pairs with showApprovalView: that one takes only a boolean to show or hide the approval
         * area, and this one supplies its styled text.
         */
        void showApprovalText(SpannableStringBuilder approvalContent);

        void onManageOrderTraveling(EntryWaitDriverParamModel param);
        /**
         *  规则校验结果提示dialog ，跳转到可用平台列表
         */
        void showConfirmRuleDialog(Integer ruleValidateResult, List<MessageVo> msgList);

        void showCreateOrderView(String text);

        void showPublicContentView(int platform);

        void showPlatforms(ArrayList<PlatformInfoModel> availableTypes);

        /**
         * Returns an Activity rather than a plain Context, so a presenter can use Activity-only
         * calls on it.
         */
        Activity getActivityContext();

    }

    interface IPresenter extends BasePresenter<IView> {

        void setBusinessCostcenter(Intent intent);

        void selectStandard(String name);

        void queryCarDurastionTime();

        /**
         * 校验差旅标准 && 自定义规则
         */
        void validateStandard();

        void startCreateOrder();

        void setDepatureTime(long time);

        void setFlightWaitTime(int flightWaitTime);

        /**
         * Takes a boxed Integer, as showConfirmRuleDialog does, so null is an accepted argument
         * that implementations must allow for.
         */
        void setStandardRuleResult(Integer ruleResult);

        void queryPlatformsFee(int index);

        void querySignedPlatformFee(int index);

        boolean onPlatformStart();

        void refreshPlatformsPrice();

        void selectPassenger();

        void selectCostcenter();

        void setCarType(String abbreviate);

        void initCoscenterSetting();

        void initStandardSetting();

        void queryStandard();

        void queryCoscenterConfig();

        void queryCarTypePlatforms();

        void checkManageOrders();

        /**
         * 审批规则请求，获取审批单
         */
        void refreshApprovalData();

        void entryApprovalList();

        /**
         * Takes no Bundle, unlike the start methods of the call-car and drive-car presenters, so
         * restoring saved state is not part of this contract.
         */
        void start();

        void addMapMarkerInBounds(int markerPadding);
    }
}
