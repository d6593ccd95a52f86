/*
 * Identifies one call query by confid, currentNO and keyID.
 */
package com.lanvedor.business.telephonemeeting.requestmodel;

import java.io.Serializable;

public class RequestCallParamVo implements Serializable {
    public String confid;
    public String currentNO;
    public String keyID;
}
