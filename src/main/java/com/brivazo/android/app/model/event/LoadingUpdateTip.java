package com.brivazo.android.app.model.event;

/**
 * No payload; receivers react only to the event type.
 */
public class LoadingUpdateTip {


    //用于更新 Loading 界面 升级的提示信息


    public LoadingUpdateTip() {

    }
}
