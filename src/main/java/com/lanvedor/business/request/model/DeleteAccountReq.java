/*
 * Serializable request that removes the account record with keyID for the given staff member.
 */
package com.lanvedor.business.request.model;

import com.na517.railway.data.bean.ClStaffInfoVo;

import java.io.Serializable;

public class DeleteAccountReq implements Serializable {
    public String keyID;
    public ClStaffInfoVo staffInfo;
}
