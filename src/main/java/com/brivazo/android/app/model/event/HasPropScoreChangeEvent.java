/*
 * Carries one public boolean, hasChange, set at construction.
 */
package com.brivazo.android.app.model.event;

public class HasPropScoreChangeEvent {

    public boolean hasChange;

    public HasPropScoreChangeEvent(boolean hasChange) {

        this.hasChange = hasChange;
    }

}
