/*
 * Supplies hotel-list data in two ways. getHotelListInfoNetWork queries the gateway and maps a
 * JSON array reply into a list of HotelListInfoRes. getHotelListFilterKey builds the filter-bar
 * keys locally with no network call. It delivers them synchronously through onSuccess before
 * returning, and their list order is the order in which they are added.
 */
package com.na517.hotel.data.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.na517.hotel.callback.HotelDataResponse;
import com.na517.hotel.config.UrlHotelPath;
import com.na517.hotel.data.bean.HotelListInfoRes;
import com.na517.hotel.data.bean.HotelListQueryReq;
import com.na517.hotel.data.interfaces.IHotelListInfoRequest;
import com.na517.hotel.utils.HotelUserRequestUtil;
import com.na517.hotel.widget.model.FilterKeyModel;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * @description：实现类，真正获取酒店列表接口的数据
 */

public class HotelListInfoRequestFromNetImpl implements IHotelListInfoRequest {
    /**
     * Posts HotelListQueryReq to api/queryHotelListNew; the reply is expected to be a JSON array,
     * not an object.
     */
    @Override
    public void getHotelListInfoNetWork(HotelListQueryReq hotelListQueryReq, final HotelDataResponse<List<HotelListInfoRes>> response) {
        NetWorkUtils.startByGateway(BaseApplication.getInstance(), UrlHotelPath.HOTEL_GATEWAYS_ROOT_PATH
                , UrlHotelPath.HOTEL_GATAWAYS_SERVICE_NAME, null, "api/queryHotelListNew",
                hotelListQueryReq, HotelUserRequestUtil.getUserRequest(BaseApplication.getInstance()), new ResponseCallback() {
                    @Override
                    public void onLoading() {
                    }

                    @Override
                    public void onSuccess(String response1) {
                        if (TextUtils.isEmpty(response1)) {
                            if (response != null) {
                                response.onError("数据返回为空");
                            }
                        } else {
                            // parseArray turns "[]" into an empty list, which still reaches
                            // onSuccess; only a null result skips the callback.
                            List<HotelListInfoRes> hotelListInfoResList = JSON.parseArray(response1, HotelListInfoRes.class);
                            if (response != null && hotelListInfoResList != null) {
                                response.onSuccess(hotelListInfoResList);
                            }
                        }
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        if (response != null) {
                            // The gateway's error message is passed through unchanged.
                            response.onError(error.getMessage());
                        }
                    }
                });
    }

    /**
     * Builds seven keys in a fixed order: breakfast, rating, contract hotels, hotel group,
     * standard-compliant, limited-time cancellation and instant confirmation. canExpand is set to
     * true only on the rating and hotel-group entries.
     */
    @Override
    public void getHotelListFilterKey(HotelDataResponse<List<FilterKeyModel>> response) {
        List<FilterKeyModel> filterKeyModels = new ArrayList<>();
        FilterKeyModel filterKeyModel = new FilterKeyModel();
        filterKeyModel.keyName = "含早";
        filterKeyModels.add(filterKeyModel);
        FilterKeyModel filterKeyModel3 = new FilterKeyModel();
        filterKeyModel3.keyName = "评分";
        filterKeyModel3.canExpand = true;
        filterKeyModels.add(filterKeyModel3);
        // The client-specific app build shows its own label for contract hotels
        FilterKeyModel filterKeyModel4 = new FilterKeyModel();
        // The package name of the running app chooses the third key's label. The comparison
        // ignores case, and any other package gets the plain "协议酒店" label.
        String packName = BaseApplication.getInstance().getApplicationContext().getPackageName();
        if (packName.equalsIgnoreCase("com.na517.lanvedor.lvcheng")) {
            filterKeyModel4.keyName = "星河协议酒店";
        } else {
            filterKeyModel4.keyName = "协议酒店";
        }
        filterKeyModels.add(filterKeyModel4);
        FilterKeyModel filterKeyModeBranGroup = new FilterKeyModel();
        filterKeyModeBranGroup.keyName = "酒店集团";
        filterKeyModeBranGroup.canExpand = true;
        filterKeyModels.add(filterKeyModeBranGroup);
        FilterKeyModel filterKeyModel61 = new FilterKeyModel();
        filterKeyModel61.keyName = "符合标准";
        filterKeyModels.add(filterKeyModel61);
        FilterKeyModel filterKeyModel5 = new FilterKeyModel();
        filterKeyModel5.keyName = "限时取消";
        filterKeyModels.add(filterKeyModel5);
        FilterKeyModel filterKeyModel6 = new FilterKeyModel();
        filterKeyModel6.keyName = "立即确定";
        filterKeyModels.add(filterKeyModel6);
        // The callback runs on the caller's thread before this method returns; with a null
        // response, the built list is simply dropped.
        if (response != null) {
            response.onSuccess(filterKeyModels);
        }
    }
}
