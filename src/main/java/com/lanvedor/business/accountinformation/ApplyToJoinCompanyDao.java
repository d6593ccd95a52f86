/*
 * Screen side of ApplyToJoinCompanyPresent: supplies the request, receives the raw reply or error
 * text.
 */
package com.lanvedor.business.accountinformation;

import com.lanvedor.business.request.model.InvitationInfoTo;

public interface ApplyToJoinCompanyDao {

    InvitationInfoTo applyToJoinCompanyParam();

    void notifyApplyToJoinCom(String result);

    void notifyError(String errorMsg);
}
