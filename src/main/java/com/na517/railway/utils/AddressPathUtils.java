/*
 * Opens the account's service-center page in the in-app WebviewActivity, passing the URL stored on
 * the account info under the Bundle key "Url".
 */
package com.na517.railway.utils;

import android.content.Context;
import android.os.Bundle;

import com.na517.railway.activity.base.WebviewActivity;
import com.na517.railway.model.AccountInfo;
import com.tools.common.util.IntentUtils;

public class AddressPathUtils {



    /**
     * 打开服务中心网页
     */
    public static void getServerCenterPath(Context mContext) {
        Bundle b = new Bundle();
        b.putString("Url", AccountInfo.getAccountInfo(mContext).serverCenterPath);
        IntentUtils.startActivity(mContext,  WebviewActivity.class, b);
    }


}
