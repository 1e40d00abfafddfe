/*
 * An event holding one flag, set in the constructor with no setter and read through isLogin.
 */
package com.brivazo.android.app.model.event;

/**
 * Posted when the user logs in (true) or out (false).
 */
public class LoginStatusChangeEvent {

    private boolean isLogin;

    public LoginStatusChangeEvent(boolean isLogin) {
        this.isLogin = isLogin;
    }

    public boolean isLogin() {
        return isLogin;
    }
}
