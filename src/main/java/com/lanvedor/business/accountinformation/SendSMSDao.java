/*
 * Screen side of SendSMSPresent: supplies the SMS request, receives the raw reply or the full
 * ErrorInfo.
 */
package com.lanvedor.business.accountinformation;

import com.lanvedor.business.request.model.SendSMSTo;
import com.tools.common.network.exception.ErrorInfo;

public interface SendSMSDao {

    SendSMSTo sendSMSparam();

    void notifySmsCodeResult(String result);

    void onSmsCodeError(ErrorInfo error);
}
