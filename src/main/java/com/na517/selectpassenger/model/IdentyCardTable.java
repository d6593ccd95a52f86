package com.na517.selectpassenger.model;

import com.tools.cache.db.crud.CacheDataSupport;

import java.io.Serializable;

/**
 * An identity document of a member of staff, cached on the phone.
 */
public class IdentyCardTable extends CacheDataSupport implements Serializable {

    public String keyID;
    public String subKey;
    public String staffNO;// 员工编号
    public int cardType;// 证件类型
    public String cardTypeName;// 证件类型名称
    public String cardNO;// 证件号码
    public String cardID;
}
