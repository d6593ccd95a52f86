/*
 * Serializable summary of one conference as a response carries it, with its id, theme, the host's
 * number, name and phone, scheduling text, launch type and integer state.
 */
package com.lanvedor.business.telephonemeeting.responsemodel;

import java.io.Serializable;

public class ResponseConferenceVo implements Serializable {
    public String appointmentTime;
    public String calledName;
    public String confid;
    public int count;
    public String hostNO;
    public String hostName;
    public String hostPhone;
    public String keyID;
    public int launchType;
    public int state;
    public String theme;
}
