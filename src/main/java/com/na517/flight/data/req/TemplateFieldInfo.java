/*
 * Serializable company field value, grouped by name with an int group order and linked to a
 * template field id.
 */
package com.na517.flight.data.req;

import java.io.Serializable;

public class TemplateFieldInfo implements Serializable {
    public String companyID;
    public String companyName;
    public String fieldName;
    public String fieldValue;
    public String groupName;
    public int groupOrder;
    public String templateFieldID;
}
