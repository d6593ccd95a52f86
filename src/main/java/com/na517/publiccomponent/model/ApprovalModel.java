package com.na517.publiccomponent.model;

import java.io.Serializable;

/**
 * The company approval rule of one business type (getListApprovalPathInfo).
 */
public class ApprovalModel implements Serializable {

    public int ApprovalTypeID;// 审批类型
    public String PathID;// 审批路径
    public String Content;// 提示内容
}
