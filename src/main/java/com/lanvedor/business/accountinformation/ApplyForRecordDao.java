/*
 * Screen side of ApplyForRecordPresent: builds the InvitationInfoTo query, then takes the parsed
 * InvitationInfoTos reply.
 */
package com.lanvedor.business.accountinformation;

import com.lanvedor.business.request.model.InvitationInfoTo;
import com.lanvedor.business.request.model.InvitationInfoTos;

public interface ApplyForRecordDao {

    InvitationInfoTo applyFOrRecordParam();

    void notifyApplyForRecordResult(InvitationInfoTos result);
}
