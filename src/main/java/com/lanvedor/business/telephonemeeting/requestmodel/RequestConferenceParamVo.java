/*
 * Request to create a conference: company, host, theme and start time as strings, int notice and
 * type codes, and the list of RequestPhoneParamVo participants.
 */
package com.lanvedor.business.telephonemeeting.requestmodel;

import java.io.Serializable;
import java.util.ArrayList;

public class RequestConferenceParamVo implements Serializable {
    public String companyNO;
    public String companyName;
    public String hostNO;
    public String hostName;
    public String hostPhone;
    public int isMsgNotice;
    public int isVoiceNotice;
    public String keyID;
    public int meetingType;
    public ArrayList<RequestPhoneParamVo> phoneList;
    public String startTime;
    public String theme;
}
