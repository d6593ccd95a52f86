package com.na517.cashier.util;

import android.view.View;

/**
 * Holds the order summary view a business hands to Na517Pay.pay, for the pay list to show.
 */
public class StartCashierSdkForViewData {

    private static StartCashierSdkForViewData sInstance;
    private View mOrderView;

    public static synchronized StartCashierSdkForViewData getInstance() {
        if (sInstance == null) {
            sInstance = new StartCashierSdkForViewData();
        }
        return sInstance;
    }

    public void setOrderView(View orderView) {
        mOrderView = orderView;
    }

    public View getOrderView() {
        return mOrderView;
    }
}
