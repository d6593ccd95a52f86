package com.lanvedor.business.request.model;

import java.io.Serializable;

public class DeleteAccountReq implements Serializable {
    public String keyID;
    public ClStaffInfoVo staffInfo;
}
