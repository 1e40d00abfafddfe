/*
 * Holds one metro line's number and name plus its stations. It also maps the line number to a
 * drawable resource for the line's icon, using a static table filled once when the class loads.
 * getImage looks the number up in that table, so only numbers 1 to 16 yield an icon. Instances are
 * passed as Parcelables, but only number and name are written; id, lineName and subList come back
 * at their defaults.
 */
package com.brivazo.android.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivazo.android.app.R;

import java.util.HashMap;
import java.util.List;

public class MetroLine implements Parcelable {

    private int                       number; // 地铁线编号
    private String                    name;   // 地铁线名字
    private List<MetroStation>        subList;
    private int                       id;
    private String                    lineName;

    /**
     * Shared by all instances; keys are line numbers and values are R.drawable ids.
     */
    private static HashMap<Integer, Integer> images = new HashMap<>();

    static {
        images.put(1, R.drawable.metro_one);
        images.put(2, R.drawable.metro_two);
        images.put(3, R.drawable.metro_three);
        images.put(4, R.drawable.metro_four);
        images.put(5, R.drawable.metro_five);
        images.put(6, R.drawable.metro_six);
        images.put(7, R.drawable.metro_seven);
        images.put(8, R.drawable.metro_eight);
        images.put(9, R.drawable.metro_nine);
        images.put(10, R.drawable.metro_ten);
        images.put(11, R.drawable.metro_ele);
        images.put(12, R.drawable.metro_twl);
        images.put(13, R.drawable.metro_thr);
        images.put(14, R.drawable.metro_fort);
        images.put(15, R.drawable.metro_fifty);
        images.put(16, R.drawable.metro_sixt);
    }

    /**
     * Returns the drawable id for the line number, or 0 when the number has no entry (for example
     * 17, or the default 0); 0 is never a valid resource id, so the result can be tested before
     * loading.
     */
    public int getImage() {
        Integer ret = images.get(number);
        if (ret == null) {
            return 0;
        } else {
            return ret.intValue();
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<MetroStation> getSubList() {
        return subList;
    }

    public void setSubList(List<MetroStation> subList) {
        this.subList = subList;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor must read these two values in this same order.
        dest.writeInt(this.number);
        dest.writeString(this.name);
    }

    public MetroLine() {
    }

    public MetroLine(int number, String name) {
        this.number = number;
        this.name = name;
    }

    protected MetroLine(Parcel in) {
        this.number = in.readInt();
        this.name = in.readString();
    }

    public static final Parcelable.Creator<MetroLine> CREATOR = new Parcelable.Creator<MetroLine>() {
        @Override
        public MetroLine createFromParcel(Parcel source) {
            // Delegates to the protected constructor, which reads only number and name.
            return new MetroLine(source);
        }

        @Override
        public MetroLine[] newArray(int size) {
            return new MetroLine[size];
        }
    };
}
