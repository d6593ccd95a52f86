/*
 * Pairs a railway passenger with the ticket details bought for them.
 */
package com.na517.car.activity.share;

import com.na517.railway.business.railway.RailwayPassenger;

public class PassengerInfo {

	/**乘机人信息 **/
	public RailwayPassenger railwayPassengers;
	/***乘机人购票信息 **/
	public TicketInfoBos ticketInfos;
}
