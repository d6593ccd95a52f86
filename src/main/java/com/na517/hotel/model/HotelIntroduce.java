/*
 * Builds the display data for a hotel's introduction from a HotelDetailRes. It copies the name,
 * address, phone, brief and notices, and turns each facility group into a HotelService with a
 * header and an item list. It also converts caret separators in the card text into line breaks and
 * copies the policy map.
 */
package com.na517.hotel.model;

import com.na517.hotel.data.bean.HotelDetailRes;
import com.tools.common.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotelIntroduce implements Serializable {
    public String hName;// name
    public String addr;// 地址
    public String brief;// 简介
    public ArrayList<HotelService> hotelService;
    public String notices;// 提示信息
    public String phone;
    public String cardName; // 刷卡信息
    public Map<String, String> policiesList;// 政策

    /**
     * The argument must be non-null; a null facDic or policiesList yields an empty list or map,
     * never null.
     */
    public static HotelIntroduce initHotelIntroduce(HotelDetailRes mHotelDetailRes) {
        HotelIntroduce hotelIntroduce = new HotelIntroduce();
        //转化，
        ArrayList<HotelService> services = new ArrayList<HotelService>();
        if (mHotelDetailRes.facDic != null) {
            // Services come out in the iteration order of facDic's map.
            for (Map.Entry<String, List<String>> entry : mHotelDetailRes.facDic.entrySet()) {
                HotelService hotelService = new HotelService();
                hotelService.setHeaderText(entry.getKey());
                hotelService.setNormalList(entry.getValue());
                services.add(hotelService);
            }
        }

        hotelIntroduce.hotelService = services;
        hotelIntroduce.hName = mHotelDetailRes.hName;
        hotelIntroduce.addr = mHotelDetailRes.addr;
        hotelIntroduce.phone = mHotelDetailRes.phone;
        hotelIntroduce.brief = mHotelDetailRes.brief;

        // An empty or missing card name leaves cardName null.
        if (StringUtils.isNotEmpty(mHotelDetailRes.cardName)) {// 酒店支付方式
            // String.replace is literal, so backslash-caret pairs become newlines first and any
            // lone caret after that; for example "Visa^Master" becomes "Visa\nMaster".
            String editStr = mHotelDetailRes.cardName.replace("\\^", "\n").replace("^", "\n");
            hotelIntroduce.cardName = editStr;
        }
        hotelIntroduce.notices = mHotelDetailRes.notices;
        // A new HashMap filled with putAll, so later changes to the source map's entries do not
        // reach this copy.
        hotelIntroduce.policiesList = new HashMap<String, String>();
        if (mHotelDetailRes.policiesList != null) {
            hotelIntroduce.policiesList.putAll(mHotelDetailRes.policiesList);
        }
        return hotelIntroduce;
    }

}
