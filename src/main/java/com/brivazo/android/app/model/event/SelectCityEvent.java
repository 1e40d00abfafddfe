/*
 * An event holding one City, set in the constructor with no setter. The reference is null if null
 * was passed.
 */
package com.brivazo.android.app.model.event;

import com.brivazo.android.app.model.City;

/**
 * Posted when the user has picked another city; it carries the city now current.
 */
public class SelectCityEvent {

    private City city;

    public SelectCityEvent(City city) {
        this.city = city;
    }

    public City getCity() {
        return city;
    }
}
