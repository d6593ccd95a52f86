/*
 * Screen side of ConfirSMSPresent: supplies the code, receives the raw reply or error text.
 */
package com.lanvedor.business.accountinformation;

import com.lanvedor.business.request.model.ValideAuthCodeTo;

public interface ConfirSMSDao {

    ValideAuthCodeTo confirSMSParam();

    void notifyConfirSmsResult(String result);

    void notifyError(String errorMsg);
}
