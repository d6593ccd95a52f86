/*
 * Serializable submission of an over-standard endorse: the booking user's corp, dept, staff and
 * TMC identity, order ID, urgency, handover staff, detail texts, template fields, tickets and
 * voyages.
 */
package com.lanvedor.business.request.model;

import com.lanvedor.business.response.model.REndorseTicketInfoBos;
import com.lanvedor.business.response.model.VoyageInfoBo;

import java.io.Serializable;
import java.util.ArrayList;

public class RedorseOverstandardSubmitRequest implements Serializable {
    public String BookingUserCorpName;
    public String BookingUserCorpNo;
    public String BookingUserDeptName;
    public String BookingUserDeptNo;
    public String BookingUserName;
    public String BookingUserNo;
    public String BookingUserStaffNo;
    public String BookingUserTMCNo;
    /**
     * Each template field is a name and value pair tagged with a company ID and name.
     */
    public ArrayList<TemplateFieldInfo> FieldInfoList;
    public String HandoverStaffID;
    public String HandoverStaffName;
    public String OrderId;
    public String OverStandardDetail;
    public String OverStandardDetailDetail;
    public String OverStandardListDetail;
    public ArrayList<REndorseTicketInfoBos> TicketInfoList;
    public int UrgentType;
    public ArrayList<VoyageInfoBo> VoyageInfoList;
}
