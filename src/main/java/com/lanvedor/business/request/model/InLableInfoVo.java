/*
 * Serializable label with an ID, a name and a flag that marks it chosen.
 */
package com.lanvedor.business.request.model;

import java.io.Serializable;

public class InLableInfoVo implements Serializable {
    public boolean isChoose;
    public String labelId;
    public String labelName;
}
