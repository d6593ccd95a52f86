/*
 * Screen side of CheckCommandPresent: supplies the code to check, then receives the parsed company
 * settings or an error text.
 */
package com.lanvedor.business.accountinformation;

import com.lanvedor.business.request.model.CheckCommandRequsetBean;
import com.lanvedor.business.response.model.EntSettingInfoTo;

public interface CheckCommandDao {

    CheckCommandRequsetBean checkCommandParm();

    void notifyCheckCommandResult(EntSettingInfoTo result);

    void notifyError(String errorMsg);
}
