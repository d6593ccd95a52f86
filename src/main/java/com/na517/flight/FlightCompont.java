/*
 * Entry points into the flight screens: each clears stored user data, saves the given account,
 * opens a screen, then sets up the flight root path.
 */
package com.na517.flight;

import android.content.Context;

import com.na517.flight.activity.FlightNewOrderListActivity;
import com.na517.flight.activity.FlightSearchActivity;
import com.na517.flight.config.UrlFlightPath;
import com.na517.flight.model.FlightAccountInfo;
import com.na517.flight.util.UserRequestUtil;
import com.tools.common.activity.ParentActivity;
import com.tools.common.util.IntentUtils;

public class FlightCompont {

	/**
	 * Opens flight search as the first screen after saving the account.
	 */
	public static void entryFlight(Context mContext, FlightAccountInfo accountInfo)
	{
		UserRequestUtil.clearUserInfo();
		FlightAccountInfo.setAccountInfo(mContext, accountInfo);
		IntentUtils.startActivity(mContext, FlightSearchActivity.class,null);
		UrlFlightPath.initFlightRootPath();
	}
	
    /**
     * 启动机票订单列表界面
     * @param context
     * @param flightAccountInfo
     */
    public static void entryFlightOrderList(ParentActivity context, FlightAccountInfo flightAccountInfo)
    {
    	// Same steps as entryFlight, but opens the order list and needs a ParentActivity.
    	UserRequestUtil.clearUserInfo();
		FlightAccountInfo.setAccountInfo(context,flightAccountInfo);
        IntentUtils.startActivity(context, FlightNewOrderListActivity.class);
        
        UrlFlightPath.initFlightRootPath();
    }
}
