/*
 * Serializable holder of a contact's desplayName, phoneNum and sortKey strings.
 */
package com.lanvedor.model;

import java.io.Serializable;

public class ContactBean implements Serializable {
    public String desplayName;
    public String phoneNum;
    public String sortKey;
}
