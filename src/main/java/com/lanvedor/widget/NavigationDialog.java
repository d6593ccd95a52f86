/*
 * Offers driving directions from a start point to a destination through whichever of three map
 * apps are installed. Building the view checks each app by package name and adds a labelled entry
 * for it, in a fixed order; with none installed the empty view is shown instead. A tap on an entry
 * matches its label, formats that app's route URI with encoded names and coordinates, starts it
 * through an Intent and then dismisses the dialog.
 */
package com.lanvedor.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanvedor.adapter.NavigationListAdapter;
import com.lanvedor.model.AddressInfoModel;
import com.lanvedor.model.NavigationModel;
import com.na517.hotel.model.GpsPoint;
import com.na517.hotel.utils.GpsPointUtils;
import com.na517.approval.R;
import com.tools.common.util.PackageUtils;

import java.util.ArrayList;
import java.util.List;

@Instrumented
public class NavigationDialog extends Dialog implements AdapterView.OnItemClickListener {
    private double fromLat;
    private double fromLng;
    private String fromAddress;
    private String toAddress;
    private double toLat;
    private double toLng;
    /**
     * The destination's alternative coordinate fields are read from this object when a route is
     * launched, and only the five-argument constructor sets it.
     */
    private AddressInfoModel endAddress;
    
    public NavigationDialog(Context context, double fromLat, double fromLng, String fromAddress,
    		AddressInfoModel endAddress) {
        super(context, R.style.Na517ConfirmDialogTheme);
        this.fromLat = fromLat;
        this.fromLng = fromLng;
        this.fromAddress = fromAddress;
        this.endAddress = endAddress;
        this.toAddress = endAddress.poiAddress;
        this.toLat = endAddress.poiLat;
        this.toLng = endAddress.poiLng;
        // The content view is built in the constructor, so the list reflects the apps installed
        // when the dialog is created.
        initView();
    }
    
    
    public NavigationDialog(Context context) {
        super(context, R.style.Na517ConfirmDialogTheme);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(com.na517.lanvedor.R.layout.dialog_navigation, null);
        setContentView(view);
        ListView listView = (ListView) view.findViewById(com.na517.flight.R.id.list_view);
        List<NavigationModel> data = new ArrayList<>();
        NavigationModel navigationModel;
        // Labels set here must equal the strings onItemClick compares against, because the click
        // handler picks the app by label rather than by position.
        if (PackageUtils.isAppInstalled(getContext(), "com.baidu.BaiduMap")) {
            navigationModel = new NavigationModel();
            navigationModel.name = "百度地图";
            navigationModel.icon = com.na517.lanvedor.R.drawable.icon_baidu;
            data.add(navigationModel);
        }

        if (PackageUtils.isAppInstalled(getContext(), "com.autonavi.minimap")) {
            navigationModel = new NavigationModel();
            navigationModel.name = "高德地图";
            navigationModel.icon = com.na517.lanvedor.R.drawable.icon_gaode;
            data.add(navigationModel);
        }
        
        if (PackageUtils.isAppInstalled(getContext(), "com.tencent.map")) {
            navigationModel = new NavigationModel();
            navigationModel.name = "腾讯地图";
            navigationModel.icon = com.na517.lanvedor.R.drawable.icon_tengxun;
            data.add(navigationModel);
        }

        // With no map app installed no adapter or click listener is set, so there is nothing to
        // tap.
        if (data.size() == 0) {
            View viewView = view.findViewById(com.na517.flight.R.id.empty_view);
            viewView.setVisibility(View.VISIBLE);
        } else {
            NavigationListAdapter adapter = new NavigationListAdapter(getContext());
            adapter.setList(data);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(this);
        }

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        CrashTrail.getInstance().onItemClickEnter(view, i, NavigationDialog.class);
        NavigationModel model = (NavigationModel) adapterView.getItemAtPosition(i);
        try {
            // For the first app the start point goes through GpsPointUtils.gcj02Tobd09 and the
            // destination uses poiLatBaiDu/poiLngBaiDu, while the other two apps take the raw
            // start coordinates and poiLatMars/poiLngMars.
            if ("百度地图".equals(model.name)) {
                GpsPoint startPoint = GpsPointUtils.gcj02Tobd09(fromLat, fromLng);
                Intent intent = new Intent();
                String routeplan = "baidumap://map/direction?origin=name:%s|latlng:%s,%s&destination=name:%s|latlng:%s,%s&mode=driving&index=0&target=0";
                // Names go through Uri.encode so characters such as the '|' and '&' separators
                // used in the template cannot split the query.
                String url = String.format(routeplan, Uri.encode(fromAddress), startPoint.getLat()+"" , startPoint.getLon()+"", Uri.encode(toAddress), endAddress.poiLatBaiDu+"", endAddress.poiLngBaiDu+"");
                intent.setData(Uri.parse(url));
                getContext().startActivity(intent);
                
            } else if ("高德地图".equals(model.name)) {
                String dlat = "androidamap://route?sourceApplication=%s&slat=%s&slon=%s&sname=%s&dlat=%s&dlon=%s&dname=%s&dev=0&t=2";
                // The app_name string resource is sent as the calling application's name.
                String url = String.format(dlat, getContext().getResources().getString(org.litepal.R.string.app_name),fromLat+"", fromLng+"" , Uri.encode(fromAddress), endAddress.poiLatMars+"", endAddress.poiLngMars+"", Uri.encode(toAddress));
                Intent intent = new Intent();
                intent.setData(Uri.parse(url));
                getContext().startActivity(intent);
            } else if("腾讯地图".equals(model.name)){
            	String qqUrl = "qqmap://map/routeplan?type=drive&from=%s&fromcoord=%s,%s&to=%s&tocoord=%s,%s&referer=%s";
            	String url = String.format(qqUrl, Uri.encode(fromAddress), fromLat+"", fromLng+"" , Uri.encode(toAddress), endAddress.poiLatMars+"", endAddress.poiLngMars+"", getContext().getResources().getString(org.litepal.R.string.app_name));
                Intent intent = new Intent();
                intent.setData(Uri.parse(url));
                getContext().startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        dismiss();
    }
}
