/*
 * Serializable group of single-call records that share one day, the day given as text.
 */
package com.lanvedor.business.telephonemeeting.responsemodel;

import java.io.Serializable;
import java.util.ArrayList;

public class ResponseSinglePhoneDayVo implements Serializable {
    public String phoneDay;
    public ArrayList<ResponseSinglePhoneDetailVo> singlePhoneDetailVos;
}
