package com.na517.selectpassenger.model;

import com.tools.cache.db.crud.CacheDataSupport;

import java.io.Serializable;

/**
 * A frequent contact of the user, cached on the phone.
 */
public class CommonContactTable extends CacheDataSupport implements Serializable {

    public String keyID;
    public String userNO;// 用户编号
    public String enterpriseNumber;// 企业编号
    public String travelType;// 0 因公
    public int useTimes;// 使用次数
    public String commonContactName;// 姓名
    public String commonContactPhone;// 手机号
    public String commonContactEmail;// 邮箱
}
