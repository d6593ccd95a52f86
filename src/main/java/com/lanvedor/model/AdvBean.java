/*
 * Serializable advert entry: an action string, a content string and an integer type.
 */
package com.lanvedor.model;

import java.io.Serializable;

public class AdvBean implements Serializable {
    public String adAction;
    public String adContent;
    public int adType;
}
