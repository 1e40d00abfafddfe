/*
 * Model of one image in a list, with int flags that track its upload state. It implements
 * Parcelable so it can be passed between Android components: writeToParcel writes the fields in
 * one fixed order, the private Parcel constructor reads them back in that same order, and the tag
 * travels nested as its own Parcelable.
 */
package com.brivazo.android.imageupload.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 图片
 * An image of the server (id and url) or one picked on the phone (url is then the local path and id
 * is set once the upload has answered).
 */
public class BaseImage implements Parcelable {

    private String id;

    private String url;

    /**
     * 缩略图地址
     */
    private String thumbnail;

    /**
     * 图片说明
     */
    private String desc;

    /**
     * May be null; writeParcelable records the null and readParcelable gives null back.
     */
    private ImageTag tag;

    /**
     * 1: 封面图
     */
    private int isCover;

    /**
     * 1: 已上传
     */
    private int isUpload;

    /**
     * 1: 上传失败, 需重新上传
     */
    private int isReupload;

    public BaseImage() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public ImageTag getTag() {
        return tag;
    }

    public void setTag(ImageTag tag) {
        this.tag = tag;
    }

    public int getIsCover() {
        return isCover;
    }

    public void setIsCover(int isCover) {
        this.isCover = isCover;
    }

    public int getIsUpload() {
        return isUpload;
    }

    public void setIsUpload(int isUpload) {
        this.isUpload = isUpload;
    }

    public int getIsReupload() {
        return isReupload;
    }

    public void setIsReupload(int isReupload) {
        this.isReupload = isReupload;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order identical to the reads in the Parcel constructor.
        dest.writeString(this.id);
        dest.writeString(this.url);
        dest.writeString(this.thumbnail);
        dest.writeString(this.desc);
        dest.writeParcelable(this.tag, flags);
        dest.writeInt(this.isCover);
        dest.writeInt(this.isUpload);
        dest.writeInt(this.isReupload);
    }

    /**
     * Each read must match the write at the same position; a field added in only one of the two
     * methods shifts every later value, for example an int read back as the previous string's
     * data.
     */
    private BaseImage(Parcel in) {
        this.id = in.readString();
        this.url = in.readString();
        this.thumbnail = in.readString();
        this.desc = in.readString();
        // Passing ImageTag's class loader lets readParcelable find ImageTag's CREATOR.
        this.tag = in.readParcelable(ImageTag.class.getClassLoader());
        this.isCover = in.readInt();
        this.isUpload = in.readInt();
        this.isReupload = in.readInt();
    }

    /**
     * Parcelable unmarshalling looks up this public static field by the name CREATOR; newArray
     * serves arrays of BaseImage.
     */
    public static final Creator<BaseImage> CREATOR = new Creator<BaseImage>() {
        public BaseImage createFromParcel(Parcel source) {
            return new BaseImage(source);
        }

        public BaseImage[] newArray(int size) {
            return new BaseImage[size];
        }
    };
}
