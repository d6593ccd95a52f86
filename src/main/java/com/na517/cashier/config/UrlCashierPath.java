/*
 * Holds the cashier service's root address and the action names sent to it, and reads a stored
 * string that tells whether the pay-type list must be fetched again.
 */
package com.na517.cashier.config;

import com.tools.common.BaseApplication;
import com.tools.common.util.SPUtils;

/**
 * @className: UrlCashierPath
 * @classDescription: 收银台Url地址管理类
 */
public final class UrlCashierPath {

    /**
     * 收银台根目录路径
     */
    public static String CASHIER_ROOT_URL = "https://paysdk.example/AppPaySdkService.ashx/";

    /**
     * Each action name is a fixed constant; only the root URL is non-final and can be reassigned
     * at runtime. CONFIRM_SMS_CODE carries the value "verify_sms_code".
     */
    public static final String GET_PAYTYPE_LIST = "get_paytype_list";
    public static final String OPEN_ACCOUNT_INFO = "open_account_info";
    public static final String GET_BALANCE_INFO = "get_balance_info";
    public static final String CONFIRM_PAY = "confirm_pay";
    public static final String GET_CARD_LIST = "get_card_list";
    public static final String GET_CARD_INFO = "get_card_info";
    public static final String GET_SMS_CODE = "get_sms_code";
    public static final String GET_QUICK_SMS_CODE = "get_quick_sms_code";
    public static final String ADVANCE_PAY = "advance_pay";
    public static final String MODIFY_PAY_PWD = "modify_pay_pwd";
    public static final String CONFIRM_SMS_CODE = "verify_sms_code";

    /**
     * 返回是否需要重新从服务器获取支付列表
     */
    public static String getIsNeedGetPayTypeList() {
        // Reads the preference under "isNeedGetPayList" through SPUtils with GET_PAYTYPE_LIST as
        // the second argument; the result is a String, not a boolean, so callers compare its text.
        return new SPUtils(BaseApplication.getInstance()).getValue("isNeedGetPayList", GET_PAYTYPE_LIST);
    }

}
