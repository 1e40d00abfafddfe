/*
 * Value object for one image tag: the server's id, a display name and a category type. It is
 * Parcelable so it can travel nested inside BaseImage, and it writes and reads its three fields in
 * one fixed order.
 */
package com.brivazo.android.imageupload.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 图片标签 (客厅、卧室、户型 ...)
 * The id is the tag's number on the server; images are grouped and sent by it.
 */
public class ImageTag implements Parcelable {

    private int id;

    private String name;

    /**
     * 标签类别
     */
    private int type;

    public ImageTag() {
    }

    /**
     * type is left at 0 here.
     */
    public ImageTag(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public ImageTag(int id, String name, int type) {
        this.id = id;
        this.name = name;
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order id, name, type must stay the same as the reads in the Parcel constructor.
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.type);
    }

    private ImageTag(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.type = in.readInt();
    }

    /**
     * Found through the class loader that BaseImage passes to readParcelable.
     */
    public static final Creator<ImageTag> CREATOR = new Creator<ImageTag>() {
        public ImageTag createFromParcel(Parcel source) {
            return new ImageTag(source);
        }

        public ImageTag[] newArray(int size) {
            return new ImageTag[size];
        }
    };
}
