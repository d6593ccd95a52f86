/*
 * Serializable label value with its key, ID and name, a chosen flag, and an int deletion marker.
 */
package com.lanvedor.business.reception.response;

import java.io.Serializable;

public class LabelValueVo implements Serializable {
    public boolean isChoose;
    public int isDelete;
    public String keyID;
    public String lableValueID;
    public String lableValueName;
}
