/*
 * One call's called party, calling party and company as strings, with calledType as an int code.
 */
package com.lanvedor.business.telephonemeeting.requestmodel;

import java.io.Serializable;

public class RequestPhoneParamVo implements Serializable {
    public String calledName;
    public String calledPhone;
    public int calledType;
    public String callingNO;
    public String callingName;
    public String callingPhone;
    public String companyNO;
    public String companyName;
}
