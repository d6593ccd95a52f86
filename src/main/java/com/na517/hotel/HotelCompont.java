package com.na517.hotel;

import android.content.Context;

import com.na517.hotel.activity.HotelOrderListActivity;
import com.na517.hotel.activity.HotelSearchConditionActivity;
import com.na517.hotel.model.AccountInfo;
import com.tools.common.util.IntentUtils;

/**
 * Entry of the hotel module for the rest of the app. The caller hands over the account, which is
 * stored for the hotel screens before the first screen opens.
 */
public class HotelCompont {

    private HotelCompont() {
    }

    /**
     * 进入酒店查询页
     */
    public static void entryHotel(Context context, AccountInfo accountInfo) {
        AccountInfo.setAccountInfo(context, accountInfo);
        IntentUtils.startActivity(context, HotelSearchConditionActivity.class);
    }

    /**
     * 进入酒店订单列表
     */
    public static void entryHotelOrder(Context context, AccountInfo accountInfo) {
        AccountInfo.setAccountInfo(context, accountInfo);
        IntentUtils.startActivity(context, HotelOrderListActivity.class);
    }
}
