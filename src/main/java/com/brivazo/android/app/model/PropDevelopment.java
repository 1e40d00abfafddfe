package com.brivazo.android.app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 推荐状态信息
 * Class PropDevelopment
 */
public class PropDevelopment implements Parcelable {
    // 引导看房
    public final static int TYPE_VISIT = 1;
    // 委托
    public final static int TYPE_DELEGATE = 2;
    // 已勘察
    public final static int TYPE_SURVEYED = 3;
    // 审核
    public final static int TYPE_AUDIT = 4;
    // 降价
    public final static int TYPE_DEPRECIATE = 5;
    // 涨价
    public final static int TYPE_PRICE_RISE = 6;
    // 省略项
    public final static int TYPE_ELLIPSIS = -1;

    private Broker broker;

    private String content;

    private int type;

    private String createdAt;

    /**
     * Placeholder row used as an ellipsis between entries. It has no broker, an empty creation
     * time and type TYPE_ELLIPSIS, so callers can tell it from real records by type.
     */
    public static PropDevelopment newEllipsisInstance() {
        PropDevelopment developement = new PropDevelopment();
        developement.setType(TYPE_ELLIPSIS);
        developement.setCreatedAt("");
        developement.setContent("......");
        return developement;
    }

    /**
     * Getter method for property <tt>broker</tt>.
     *
     * @return property value of broker
     */
    public Broker getBroker() {
        return broker;
    }

    /**
     * Setter method for property <tt>broker</tt>.
     *
     * @param broker value to be assigned to property broker
     */
    public void setBroker(Broker broker) {
        this.broker = broker;
    }

    /**
     * Getter method for property <tt>content</tt>.
     *
     * @return property value of content
     */
    public String getContent() {
        return content;
    }

    /**
     * Setter method for property <tt>content</tt>.
     *
     * @param content value to be assigned to property content
     */
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Getter method for property <tt>type</tt>.
     *
     * @return property value of type
     */
    public int getType() {
        return type;
    }

    /**
     * Setter method for property <tt>type</tt>.
     *
     * @param type value to be assigned to property type
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Getter method for property <tt>createdAt</tt>.
     *
     * @return property value of createdAt
     */
    public String getCreatedAt() {
        return createdAt;
    }

    /**
     * Setter method for property <tt>createdAt</tt>.
     *
     * @param createdAt value to be assigned to property createdAt
     */
    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The broker is written with flags 0 regardless of the flags passed in. It may be null,
        // and readParcelable then returns null.
        dest.writeParcelable(this.broker, 0);
        dest.writeString(this.content);
        dest.writeInt(this.type);
        dest.writeString(this.createdAt);
    }

    public PropDevelopment() {
    }

    private PropDevelopment(Parcel in) {
        // Reads in the same order writeToParcel writes: broker, content, type, createdAt.
        this.broker = in.readParcelable(Broker.class.getClassLoader());
        this.content = in.readString();
        this.type = in.readInt();
        this.createdAt = in.readString();
    }

    public static final Parcelable.Creator<PropDevelopment> CREATOR = new Parcelable.Creator<PropDevelopment>() {
        @Override
        public PropDevelopment createFromParcel(Parcel source) {
            return new PropDevelopment(source);
        }

        @Override
        public PropDevelopment[] newArray(int size) {
            return new PropDevelopment[size];
        }
    };
}
