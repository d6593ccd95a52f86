package com.na517.selectpassenger.model.response;

import java.io.Serializable;

/**
 * The contact person of an order.
 */
public class Contacter implements Serializable {

    public String name;// 联系人姓名
    public String phone;// 联系人电话
}
