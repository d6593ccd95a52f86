/*
 * Declares the contract for the address-entry step before ordering. IPresenter takes map location
 * and reverse-geocode events, address changes, flight and shuttle choices, history routes and
 * recommended-address selection. IView receives address text, shuttle state, order tips and map
 * refreshes, and onFillInfoDone passes the collected EntryWaitDriverParamModel on. On the
 * presenter side only getCarType returns a value.
 */
package com.na517.car.persenter.contract;

import android.app.Activity;
import android.text.SpannableStringBuilder;

import com.na517.car.model.EntryWaitDriverParamModel;
import com.na517.car.model.OrderInfoReturnVo;
import com.na517.car.model.PoiAddressModel;
import com.na517.car.model.bean.ShuttleModel;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;
import com.tools.map.model.LocationResultModel;
import com.tools.map.model.ReverseGeoCodeResultModel;

import java.util.List;

public interface FillInfoContract {
    interface IView extends BaseView {

        void onFillInfoDone(EntryWaitDriverParamModel param);

        void refreshStartAddressView(SpannableStringBuilder spannableStringBuilder);

        void refreshArriveAddressView(String arriveName);

        void setShuttleToTimeTv(String timeTxt);

        void showCommonRecomendAddress(boolean isShow);

        void setShuttleChecked(int type);

        void refreshShuttleFromStartAddressView(SpannableStringBuilder spannableStringBuilder);

        void notifyMapView();


        void refreshMapCenterView();

        void startLocationJumpAnimation();

        /**
         * Both order-list callbacks take OrderInfoReturnVo lists, the same element type that
         * setManageOrderCount accepts on the presenter side.
         */
        void showOrderTip(List<OrderInfoReturnVo> orderInfos);
        void showNotPayDoneOrderDialog(List<OrderInfoReturnVo> NotPayDoneOrderInfos);

        void showHistoryView(String historyAddress);

        void showGpsTipView();

        /**
         * Returns an Activity, as the create-order view does.
         */
        Activity getActivityContext();
    }
    interface IPresenter extends BasePresenter<IView> {
        //初始化,获取地址Model，通过intent传递
        void initIntentData();

        void selectAddress(int useType);

        void queryRecomendAddress(boolean isCurrentAddress);

        /**
         * Map events arrive as the map library's LocationResultModel and
         * ReverseGeoCodeResultModel, separate from the PoiAddressModel used for address changes.
         */
        void onMapLocationChanged(LocationResultModel locationResultModel);

        void onFillInfoResume();

        void onStartAddressChanged(PoiAddressModel addressModel);

        void onArriveAddressChanged(PoiAddressModel addressModel);

        void onMapReverseGeocodeChanged(ReverseGeoCodeResultModel reverseGeoCodeResultModel);

        void onStartAddressSelected(PoiAddressModel addressModel);

        void queryHistoryRoute();

        void setHistoryArriveAddress();

        int getCarType();

        void setInCarType(int inCarType);

        void setDepTime(long depTime);

        void selectHistoryRoute();

        void onStartMapReverseGeocode(boolean isMapRegionChanged);


        /**
         * Takes an areaId string, whereas the create-order presenter's queryCarTypePlatforms takes
         * no argument.
         */
        void queryCarTypePlatforms(String areaId);

        void selectFlight();

        void setFirstMapLoadDone(boolean isFirst);

        void onPauseHidden();

        void onResumeVisible();

        void queryStandardInfo();

        void setManageOrderCount(List<OrderInfoReturnVo> orderInfoReturnVos);

        void queryNoPayOrders();

        /**
         * 费控配置接口
         */
        void queryCostcenterConfig();
        /**
         * 校验订单数量
         */
        void checkManageOrders();

        /**
         * The status is a plain int whose accepted values are left to implementations, as with
         * setShuttleChecked and setInCarType.
         */
        void setTripTypeStatus(int status);

        /**
         * 选择当前订单类型为接机 // 转路途单到接送机单
         */
        void setShuttleAddress(ShuttleModel shuttleModel);

        /**
         * 接送机订单 选择历史线路
         */
        void setShuttleHistoryStartAddress();

        /**
         * update addressPanel view
         */
        void selectRecomendAdress(int position);

    }

}
