/*
 * Serializable hotel record that declares no fields; the hotel save callback passes it.
 */
package com.lanvedor.business.reception.response;

import java.io.Serializable;

public class QueryHotelInfo implements Serializable {

}
