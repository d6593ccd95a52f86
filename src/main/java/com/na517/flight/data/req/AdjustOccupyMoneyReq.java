/*
 * Serializable type that declares no fields, so its instances carry no data.
 */
package com.na517.flight.data.req;

import java.io.Serializable;

public class AdjustOccupyMoneyReq implements Serializable {
}
