/*
 * Keyword data for hotel search: region keywords under a parent code, hotels matching typed text
 * within an enterprise, and subway lines under an id, each returned through HotelDataResponse.
 */
package com.na517.hotel.data.interfaces;

import com.na517.hotel.callback.HotelDataResponse;
import com.na517.hotel.data.bean.HKeywordsRes;
import com.na517.hotel.data.bean.HSearchOutKeyRes;
import java.util.List;

/**
 * 酒店关键字、区域和地铁信息
 */
public interface HSelectKeyRepository {

    void getRegionInfo(String parentCode, HotelDataResponse<HKeywordsRes> responseCallback);

    void getSolrHotelByKeyWord(String keyWord, String enterpriseID, HotelDataResponse<List<HSearchOutKeyRes>> responseCallback);

    void getSubwayLists(String rid, HotelDataResponse<HKeywordsRes> responseCallback);
}
