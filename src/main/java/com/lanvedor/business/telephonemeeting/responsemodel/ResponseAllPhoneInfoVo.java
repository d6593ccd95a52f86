/*
 * Serializable response pairing one conference's details with a list of single-call records
 * grouped per day.
 */
package com.lanvedor.business.telephonemeeting.responsemodel;

import java.io.Serializable;
import java.util.ArrayList;

public class ResponseAllPhoneInfoVo implements Serializable {
    public ResponseConferenceDetailVo conferenceDetailInfoList;
    public ArrayList<ResponseSinglePhoneDayVo> singlePhoneDetailList;
}
