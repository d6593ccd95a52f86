/*
 * Holds a submit result as two string lists, successList and failureList, each null when absent.
 */
package com.na517.approval.data.res;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class NewApprovalBackSubmitRes implements Serializable {
    @JSONField(name = "successList")
    public  List<String> successList;
    @JSONField(name = "failureList")
    public  List<String> failureList;

}
