/*
 * Plain address holder with coordinates as strings, address text and city, and no logic.
 */
package com.na517.car.model.business;

public class BaseAddressModel {
    public String lon;
    public String lat;
    public String address;
    public String city;
    public String detaiAddress;
}
