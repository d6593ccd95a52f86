/*
 * Serializable message entry: a type, a control type, each with a display name, and a break flag
 * with its message.
 */
package com.na517.car.model;

import java.io.Serializable;

public class MessageVo implements Serializable {
	
	/**
	 * type and controltype are boxed Integers, so they can be null, unlike the primitive isbreak.
	 */
	public Integer type;
	
	public String typename;
	
	public Integer controltype;
	
	public String controltypename;
	
	public boolean isbreak;
	
	public String breakmessage;
}
