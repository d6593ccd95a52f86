/*
 * One participant's number, name and phone plus a call id, with isHost, silence and state as int
 * codes.
 */
package com.lanvedor.business.telephonemeeting.model;

import java.io.Serializable;

public class ModifyPhoneVo implements Serializable {
    public String callid;
    public int isHost;
    public String keyID;
    public String participantNO;
    public String participantName;
    public String participantPhone;
    public int silence;
    public int state;
}
