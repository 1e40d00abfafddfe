/*
 * Wraps a single SelectHouse, given to the constructor and replaceable through the setter; null is
 * stored like any other value.
 */
package com.brivazo.android.app.model.event;

import com.brivazo.android.app.model.SelectHouse;

public class ClickWechatEvent {
    private SelectHouse selectHouse;

    public SelectHouse getSelectHouse() {
        return selectHouse;
    }

    public void setSelectHouse(SelectHouse selectHouse) {
        this.selectHouse = selectHouse;
    }

    public ClickWechatEvent(SelectHouse selectHouse) {
        this.selectHouse = selectHouse;
    }
}
