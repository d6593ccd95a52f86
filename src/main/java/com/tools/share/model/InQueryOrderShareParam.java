package com.tools.share.model;

import java.io.Serializable;

/**
 * The order to share: share template, company, staff, user and the order's id.
 */
public class InQueryOrderShareParam implements Serializable {

    public String templateId;

    public String companyNO;

    public String staffNO;

    public String userNO;

    public String dataId;
}
