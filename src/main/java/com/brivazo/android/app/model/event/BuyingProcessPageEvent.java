/*
 * Holds the int changeTo given to the constructor; its values are not checked here.
 */
package com.brivazo.android.app.model.event;

/**
 * 改变购房进展页面状态
 */
public class BuyingProcessPageEvent {

    public int changeTo;

    public BuyingProcessPageEvent(int changeTo) {
        this.changeTo = changeTo;
    }

}
