/*
 * City entry stored through LitePal (it extends LitePalSupport): names, code, qyp, the owning
 * userNo and a currentTime long. Only count and id are private, with accessors.
 */
package com.lanvedor.model;

import org.litepal.crud.LitePalSupport;

import java.io.Serializable;

public class HistroyCity extends LitePalSupport implements Serializable {
    public String cname;
    public String code;
    public long currentTime;
    public String ename;
    public String qyp;
    public String userNo;
    private int count;
    private long id;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
