/*
 * Contract for an SMS login screen: it supplies the login request bean, receives the login result,
 * and closes its loading dialog.
 */
package com.lanvedor.business.accountinformation;

import com.lanvedor.business.request.model.SmsLoginRequestBean;
import com.lanvedor.business.response.model.LoginResultTo;

public interface SmsLoginDao {

    SmsLoginRequestBean smsLoginParam();

    void notifySmsLoginResult(LoginResultTo result);

    void dismissLoadingDialog();
}
