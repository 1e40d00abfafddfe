/*
 * Trims decimal number texts for display.
 */
package com.brivazo.android.commonutils.data;

/**
 * 数字格式
 */
public class MathUtil {

    /**
     * Drops the trailing zeros of a decimal and then a trailing dot: "89.50" gives "89.5", "89.0"
     * gives "89". Text without a dot comes back as it is.
     */
    public static String subZeroAndDot(String s) {
        // indexOf > 0 needs a dot after the first character, so "100" keeps its zeros and ".50"
        // comes back unchanged.
        if (s != null && s.indexOf('.') > 0) {
            s = s.replaceAll("0+$", "");
            s = s.replaceAll("[.]$", "");
        }
        return s;
    }
}
