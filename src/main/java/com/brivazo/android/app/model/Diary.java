/*
 * Models one viewing diary and lets it travel between Android components as a Parcelable. The
 * Parcel constructor must read fields in exactly the order writeToParcel writes them, so adding a
 * field means changing both methods at the same position. Support and Comment are nested through
 * the Parcel, so both must stay Parcelable. Flags are kept in their raw server form and turned
 * into booleans only by the getters.
 */
package com.brivazo.android.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 一篇看房日记: 内容, 图片, 赞和评论
 */
public class Diary implements Parcelable {

    private long id;

    private String time;

    private String content;

    private String desc;

    // 图片地址
    private List<String> images;

    // 当前用户是否赞过: "1" 赞过, 其他值没有
    private String isSupport;

    private Support support;

    /**
     * Starts empty, because the list screens append a newly posted comment to it directly.
     */
    private List<Comment> comment = new ArrayList<Comment>();

    // 1: 日记被屏蔽
    private int isForbidden;

    public Diary() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    /**
     * Only "1" counts as supported; null, "0" or anything else reads as false.
     */
    public boolean getIsSupport() {
        return "1".equals(isSupport);
    }

    public void setIsSupport(String isSupport) {
        this.isSupport = isSupport;
    }

    public Support getSupport() {
        return support;
    }

    public void setSupport(Support support) {
        this.support = support;
    }

    /**
     * Returns the live list, not a copy, so a comment appended by a caller becomes part of this
     * diary at once.
     */
    public List<Comment> getComment() {
        return comment;
    }

    /**
     * A null passed here is kept as null and undoes the empty default, so a caller that walks the
     * list would then need its own null check.
     */
    public void setComment(List<Comment> comment) {
        this.comment = comment;
    }

    public boolean isForbidden() {
        // Only exactly 1 is true; the default 0 and any other value read as not forbidden.
        return isForbidden == 1;
    }

    public void setIsForbidden(int isForbidden) {
        this.isForbidden = isForbidden;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.time);
        dest.writeString(this.content);
        dest.writeString(this.desc);
        // writeStringList keeps a null list null, and createStringArrayList below returns null for
        // it.
        dest.writeStringList(this.images);
        // Written as the raw string, not the boolean view, so a copy keeps exactly the value that
        // was received.
        dest.writeString(this.isSupport);
        dest.writeParcelable(this.support, flags);
        dest.writeTypedList(this.comment);
        dest.writeInt(this.isForbidden);
    }

    /**
     * Reads fields in the order writeToParcel wrote them; one mismatch shifts every later read
     * onto the wrong field.
     */
    protected Diary(Parcel in) {
        this.id = in.readLong();
        this.time = in.readString();
        this.content = in.readString();
        this.desc = in.readString();
        this.images = in.createStringArrayList();
        this.isSupport = in.readString();
        // Passing Support's class loader lets the nested Parcelable be instantiated when it is
        // read.
        this.support = in.readParcelable(Support.class.getClassLoader());
        // This assignment replaces the field initializer's empty list, so a comment list written
        // as null comes back null.
        this.comment = in.createTypedArrayList(Comment.CREATOR);
        this.isForbidden = in.readInt();
    }

    /**
     * Required by the Parcelable contract; Android finds it under this exact public static name to
     * rebuild diaries and diary arrays.
     */
    public static final Creator<Diary> CREATOR = new Creator<Diary>() {
        @Override
        public Diary createFromParcel(Parcel source) {
            return new Diary(source);
        }

        @Override
        public Diary[] newArray(int size) {
            return new Diary[size];
        }
    };
}
