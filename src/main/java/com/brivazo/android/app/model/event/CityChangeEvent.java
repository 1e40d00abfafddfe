/*
 * Carries the previous and the new City. The no-argument constructor leaves both null until the
 * setters run, so a receiver can see null for either city.
 */
package com.brivazo.android.app.model.event;

import com.brivazo.android.app.model.City;

public class CityChangeEvent {

    private City oldCity;
    private City newCity;

    public CityChangeEvent() {
    }

    public CityChangeEvent(City oldCity, City newCity) {
        this.oldCity = oldCity;
        this.newCity = newCity;
    }

    public City getOldCity() {
        return oldCity;
    }

    public void setOldCity(City oldCity) {
        this.oldCity = oldCity;
    }

    public City getNewCity() {
        return newCity;
    }

    public void setNewCity(City newCity) {
        this.newCity = newCity;
    }
}
