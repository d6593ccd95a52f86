/*
 * Holds the trip-share content returned by the security center, made of a title, body text, a link
 * and a picture. Each part is a private String with a plain getter and setter and stays null until
 * set. The field and accessor names keep their underscores, so renaming them changes the property
 * names that bean-based JSON binding sees.
 */
package com.na517.car.model;

import java.io.Serializable;

/**
 * 行程分享内容（securityCenter/diDiShareTrip 返回）
 */
public class DidiShareRes implements Serializable {

    private String share_title;
    private String share_content;
    private String share_url_origin;
    private String share_picture;

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShare_content() {
        return share_content;
    }

    public void setShare_content(String share_content) {
        this.share_content = share_content;
    }

    public String getShare_url_origin() {
        return share_url_origin;
    }

    public void setShare_url_origin(String share_url_origin) {
        this.share_url_origin = share_url_origin;
    }

    public String getShare_picture() {
        return share_picture;
    }

    public void setShare_picture(String share_picture) {
        this.share_picture = share_picture;
    }
}
