/*
 * Serializable version check answer: update and forced flags, popup and red dot reminders, and the
 * new version's name, details and url.
 */
package com.lanvedor.business.response.model;

import java.io.Serializable;

public class CheckAppVersionRes implements Serializable {
    public String appVersionName;
    public boolean isCoerce;
    public boolean isPopoutRemind;
    public boolean isRedRemind;
    public boolean isUpdate;
    public String updateDetails;
    public String url;
}
