/*
 * Contract for logging out: it supplies the logout request bean, then receives either a success
 * string or an error message.
 */
package com.lanvedor.business.accountinformation;

import com.lanvedor.business.request.model.UserLogoutRequestBean;

public interface UserLogoutDao {

    UserLogoutRequestBean getRequestUserLogoutParam();

    void notifyUserLogoutIsSucceed(String isSucceed);

    void notifyError(String error);
}
