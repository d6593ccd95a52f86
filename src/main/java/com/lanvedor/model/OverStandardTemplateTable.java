/*
 * Serializable template: contentTemplate text and an int templateTypeId.
 */
package com.lanvedor.model;

import java.io.Serializable;

public class OverStandardTemplateTable implements Serializable {
    public String contentTemplate;
    public int templateTypeId;
}
