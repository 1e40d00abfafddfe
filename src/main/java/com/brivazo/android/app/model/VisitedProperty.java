/*
 * Pairs a date string with a list of Property objects. It is a plain holder, not Parcelable, and
 * the list stays null until setInventories is called.
 */
package com.brivazo.android.app.model;

import java.util.List;

/**
 * 被看房源
 */
public class VisitedProperty {

    private String date;

    private List<Property> inventories;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<Property> getInventories() {
        return inventories;
    }

    public void setInventories(List<Property> inventories) {
        this.inventories = inventories;
    }
}
