/*
 * Holds the bound WeChat account's nickname and photo URL as plain strings, with no logic beyond
 * getters and setters.
 */
package com.brivazo.android.app.model;

/**
 * The WeChat profile bound to the user: nickname and photo URL.
 */
public class Wechat {

    private String nickname;
    private String photo;

    public Wechat() {
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
