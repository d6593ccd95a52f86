package com.na517.flight.share;

import com.na517.car.activity.share.ShareOrderContentRequest;
import com.na517.flight.share.support.IHandleAction;
import com.tools.common.adapter.BaseListAdapter;

/**
 * What a share screen supplies to ShareOrderActivity: the text to share, the two check lists
 * (share items and passengers) with their clicks, the template id and the action that loads the
 * order.
 */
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
