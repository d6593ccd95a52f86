/*
 * Serializable details of one conference: an integer state, its participant phone entries, start
 * time, theme and a duration held as text.
 */
package com.lanvedor.business.telephonemeeting.responsemodel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class ResponseConferenceDetailVo implements Serializable {
    public int confidState;
    public ArrayList<ResponsePhoneDetailVo> phoneInfos;
    public Date startTime;
    public String theme;
    public String timeLength;
}
