/*
 * Serializable bean holding the booking person's name and id with plain getters and setters; the
 * no-argument constructor leaves both null.
 */
package com.na517.car.model.bean;

import java.io.Serializable;

/**
 *
 * 控制预订人和差用车相关信息
 *
 */
public class BaseCarModel implements Serializable {
    private String bookpersonname;
    private String bookpersonid;

    public BaseCarModel() {

    }

    public String getBookpersonname() {
        return bookpersonname;
    }

    public void setBookpersonname(String bookpersonname) {
        this.bookpersonname = bookpersonname;
    }

    public String getBookpersonid() {
        return bookpersonid;
    }

    public void setBookpersonid(String bookpersonid) {
        this.bookpersonid = bookpersonid;
    }
}
