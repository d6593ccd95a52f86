/*
 * Plain order fields used when sharing a car order.
 */
package com.na517.car.activity.share;

public class ShareOrderCarParam {

	public String orderid; /** 订单号 */
	public String ordercreatetime; /** 订单生成时间 */
	public int status; /** 车票订单状态*/
	public String keyid;
}
