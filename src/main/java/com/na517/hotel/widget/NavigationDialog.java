/*
 * Lets the user pick an installed map app and opens driving directions in it from a start point to
 * a hotel address. The constructor stores the coordinates and destination model, then initView
 * fills a ListView with one entry per installed map package. onItemClick matches the chosen entry
 * by its display name and builds that app's route URI. When none of the three packages is
 * installed, an empty view is shown instead. getTotalHeightofListView sizes the list to its
 * content, and getDialogHeight exposes the measured height.
 */
package com.na517.hotel.widget;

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
import com.na517.R;
import com.na517.hotel.adapter.NavigationListAdapter;
import com.na517.hotel.model.AddressInfoModel;
import com.na517.hotel.model.GpsPoint;
import com.na517.hotel.model.NavigationModel;
import com.na517.hotel.utils.GpsPointUtils;
import com.tools.common.util.PackageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 一键导航dialog
 */
@Instrumented
public class NavigationDialog extends Dialog implements AdapterView.OnItemClickListener{

    /**
     * Close row appended below the map entries; only the parameterized constructor creates it, so
     * the no-argument dialog has no footer.
     */
    private RelativeLayout footerView;
    private String fromAddress;
    private String toAddress;
    /**
     * Start coordinates as passed in; the Baidu branch treats them as GCJ-02 and converts them,
     * while the other two apps receive them unchanged.
     */
    private double fromLat;
    private double fromLng;
    private double toLat;
    private double toLng;
    /**
     * Destination model; onItemClick reads its Baidu and Mars coordinate pairs rather than toLat
     * and toLng.
     */
    private AddressInfoModel endAddress;

    //View高度
    private int listHeight;



    /**
     * Builds the list without a footer, with every coordinate left at zero and both addresses
     * null.
     */
    public NavigationDialog(Context context) {
        super(context, R.style.Na517HotelConfirmDialogTheme);
        initView();
    }

