/*
 * Carries one buyer's profile and follow figures between screens as a Parcel. Values are only
 * stored and returned, with no logic beyond the parcel round trip. writeToParcel and the Parcel
 * constructor must keep the same field order, or values land in the wrong fields.
 */
package com.brivazo.android.app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 发现页和日记里的买家用户
 */
public class Client implements Parcelable {

    /**
     * Server id; 0 until set.
     */
    private long id;

    private String name;

    private String avatar;

    // 最近登录或关注的时间, 直接显示
    private String time;

    /**
     * 关注状态, as the server sends it. The screens treat "1" and "3" as followed and "2" as not.
     */
    private String followStatus;

    // 关注数
    private int followCount;

    // 粉丝数
    private int fansCount;

    public Client() {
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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getFollowStatus() {
        // Returned as the raw string, so callers compare it with the status codes rather than a
        // number, and it may be null.
        return followStatus;
    }

    public void setFollowStatus(String followStatus) {
        // Stored as given; nothing checks that the value is one of the known codes.
        this.followStatus = followStatus;
    }

    public int getFollowCount() {
        return followCount;
    }

    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings may be null; Parcel writes a null marker and readString returns null for it, so
        // null values survive the round trip.
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeString(this.avatar);
        dest.writeString(this.time);
        dest.writeString(this.followStatus);
        // The counts are written after all the strings; reorder both sides together.
        dest.writeInt(this.followCount);
        dest.writeInt(this.fansCount);
    }

    protected Client(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.avatar = in.readString();
        this.time = in.readString();
        this.followStatus = in.readString();
        this.followCount = in.readInt();
        this.fansCount = in.readInt();
    }

    public static final Creator<Client> CREATOR = new Creator<Client>() {
        @Override
        public Client createFromParcel(Parcel source) {
            return new Client(source);
        }

        @Override
        public Client[] newArray(int size) {
            return new Client[size];
        }
    };
}
