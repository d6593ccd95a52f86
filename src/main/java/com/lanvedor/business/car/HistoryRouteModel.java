/*
 * Stores searched start-to-end route pairs in a LitePal table and reads them back, newest first by
 * saveTime. A pair of POIs becomes one row: the address columns hold the POI names, and startObj
 * and endObj hold each full POI as JSON. The insert path matches on the name pair, so repeating a
 * route refreshes its row instead of adding another. calculateDistance later parses that JSON back
 * to measure how far a stored endpoint lies from another POI.
 */
package com.lanvedor.business.car;

import android.content.ContentValues;

import com.alibaba.fastjson.JSON;
import com.tools.map.gaode.GaodeMapUtil;
import com.tools.map.model.LatLngModel;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;

public class HistoryRouteModel extends LitePalSupport {

    /**
     * Filled from PoiAddressModel.getPoiname by the two-POI insert, so it holds the POI name and,
     * with endAddress, forms the key the upsert matches on.
     */
    private String startAddress;//起始地址
    private String endAddress;//终点地址

    private String startCity;
    private String endCity;

    /**
     * Epoch milliseconds from System.currentTimeMillis; both finders sort on it descending.
     */
    private long saveTime;//保存时间

    /**
     * JSON text of the whole start PoiAddressModel, parsed back in calculateDistance.
     */
    private String startObj;
    private String endObj;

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
     * 查询历史搜索经纬度地址
     */
    public static ArrayList<HistoryRouteModel> findHistoryAddressModel(int size) {
        // limit(size) caps the result, so size 5 yields at most the five most recently saved
        // routes.
        ArrayList<HistoryRouteModel> data = (ArrayList<HistoryRouteModel>) LitePal.select("*").order("saveTime desc").limit(size).find(HistoryRouteModel.class);
        return data;
    }

    /**
     * 根据起点查询最新的终点历史
     */
    public static ArrayList<HistoryRouteModel> findHistoryEndAddressModel(String startAddress) {
        // Returns zero or one row: the newest route whose start name equals startAddress exactly.
        ArrayList<HistoryRouteModel> data = (ArrayList<HistoryRouteModel>) LitePal.select("*").where("startAddress=?", startAddress).order("saveTime desc").limit(1).find(HistoryRouteModel.class);
        return data;
    }

    public static void insertHistoryAddressModel(HistoryRouteModel history) {
        // Matches on both names at once; only the JSON, time and city columns are rewritten below,
        // since the names are the match key.
        List<HistoryRouteModel> data = LitePal.select("*").where("startAddress=? and endAddress =?", history.startAddress, history.endAddress).find(HistoryRouteModel.class);
        if (data.size() > 0) {
            ContentValues values = new ContentValues();
            values.put("startObj", history.getStartObj());
            values.put("endObj", history.getEndObj());
            values.put("saveTime", history.getSaveTime());
            values.put("startCity", history.getStartCity());
            values.put("endCity", history.getEndCity());
            LitePal.updateAll(HistoryRouteModel.class, values, "startAddress=? and endAddress =?",
                    history.startAddress, history.endAddress);
        } else {
            history.save();
        }
    }

    /**
     * 计算历史搜索的记录距离
     *
     * @param isStart 是否要获取起点距离
     */
    public static Double calculateDistance(HistoryRouteModel history, PoiAddressModel poi, Boolean isStart) {
        PoiAddressModel point;
        if (isStart) {
            // The chosen JSON column must hold a serialized PoiAddressModel, or point is null and
            // the next line throws; isStart is unboxed, so it must be non-null.
            point = JSON.parseObject(history.getStartObj(), PoiAddressModel.class);
        } else {
            point = JSON.parseObject(history.getEndObj(), PoiAddressModel.class);
        }
        LatLngModel startL = new LatLngModel(point.getPoilat(), point.getPoilng());
        LatLngModel endL = new LatLngModel(poi.getPoilat(), poi.getPoilng());
        // Both LatLngModel values take latitude then longitude, so the stored point and poi are
        // built the same way before GaodeMapUtil measures between them.
        Double distance = GaodeMapUtil.getBdDistance(startL, endL);
        return distance;
    }


    public static void insertHistoryAddressModel(PoiAddressModel startAddress, PoiAddressModel endAddress) {
        HistoryRouteModel historyRouteModel = new HistoryRouteModel();
        historyRouteModel.setStartAddress(startAddress.getPoiname());
        historyRouteModel.setStartCity(startAddress.getCityname());
        historyRouteModel.setEndAddress(endAddress.getPoiname());
        historyRouteModel.setEndCity(endAddress.getCityname());
        historyRouteModel.setSaveTime(System.currentTimeMillis());//当前时间
        historyRouteModel.setStartObj(JSON.toJSONString(startAddress));
        historyRouteModel.setEndObj(JSON.toJSONString(endAddress));
        // Delegates to the upsert, so a route already stored under the same two names gets this
        // newer time and JSON instead of a second row.
        HistoryRouteModel.insertHistoryAddressModel(historyRouteModel);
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
