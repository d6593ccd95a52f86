/*
 * Two int codes, orderDisplayId and repeatType, plus a display name string.
 */
package com.na517.flight.data.res;

import java.io.Serializable;

public class QueryRepeatCreateOrderResponse implements Serializable {
    public int orderDisplayId;
    public int repeatType;
    public String orderDisplayName;
}
