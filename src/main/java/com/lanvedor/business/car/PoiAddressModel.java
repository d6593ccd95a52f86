/*
 * Models a point of interest with coordinates, address, type, owner, region ids and names,
 * enterprise, sub-POIs and a use count. As a LitePal table row it serves as local search history:
 * saved rows are capped, listed by city with the newest first, and counted by name. Separately, a
 * list of common addresses is read as a JSON array from shared preferences under commonUseCarAddr
 * and parsed into instances. Route history code also serializes instances to JSON and parses them
 * back.
 */
package com.lanvedor.business.car;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.na517.car.model.SubPoiModel;
import com.tools.common.util.SPUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;

public class PoiAddressModel extends LitePalSupport implements Serializable {
    private String poiname;//地址名
    private double poilat;//纬度
    private double poilng;//经度
    private String poiaddress;//地址
    /**
     * Defaults to -1, outside the 0 and 1 codes, so an unset type can be told apart.
     */
    private int poitype = -1;//地址类型【0=公共地址；1=常用地址】
    private String poitypename;//地址类型名称
    private String keyid;//id
    private String bookpersonid;//员工id
    private String bookpersonname;//员工名称
    private String provinceid;//省ID
    private String provincename;//省名称
    private String cityid;//城市ID
    private String cityname;//城市名称
    private String districtid;//区县ID
    private String districtname;//区县名称
    private String enterpriseNumber;//企业编号
    private String enterpriseName;//企业名称
    private List<SubPoiModel> subPois;
    /**
     * Starts at 0; nothing in this class changes it apart from the setter.
     */
    private int usecount;//使用频率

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
     * 通过 城市名 查询 本地搜索历史记录
     */
    public static List<PoiAddressModel> getHistoryAddressList(String cityname) {
        // Appends 市 to the argument before an exact match, so passing 杭州 finds rows saved with
        // cityname 杭州市, while passing 杭州市 looks for 杭州市市; the highest id, that is the latest
        // insert, comes first.
        return LitePal.select("*").order("id desc").where("cityname = ?", cityname + "市").find(PoiAddressModel.class);
    }

    /**
     * 保存 本地搜索历史
     */
    public static boolean saveHistoryAddress(PoiAddressModel model) {
        // Loads every row just to count them and to pick the one to drop.
        List<PoiAddressModel> poiLists = LitePal.findAll(PoiAddressModel.class);
        //限制历史地址最多为12条
        if (poiLists.size() == 12) {
            // Removes the first row findAll returned, by its LitePal id; with 12 rows the table
            // drops to 11 and the save below brings it back to 12.
            LitePal.delete(PoiAddressModel.class, poiLists.get(0).getBaseObjId());
        }
        // Returns LitePal's save result; a model that already has an id is updated rather than
        // inserted.
        return model.save();
    }
    /**
     * 查询历史记录是否已经保存过
     */
    public static int queryDataSize(String poiname) {
        // Only the id column is fetched, since only the count matters; 0 means no history row has
        // this exact poiname.
        List<PoiAddressModel> models = LitePal.select("id").where("poiname=?", poiname).find(PoiAddressModel.class);
        return models.size();
    }

    public static ArrayList<PoiAddressModel> getCommonAddrList(Context context) {
        String updateSpModel = new SPUtils(context).getValue("commonUseCarAddr", null);
        ArrayList<PoiAddressModel> commonAddrlists = new ArrayList<>();
        // Absent or empty stored text gives null rather than an empty list, so callers must
        // null-check.
        if (updateSpModel == null || "".equals(updateSpModel)) {
            commonAddrlists = null;
        } else {
            JSONArray jsonArray = JSON.parseArray(updateSpModel);
            for (int i = 0; i < jsonArray.size(); i++) {
                // Each array element is turned back into JSON text and parsed into a full
                // PoiAddressModel; malformed stored JSON makes fastjson throw.
                PoiAddressModel poiAddressModel = JSON.parseObject(jsonArray.getString(i), PoiAddressModel.class);
                commonAddrlists.add(poiAddressModel);
            }
            // A stored empty array such as [] also ends as null, so a non-null result always has
            // at least one entry.
            if (commonAddrlists.isEmpty()) {
                commonAddrlists = null;
            }
        }
        return commonAddrlists;
    }
}
