/*
 * Offers a choice of installed map apps for driving directions and launches the chosen one with a
 * route URI. The list is built from package checks when the dialog is created, and a footer row
 * closes the dialog. With no app found an empty view is shown; otherwise the list is sized to fit
 * its rows, and that height is available through getDialogHeight. The Baidu entry converts the
 * start point and uses the destination's Baidu coordinates, while the other two use the raw start
 * and the destination's Mars coordinates.
 */
package com.na517.car.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.car.R;
import com.na517.car.model.bean.AddressInfoModel;
import com.na517.hotel.adapter.NavigationListAdapter;
import com.na517.hotel.model.GpsPoint;
import com.na517.hotel.model.NavigationModel;
import com.na517.hotel.utils.GpsPointUtils;
import com.tools.common.util.PackageUtils;

import java.util.ArrayList;
import java.util.List;

@Instrumented
public class NavigationDialog extends Dialog implements AdapterView.OnItemClickListener {

    private String fromAddress;
    private double fromLat;
    private double fromLng;

    private String toAddress;
    private double toLat;
    private double toLng;
    private RelativeLayout footerView;
    /**
     * Holds the destination's several coordinate sets; each map app reads a different pair from it
     * when a row is tapped.
     */
    private AddressInfoModel endAddress;
    private int listHeight;

    public NavigationDialog(Context context, double fromLat, double fromLng ,String fromAddress, AddressInfoModel endAddress) {
        super(context, R.style.Na517HotelConfirmDialogTheme);
        this.fromLat = fromLat;
        this.fromLng = fromLng;
        this.fromAddress = fromAddress;
        this.endAddress = endAddress;
        this.toAddress = endAddress.poiAddress;
        this.toLat = endAddress.poiLat;
        this.toLng = endAddress.poiLng;

        footerView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.hotel_adapter_navigation, null);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, NavigationDialog.class);
                dismiss();
            }
        });
        initView();
    }

    /**
     * Sets no start or destination, so the coordinates stay zero and endAddress stays null.
     */
    public NavigationDialog(final Context context) {
        super(context, R.style.Na517HotelConfirmDialogTheme);
        footerView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.hotel_adapter_navigation, null);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, NavigationDialog.class);
                dismiss();
            }
        });
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.hotel_dialog_navigation, null);
        setContentView(view);
        ListView listView = (ListView) view.findViewById(R.id.list_view);
        // Added before setAdapter, so the list wraps the adapter and the footer counts as a row,
        // though it is not selectable.
        listView.addFooterView(footerView, null, false);
        List<NavigationModel> data = new ArrayList<>();
        NavigationModel navigationModel1 = new NavigationModel();
        // The first model is created before its check and only added if the package is installed;
        // each app found adds one row, in the fixed order Baidu, AutoNavi, Tencent.
        if (PackageUtils.isAppInstalled(getContext(), "com.baidu.BaiduMap")) {
            navigationModel1.name = "百度地图";
            data.add(navigationModel1);
        }

        if (PackageUtils.isAppInstalled(getContext(), "com.autonavi.minimap")) {
            NavigationModel navigationModel11 = new NavigationModel();
            navigationModel11.name = "高德地图";
            data.add(navigationModel11);

        }
        if (PackageUtils.isAppInstalled(getContext(), "com.tencent.map")) {
            NavigationModel navigationModel11 = new NavigationModel();
            navigationModel11.name = "腾讯地图";
            data.add(navigationModel11);
        }
        // No installed app means no adapter and no click listener, and listHeight stays 0.
        if (data.size() == 0) {
            View emptyView = view.findViewById(R.id.empty_view);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            NavigationListAdapter adapter = new NavigationListAdapter(getContext());
            adapter.setList(data);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(this);

            listHeight = getTotalHeightofListView( listView );
        }
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
        CrashTrail.getInstance().onItemClickEnter(view, position, NavigationDialog.class);

        // Rows are matched by their display name, so the names here must equal the ones set in
        // initView.
        NavigationModel navigationModel = (NavigationModel) adapterView.getItemAtPosition(position);
        try{
            if ("百度地图".equals(navigationModel.name)) {
                // Only this branch converts the start point, from gcj02 to bd09, before building
                // the URI.
                GpsPoint startPoint = GpsPointUtils.gcj02Tobd09( fromLat, fromLng);
                Intent intent = new Intent();
                String uri = String.format("baidumap://map/direction?origin=name:%s|latlng:%s,%s&destination=name:%s|latlng:%s,%s&mode=driving&index=0&target=0",
                        Uri.encode(fromAddress) , "" + startPoint.getLat() , "" + startPoint.getLon(), Uri.encode(toAddress), "" + endAddress.poiLatBaiDu,  "" +endAddress.poiLngBaiDu);
                intent.setData(Uri.parse(uri));
                getContext().startActivity(intent);
            } else if ("高德地图".equals(navigationModel.name)) {

                // Coordinates are turned into strings by concatenation and both place names are
                // URI-encoded so spaces or separators in them cannot break the query.
                String uri = String.format("androidamap://route?sourceApplication=%s&slat=%s&slon=%s&sname=%s&dlat=%s&dlon=%s&dname=%s&dev=0&t=2",
                        getContext().getResources().getString( com.na517.R.string.app_name ),
                        "" + fromLat, "" + fromLng, Uri.encode(fromAddress),
                        "" + endAddress.poiLatMars, "" + endAddress.poiLngMars, Uri.encode(toAddress));
                Intent intent = new Intent();
                intent.setData(Uri.parse(uri));
                getContext().startActivity(intent);
            } else if ("腾讯地图".equals(navigationModel.name)) {

                String uri = String.format("qqmap://map/routeplan?type=drive&from=%s&fromcoord=%s,%s&to=%s&tocoord=%s,%s&referer=%s",
                        Uri.encode(fromAddress), "" + fromLat, "" + fromLng, Uri.encode(toAddress), "" + endAddress.poiLatMars,  ""+endAddress.poiLngMars, getContext().getResources().getString( com.na517.R.string.app_name ));
                Intent intent = new Intent();
                intent.setData(Uri.parse(uri));
                getContext().startActivity(intent);
            }
        }  catch (Exception e){
            e.printStackTrace();
        }
        dismiss();
    }

    public int getDialogHeight(){
        return listHeight;
    }

    /**
     * Measures each row with unspecified width and height, then sets the list's layout height to
     * the sum plus the dividers between rows. It returns the sum without dividers: three 50 px
     * rows with a 1 px divider set the height to 152 px but return 150.
     */
    private int getTotalHeightofListView(ListView listView) {

        ListAdapter mAdapter = listView.getAdapter();

        int    totalHeight = 0;
        if( mAdapter == null )
            return totalHeight;

        // The count comes from the wrapped adapter, so the footer row is measured along with the
        // app rows.
        for (int i = 0, len = mAdapter.getCount(); i < len; i++) {
            View mView = mAdapter.getView(i, null, listView);

            mView.measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

            totalHeight += mView.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // n rows have n - 1 dividers between them; if the adapter has no rows this adds minus one
        // divider height.
        params.height = totalHeight
                + (listView.getDividerHeight() * (mAdapter.getCount() - 1));
        listView.setLayoutParams(params);
        listView.requestLayout();
        return totalHeight;
    }
}
