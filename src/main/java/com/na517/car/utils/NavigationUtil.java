/*
 * Opens turn-by-turn driving directions from a start point to an AddressInfoModel destination in
 * an installed map app, chosen by package name in a fixed order of three apps. Returns whether an
 * app was launched.
 */
package com.na517.car.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.na517.car.R;
import com.na517.car.model.bean.AddressInfoModel;
import com.na517.hotel.model.GpsPoint;
import com.na517.hotel.utils.GpsPointUtils;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.StringUtils;

public class NavigationUtil {
    public static boolean navigationToMap(Context context, double startLat, double startLng, String startAddress, AddressInfoModel mArriveAddress) {
        // Stays false, and no activity is started, when none of the three packages is installed.
        boolean isSusses = false;
        String uriString = "";
        // The first and third apps take the start coordinates as given, with the destination's
        // poiLatMars/poiLngMars pair. Names are passed through Uri.encode so spaces and separators
        // survive in the query string.
        if (PackageUtils.isAppInstalled(context, "com.autonavi.minimap")) {// 安装高德地图
            uriString = String.format("androidamap://route?sourceApplication=%s&slat=%s&slon=%s&sname=%s&dlat=%s&dlon=%s&dname=%s&dev=0&t=2", context.getResources().getString(R.string.app_name), startLat + "", startLng + "", Uri.encode(startAddress), mArriveAddress.poiLatMars + "", mArriveAddress.poiLngMars + "", Uri.encode(mArriveAddress.poiAddress));
        } else if (PackageUtils.isAppInstalled(context, "com.baidu.BaiduMap")) {// 安装百度地图
            // For the second app, the start point is converted with gcj02Tobd09, and the
            // destination uses the model's separate poiLatBaiDu/poiLngBaiDu pair.
            GpsPoint currentPoint = GpsPointUtils.gcj02Tobd09(startLat, startLng);
            uriString = String.format("baidumap://map/direction?origin=name:%s|latlng:%s,%s&destination=name:%s|latlng:%s,%s&mode=driving&index=0&target=0", Uri.encode(startAddress), currentPoint.getLat() + "", currentPoint.getLon() + "", Uri.encode(mArriveAddress.poiAddress), mArriveAddress.poiLatBaiDu + "", mArriveAddress.poiLngBaiDu + "");
        } else if (PackageUtils.isAppInstalled(context, "com.tencent.map")) {// 安装腾讯地图
            uriString = String.format("qqmap://map/routeplan?type=drive&from=%s&fromcoord=%s,%s&to=%s&tocoord=%s,%s&referer=%s", Uri.encode(startAddress), startLat + "", startLng + "", Uri.encode(mArriveAddress.poiAddress), mArriveAddress.poiLatMars + "", mArriveAddress.poiLngMars + "", context.getResources().getString(R.string.app_name));
        }
        if (!StringUtils.isEmpty(uriString)) {
            // The intent carries only the URI, so Android resolves it to whichever app handles
            // that scheme.
            Intent intent = new Intent();
            intent.setData(Uri.parse(uriString));
            context.startActivity(intent);
            isSusses = true;
        }
        return isSusses;
    }

}
