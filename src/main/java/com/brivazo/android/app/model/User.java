/*
 * Carries the signed-in user's identity, token and profile, plus the way they logged in. loginType
 * is compared against the three constants, and that comparison drives the two login checks at the
 * end.
 */
package com.brivazo.android.app.model;

/**
 * The signed-in user, as the login calls return it and as BrivazoApp keeps it under
 * "sp_login_user". userType 2 is a broker account, which the app does not let in.
 */
public class User {

    /**
     * Values of loginType: a login with phone number and code, a guest login of the device, and a
     * WeChat login.
     */
    public static final int LOGIN_TYPE_MOBILE = 1;
    public static final int LOGIN_TYPE_DEVICE = 2;
    public static final int LOGIN_TYPE_WECHAT = 3;

    private String userId;
    private String token;
    private String phone;
    private String name;
    private String imgUrl;
    /**
     * A plain int kept as given; nothing in this class checks its value.
     */
    private int userType;
    /**
     * Holds one of the LOGIN_TYPE constants and is 0 until set. An unset 0 counts as official in
     * isOfficialLogin, because only 2 is excluded there.
     */
    private int loginType;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * The avatar is the image shown for the user, so it is kept as imgUrl. A response that names
     * it "avatar" fills imgUrl too.
     */
    public void setAvatar(String avatar) {
        // setImgUrl and setAvatar write the same field, so whichever is called last decides the
        // stored URL.
        this.imgUrl = avatar;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    /**
     * True only for loginType 3; 1, 2 and an unset 0 all give false.
     */
    public boolean isWeixinLogin() {
        return loginType == LOGIN_TYPE_WECHAT;
    }

    /**
     * Every login but the guest login of the device is an official one.
     */
    public boolean isOfficialLogin() {
        return loginType != LOGIN_TYPE_DEVICE;
    }
}
