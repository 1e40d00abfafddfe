package com.brivazo.android.app.model;

/**
 * 房源离某个位置的距离, 数值和单位分开给出, 如 "800" 和 "米"
 */
public class Distance {

    private String value;

    private String valueUnit;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValueUnit() {
        return valueUnit;
    }

    public void setValueUnit(String valueUnit) {
        this.valueUnit = valueUnit;
    }
}
