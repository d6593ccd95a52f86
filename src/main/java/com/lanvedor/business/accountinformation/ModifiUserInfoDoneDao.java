/*
 * Screen side of ModifiUserInfoPresent: supplies the changed user data, receives the raw reply or
 * error text.
 */
package com.lanvedor.business.accountinformation;

import com.lanvedor.business.request.model.ModifiUserInfoRequestBean;

public interface ModifiUserInfoDoneDao {

    ModifiUserInfoRequestBean modifiuserInfoParam();

    void notifyModifiUserInfoIsSucceed(String str);

    void notifyError(String errorMsg);
}
