/*
 * Keyword-search result bean. fastjson maps the JSON keys name, type and KeyID onto the renamed
 * fields below, and the coordinates stay 0.0 when the response omits them.
 */
package com.na517.hotel.data.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * ==============================================================================
 * <p/>
 * 对应关键字搜索结果
 * <p/>
 * ==============================================================================
 */

public class HSearchOutKeyRes implements Serializable {
    /**
     * A fixed serialization version keeps serialized instances compatible while the field layout
     * stays compatible.
     */
    private static final long serialVersionUID = 222222L;
    @JSONField(name = "name")
    public String keyName;
    @JSONField(name = "type")
    public String keyWordType = "关键词";
    @JSONField(name = "KeyID")
    public String KeyID;
    public String detail;
    public double longitude = 0.0;
    public double latitude = 0.0;
}
