/*
 * Serializable list entry that is either a section header carrying a title, or a content item
 * carrying its value in t.
 */
package com.tools.common.adapter.base.entity;

import java.io.Serializable;

public class SectionEntity<T> implements Serializable {
    public boolean isHeader;
    public String header;
    public T t;

    /**
     * Leaves isHeader false and both header and t null.
     */
    public SectionEntity() {
    }

    public SectionEntity(T t) {
        this.isHeader = false;
        this.header = null;
        this.t = t;
    }

    public SectionEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
        t = null;
    }

    public SectionEntity(boolean isHeader) {
        this.isHeader = isHeader;
        this.header = null;
        t = null;
    }
}