    /**
     * 带参
     * @param context
     * @param fromAddress
     * @param endAddress
     */
    public NavigationDialog(Context context, double fromLat, double fromLng, String fromAddress, final AddressInfoModel endAddress) {
        super(context, R.style.Na517HotelConfirmDialogTheme);

        this.fromLat = fromLat;
        this.fromLng = fromLng;
        this.fromAddress = fromAddress;
        this.endAddress = endAddress;
        // endAddress is dereferenced here, so a null destination throws before the dialog is
        // built.
        this.toAddress = endAddress.poiAddress;
        this.toLat = endAddress.poiLat;
        this.toLng = endAddress.poiLng;

        // The footer is inflated before initView runs because initView attaches it only when the
        // field is already non-null.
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

    private void initView(){
        View view = LayoutInflater.from(getContext()).inflate(R.layout.hotel_dialog_navigation, null);
        setContentView(view);

        ListView listView = (ListView) view.findViewById(R.id.list_view);
        if (footerView != null) {
            // Added before setAdapter, which older ListView versions require; passing isSelectable
            // false keeps footer taps out of onItemClick, so the footer dismisses through its own
            // listener.
            listView.addFooterView(footerView, null, false);
        }

        // Each entry carries only a display name, and onItemClick compares against the same
        // literals, so a renamed entry would match no branch and the click would just dismiss.
        List<NavigationModel> datas = new ArrayList<>();

        //百度地图
        NavigationModel baiduModel = new NavigationModel();
        // The order of these checks sets the list order; each entry is added only when
        // PackageUtils reports its package installed.
        if (PackageUtils.isAppInstalled(getContext(), "com.baidu.BaiduMap")) {
            baiduModel.name = "百度地图";
            datas.add(baiduModel);
        }
        //高德地图
        if (PackageUtils.isAppInstalled(getContext(), "com.autonavi.minimap")) {
            NavigationModel mapModel = new NavigationModel();
            mapModel.name = "高德地图";
            datas.add(mapModel);
        }
        //腾讯地图
        if (PackageUtils.isAppInstalled(getContext(), "com.tencent.map")) {
            NavigationModel mapModel = new NavigationModel();
            mapModel.name = "腾讯地图";
            datas.add(mapModel);
        }

        // With no entries, neither an adapter nor an item listener is set and listHeight stays 0.
        if(datas.size() == 0){ // 没有可选的导航
            View emptyView = view.findViewById(R.id.empty_view);
            emptyView.setVisibility(View.VISIBLE);
        }else {
            NavigationListAdapter adapter = new NavigationListAdapter(getContext());
            adapter.setList(datas);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(this);
            listHeight = getTotalHeightofListView(listView);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CrashTrail.getInstance().onItemClickEnter(view, position, NavigationDialog.class);
        // Position is resolved through the list's adapter; because the footer is not selectable,
        // it never arrives here.
        NavigationModel section = (NavigationModel) parent.getItemAtPosition(position);
        Intent intent;
        String uri;

        try {
            //百度地图
            if ("百度地图".equals(section.name)) {
                //传入的是国测局(gcj02)经纬度，百度地图使用bd09经纬度，需要先转换
                GpsPoint startPoint = GpsPointUtils.gcj02Tobd09(fromLat, fromLng);
                intent = new Intent();
                // The origin uses the converted point, while the destination uses the model's
                // BaiDu fields directly. Addresses are encoded into the URI.
                uri = String.format("baidumap://map/direction?origin=name:%s|latlng:%s,%s&destination=name:%s|latlng:%s,%s&mode=driving&index=0&target=0", Uri.encode(fromAddress), "" + startPoint.getLat(), "" + startPoint.getLon(), Uri.encode(toAddress), "" + endAddress.poiLatBaiDu, "" + endAddress.poiLngBaiDu);
                intent.setData(Uri.parse(uri));
                getContext().startActivity(intent);
                //高德地图
            } else if ("高德地图".equals(section.name)) {
                // Amap gets the raw start point and the Mars destination pair, with the app name
                // as sourceApplication; concatenating with an empty string turns each double into
                // its decimal text.
                uri = String.format("androidamap://route?sourceApplication=%s&slat=%s&slon=%s&sname=%s&dlat=%s&dlon=%s&dname=%s&dev=0&t=2", getContext().getResources().getString(R.string.app_name), "" + fromLat, "" + fromLng, Uri.encode(fromAddress), "" + endAddress.poiLatMars,
                        "" + endAddress.poiLngMars, Uri.encode(toAddress));
                intent = new Intent();
                intent.setData(Uri.parse(uri));
                getContext().startActivity(intent);
                //腾讯地图
            } else if ("腾讯地图".equals(section.name)) {
                // Tencent gets the same raw start and Mars destination as Amap, with the app name
                // as referer; Uri.encode keeps characters such as & or | in addresses from
                // splitting the query.
                uri = String.format("qqmap://map/routeplan?type=drive&from=%s&fromcoord=%s,%s&to=%s&tocoord=%s,%s&referer=%s", Uri.encode(fromAddress), "" + fromLat, "" + fromLng, Uri.encode(toAddress), "" + endAddress.poiLatMars, "" + endAddress.poiLngMars, getContext().getResources().getString(R.string.app_name));
                intent = new Intent();
                intent.setData(Uri.parse(uri));
                getContext().startActivity(intent);
            }
        }catch (Exception e){
            // Any failure, such as no activity handling the URI scheme, is only printed; the
            // dismiss below still runs after every item click.
            e.printStackTrace();
        }

        dismiss();
    }



    /**
     * Zero when no map app was found; otherwise the summed row heights, without dividers.
     */
    public int getDialogHeight(){
        return listHeight;
    }

    private int getTotalHeightofListView(ListView listView) {
        // Once a footer exists, ListView wraps the adapter, so this count and the getView calls
        // below include the footer row.
        ListAdapter mAdapter = listView.getAdapter();

        if (mAdapter == null) {
            return 0;
        }

        int totalHeight = 0;
        for (int i = 0; i < mAdapter.getCount(); i++) {
            View mView = mAdapter.getView(i, null, listView);

            // UNSPECIFIED specs let each row report its natural height regardless of the list's
            // current size.
            mView.measure(
                    View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED));

            totalHeight += mView.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Example: three rows of 48px with a 1px divider give 144 + 1 × 2 = 146 for the layout
        // height, while 144 is returned.
        params.height = totalHeight
                + (listView.getDividerHeight() * (mAdapter.getCount() - 1));
        listView.setLayoutParams(params);

        listView.requestLayout();

        return totalHeight;
    }
}
