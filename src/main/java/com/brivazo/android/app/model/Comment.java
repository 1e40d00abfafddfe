/*
 * One comment under a diary, passed between screens as a Parcel with the writer and the answered
 * user nested as UserTag objects, followed by its text.
 */
package com.brivazo.android.app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 日记下的一条评论. responseUser is the user it answers, or null for a comment on the diary
 * itself.
 */
public class Comment implements Parcelable {

    private long id;

    private UserTag user;

    private UserTag responseUser;

    private String content;

    public Comment() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public UserTag getUser() {
        return user;
    }

    public void setUser(UserTag user) {
        this.user = user;
    }

    public UserTag getResponseUser() {
        return responseUser;
    }

    public void setResponseUser(UserTag responseUser) {
        this.responseUser = responseUser;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeParcelable(this.user, flags);
        // responseUser is null for a comment on the diary itself; writeParcelable writes a null
        // marker, which readParcelable turns back into null.
        dest.writeParcelable(this.responseUser, flags);
        dest.writeString(this.content);
    }

    protected Comment(Parcel in) {
        this.id = in.readLong();
        // UserTag's class loader is passed so the nested parcelables can be found; both users are
        // read in the order they were written.
        this.user = in.readParcelable(UserTag.class.getClassLoader());
        this.responseUser = in.readParcelable(UserTag.class.getClassLoader());
        // Content is read last because it was written last.
        this.content = in.readString();
    }

    public static final Creator<Comment> CREATOR = new Creator<Comment>() {
        @Override
        public Comment createFromParcel(Parcel source) {
            return new Comment(source);
        }

        @Override
        public Comment[] newArray(int size) {
            return new Comment[size];
        }
    };
}
