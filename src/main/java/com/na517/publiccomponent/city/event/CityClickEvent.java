package com.na517.publiccomponent.city.event;

import com.na517.publiccomponent.model.MiddleWareCity;

/**
 * A city of the A–Z list was tapped.
 */
public class CityClickEvent {

    private MiddleWareCity city;

    public CityClickEvent(MiddleWareCity city) {
        this.city = city;
    }

    public MiddleWareCity getCity() {
        return city;
    }
}
