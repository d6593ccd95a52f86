/*
 * Wraps a RealmDBHandle; deleting removes every RepateBookTicketParam row whose orderId field
 * equals the given id.
 */
package com.na517.publiccomponent.db.dbHandle;

import com.na517.publiccomponent.db.dbInterface.IDbHandle;
import com.na517.publiccomponent.db.dbInterface.impl.RealmDBHandle;
import com.na517.publiccomponent.model.RepateBookTicketParam;

/**
 * The order ids kept for the repeated-booking check.
 */
public class RecordFlightOrderInfo {

    public static final String ORDER_ID = "orderId";

    private IDbHandle mRealmHandle;

    public RecordFlightOrderInfo() {
        mRealmHandle = new RealmDBHandle<RepateBookTicketParam>();
    }

    /**
     * Forgets the record of this order.
     */
    public void deleteFlightRepeatOrderList(String orderId) {
        // A null id returns before the table is touched.
        if (orderId == null) {
            return;
        }
        mRealmHandle.deleteDataWithCondition(RepateBookTicketParam.class, ORDER_ID, orderId);
    }
}
