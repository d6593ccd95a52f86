/*
 * Stores travelled routes in LitePal as rows holding start and end names, a save time, cities and
 * JSON copies of both endpoint POIs. insertHistoryAddressModel(PoiAddressModel, PoiAddressModel)
 * builds a row from two addresses and stamps it with the current time. The row-level insert then
 * upserts it, matching on the start and end name pair. findHistoryAddressModel reads rows back
 * newest first. calculateDistance parses one stored endpoint back into a PoiAddressModel and
 * measures its distance to a given address.
 */
package com.na517.car.model;

import android.content.ContentValues;

import com.alibaba.fastjson.JSON;
import com.tools.common.BaseApplication;
import com.tools.common.util.LogUtils;
import com.tools.map.gaode.GaodeMapUtil;
import com.tools.map.model.LatLngModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;


public class HistoryRouteGatewayModel extends LitePalSupport implements Serializable {

    /**
     * Start and end POI names together form the match key for the upsert in
     * insertHistoryAddressModel.
     */
    private String startAddress;
    private String endAddress;
    /**
     * Milliseconds from System.currentTimeMillis; this is the value the history query sorts on.
     */
    private long saveTime;
    /**
     * JSON text of the full PoiAddressModel for each endpoint, parsed back in calculateDistance.
     */
    private String startObj;
    private String endObj;
    private String startCity;
    private String endCity;


    public String getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    /**
     * Returns up to count rows ordered by saveTime descending. For example, with 8 stored rows and
     * count 5, it returns the 5 most recently saved.
     */
    public static ArrayList<HistoryRouteGatewayModel> findHistoryAddressModel(int count) {
        ArrayList<HistoryRouteGatewayModel> data_model = new ArrayList<>();
        // Any exception here, including from the cast, is caught and logged, and the method then
        // returns the empty list created above instead of null.
        try {
            data_model = (ArrayList<HistoryRouteGatewayModel>) LitePal.select("*").order("saveTime desc").limit(count).find(HistoryRouteGatewayModel.class);
        } catch (Exception e) {
            LogUtils.e("litepal HistoryRouteGatewayModel query table exception");
        }
        return data_model;
    }

    /**
     * Upsert keyed on the start and end names. If one or more rows match, their JSON copies, save
     * time and cities are overwritten. Otherwise the model is saved as a new row. Exceptions are
     * logged and swallowed, so callers get no failure signal.
     */
    public static void insertHistoryAddressModel(HistoryRouteGatewayModel insert_model) {
        try {
            List<HistoryRouteGatewayModel> data_model = LitePal.select("*").where("startAddress=? and endAddress =?", insert_model.startAddress, insert_model.endAddress).find(HistoryRouteGatewayModel.class);
            // Example: saving A to B a second time finds the first row and refreshes its saveTime,
            // which moves that route to the top of findHistoryAddressModel.
            if (data_model.size() > 0) {
                ContentValues values = new ContentValues();

                values.put("startObj", insert_model.getStartObj());
                values.put("endObj", insert_model.getEndObj());
                values.put("saveTime", insert_model.getSaveTime());
                values.put("startCity", insert_model.getStartCity());
                values.put("endCity", insert_model.getEndCity());

                // updateAll writes to every row matching the pair, so if several rows exist they
                // all receive the same values.
                LitePal.updateAll(HistoryRouteGatewayModel.class, values, "startAddress=? and endAddress =?", insert_model.startAddress, insert_model.endAddress);
            } else {
                insert_model.save();
            }
        } catch (Exception e) {
            LogUtils.e("litepal HistoryRouteGatewayModel insert table exception");
        }
    }

    /**
     * isStart selects the stored start or end JSON, which is parsed into a PoiAddressModel.
     * Coordinates are built from that point and from endAddress, and the distance between them
     * comes from GaodeMapUtil. isStart is unboxed, so it must not be null.
     */
    public static Double calculateDistance(HistoryRouteGatewayModel historyItem, PoiAddressModel endAddress, Boolean isStart) {
        PoiAddressModel point;
        if (isStart) {
            point = JSON.parseObject(historyItem.getStartObj(), PoiAddressModel.class);
        } else {
            point = JSON.parseObject(historyItem.getEndObj(), PoiAddressModel.class);
        }

        // LatLngModel takes latitude first, then longitude, for both points.
        LatLngModel startL = new LatLngModel(point.getPoilat(), point.getPoilng());
        LatLngModel endL = new LatLngModel(endAddress.getPoilat(), endAddress.getPoilng());
        return new GaodeMapUtil(BaseApplication.getContext()).getDistance(startL, endL);
    }

    /**
     * Builds a row from two addresses: their names and cities, the current time, and a JSON copy
     * of each. It then passes the row to the upsert above, so repeating a route refreshes the
     * existing row rather than adding another.
     */
    public static void insertHistoryAddressModel(PoiAddressModel insert_startAddress, PoiAddressModel insert_endAddress) {
        HistoryRouteGatewayModel history_route_model = new HistoryRouteGatewayModel();

        history_route_model.setStartAddress(insert_startAddress.getPoiname());
        history_route_model.setStartCity(insert_startAddress.getCityname());

        history_route_model.setEndAddress(insert_endAddress.getPoiname());
        history_route_model.setEndCity(insert_endAddress.getCityname());

        history_route_model.setSaveTime(System.currentTimeMillis());

        history_route_model.setStartObj(JSON.toJSONString(insert_startAddress));
        history_route_model.setEndObj(JSON.toJSONString(insert_endAddress));

        insertHistoryAddressModel(history_route_model);
    }

    public long getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }

    public String getStartObj() {
        return startObj;
    }

    public void setStartObj(String startObj) {
        this.startObj = startObj;
    }

    public String getEndObj() {
        return endObj;
    }

    public void setEndObj(String endObj) {
        this.endObj = endObj;
    }

    public String getStartCity() {
        return startCity;
    }

    public void setStartCity(String startCity) {
        this.startCity = startCity;
    }

    public String getEndCity() {
        return endCity;
    }

    public void setEndCity(String endCity) {
        this.endCity = endCity;
    }
}
