/*
 * One meeting participant entry; isCheck and isMeeting are booleans, while isHost and mIsNewAdd
 * are int flags.
 */
package com.lanvedor.business.response.model;

import java.io.Serializable;

public class PersonParamVo implements Serializable {
    public String calledNO;
    public String calledName;
    public String calledPhone;
    public int identity;
    public boolean isCheck;
    public int isHost;
    public boolean isMeeting;
    public int mIsNewAdd;
}
