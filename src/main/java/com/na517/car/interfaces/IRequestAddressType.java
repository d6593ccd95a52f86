/*
 * Int request codes for the address and flight-info pickers. Each constant is a separate code, and
 * callers compare them by value.
 */
package com.na517.car.interfaces;


public interface IRequestAddressType {


    /**
     * Most codes sit in the 2001 to 2010 block; the two edit-back codes at the end use 9 and 16
     * instead.
     */
    public final static int REQUEST_START_ADDRESS = 2001;
    public final static int REQUEST_ARRIVE_ADDRESS = 2002;
    public final static int REQUEST_EDIT_COMPANY_ADDRESS = 2010;

    public final static int REQUEST_COMMON_ADDRESS = 2003;

    public final static int REQUEST_HOME_ADDRESS = 2004;

    public final static int REQUEST_COMPANY_ADDRESS = 2005;
    public final static int REQUEST_EDIT_HOME_ADDRESS = 2009;
    /**
     * The flight-info pair uses 2006 and 2007, between the address codes; declaration order does
     * not matter, only the values do.
     */
    public final static int REQUEST_FLIGHT_INFO_FROM_NET = 2006;

    public final static int REQUEST_SHUTTLE_ARRIVE_ADDRESS = 2008;

    public final static int REQUEST_FLIGHT_INFO_FROM_LIST = 2007;

    public final static int REQUEST_EDIT_BACK_HOME_ADDRESS = 9;

    public final static int REQUEST_EDIT_BACK_COMPANY_ADDRESS = 16;


}
