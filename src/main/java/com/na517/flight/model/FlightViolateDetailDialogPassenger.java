/*
 * Serializable holder of a passenger name and its template number.
 */
package com.na517.flight.model;

import java.io.Serializable;

public class FlightViolateDetailDialogPassenger implements Serializable {
	/**
	 * 模版号
	 */
	public String template;

	/**
	 * 乘机人姓名
	 */
	public String name;
}
