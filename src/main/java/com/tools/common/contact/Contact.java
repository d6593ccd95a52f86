package com.tools.common.contact;

import java.io.Serializable;

/**
 * A contact picked from the phone's contacts.
 */
public class Contact implements Serializable {

    public String CommonContactName;

    public String CommonContactPhone;
}
