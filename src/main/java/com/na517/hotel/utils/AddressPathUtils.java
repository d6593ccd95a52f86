/*
 * Opens the account's server-centre page: it reads the path from the stored account info and
 * starts the web-view activity with that path under the "Url" key.
 */
package com.na517.hotel.utils;

import android.content.Context;
import android.os.Bundle;

import com.na517.hotel.activity.base.WebviewActivity;
import com.na517.hotel.model.AccountInfo;
import com.tools.common.util.IntentUtils;

public class AddressPathUtils {
    public static void getServerCenterPath(Context context) {
        AccountInfo accountInfo = AccountInfo.getAccountInfo(context);
        Bundle b = new Bundle();
        b.putString("Url", accountInfo.serverCenterPath);
        IntentUtils.startActivity(context, WebviewActivity.class, b);
    }
}
