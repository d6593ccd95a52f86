/*
 * Callback that receives the typed result of an order-share step.
 */
package com.na517.car.activity.share;

public interface IShareOrder<T> {

	void notifyResult(T result);

}
