/*
 * Serializable request pair of a businessTypeID and a companyID string.
 */
package com.lanvedor.model;

import java.io.Serializable;

public class StandardTemplateParam implements Serializable {
    public String businessTypeID;
    public String companyID;
}
