/*
 * Request body for listing outer contacts, with public fields that fastjson writes under the keys
 * named in their JSONField annotations.
 */
package com.lanvedor.business.request.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class OuterContactListRequest implements Serializable{

    @JSONField(name = "staffNo")
    public String staffno;
    @JSONField(name = "companyNO")
    public String companyno;
    @JSONField(name = "deptNO")
    public String deptno;
    /**
     * isoriginal is a primitive int, so it is sent as 0 when never assigned rather than left out.
     */
    @JSONField(name = "isOriginal")
    public int isoriginal;
    @JSONField(name = "tmcNo")
    public String tmcno;
    @JSONField(name = "companyName")
    public String companyname;

}
