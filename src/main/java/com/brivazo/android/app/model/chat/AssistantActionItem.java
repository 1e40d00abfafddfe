/*
 * Describes one assistant button by label, url, params and two int codes, action and actionId.
 * Their meaning depends on whether url is set. It is Parcelable so buttons can travel inside a
 * Parcel.
 */
package com.brivazo.android.app.model.chat;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A button of an assistant message. With a url, action picks what it does (0 web page with
 * params, 1 in-app page, 2 call the number in params); without one, action 0 leaves the choice to
 * actionId. Parcelled as name, url, params, action, actionId.
 */
public class AssistantActionItem implements Parcelable {

    private String name;
    private String url;
    private String params;
    /**
     * Defaults to 0 when absent; with no url, that is the case that hands the choice to actionId.
     */
    private int action;
    /**
     * The class attaches no meaning to its values; it is stored and parcelled as given.
     */
    private int actionId;

    public AssistantActionItem() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public int getActionId() {
        return actionId;
    }

    public void setActionId(int actionId) {
        this.actionId = actionId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes three strings, then two ints; the Parcel constructor reads them back in the same
        // order.
        dest.writeString(this.name);
        dest.writeString(this.url);
        dest.writeString(this.params);
        dest.writeInt(this.action);
        dest.writeInt(this.actionId);
    }

    protected AssistantActionItem(Parcel in) {
        this.name = in.readString();
        this.url = in.readString();
        this.params = in.readString();
        this.action = in.readInt();
        this.actionId = in.readInt();
    }

    /**
     * CREATOR lets Android rebuild instances and arrays of this type from a Parcel; newArray only
     * allocates and fills nothing.
     */
    public static final Creator<AssistantActionItem> CREATOR = new Creator<AssistantActionItem>() {
        @Override
        public AssistantActionItem createFromParcel(Parcel source) {
            return new AssistantActionItem(source);
        }

        @Override
        public AssistantActionItem[] newArray(int size) {
            return new AssistantActionItem[size];
        }
    };
}
