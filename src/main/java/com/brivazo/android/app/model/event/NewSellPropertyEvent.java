/*
 * A marker type whose empty constructor sets no state.
 */
package com.brivazo.android.app.model.event;

public class NewSellPropertyEvent {



    //用于新版二手房详情



    public NewSellPropertyEvent() {
    }
}
