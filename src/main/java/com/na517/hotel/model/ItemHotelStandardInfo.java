/*
 * Groups travel-standard entries under one time-slot title; each nested HotelStandarInfo holds a
 * key, its description and an ending text. Values come in through the constructors and are exposed
 * through getters and setters. Unlike its sibling models, neither class implements Serializable.
 */
package com.na517.hotel.model;

import java.util.List;

public class ItemHotelStandardInfo {

    /**
     * 时段的标题 比如 两个小时以内，三个小时到6个小时内 或者整日
     */
    private String title;

    /**
     * 每个时段的标准信息
     */
    private List<HotelStandarInfo> standarInfos;

    /**
     * Stores the given list reference directly; a null list is kept as null.
     */
    public ItemHotelStandardInfo(String title, List<HotelStandarInfo> standarInfos) {
        this.title = title;
        this.standarInfos = standarInfos;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<HotelStandarInfo> getStandarInfos() {
        return standarInfos;
    }

    public void setStandarInfos(List<HotelStandarInfo> standarInfos) {
        this.standarInfos = standarInfos;
    }


    /**
     * Static nested class, so entries can be created without an outer instance, as the constructor
     * call inside an ItemHotelStandardInfo list requires.
     */
    public static class HotelStandarInfo {
        private String key;

        private String keyDes;

        private String keyEnd;

        /**
         * All three strings are kept as given, with no null or empty checks.
         */
        public HotelStandarInfo(String key, String keyDes, String keyEnd) {
            this.key = key;
            this.keyDes = keyDes;
            this.keyEnd = keyEnd;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getKeyDes() {
            return keyDes;
        }

        public void setKeyDes(String keyDes) {
            this.keyDes = keyDes;
        }

        public String getKeyEnd() {
            return keyEnd;
        }

        public void setKeyEnd(String keyEnd) {
            this.keyEnd = keyEnd;
        }
    }


}
