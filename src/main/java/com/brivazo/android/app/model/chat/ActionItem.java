/*
 * Describes one chat message button: its label, picture, target, parameters and an int action
 * code. It is Parcelable so a button can be handed over inside a Parcel.
 */
package com.brivazo.android.app.model.chat;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A button of a public or system chat message. The builders act on it by action: 0 opens url in
 * the web page, 1 opens the in-app page url or params names, 2 calls the number in url. img is
 * the picture of a button shown as a card row. Parcelled as name, img, url, params, action.
 */
public class ActionItem implements Parcelable {

    private String name;
    private String img;
    private String url;
    private String params;
    /**
     * Only 0, 1 and 2 have meanings. An unset field is 0, which is the web-page case.
     */
    private int action;

    public ActionItem() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.img);
        dest.writeString(this.url);
        dest.writeString(this.params);
        dest.writeInt(this.action);
    }

    /**
     * Must read name, img, url, params and action in the write order, since a Parcel holds values
     * by position, not by key.
     */
    protected ActionItem(Parcel in) {
        this.name = in.readString();
        this.img = in.readString();
        this.url = in.readString();
        this.params = in.readString();
        this.action = in.readInt();
    }

    public static final Creator<ActionItem> CREATOR = new Creator<ActionItem>() {
        @Override
        public ActionItem createFromParcel(Parcel source) {
            return new ActionItem(source);
        }

        @Override
        public ActionItem[] newArray(int size) {
            return new ActionItem[size];
        }
    };
}
