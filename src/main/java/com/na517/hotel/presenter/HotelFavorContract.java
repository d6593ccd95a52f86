/*
 * Connects the favourite hotels screen to its presenter, which loads favourites, filters them by
 * keys added or removed, and cancels favourites over the network. Results come back through the
 * View's refresh and delete callbacks.
 */
package com.na517.hotel.presenter;

import android.content.Context;

import com.na517.hotel.data.bean.CollectionHotelReq;
import com.na517.hotel.data.bean.HotelCollectionListInfoRes;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

import java.util.Date;
import java.util.List;

public interface HotelFavorContract {
    interface View extends BaseView {
        void refreshFavorHotel(List<HotelCollectionListInfoRes> topHotelFavorDatas);

        void refreshTopData(List<HotelCollectionListInfoRes> updatedData);

        void refreshTopFilter(List<String> topFilterKeyDatas);

        /**
         * Receives the list together with an int position, which matches the position passed to
         * cancleFavorHotelToNet.
         */
        void deleteHotelThroughPosition(List<HotelCollectionListInfoRes> data, int val);
    }

    interface Presenter extends BasePresenter<View> {

        /**
         * Both filter methods take a Context and one key string; this one removes a key and
         * filterFavorHotelAdd adds one.
         */
        void filterFavorHotelSub(Context ctx, String key);

        void filterFavorHotelAdd(Context context, String name);

        /**
         * 请求已收藏的酒店（第一次加载时）
         */
        void reqFavorHotelListFromNet(Date date);

        /**
         * 取消收藏酒店的网络请求
         */
        void cancleFavorHotelToNet(String requestName ,final int position,CollectionHotelReq req);

    }
}
