/*
 * Integer error codes for API responses, kept as constants. Two of them share the value 2001, so a
 * switch statement can name only one of them as a case label.
 */
package com.brivazo.android.app.utils;

/**
 * Api错误码
 *
 */
public class ErrorCodeMap {

    public static final int ERRCODE_LOGIN_STATUS_ERROR = 2001;//会话失效或者没有登录
    public static final int ERRCODE_FINAL_ERROR = 9999;//系统异常

    public static final int ERRCODE_MOBILE_ERROR = 2709;//手机号码不正确

    public static final int ERRCODE_SEND_FAIL = 2004;//您的账户未经验证,请重新填写手机号码
    public static final int ERRCODE_VERIFY_ERROR = 2001;//验证码错误！
    public static final int ERRCODE_SEND_TOOMANY = 2702;//验证次数过多，请您稍后再试
    public static final int ERRCODE_SEND_TOOMUCH = 3607;//您的注册频率过快

    public static final int ERRCODE_MOBILE_BROKER = 1024;//当前登录账号为经纪人

    public static final int ERRCODE_VERIFY_MOBILE_ERROR = 3308;//用户尝试用新手机登录，并且验证成功
}
