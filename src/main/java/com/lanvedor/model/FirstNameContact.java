/*
 * Serializable group of ContactBean entries listed under one firstName string.
 */
package com.lanvedor.model;

import java.io.Serializable;
import java.util.List;

public class FirstNameContact implements Serializable {
    public List<ContactBean> contactList;
    public String firstName;
}
