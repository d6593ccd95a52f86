/*
 * Describes one frequently used address record for a booking person: its key, use count, type,
 * place name, province, city and district ids and names, address text and integer coordinates. It
 * extends BaseCarModel but overrides the booking person accessors to use private fields declared
 * in this class. Every other accessor stores and returns its value unchanged.
 */
package com.na517.car.model.response;

import com.na517.car.model.bean.BaseCarModel;

public class CarReturnAddressRes extends BaseCarModel {
    /**
     * 地址记录的key值
     */
    private String keyid;

    public String getKeyid() {
        return keyid;
    }

    public void setKeyid(String keyid) {
        this.keyid = keyid;
    }

    /**
     * These overrides read and write the private bookpersonid and bookpersonname declared near the
     * end of this class, so calls made through a BaseCarModel reference to this object reach those
     * fields rather than whatever the base accessors use.
     */
    @Override
    public String getBookpersonid() {
        return this.bookpersonid;
    }

    @Override
    public void setBookpersonid(String bookpersonid) {
        this.bookpersonid = bookpersonid;
    }

    @Override
    public String getBookpersonname() {
        return this.bookpersonname;
    }

    @Override
    public void setBookpersonname(String bookpersonname) {
        this.bookpersonname = bookpersonname;
    }

    /**
     * 常用地址次数
     */
    private int usecount;
    /**
     * 常用地址类型
     */
    private int poitype;

    public int getPoitype() {
        return poitype;
    }

    public void setPoitype(int poitype) {
        this.poitype = poitype;
    }

    /**
     * The poitypename field is declared below its accessors; Java allows a field to be used before
     * its declaration in the source, so the order here has no effect.
     */
    public String getPoitypename() {
        return poitypename;
    }

    public void setPoitypename(String poitypename) {
        this.poitypename = poitypename;
    }

    private String poitypename;
    private String poiname;

    public String getPoiname() {
        return poiname;
    }

    public void setPoiname(String poiname) {
        this.poiname = poiname;
    }

    /**
     * Province, city and district each come as an id and a name held independently; nothing here
     * checks that a name matches its id.
     */
    private String provinceid;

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

    private String provincename;
    private String cityid;
    private String cityname;
    private String districtid;
    private String districtname;

    public String getPoiaddress() {
        return poiaddress;
    }

    public void setPoiaddress(String poiaddress) {
        this.poiaddress = poiaddress;
    }

    /**
     * Coordinates are ints here, while QueryBuyOrderInfoRes keeps driver coordinates as doubles,
     * so copying a double into these needs an explicit cast that drops the fraction.
     */
    public int getPoilat() {
        return poilat;
    }

    public void setPoilat(int poilat) {
        this.poilat = poilat;
    }

    public int getPoilng() {
        return poilng;
    }

    public void setPoilng(int poilng) {
        this.poilng = poilng;
    }

    private String poiaddress;
    private int poilat;
    private int poilng;

    private String bookpersonid;
    private String bookpersonname;

    /**
     * A primitive int, so an address with no recorded count reads as 0.
     */
    public int getUsecount() {
        return usecount;
    }

    public void setUsecount(int usecount) {
        this.usecount = usecount;
    }
}
