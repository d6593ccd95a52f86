/*
 * Hands out map services behind their interfaces, each call building a new AMap-backed location,
 * reverse geocoding or suggestion search object, so callers depend only on the interfaces and no
 * instance is shared between calls.
 */
package com.tools.map;

import android.content.Context;

import com.tools.map.gaode.GaodeLocation;
import com.tools.map.gaode.GaodeReverseGeocode;
import com.tools.map.gaode.GaodeSuggestSearch;
import com.tools.map.interfaces.IGeocodeManage;
import com.tools.map.interfaces.ILocationManage;
import com.tools.map.interfaces.ISuggestSearchManage;

public class MapManageFactory {

    public static ILocationManage getLocationManage(Context context) {
        return new GaodeLocation(context);
    }

    public static IGeocodeManage getGeocodeManage(Context context) {
        return new GaodeReverseGeocode(context);
    }

    public static ISuggestSearchManage getSuggestSearchManage(Context context) {
        return new GaodeSuggestSearch(context);
    }

    /**
     * Passes isLimit through to the suggestion search, which decides its effect.
     */
    public static ISuggestSearchManage getSuggestSearchManage(Context context,boolean isLimit) {
        return new GaodeSuggestSearch(context,isLimit);
    }
}
