package com.na517.publiccomponent.model;

import java.io.Serializable;

/**
 * The application-number field of an order form.
 */
public class ApplyInfoRes implements Serializable {

    public String showName;// 显示名称
    public int mustInsert;// 1 必填
}
