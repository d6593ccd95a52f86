/*
 * Serializable request fields naming a called party and its phone, a key, a launch type and a
 * participant.
 */
package com.lanvedor.business.telephonemeeting.requestmodel;

import java.io.Serializable;

public class RequestPhoneVo implements Serializable {
    public String calledNO;
    public String calledPhone;
    public String keyID;
    public int launchType;
    public String participantNO;
}
