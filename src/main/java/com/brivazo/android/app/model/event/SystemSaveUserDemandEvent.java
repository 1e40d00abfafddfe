/*
 * A field-less marker type with only an empty constructor.
 */
package com.brivazo.android.app.model.event;

public class SystemSaveUserDemandEvent {


    //系统生产的需求发送通知给 系统保存


    public SystemSaveUserDemandEvent() {
    }


}
