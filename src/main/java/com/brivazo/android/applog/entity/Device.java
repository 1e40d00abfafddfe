/*
 * Plain holder for the sending phone's mac, dvid, model and os, set and read through accessors;
 * unlike the action-log entities, it carries no ORMLite annotations.
 */
package com.brivazo.android.applog.entity;

/**
 * The phone that sends the logs, as it goes into the upload's "device" object.
 */
public class Device {

    private String mac;

    private String dvid;

    private String model;

    private String os;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getDvid() {
        return dvid;
    }

    public void setDvid(String dvid) {
        this.dvid = dvid;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }
}
