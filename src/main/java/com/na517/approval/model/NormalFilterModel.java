/*
 * Plain id and value pair used as a filter entry, in lists passed to the list presenters as brief
 * and statuses.
 */
package com.na517.approval.model;

import java.io.Serializable;

public class NormalFilterModel implements Serializable {
    public String id;
    public String value;

    public NormalFilterModel(String id, String value) {
        this.id = id;
        this.value = value;
    }
}
