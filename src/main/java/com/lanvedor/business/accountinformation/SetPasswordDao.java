/*
 * Screen side of SetPasswordPresent: supplies the password request, receives the raw reply or
 * error text.
 */
package com.lanvedor.business.accountinformation;

import com.lanvedor.business.request.model.SetPasswordRequestBean;

public interface SetPasswordDao {

    SetPasswordRequestBean setPasswordParam();

    void setPasswordIssuccessResult(String result);

    void notifyError(String errorMsg);
}
