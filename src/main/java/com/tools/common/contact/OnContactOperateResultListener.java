package com.tools.common.contact;

import java.util.List;

/**
 * Result of a contact pick.
 */
public interface OnContactOperateResultListener {

    void success(List<Contact> contacts);

    void error(Exception e);
}
