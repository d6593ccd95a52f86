/*
 * Holds one address record for a point of interest: building name, province, city, district,
 * coordinates and a use count. It is a LitePal entity, so each instance is both a data carrier and
 * a database row. The static helpers use two stores. The LitePal table serves as an address
 * history that is kept at twelve rows. A JSON array in shared preferences, under a fixed key,
 * holds the common addresses. fastjson also builds instances from JSON, filling fields through the
 * setters.
 */
package com.na517.car.model;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.tools.common.util.SPUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;

public class PoiAddressModel extends LitePalSupport implements Serializable {
    /**
     * Shared-preferences key under which getCommonAddrList finds the JSON array of common
     * addresses.
     */
    private static final String COMMON_ADDRESS = "commonUseCarAddr";
    private String keyid;//地址Id
    private String bookpersonid;//用户Id
    private String bookpersonname;//用户姓名
    /**
     * Defaults to -1 rather than 0, so a record whose type was never assigned keeps -1.
     */
    private int poitype = -1;//POI类型
    private String poitypename;//POI类型名称
    private String poiname;//楼宇名称
    private String provinceid;//省ID
    private String provincename;//省Name
    private String cityid;//市ID
    private String cityname;//市Name
    private String districtid;//区Id
    private String districtname;//区Name
    private String poiaddress;//楼宇详细地址
    private double poilng;//POI地址经度
    private double poilat;//POI地址纬度
    private int usecount;//使用次数
    private String enterpriseName;
    private String enterpriseNumber;

    private List<SubPoiModel> subPois;

    public List<SubPoiModel> getSubPois() {
        return subPois;
    }

    public void setSubPois(List<SubPoiModel> subPois) {
        this.subPois = subPois;
    }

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

    public String getEnterpriseNumber() {
        return enterpriseNumber;
    }

    public void setEnterpriseNumber(String enterpriseNumber) {
        this.enterpriseNumber = enterpriseNumber;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    /**
     * 查询城市历史地址列表
     *
     * @return
     */
    public static List<PoiAddressModel> getHistoryAddressList(String cityname) {
        // Appends "市" to the argument before matching, so passing "北京" matches rows stored as
        // "北京市", while passing "北京市" searches for "北京市市" and finds nothing. "id desc" sorts by
        // LitePal's auto-increment id, so the most recently saved rows come first.
        List<PoiAddressModel> lists = LitePal.select("*").order("id desc")
                .where("cityname = ?", cityname + "市")
                .find(PoiAddressModel.class);
        return lists;
    }

    /**
     * 保存历史地址
     *
     * @param poiAddressModel
     * @return
     */
    public static boolean saveHistoryAddress(PoiAddressModel poiAddressModel) {
        // Loads every row just to count them. The row at index 0 of findAll is deleted only when
        // the count is exactly 12. With 12 rows, one is deleted, leaving 11, and the save below
        // brings the table back to 12. This holds the cap only while every insert goes through
        // this method.
        List<PoiAddressModel> poiLists = LitePal.findAll(PoiAddressModel.class);
        if (poiLists.size() == 12) {
            LitePal.delete(PoiAddressModel.class, poiLists.get(0).getBaseObjId());
        }
        // Returns LitePal's success flag for the insert. The new row gets the next id, so it sorts
        // first in getHistoryAddressList.
        return poiAddressModel.save();
    }

    /**
     * 根据地址名称查询已保存的记录数
     *
     * @param poiname   地址名称
     * @return
     */
    public static int queryDataSize(String poiname) {
        // Selects only the id column because only the row count is used. The match on poiname is
        // exact, so the result is 0 when no row has that name.
        List<PoiAddressModel> poiLists = LitePal.select("id")
                .where("poiname=?", poiname)
                .find(PoiAddressModel.class);
        return poiLists.size();
    }

    /**
     * 获取用车常用地址
     *
     * @param context
     * @return
     */
    public static ArrayList<PoiAddressModel> getCommonAddrList(Context context) {
        // getValue yields null when the key has never been written.
        String updateSpModel = new SPUtils(context).getValue(COMMON_ADDRESS, null);
        ArrayList<PoiAddressModel> commonAddrlists = new ArrayList<>();
        // A missing value and an empty string both give null rather than an empty list, so callers
        // must null-check the result.
        if (updateSpModel == null || "".equals(updateSpModel)) {
            commonAddrlists = null;
        } else {
            // Each array element is taken back out as a JSON string with getString and then parsed
            // into a PoiAddressModel, one by one, in array order.
            JSONArray jsonArray = JSON.parseArray(updateSpModel);
            for (int i = 0; i < jsonArray.size(); i++) {
                String defStr = jsonArray.getString(i);
                PoiAddressModel poiAddressModel = JSON.parseObject(defStr, PoiAddressModel.class);
                commonAddrlists.add(poiAddressModel);
            }
            // A stored "[]" parses to zero elements and is also turned into null, so this method
            // never returns an empty list.
            if (commonAddrlists.isEmpty()) {
                commonAddrlists = null;
            }
        }
        return commonAddrlists;
    }
}
