/*
 * Serializable body for an over-standard submission: urgency, order id, template field answers,
 * three over-standard detail strings, the booking user's company, department and user identity,
 * handover staff, and lists of tickets and voyages.
 */
package com.na517.flight.data.res;

import com.na517.flight.data.req.TemplateFieldInfo;

import java.io.Serializable;
import java.util.List;

public class RendorseOverstandardSubmitRequest implements Serializable {
    public int UrgentType;
    public String OrderId;
    public String BookingUserStaffNo;
    public List<TemplateFieldInfo> FieldInfoList;
    public String OverStandardDetail;
    public String OverStandardListDetail;
    public String OverStandardDetailDetail;
    public String BookingUserTMCNo;
    public String BookingUserCorpNo;
    public String BookingUserCorpName;
    public String BookingUserDeptNo;
    public String BookingUserDeptName;
    public String BookingUserNo;
    public String BookingUserName;
    /**
     * The ticket and voyage lists reuse REndorseTicketInfoBos and VoyageInfoNewBo.
     */
    public List<REndorseTicketInfoBos> TicketInfoList;
    public List<VoyageInfoNewBo> VoyageInfoList;
    public String HandoverStaffID;
    public String HandoverStaffName;
}
