/*
 * Plain data holder pairing a float rate with a text tip, both read and written through plain
 * accessors.
 */
package com.brivazo.android.app.model;

public class DemandItem {
    private float rate;

    public float getRate() {
        return rate;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    private String tip;
}
