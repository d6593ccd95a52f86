/*
 * Serializable entry for one conference participant: call id, badge colour text, key, name, phone
 * and an integer silence value.
 */
package com.lanvedor.business.telephonemeeting.responsemodel;

import java.io.Serializable;

public class ResponsePhoneDetailVo implements Serializable {
    public String callId;
    public String headIconColor;
    public String keyID;
    public String participantName;
    public String participantPhone;
    public int silence;
}
