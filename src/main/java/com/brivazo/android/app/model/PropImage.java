/*
 * Image entry of a property with a type, a tag, a full URL and a thumbnail URL, made Parcelable
 * for passing between components.
 */
package com.brivazo.android.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivazo.android.commonutils.common.ClassUtil;

/**
 * 房源图片类型
 */
@Deprecated()
public class PropImage implements Parcelable {
    /**
     * Values for type; the class itself never checks that type is one of them.
     */
    public final static int TYPE_INDOOR = 1;
    public final static int TYPE_HOUSETYPE = 2;

    private int type;
    private PropertyTag tag;
    private String url;
    private String thumbnail;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public PropertyTag getTag() {
        // Without a tag, returns what ClassUtil.createEmptyObj builds for PropertyTag instead of
        // null; that object is not stored in the tag field, so edits to it are not kept.
        return tag == null ? ClassUtil.createEmptyObj(PropertyTag.class) : tag;
    }

    public void setTag(PropertyTag tag) {
        this.tag = tag;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The tag is written last, after type and URLs, and the Parcel constructor reads it last
        // too; both orders must stay in step.
        dest.writeInt(this.type);
        dest.writeString(this.url);
        dest.writeString(this.thumbnail);
        dest.writeParcelable(this.tag, 0);
    }

    public PropImage() {
    }

    private PropImage(Parcel in) {
        this.type = in.readInt();
        this.url = in.readString();
        this.thumbnail = in.readString();
        // A null tag written by writeParcelable comes back as null here, and getTag then falls
        // back to the empty object.
        this.tag = in.readParcelable(PropertyTag.class.getClassLoader());
    }

    public static final Parcelable.Creator<PropImage> CREATOR = new Parcelable.Creator<PropImage>() {
        @Override
        public PropImage createFromParcel(Parcel source) {
            return new PropImage(source);
        }

        @Override
        public PropImage[] newArray(int size) {
            return new PropImage[size];
        }
    };
}
