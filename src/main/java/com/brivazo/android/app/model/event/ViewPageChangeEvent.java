/*
 * Carries one public int, changeTo, set by the constructor without range checks.
 */
package com.brivazo.android.app.model.event;

public class ViewPageChangeEvent {

    public int changeTo;

    public ViewPageChangeEvent(int changeTo) {
        this.changeTo = changeTo;
    }

}
