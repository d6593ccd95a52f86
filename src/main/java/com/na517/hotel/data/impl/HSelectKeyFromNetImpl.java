/*
 * Fetches search-helper data from the hotel gateway: regions under a code, hotels matching a
 * keyword, and subway lines for a region. Each method builds a small JSON body and posts it with
 * the application context and the current user request. It then turns the response into the type
 * its HotelDataResponse expects, and an empty body becomes onError with a fixed message. Region
 * and subway lookups fall back to the code 001001001 when none is given. Both return HKeywordsRes,
 * though the subway call fills only its regions map.
 */
package com.na517.hotel.data.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.na517.hotel.callback.HotelDataResponse;
import com.na517.hotel.config.UrlHotelPath;
import com.na517.hotel.data.bean.HKeywordsRes;
import com.na517.hotel.data.bean.HSearchOutKeyRes;
import com.na517.hotel.data.interfaces.HSelectKeyRepository;
import com.na517.hotel.utils.HotelUserRequestUtil;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

import java.util.LinkedHashMap;
import java.util.List;

public class HSelectKeyFromNetImpl implements HSelectKeyRepository {

	@Override
	public void getRegionInfo(String parentCode,final HotelDataResponse<HKeywordsRes> responseCallback) {

        JSONObject jsonObject  = new JSONObject();
		// An empty or null parentCode is replaced by the default, so the request always carries a
		// code.
		jsonObject.put("code", TextUtils.isEmpty(parentCode) ? "001001001" : parentCode);
		NetWorkUtils.startByGateway(BaseApplication.getContext(),
                UrlHotelPath.HOTEL_GATEWAYS_ROOT_PATH,
                UrlHotelPath.HOTEL_GATAWAYS_SERVICE_NAME,
				null,"api/queryRegion",
				jsonObject,
                HotelUserRequestUtil.getUserRequest(BaseApplication.getContext()),
                new ResponseCallback() {
                    @Override
                    public void onLoading() {
                    }

                    @Override
                    public void onSuccess(String response) {
                        if (TextUtils.isEmpty(response)) {
                            if (responseCallback!=null ) {
                                responseCallback.onError("数据返回为空");
                            }
                        } else {
                            // The whole body is mapped onto HKeywordsRes by field name.
                            HKeywordsRes hKeywordsRes= JSON.parseObject(response,HKeywordsRes.class);
                            responseCallback.onSuccess(hKeywordsRes);
                        }
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        if (responseCallback!=null) {
                            responseCallback.onError(errorInfo.getMessage());
                        }
                    }
                }
        );
	}

	/**
	 * enterpriseID is sent under the key code, the same key the region calls use for a region
	 * code.
	 */
	@Override
	public void getSolrHotelByKeyWord(String keyWord, String enterpriseID,
			final HotelDataResponse<List<HSearchOutKeyRes>> responseCallback) {
        JSONObject jsonObject  = new JSONObject();
		jsonObject.put("key", keyWord);
		jsonObject.put("code", enterpriseID);

        NetWorkUtils.startByGateway(BaseApplication.getContext(),
                UrlHotelPath.HOTEL_GATEWAYS_ROOT_PATH,
                UrlHotelPath.HOTEL_GATAWAYS_SERVICE_NAME,
                null,"api/querySolrHotelByKeyWord",
				jsonObject,
                HotelUserRequestUtil.getUserRequest(BaseApplication.getContext()),
                new ResponseCallback() {
                    @Override
                    public void onLoading() {
                    }

                    @Override
                    public void onSuccess(String response) {
                        if (TextUtils.isEmpty(response)) {
                            if (responseCallback!=null ) {
                                responseCallback.onError("数据返回为空");
                            }
                        } else {
                            // A top-level JSON array is expected; each element becomes one
                            // HSearchOutKeyRes.
                            List<HSearchOutKeyRes> hSearchOutKeyResList = JSON.parseArray(
                                    response, HSearchOutKeyRes.class);
                            // The parsed list is forwarded as is.
                            if (  responseCallback!=null) {
                                responseCallback.onSuccess(hSearchOutKeyResList);
                            }
                        }
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        if ( responseCallback!=null) {
                            responseCallback.onError(errorInfo.getMessage());
                        }
                    }
                }
        );
	}

	@Override
	public void getSubwayLists(String rid,
			final HotelDataResponse<HKeywordsRes> responseCallback) {
        JSONObject jsonObject  = new JSONObject();
		// Same fallback as getRegionInfo: an empty or null rid sends the default code.
		jsonObject.put("code", TextUtils.isEmpty(rid) ? "001001001" : rid);
        NetWorkUtils.startByGateway(BaseApplication.getContext(),
                UrlHotelPath.HOTEL_GATEWAYS_ROOT_PATH,
                UrlHotelPath.HOTEL_GATAWAYS_SERVICE_NAME,
                null,"api/querySubway",
                jsonObject,
                HotelUserRequestUtil.getUserRequest(BaseApplication.getContext()),
                new ResponseCallback() {
                    @Override
                    public void onLoading() {
                    }

                    @Override
                    public void onSuccess(String response) {
                        if (TextUtils.isEmpty(response)) {
                            if (responseCallback!=null ) {
                                responseCallback.onError("数据返回为空");
                            }
                        } else {
                            HKeywordsRes hKeywordsRes = new HKeywordsRes();
                            // The body is read into a LinkedHashMap with OrderedField, so keys
                            // keep the order they have in the JSON. For example, lines listed as
                            // A, B, C arrive in that order rather than in hash order. The map is
                            // wrapped in a fresh HKeywordsRes so callers get the same result type
                            // as the region lookup.
                            hKeywordsRes.regions = JSON.parseObject(response, LinkedHashMap.class, Feature.OrderedField);
                            responseCallback.onSuccess(hKeywordsRes);
                        }
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        if (responseCallback!=null) {
                            responseCallback.onError(errorInfo.getMessage());
                        }
                    }
                }
        );
	}

}
