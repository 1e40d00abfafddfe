/*
 * Carries one public boolean, isResultOk, set at construction.
 */
package com.brivazo.android.app.model.event;

public class LocationDbReadyEvent {


    public boolean isResultOk;

    public LocationDbReadyEvent(boolean isResultOk) {

        this.isResultOk = isResultOk;

    }

}
