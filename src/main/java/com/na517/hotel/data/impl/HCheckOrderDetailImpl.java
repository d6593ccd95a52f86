/*
 * Sends order-detail and budget-occupancy requests through the hotel gateway and reports the
 * outcome to a HotelDataResponse. Both calls use the same gateway root and service name with the
 * current user request attached. They differ in endpoint, body and how a success body is handed
 * on: the order query passes the raw JSON string, while the budget call parses it into
 * OccupyControlRespon first. An empty body is reported through onError, and a null listener simply
 * receives nothing.
 */
package com.na517.hotel.data.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.hotel.callback.HotelDataResponse;
import com.na517.hotel.config.UrlHotelPath;
import com.na517.hotel.data.bean.OccupyControlRes;
import com.na517.hotel.data.bean.OccupyControlRespon;
import com.na517.hotel.data.interfaces.ICheckOrderDetail;
import com.na517.hotel.utils.HotelUserRequestUtil;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

public class HCheckOrderDetailImpl implements ICheckOrderDetail {
    /**
     * Queries one order by its id under the key oId; unlike reqHotelOrderDetails in
     * HOrderListFromNetImpl, no queryDetail flag is added.
     */
    @Override
    public void checkOrderState(String orderID, final HotelDataResponse mHotelDataResponse) {

        JSONObject jsonObject  = new JSONObject();
		jsonObject.put("oId", orderID);
        NetWorkUtils.startByGateway(BaseApplication.getInstance(),
                UrlHotelPath.HOTEL_GATEWAYS_ROOT_PATH,
                UrlHotelPath.HOTEL_GATAWAYS_SERVICE_NAME,
                null,"api/queryOrderDetail",
                jsonObject,
                HotelUserRequestUtil.getUserRequest(BaseApplication.getInstance()),
                new ResponseCallback() {
                    @Override
                    public void onLoading() {
                    }

                    @Override
                    public void onSuccess(String response) {
                        // An empty or null body counts as failure, so the listener gets onError
                        // with a fixed message instead of an empty success.
                        if (TextUtils.isEmpty(response)) {
                            if (mHotelDataResponse!=null ) {
                                mHotelDataResponse.onError("数据返回为空");
                            }
                        } else {
                            if (mHotelDataResponse!=null) {
                              // The raw JSON text is passed on unparsed, leaving decoding to the
                              // listener.
                              mHotelDataResponse.onSuccess(response);

                            }
                        }
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        if (mHotelDataResponse!=null) {
                            // Only the message from ErrorInfo reaches the listener.
                            mHotelDataResponse.onError(errorInfo.getMessage());
                        }
                    }
                }
        );
    }

    /**
     * Sends the caller-built OccupyControlRes object as the body of api/occupancyBudget.
     */
    @Override
    public void occupyBudget(OccupyControlRes req, final HotelDataResponse mHotelDataResponse) {
        NetWorkUtils.startByGateway(BaseApplication.getInstance(),
                UrlHotelPath.HOTEL_GATEWAYS_ROOT_PATH,
                UrlHotelPath.HOTEL_GATAWAYS_SERVICE_NAME,
                null,"api/occupancyBudget",
                req,
                HotelUserRequestUtil.getUserRequest(BaseApplication.getInstance()),
                new ResponseCallback() {
                    @Override
                    public void onLoading() {
                    }

                    @Override
                    public void onSuccess(String response) {
                        if (TextUtils.isEmpty(response)) {
                            if (mHotelDataResponse!=null ) {
                                mHotelDataResponse.onError("数据返回为空");
                            }
                        } else {
                            if (mHotelDataResponse!=null) {
                               // Parsing happens inside the listener check, so nothing is parsed
                               // when no listener was given.
                               OccupyControlRespon res= JSON.parseObject(response,OccupyControlRespon.class);
                                mHotelDataResponse.onSuccess(res);
                            }
                        }
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        if (mHotelDataResponse!=null) {
                            mHotelDataResponse.onError(errorInfo.getMessage());
                        }
                    }
                }
        );
    }
}
