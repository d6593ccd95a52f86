/*
 * Carries a city name, two coordinate pairs, an int type and a departure Date as one serializable
 * bean. Every field is public and also has a getter and setter, so callers may use either; five
 * fields carry fastjson JSONField names.
 */
package com.na517.car.model.request;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.Date;

/**
 *  获取价格列表参数
 */

public class GetSupportedCarAndFeeReq implements Serializable {
    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public double getFlng() {
        return flng;
    }

    public void setFlng(double flng) {
        this.flng = flng;
    }

    public double getFlat() {
        return flat;
    }

    public void setFlat(double flat) {
        this.flat = flat;
    }

    public double getTlat() {
        return tlat;
    }

    public void setTlat(double tlat) {
        this.tlat = tlat;
    }

    public double getTlng() {
        return tlng;
    }

    public void setTlng(double tlng) {
        this.tlng = tlng;
    }


    public int getInnertype()
    {return innertype;}


    public void setInnertype(int innertype)
    {this.innertype = innertype;}

    public Date getDeparturetime()
    {return departuretime;}
    public void setDeparturetime(Date departuretime)
    {this.departuretime = departuretime;}


    /**
     * Each JSONField name here equals the Java field name, so the JSON key is fixed by the
     * annotation rather than by the field's spelling.
     */
    @JSONField(name = "city")
    public String city;
    @JSONField(name = "flng")
    public double flng;
    @JSONField(name = "flat")
    public double flat;
    @JSONField(name = "tlat")
    public double tlat;
    @JSONField(name = "tlng")
    public double tlng;
    /**
     * innertype and departuretime have no JSONField, so their JSON keys follow the serializer's
     * default naming; innertype reads 0 when never set, while departuretime stays null.
     */
    public int innertype;
    public Date departuretime;
}
