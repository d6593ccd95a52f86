/*
 * Serializable request that binds a rail account to a staff member. Each int type code travels
 * with a matching display name field.
 */
package com.lanvedor.business.request.model;

import com.na517.railway.data.bean.ClStaffInfoVo;

import java.io.Serializable;

public class BindTrainAccountReq implements Serializable {
    public int businessType;
    public String businessTypeName;
    public int channelType;
    public String channelTypeName;
    public String modifyStaffName;
    public String regAccount;
    public ClStaffInfoVo staffInfo;
    public String userName;
    public String userPassword;
    public int userType;
    public String userTypeName;
}
