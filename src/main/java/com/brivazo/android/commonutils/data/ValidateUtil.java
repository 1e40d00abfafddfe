/*
 * Static string checks for phone numbers, alphanumeric words and plain or comma-grouped numbers;
 * null input always yields false.
 */
package com.brivazo.android.commonutils.data;

import android.text.TextUtils;

public class ValidateUtil {

    /**
     * 验证手机号格式
     */
    public static boolean phoneValidate(String phone) {
        if (phone == null) {
            return false;
        }

        // String.matches needs the whole string to fit, so 13812345678 passes and a 12-digit
        // string fails.
        if (phone.matches("^1\\d{10}")) {
            return true;
        }

        return false;

    }

    /**
     * 判断是否只由字母和数字组成
     */
    public static boolean wordValidate(String word) {
        if (word == null) {
            return false;
        }

        if (word.matches("[0-9a-zA-Z]+")) {
            return true;
        }

        return false;
    }

    /**
     * 判断是否为数字，支持带千位分隔符的格式
     */
    public static boolean isNumber(String value) {
        boolean flag = false;
        if (value == null) {
            flag = false;
        } else if (TextUtils.isDigitsOnly(value)) {
            flag = true;
        } else {
            // Accepts plain decimals such as 12.5.
            if (value.matches("\\d*(\\.\\d*)?")) {
                flag = true;
            } else if (value.matches("(\\d{1,3}(,\\d{3})*)?(\\.(\\d{1,3}|(\\d{3},)*\\d{1,3}))?")) {
                flag = true;
            } else {
                flag = false;
            }
        }

        return flag;
    }

}
