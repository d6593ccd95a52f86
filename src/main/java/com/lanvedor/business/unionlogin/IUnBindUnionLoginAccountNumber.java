/*
 * Unbinding contract: supplies request parameters as a JSON object, hides loading, and receives
 * the result string.
 */
package com.lanvedor.business.unionlogin;

import com.alibaba.fastjson.JSONObject;

public interface IUnBindUnionLoginAccountNumber {

    JSONObject requestParamUnBindUnionAccountNumber();

    void dismissLoadingDialog();

    void notifyUnBindUnionLoginAccountNumber(String strParam);
}
