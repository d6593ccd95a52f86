/*
 * Loads a hotel order list one page at a time, using the last order's KeyID as a cursor. Each
 * successful page stores its last KeyID in mLastOrderId, and the next request sends that value as
 * OrderID. A refresh clears the cursor first. One request object is reused across calls, so any
 * field a call doesn't overwrite keeps its old value. The loading view is shown before each call
 * and dismissed in both callbacks.
 */
package com.na517.hotel.presenter.impl;

import android.support.v4.app.FragmentActivity;

import com.na517.hotel.callback.HotelDataResponse;
import com.na517.hotel.data.HotelDataManager;
import com.na517.hotel.data.bean.HotelOrderListReq;
import com.na517.hotel.data.bean.HotelOrderListRes;
import com.na517.hotel.presenter.HOrderListContract;
import com.tools.common.presenter.AbstractPresenter;

import java.util.List;

public class HOrderListPresenter extends AbstractPresenter<HOrderListContract.View> implements HOrderListContract.Presenter {
    public static final int PAGE_SIZE = 12;

    /**
     * Paging cursor. A null value leaves the reused request's previous OrderID in place.
     */
    private String mLastOrderId;
    private HotelOrderListReq mHotelOrderListReq;

    private HotelDataManager mDataManager = HotelDataManager.getInstance();

    @Override
    public void setLastOrderId(String mLastOrderId) {
        this.mLastOrderId = mLastOrderId;
    }

    @Override
    public void reqHotelListFromNet(FragmentActivity activity, String orderStatus, int businessType, final boolean isOnRefresh) {

        if (isOnRefresh) {
            // Sets the cursor to empty so a refresh doesn't continue after the previous page's
            // last order.
            mLastOrderId = "";
        }

        // Created on first use and then reused by every call.
        if (mHotelOrderListReq == null) {
            mHotelOrderListReq = new HotelOrderListReq();
        }
        /** 0是企业差旅  1成员列表**/
        if (businessType == 0) {  //2:团队查询，1:个人查询
            mHotelOrderListReq.CheckInType = 2;
        } else {
            mHotelOrderListReq.CheckInType = 1;
        }

        if (null != mLastOrderId) {
            mHotelOrderListReq.OrderID = mLastOrderId;
        }
        mHotelOrderListReq.OrderStatus = orderStatus;
        mHotelOrderListReq.PageSize = PAGE_SIZE;
        view.showLoadingView();
        mDataManager.getHOrderList(activity, mHotelOrderListReq, new HotelDataResponse<List<HotelOrderListRes>>() {
            @Override
            public void onSuccess(List<HotelOrderListRes> orderInfoList) {
                view.dismissLoadingView();
                if (orderInfoList != null && orderInfoList.size() > 0) {
                    // Example: a page of 12 orders whose last KeyID is "K12" makes the next load
                    // send OrderID "K12". An empty or null page leaves the cursor unchanged.
                    mLastOrderId = orderInfoList.get(orderInfoList.size() - 1).KeyID;
                }
                view.showOrderList(orderInfoList);
            }

            @Override
            public void onError(String errorMessage) {
                view.dismissLoadingView();
                view.showErrorMsg(errorMessage);
                // Only a refresh gets the full error view. A failed load-more shows just the
                // message.
                if (isOnRefresh) {
                    view.showErrorView(errorMessage);
                }
            }
        });
    }
}
