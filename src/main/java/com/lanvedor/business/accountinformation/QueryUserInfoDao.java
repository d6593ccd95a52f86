/*
 * Screen side of QueryUserInfoPresent: supplies the query, receives the parsed UserInfoTo or an
 * error text.
 */
package com.lanvedor.business.accountinformation;

import com.lanvedor.business.request.model.QueryUserInfoTo;
import com.lanvedor.model.UserInfoTo;

public interface QueryUserInfoDao {

    QueryUserInfoTo queryUserInfoParam();

    void notifyQueryUserInfo(UserInfoTo result);

    void notifyError(String errorMsg);
}
