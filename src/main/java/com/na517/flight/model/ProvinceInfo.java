/*
 * Province, city and area tree read with fastjson; provinces and cities sort by the strings that
 * FlightUtils.converterToFirstSpell returns for their names. The list getters create an empty list
 * on the first call, so callers can add to a list the JSON left out, and firstName is excluded
 * from JSON output.
 */
package com.na517.flight.model;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.flight.util.FlightUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProvinceInfo implements Serializable, Comparable<ProvinceInfo> {

    public List<ProvinceInfo.City> cityList;
    public String name;

    @JSONField(serialize = false)
    public String firstName;


    /**
     * The new list is stored in cityList, so later calls return the same list and items added to
     * it are kept.
     */
    public List<ProvinceInfo.City> getCityList() {
        if (cityList == null) {
            cityList = new ArrayList<>();
        }
        return cityList;
    }


    //按省名称排序
    @Override
    public int compareTo(@NonNull ProvinceInfo pinfo) {

        // The converted strings are compared, not the raw names, so two provinces whose names
        // convert to the same string compare as 0.
        String provinceName1 = FlightUtils.converterToFirstSpell(name);
        String provinceName2 = FlightUtils.converterToFirstSpell(pinfo.name);


        return provinceName1.compareTo(provinceName2);
    }

    public static class City implements Serializable, Comparable<ProvinceInfo.City> {


        public List<String> areaList;
        public String name;

        @JSONField(serialize = false)
        public String firstName;

        /**
         * Like getCityList, creates and stores areaList on the first call when it is null.
         */
        public List<String> getArea() {
            if (areaList == null) {
                areaList = new ArrayList<>();
            }
            return areaList;
        }

        //按城市名称排序
        @Override
        public int compareTo(@NonNull ProvinceInfo.City cinfo) {

            String cityName1 = FlightUtils.converterToFirstSpell(name);
            String cityName2 = FlightUtils.converterToFirstSpell(cinfo.name);


            return cityName1.compareTo(cityName2);
        }

    }
}
