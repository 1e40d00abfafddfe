package com.brivazo.android.app.model.event;

/**
 * No payload; receivers react only to the event type.
 */
public class NewPropertyDetailActivityEvent {


    //用于新版房源 Detail Activty 的更新监听

    public NewPropertyDetailActivityEvent() {
    }
}
