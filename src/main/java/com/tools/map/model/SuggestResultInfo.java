/*
 * Serializable holder for one input suggestion: a place name, its city and district, and its
 * point, each stored exactly as given by its setter.
 */
package com.tools.map.model;

import java.io.Serializable;

/**
 * One input suggestion: a named place with its point.
 */
public class SuggestResultInfo implements Serializable {

    private String name;

    private String city;

    private String district;

    /**
     * May be null when the suggestion came without a point; the getter returns the stored object
     * itself.
     */
    private LatLngModel latLngModel;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public LatLngModel getLatLngModel() {
        return latLngModel;
    }

    public void setLatLngModel(LatLngModel latLngModel) {
        this.latLngModel = latLngModel;
    }
}
