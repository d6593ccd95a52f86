/*
 * Contract a share-screen subclass fills in: adapters, click handling, share text, business id and
 * the channel handler.
 */
package com.na517.car.activity.share;

import com.tools.common.adapter.BaseListAdapter;

public interface IShareAction<T> {

	ShareOrderContentRequest shareContent();

	BaseListAdapter<T> shareListsAdapter();

	BaseListAdapter<T> passengerListsAdapter();

	void shareListItemClick(int position);

	void passengerItemClick(int position);

	String businessId();
	
	void initData();
	
	IHandleAction handleAction();

}
