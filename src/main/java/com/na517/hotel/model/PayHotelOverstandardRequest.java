/*
 * Serializable request whose only content is the public order id, oId.
 */
package com.na517.hotel.model;

import java.io.Serializable;

public class PayHotelOverstandardRequest implements Serializable{

	public String oId;

}
