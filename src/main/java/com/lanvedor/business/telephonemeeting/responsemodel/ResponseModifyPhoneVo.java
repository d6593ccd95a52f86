/*
 * Serializable response to a change of a conference's phone list: a result code and message, the
 * conference id, state and theme, the current person and the changed phone entries.
 */
package com.lanvedor.business.telephonemeeting.responsemodel;

import com.lanvedor.business.telephonemeeting.model.MemberVo;
import com.lanvedor.business.telephonemeeting.model.ModifyPhoneVo;

import java.io.Serializable;
import java.util.ArrayList;

public class ResponseModifyPhoneVo implements Serializable {
    public int code;
    public String confid;
    public int confidState;
    public MemberVo currentPerson;
    public String keyID;
    public String message;
    public ArrayList<ModifyPhoneVo> modifyPhoneList;
    public String theme;
}
