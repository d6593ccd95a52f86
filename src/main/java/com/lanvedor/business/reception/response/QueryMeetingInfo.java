/*
 * Serializable meeting room record that the meeting room save callback supplies, with company
 * identity, contact numbers, capacity, label values and audit users.
 */
package com.lanvedor.business.reception.response;

import java.io.Serializable;
import java.util.ArrayList;

public class QueryMeetingInfo implements Serializable {
    public String addUser;
    public String companyName;
    public String companyNo;
    public String customerManager;
    public String keyID;
    public ArrayList<LabelValueVo> labelValus;
    public String linkPhone;
    public String linkTel;
    public String meetingName;
    public String meetingOfficeArea;
    /**
     * This is a primitive int, so an unset capacity reads as 0 rather than null.
     */
    public int meetingRoomAccommNum;
    public String modifyUser;
}
