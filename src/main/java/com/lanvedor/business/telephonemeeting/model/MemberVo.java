/*
 * One conference member's call state: ids as strings, with isHost, silence and state as int codes.
 */
package com.lanvedor.business.telephonemeeting.model;

import java.io.Serializable;

public class MemberVo implements Serializable {
    public String callid;
    public String confid;
    public String converKeyID;
    public String currentNO;
    public int isHost;
    public String keyID;
    public int silence;
    public int state;
}
