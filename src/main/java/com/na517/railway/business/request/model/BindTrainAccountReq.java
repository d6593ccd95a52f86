package com.na517.railway.business.request.model;

import com.na517.railway.data.bean.ClStaffInfoVo;

import java.io.Serializable;

/**
 * Body of hcppubapi/orderquery/add12306Account: a 12306 account bound to the staff member.
 */
public class BindTrainAccountReq implements Serializable {

    private static final long serialVersionUID = 1L;

    public String userName;
    public String userPassword;// DES-encrypted
    public String regAccount;// "1": colleagues may issue tickets with it
    public String modifyStaffName;
    public int businessType;
    public String businessTypeName;
    public int channelType;
    public String channelTypeName;
    public ClStaffInfoVo staffInfo;
}
