package com.na517.selectpassenger.model.response;

import java.io.Serializable;

/**
 * An identity document of an outside contact.
 */
public class OutContactsIdcardInfo implements Serializable {

    public String keyid;
    public int identitycardtype;// 证件类型
    public String identitycardtypename;// 证件类型名称
    public String identitycardno;// 证件号码
    public String cardNO;
    public int isdelete;
}
