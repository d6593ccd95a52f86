/*
 * Serializable state of an endorse application. It holds the RApplyEndorseReq request, a list of
 * REndorseFlightListRes plus one single REndorseFlightListRes, calendar entry parameters and a
 * start Calendar, contact name and phone, the passengers' TicketInfoBos and an int selectType.
 */
package com.lanvedor.model;

import com.lanvedor.business.request.model.RApplyEndorseReq;
import com.lanvedor.business.response.model.REndorseFlightListRes;
import com.lanvedor.business.response.model.TicketInfoBos;
import com.tools.common.model.EnterCalendarParam;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;

public class RApplyEndorseModel implements Serializable {
    public Calendar StartCalendar;
    public RApplyEndorseReq applyEndorseReq;
    public ArrayList<REndorseFlightListRes> endorseFlightList;
    public REndorseFlightListRes endorseFlightListRes;
    public EnterCalendarParam enterCalendarParam;
    public String linkName;
    public String linkPhone;
    public ArrayList<TicketInfoBos> passengerLists;
    public int selectType;
}
