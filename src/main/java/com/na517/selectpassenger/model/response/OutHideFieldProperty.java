package com.na517.selectpassenger.model.response;

import java.io.Serializable;

/**
 * Which passenger fields the company hides, for one business type.
 */
public class OutHideFieldProperty implements Serializable {

    public String hiddenField;// 隐藏字段
    public int busiType;// 业务类型
}
