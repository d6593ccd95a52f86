/*
 * Screen side of ApplyJoinCompanyUserInfoPresent: supplies the request, receives the raw reply or
 * error text.
 */
package com.lanvedor.business.accountinformation;

import com.lanvedor.business.request.model.InvitationInfoTo;

public interface ApplyJoinCompanyUserInforDao {

    InvitationInfoTo applyJoinCompanyParam();

    void notifyApplyJoinResult(String result);

    void notifyError(String errorMsg);
}
