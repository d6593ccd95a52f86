/*
 * Serializable name and value pair of one template field, tagged with a company ID and name.
 */
package com.lanvedor.business.request.model;

import java.io.Serializable;

public class TemplateFieldInfo implements Serializable {
    public String companyID;
    public String companyName;
    public String fieldName;
    public String fieldValue;
}
