/*
 * Carries whether to hide; the false initializer is always overwritten by the constructor.
 */
package com.brivazo.android.app.model.event;

public class HideMainTabsEvent {

    public boolean isHide = false;

    public HideMainTabsEvent(boolean isHide) {
        this.isHide = isHide;
    }

}
