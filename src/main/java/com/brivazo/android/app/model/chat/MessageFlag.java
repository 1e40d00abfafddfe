/*
 * Wraps a single int flag for a chat message so it can travel as a Parcelable. The Parcel holds
 * just that one int.
 */
package com.brivazo.android.app.model.chat;

import android.os.Parcel;
import android.os.Parcelable;

public class MessageFlag implements Parcelable {
    private int user_msg_flag;

    public int getUser_msg_flag() {
        return user_msg_flag;
    }

    public void setUser_msg_flag(int user_msg_flag) {
        this.user_msg_flag = user_msg_flag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public MessageFlag() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.user_msg_flag);
    }

    /**
     * Private, so instances are rebuilt from a Parcel only through CREATOR. It reads back the one
     * int that writeToParcel wrote.
     */
    private MessageFlag(Parcel in) {
        this.user_msg_flag = in.readInt();
    }

    public static final Creator<MessageFlag> CREATOR = new Creator<MessageFlag>() {
        @Override
        public MessageFlag createFromParcel(Parcel source) {
            return new MessageFlag(source);
        }

        @Override
        public MessageFlag[] newArray(int size) {
            return new MessageFlag[size];
        }
    };
}
