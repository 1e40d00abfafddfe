/*
 * Wraps the single int flag returned by a commission submission, exposed raw with no boolean
 * helper.
 */
package com.brivazo.android.app.model;

/**
 * 提交委托的结果
 */
public class DelegateResult {

    // 1: 委托已受理; 其他值: 需要先登录
    private int isLogin;

    public int getIsLogin() {
        return isLogin;
    }

    public void setIsLogin(int isLogin) {
        this.isLogin = isLogin;
    }
}
