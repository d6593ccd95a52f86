/*
 * Share-channel callback that also receives the activity, the order callback and a typed response
 * parameter.
 */
package com.na517.car.activity.share;

import com.tools.common.activity.ParentActivity;
import com.tools.share.platform.ISelectShareChannel;

public interface IHandleAction<T> extends ISelectShareChannel {

	public void onHandleParam(ParentActivity parentActivity, IShareOrder shareOrder,
			T responsParam);

}
