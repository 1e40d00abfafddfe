/*
 * The no-argument constructor leaves the private isChange flag at its default, false.
 */
package com.brivazo.android.app.model.event;

public class LocationChangeEvent {

    private boolean isChange;

    public LocationChangeEvent(boolean isChange){

        this.isChange = isChange;

    }

    public LocationChangeEvent() {

    }
}
