/*
 * Serializable request to act on conference members: a conference ID, the current number, a key,
 * an int type and the list of member call IDs.
 */
package com.lanvedor.business.request.model;

import com.lanvedor.business.telephonemeeting.model.MemberVo;

import java.io.Serializable;
import java.util.ArrayList;

public class RequestMutePersonParamVo implements Serializable {
    public ArrayList<MemberVo> callidList;
    public String confid;
    public String currentNO;
    public String keyID;
    public int type;
}
