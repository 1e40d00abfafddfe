/*
 * Carries a new-property flag and a count, both set by the constructor and stored independently of
 * each other.
 */
package com.brivazo.android.app.model.event;

/**
 * 是否有新的房源，用户红点显示
 */
public class HasNewPropEvent {

    public boolean hasNewProp;

    public int newPropCount;

    public HasNewPropEvent(boolean hasNewProp, int newPropCount) {
        this.hasNewProp = hasNewProp;
        this.newPropCount = newPropCount;
    }

}
