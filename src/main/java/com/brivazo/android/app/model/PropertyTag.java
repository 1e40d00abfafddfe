/*
 * Models a selectable id and name option that moves both as JSON and as a Parcel. The selection is
 * stored as an int but exposed as a boolean. Two setIsSelected overloads accept either the int
 * code, stored as given, or a boolean, stored as 1 or 0. The parcel carries the raw int, so a
 * value such as 2 survives a round trip unchanged.
 */
package com.brivazo.android.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * An id and name pair from the server's option lists (fitment, building type, demand price and
 * bedrooms, likes), with a selected flag. Parcelled as id, name, isSelected; DemandPriceTag writes
 * its own field after these.
 */
public class PropertyTag implements Parcelable {

    private long id;
    private String name;
    /**
     * 1 when selected; any other value is not.
     */
    private int isSelected;

    public PropertyTag() {
    }

    /**
     * Leaves isSelected at 0, so a tag made this way starts unselected.
     */
    public PropertyTag(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Written to JSON as "isSelected", the key the setters read back.
     */
    @JSONField(name = "isSelected")
    public boolean isSelected() {
        return isSelected == 1;
    }

    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        // True becomes 1 and false becomes 0, so isSelected reads back exactly what was set here.
        this.isSelected = isSelected ? 1 : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.isSelected);
    }

    protected PropertyTag(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.isSelected = in.readInt();
    }

    public static final Creator<PropertyTag> CREATOR = new Creator<PropertyTag>() {
        @Override
        public PropertyTag createFromParcel(Parcel source) {
            return new PropertyTag(source);
        }

        @Override
        public PropertyTag[] newArray(int size) {
            return new PropertyTag[size];
        }
    };
}
