/*
 * Declares the contract for the screen shown while waiting for and riding with a driver. IView
 * covers driver details, map position and smooth movement, order status text, cancellation
 * progress and navigation. IPresenter covers starting, order polling, cancellation, and saving or
 * deleting a time record for a trip type. Neither side defines behavior or call order here.
 */
package com.na517.car.persenter.contract;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;

import com.na517.car.model.EntryWaitDriverParamModel;
import com.na517.car.model.response.QueryBuyOrderInfoRes;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;
import com.tools.map.model.LatLngModel;

public interface DriveCarContract {
    interface IView extends BaseView{

        void entryOrderDetail(int utype);

        void initCreateOrderInfo(EntryWaitDriverParamModel createOrderParam);

        void initSaledOrderRes(QueryBuyOrderInfoRes saledOrderRes);

        void startLocation();

        void refreshDriverPosition(LatLngModel latLng);

        void setDriverArrivedView();

        void setCustomerText(String customerText);

        void refreshContentView(boolean orderContentView);

        void refreshWaitDriverView();

        void clearAllMapPolyline();

        /**
         * Carries the cancellation charge as a double, the same type that forceCancelOrder and
         * forceCancelSuccessOnPay use for their fee.
         */
        void refreshCancelPregress(boolean isSplitOrder,double cancelFee);

        void cancelOrderDone();

        void setDriverName(String driverName);

        void setDriverCarTypeInfo(String carType);

        void setDriverCarNumInfo(String carNum);

        void setDriverCarScoreInfo(double score);

        void setChangeNavigationEnable();

        void setOnDrivingView();

        void setOrderStatusText(SpannableStringBuilder statusText);

        void onTripStatusChanged(int tripSubStatus);

        void startDriverSmoothMove(LatLngModel endLatlng);

        void setSZTimeTip(SpannableStringBuilder mLiteTime);

        void refreshCaocaoArriveTip(int diffMinutes);

        void setDriverAvatar(String avatarUrl);

        void setOrderTypeView(int tripType);

        void setStartTimeView(SpannableStringBuilder distanceTip);

        void forceCancelSuccessOnPay(double forceCancelFee);

        void setDriverCancelOrderView();

        /**
         * Returns a plain Context, unlike the create-order and fill-info views, which return an
         * Activity.
         */
        Context getActivityContext();
    }
    interface IPresenter extends BasePresenter<IView>{

        void start(Bundle savedInstanceState);

        void startPollOrder();

        void cancelCarOrder();

        void forceCancelOrder(double cancelFee);


        void deleteTimeModel();

        void saveTimeInfo(int tripType);
    }
}
