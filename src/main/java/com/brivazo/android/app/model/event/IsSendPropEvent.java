/*
 * Carries one public boolean, isSendProp, set by its only constructor.
 */
package com.brivazo.android.app.model.event;

public class IsSendPropEvent {

    // 是否有推荐
    public boolean isSendProp;

    public IsSendPropEvent (boolean isSendProp) {
        this.isSendProp = isSendProp;

    }
}
