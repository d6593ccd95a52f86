/*
 * Serializable holder of a single template name in a public field.
 */
package com.lanvedor.business.approval.model;

import java.io.Serializable;

public class TemplateInfo implements Serializable {
    public String TemplateInfoName;
}
