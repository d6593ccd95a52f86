package com.na517.flight.data.res;

import java.io.Serializable;

public class ReverseTicketInfoBo implements Serializable {
    public String TicketPrice;
    public String UserName;
    public String PassengerTypeName;
    public String CardNo;
    public String TicketNo;
    public String CardTypeName;
}
