/*
 * Query for a conference list by company, staff and key, with int pageSize and type.
 */
package com.lanvedor.business.telephonemeeting.requestmodel;

import java.io.Serializable;

public class RequestConferenceVo implements Serializable {
    public String companyNO;
    public String keyID;
    public int pageSize;
    public String staffNO;
    public int type;
}
