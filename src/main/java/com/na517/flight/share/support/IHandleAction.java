package com.na517.flight.share.support;

import com.tools.common.activity.ParentActivity;
import com.na517.car.activity.share.IShareOrder;
import com.tools.share.platform.ISelectShareChannel;

/**
 * Loads an order for sharing and reports the share content to the screen through
 * IShareOrder.notifyResult.
 */
public interface IHandleAction<T> extends ISelectShareChannel {

    void onHandleParam(ParentActivity parentActivity, IShareOrder shareOrder, T responsParam);
}
