package com.na517.cashier.bean;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;

/**
 * The pre-pay information of the order being paid ("pre_info", as the business's server made
 * it) and the key version; every signed cashier request carries them.
 */
public class SignData {

    private static final String KEY_PRE_INFO = "cashier_pre_info";
    private static final String KEY_VERSION = "cashier_key_version";

    public JSONObject preInfo;
    public String keyVersion;

    /**
     * Kept until the next payment starts.
     */
    public static void savePreInfo(Context context, String preInfo, String keyVersion) {
        SPUtils spUtils = new SPUtils(context);
        spUtils.setValue(KEY_PRE_INFO, preInfo == null ? "" : preInfo);
        spUtils.setValue(KEY_VERSION, keyVersion == null ? "" : keyVersion);
    }

    public static SignData getPreInfoObject(Context context) {
        SPUtils spUtils = new SPUtils(context);
        SignData signData = new SignData();
        String preInfo = spUtils.getValue(KEY_PRE_INFO, "");
        signData.preInfo = StringUtils.isEmpty(preInfo) ? new JSONObject() : JSON.parseObject(preInfo);
        signData.keyVersion = spUtils.getValue(KEY_VERSION, "");
        return signData;
    }
}
