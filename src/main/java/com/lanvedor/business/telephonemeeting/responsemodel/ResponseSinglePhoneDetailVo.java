/*
 * Serializable record of one single call: the called and calling parties' names and phones, plus
 * start time and duration as text.
 */
package com.lanvedor.business.telephonemeeting.responsemodel;

import java.io.Serializable;

public class ResponseSinglePhoneDetailVo implements Serializable {
    public String calledName;
    public String calledPhone;
    public String callingName;
    public String callingPhone;
    public String startTime;
    public String timeLength;
}
