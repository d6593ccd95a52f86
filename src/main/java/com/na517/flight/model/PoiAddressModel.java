/*
 * Stores map-search places as LitePal rows and reads a separately saved list of common ride
 * addresses. The static helpers work on the table: they list history rows for a city with the
 * newest id first, save a row under a cap of twelve, and count rows with a given place name.
 * getCommonAddrList instead parses a JSON array kept through SPUtils under commonUseCarAddr. The
 * lowercase field names double as the column names used in the where clauses below.
 */
package com.na517.flight.model;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.tools.common.util.SPUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;

/**
 * 搜索地图时显示的数据model
 *
 */
public class PoiAddressModel extends LitePalSupport implements Serializable {
    private String keyid;
    private String bookpersonid;
    private String bookpersonname;
    /**
     * Starts at -1 rather than 0, so an unset type can be told apart from type 0.
     */
    private int poitype = -1;
    private String poitypename;
    private String poiname;

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public String getEnterpriseNumber() {
        return enterpriseNumber;
    }

    public void setEnterpriseNumber(String enterpriseNumber) {
        this.enterpriseNumber = enterpriseNumber;
    }

    private String enterpriseNumber;
    private String enterpriseName;
    private String provinceid;
    private String provincename;
    private String cityid;
    private String cityname;
    private String districtid;
    private String districtname;
    private String poiaddress;
    /**
     * poilng and poilat hold longitude and latitude; both are 0 when unset.
     */
    private double poilng;
    private double poilat;
    private int usecount;

    public String getKeyid() {
        return keyid;
    }

    public void setKeyid(String keyid) {
        this.keyid = keyid;
    }

    public String getBookpersonid() {
        return bookpersonid;
    }

    public void setBookpersonid(String bookpersonid) {
        this.bookpersonid = bookpersonid;
    }

    public String getBookpersonname() {
        return bookpersonname;
    }

    public void setBookpersonname(String bookpersonname) {
        this.bookpersonname = bookpersonname;
    }

    public int getPoitype() {
        return poitype;
    }

    public void setPoitype(int poitype) {
        this.poitype = poitype;
    }

    public String getPoitypename() {
        return poitypename;
    }

    public void setPoitypename(String poitypename) {
        this.poitypename = poitypename;
    }

    public String getPoiname() {
        return poiname;
    }

    public void setPoiname(String poiname) {
        this.poiname = poiname;
    }

    public String getProvinceid() {
        return provinceid;
    }

    public void setProvinceid(String provinceid) {
        this.provinceid = provinceid;
    }

    public String getProvincename() {
        return provincename;
    }

    public void setProvincename(String provincename) {
        this.provincename = provincename;
    }

    public String getCityid() {
        return cityid;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public String getDistrictid() {
        return districtid;
    }

    public void setDistrictid(String districtid) {
        this.districtid = districtid;
    }

    public String getDistrictname() {
        return districtname;
    }

    public void setDistrictname(String districtname) {
        this.districtname = districtname;
    }

    public String getPoiaddress() {
        return poiaddress;
    }

    public void setPoiaddress(String poiaddress) {
        this.poiaddress = poiaddress;
    }

    public double getPoilng() {
        return poilng;
    }

    public void setPoilng(double poilng) {
        this.poilng = poilng;
    }

    public double getPoilat() {
        return poilat;
    }

    public void setPoilat(double poilat) {
        this.poilat = poilat;
    }

    public int getUsecount() {
        return usecount;
    }

    public void setUsecount(int usecount) {
        this.usecount = usecount;
    }

    /**
     * 通过城市名称获取所有历史搜索地址
     *
     * @param cityName 城市名称
     * @return 历史搜索地址列表
     */
    public static List<PoiAddressModel> getHistoryAddressList(String cityName) {
        // The suffix 市 is appended to the argument, so pass the bare city name: "上海" matches rows
        // whose cityname is "上海市", while "上海市" would look for "上海市市" and find nothing. Results are
        // ordered by the auto id descending, so the newest saves come first.
        List<PoiAddressModel> PoiAddressModels = LitePal.select("*")
                .order("id desc")
                .where("cityname = ?", cityName + "市")
                .find(PoiAddressModel.class);
        return PoiAddressModels;
    }

    /**
     * 保存历史搜索记录，最多显示12条
     *
     * @param model 被保存的实例
     * @return 是否保存成功
     */
    public static boolean saveHistoryAddress(PoiAddressModel model) {
        // Every row is loaded only to be counted; with 11 rows the save makes 12, and the next
        // call sees 12, deletes the row at index 0 of findAll and then saves, keeping the table at
        // 12.
        List<PoiAddressModel> poiLists = LitePal.findAll(PoiAddressModel.class);
        if (poiLists.size() == 12) {
            // The row is deleted by getBaseObjId, the auto id LitePal assigned when the row was
            // stored.
            LitePal.delete(PoiAddressModel.class, poiLists.get(0).getBaseObjId());
        }
        return model.save();
    }

    /**
     * 查询数据表里的重复数据
     *
     * @param name 地点名称
     * @return 同名记录数
     */
    public static int queryDataSize(String name) {
        // Only the id column is fetched because just the number of rows is used; the match on
        // poiname is exact, so 0 means no row has that name.
        List<PoiAddressModel> query = LitePal.select("id")
                .where("poiname=?", name)
                .find(PoiAddressModel.class);
        return query.size();
    }

    /**
     * 获取用车常用地址数据
     *
     * @param context 上下文
     * @return 常用地址列表，无数据时为 null
     */
    public static ArrayList<PoiAddressModel> getCommonAddrList(Context context) {
        // The stored value is a JSON array string; the null default marks an absent key.
        String str = new SPUtils(context).getValue("commonUseCarAddr", null);
        ArrayList<PoiAddressModel> commonAddrlists = new ArrayList<>();

        // A missing key, an empty string and an empty array "[]" all return null rather than an
        // empty list, so callers must check for null.
        if (str == null || "".equals(str)) {
            commonAddrlists = null;
        } else {
            JSONArray jsonArray = JSON.parseArray(str);
            for (int i = 0; i < jsonArray.size(); i++) {
                // Each element is read back as a string and parsed on its own; fields the element
                // lacks keep their defaults, such as poitype -1.
                PoiAddressModel poiAddressModel = JSON.parseObject(jsonArray.getString(i), PoiAddressModel.class);
                commonAddrlists.add(poiAddressModel);
            }
            if (commonAddrlists.isEmpty()) {
                commonAddrlists = null;
            }
        }
        return commonAddrlists;
    }

}
