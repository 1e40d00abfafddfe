/*
 * Carries one public boolean, refreshNow, set by its only constructor.
 */
package com.brivazo.android.app.model.event;

public class DemandPropListRefreshEvent {

    public boolean refreshNow;

    public DemandPropListRefreshEvent(boolean refreshNow) {
        this.refreshNow = refreshNow;
    }
}
