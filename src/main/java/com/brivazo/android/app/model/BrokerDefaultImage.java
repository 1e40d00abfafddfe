/*
 * Carries five image addresses, one per client platform or screen width, as strings that may be
 * null, and passes them through a Parcel unchanged.
 */
package com.brivazo.android.app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 经纪人默认图片
 *
 */
public class BrokerDefaultImage implements Parcelable {

    private String tw;
    
    /**
     * Android 图片
     */
    private String android;
    
    /**
     * ios 图片
     */
    private String ios828;
    
    /**
     * ios 图片
     */
    private String ios750;
   
    /**
     * ios 图片
     */
    private String ios640;
    
    public String getIos640() {
        return ios640;
    }

    public void setIos640(String ios640) {
        this.ios640 = ios640;
    }

    public String getAndroid() {
        return android;
    }

    public void setAndroid(String android) {
        this.android = android;
    }
    
    public String getIos828() {
        return ios828;
    }

    public void setIos828(String ios828) {
        this.ios828 = ios828;
    }
    
    public String getIos750() {
        return ios750;
    }

    public void setIos750(String ios750) {
        this.ios750 = ios750;
    }

    public String getTw() {
        return tw;
    }

    public void setTw(String tw) {
        this.tw = tw;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }

    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        
        // Strings go out in declaration order: tw, android, ios828, ios750, ios640. The Parcel
        // constructor reads them back in that exact order, so swapping two lines on one side
        // silently exchanges values, for instance putting the 750 image in the 828 slot.
        dest.writeString(this.tw);
        dest.writeString(this.android);
        dest.writeString(this.ios828);
        dest.writeString(this.ios750);
        dest.writeString(this.ios640);
    }

    public BrokerDefaultImage() {
    }

    /**
     * Private, so an instance built from a Parcel is created only through CREATOR. A null written
     * by writeString comes back as null.
     */
    private BrokerDefaultImage(Parcel in) {
        this.tw = in.readString();
        this.android = in.readString();
        this.ios828 = in.readString();
        this.ios750 = in.readString();
        this.ios640 = in.readString();
    }

    public static final Creator<BrokerDefaultImage> CREATOR = new Creator<BrokerDefaultImage>() {
        public BrokerDefaultImage createFromParcel(Parcel source) {
            return new BrokerDefaultImage(source);
        }

        public BrokerDefaultImage[] newArray(int size) {
            return new BrokerDefaultImage[size];
        }
    };
}
