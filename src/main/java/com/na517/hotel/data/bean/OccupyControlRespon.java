package com.na517.hotel.data.bean;

import java.io.Serializable;

/**
 * ==============================================================================
 *
 * 预订申请后接口返回
 *
 * ==============================================================================
 */

public class OccupyControlRespon implements Serializable {

    /**
     * success is false until set, so an unparsed response reads as a failure.
     */
    public boolean success;
    /**
     * msg carries semicolon-separated details, as in the sample below, and controlType reads 0
     * when absent, which is none of the codes 1 to 4.
     */
    public String msg; //若抛出异常,则返回异常信息
    // "1;单笔预算超标;;credit consume overflow|27.83986; 预算:Y;20875;预占金额:-1;;status:false"
    //返回码解释：1：单类预算超标 2：总预算超标 3：授信异常 4：信用消费超标
    public int controlType;
}
