/*
 * Turns each load request into an InQueryOrderVo (booking ids from the account, the tab, the trip
 * type and a page of 20) and hands it to the RailwayDataManager instance. Loading, results and
 * errors are passed on to the attached view. Paging lives in one SparseIntArray keyed by tab. It
 * is read when a query is built and advanced only on success, so after a failure the same page is
 * asked for again. cleanReqForRefreshNewData puts a tab back to page 1.
 */
package com.na517.railway.presenter.impl;

import android.util.SparseIntArray;

import com.na517.railway.business.response.model.train.TrainOrderList;
import com.na517.railway.callback.TrainOrderDataResponse;
import com.na517.railway.data.RailwayDataManager;
import com.na517.railway.data.bean.InQueryOrderVo;
import com.na517.railway.data.bean.OutQueryOrderVo;
import com.na517.railway.model.AccountInfo;
import com.na517.railway.presenter.TrainListFragmentContract;
import com.tools.common.presenter.AbstractPresenter;

import java.util.List;

/**
 * Loads the order list page by page: the refund tab (3) through queryRefundOrder, the other tabs
 * through queryOrderList with the tab as orderType. Each tab keeps its own next page.
 */
public class TrainListFragmentPresenter extends AbstractPresenter<TrainListFragmentContract.View> implements TrainListFragmentContract.Presenter {

    public static final int PAGE_SIZE = 20;
    private static final int ORDER_STATE_REFUND = 3;

    private final RailwayDataManager mDataManager = RailwayDataManager.getInstance();
    /**
     * Maps a tab number to its next page. A tab with no entry counts as page 1, the default passed
     * to every get.
     */
    private final SparseIntArray mNextPage = new SparseIntArray();

    @Override
    public void reqTrainOrderListFromNet(AccountInfo accountInfo, final int orderState, int businessType) {
        InQueryOrderVo orderVo = new InQueryOrderVo();
        // With a null account, the three booking ids stay unset in the query.
        if (accountInfo != null) {
            orderVo.bookingUserTMCNo = accountInfo.tmcNo;
            orderVo.bookingUserNo = accountInfo.userNo;
            orderVo.bookingUserCorpNo = accountInfo.companyNo;
        }
        orderVo.orderType = orderState;
        orderVo.businessType = businessType;
        orderVo.limitCount = PAGE_SIZE;
        // Example: the first load of tab 2 asks for page 1; after it succeeds the entry is 2, so
        // the next load asks for page 2.
        orderVo.pageIndex = mNextPage.get(orderState, 1);

        if (orderState == ORDER_STATE_REFUND) {
            mDataManager.getTrainReverseOrderList(orderVo, new TrainOrderDataResponse<List<TrainOrderList>>() {
                @Override
                public void onLoading() {
                    // The view can be detached while the request runs, so every forward checks it
                    // first.
                    if (view != null) {
                        view.showLoding();
                    }
                }

                @Override
                public void onSuccess(List<TrainOrderList> data) {
                    // Advances from the value stored when the answer arrives, not from the page
                    // that was sent.
                    mNextPage.put(orderState, mNextPage.get(orderState, 1) + 1);
                    if (view != null) {
                        view.showReverseOrderList(data);
                    }
                }

                @Override
                public void onError(String errorMessage) {
                    if (view != null) {
                        view.showError(errorMessage);
                    }
                }
            });
        } else {
            mDataManager.getAllTrainOrderList(orderVo, new TrainOrderDataResponse<OutQueryOrderVo>() {
                @Override
                public void onLoading() {
                    if (view != null) {
                        view.showLoding();
                    }
                }

                @Override
                public void onSuccess(OutQueryOrderVo data) {
                    mNextPage.put(orderState, mNextPage.get(orderState, 1) + 1);
                    if (view != null) {
                        view.showForwardOrderList(data);
                    }
                }

                @Override
                public void onError(String errorMessage) {
                    if (view != null) {
                        view.showError(errorMessage);
                    }
                }
            });
        }
    }

    @Override
    public void cleanReqForRefreshNewData(int orderState) {
        // Only the page counter is reset; no request is made here.
        mNextPage.put(orderState, 1);
    }
}
