/*
 * Serializable invitation record: the invitee's identity, contact details and sex, the enterprise,
 * the application source, the type and the state. Each int code has a companion name String.
 */
package com.lanvedor.business.request.model;

import java.io.Serializable;

public class InvitationInfoTo implements Serializable {
    public int applicationSource;
    public String applicationSourceName;
    public String enterpriseName;
    public String enterpriseNumber;
    public int invitationStates;
    public String invitationStatesName;
    public int invitationType;
    public String invitationTypeName;
    public String inviteeEmail;
    public String inviteeIdenCardNumber;
    public int inviteeIdenCardType;
    public String inviteeIdenCardTypeName;
    public String inviteeName;
    public String inviteePhone;
    public int inviteeSex;
    public String inviteeSexName;
    /**
     * InvitationInfoTos wraps a list of these records.
     */
    public String userNo;
}
