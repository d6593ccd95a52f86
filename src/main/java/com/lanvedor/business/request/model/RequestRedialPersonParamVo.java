/*
 * Serializable redial request for a conference: company identity, conference ID, current number, a
 * key, an int redial flag and the persons to call.
 */
package com.lanvedor.business.request.model;

import com.lanvedor.business.response.model.PersonParamVo;

import java.io.Serializable;
import java.util.ArrayList;

public class RequestRedialPersonParamVo implements Serializable {
    public String companyNO;
    public String companyName;
    public String confid;
    public String currentNO;
    public int isRedial;
    public String keyID;
    public ArrayList<PersonParamVo> personParamList;
}
