/*
 * Thin pass-throughs to the hotel gateway: each call sends its bean with the current user request
 * and hands the caller's ResponseCallback straight to NetWorkUtils. Empty-body handling and
 * parsing are therefore left to the caller.
 */
package com.na517.hotel.data.impl;

import com.na517.hotel.config.UrlHotelPath;
import com.na517.hotel.data.bean.CollectionHotelReq;
import com.na517.hotel.data.bean.FavorHotelBean;
import com.na517.hotel.data.interfaces.HotelFavorListRepository;
import com.na517.hotel.utils.HotelUserRequestUtil;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;

public class HotelFavorListImpl implements HotelFavorListRepository {
    /**
     * Sends FavorHotelBean to api/queryCollectHotelInfo; the raw reply string reaches the caller's
     * callback.
     */
    @Override
    public void getHotelFavorList(FavorHotelBean favorHotelBean, ResponseCallback callback) {
        NetWorkUtils.startByGateway(BaseApplication.getInstance(), UrlHotelPath.HOTEL_GATEWAYS_ROOT_PATH,
                UrlHotelPath.HOTEL_GATAWAYS_SERVICE_NAME, null, "api/queryCollectHotelInfo", favorHotelBean,
                HotelUserRequestUtil.getUserRequest(BaseApplication.getInstance()), callback);
    }

    /**
     * Hits the same api/cancelCollectHotel endpoint as
     * HotelDetailFromNetImpl.cancelCollectionHotel, but leaves the reply unparsed for the caller.
     */
    @Override
    public void cancleHotelFavor(CollectionHotelReq collectionHotelReq, ResponseCallback callback) {
        NetWorkUtils.startByGateway(BaseApplication.getInstance(), UrlHotelPath.HOTEL_GATEWAYS_ROOT_PATH,
                UrlHotelPath.HOTEL_GATAWAYS_SERVICE_NAME, null, "api/cancelCollectHotel", collectionHotelReq,
                HotelUserRequestUtil.getUserRequest(BaseApplication.getInstance()), callback);
    }
}
