/*
 * Base type for items shown in selectable application lists, carrying a UI-only selection flag
 * that fastjson leaves out of serialized JSON.
 */
package com.na517.approval.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class BaseApplicationListItem implements Serializable {
    public BaseApplicationListItem() {
    }

    /**
     * 当前页面是否选中这个item，不序列化
     */
    @JSONField(serialize = false)
    public boolean isSelected = false;
}
