/*
 * Serializable state of a change application: the contact name and phone, the passengers' tickets,
 * the request, a selection type, calendar parameters, a start date, and the chosen and listed
 * change flights.
 */
package com.na517.flight.share.model;

import com.na517.flight.data.req.RApplyEndorseReq;
import com.na517.flight.data.res.REndorseFlightListRes;
import com.na517.flight.data.res.TicketInfoNewBos;
import com.tools.common.model.EnterCalendarParam;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;
import java.util.ArrayList;

public class RApplyEndorseModel implements Serializable {
    public String linkName;
    public String linkPhone;
    public ArrayList<TicketInfoNewBos> passengerLists;
    public RApplyEndorseReq applyEndorseReq;
    public int selectType;
    public EnterCalendarParam enterCalendarParam;
    public REndorseFlightListRes endorseFlightListRes;
    public ArrayList<REndorseFlightListRes> endorseFlightList;
    public Calendar StartCalendar;
}
