/*
 * Four ResponseConferenceVo lists, one per state suffix in the field names (Cancel, End, Waiting,
 * ing); each stays null unless set, so check it before iterating.
 */
package com.lanvedor.business.response.model;

import com.lanvedor.business.telephonemeeting.responsemodel.ResponseConferenceVo;

import java.io.Serializable;
import java.util.ArrayList;

public class ResponseAllConferenceVo implements Serializable {
    public ArrayList<ResponseConferenceVo> conferenceVosCancel;
    public ArrayList<ResponseConferenceVo> conferenceVosEnd;
    public ArrayList<ResponseConferenceVo> conferenceVosWaiting;
    public ArrayList<ResponseConferenceVo> conferenceVosing;
}
