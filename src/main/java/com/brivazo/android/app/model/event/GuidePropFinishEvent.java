/*
 * Has no fields; receiving an instance is the whole signal.
 */
package com.brivazo.android.app.model.event;

public class GuidePropFinishEvent {


    // 点击引导页确定事件

    public GuidePropFinishEvent() {

    }

}
