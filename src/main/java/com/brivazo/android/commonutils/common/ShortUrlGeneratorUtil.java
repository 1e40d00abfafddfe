package com.brivazo.android.commonutils.common;

/**
 * 短串生成: folds a long text into six letters or digits.
 */
public class ShortUrlGeneratorUtil {

    private static final String CHARS = "abcdefghijklmnopqrstuvwxyz0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    /**
     * Six characters from the MD5 of key + url: its first 8 hex digits as a number, written in base 62.
     * The same key and url always give the same result.
     */
    public static String shortUrl(String key, String url) {
        String hex = MD5Util.Md5(key + url);
        // Eight hex digits can reach 0xFFFFFFFF, which is past int range, so a long holds them.
        long bits = Long.parseLong(hex.substring(0, 8), 16);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            // Digits come out lowest first: bits of 62 give 'a', then 'b', then 'a' four times,
            // for "abaaaa". Since 62^6 exceeds 0xFFFFFFFF, six digits never drop any bits.
            sb.append(CHARS.charAt((int) (bits % CHARS.length())));
            bits /= CHARS.length();
        }
        return sb.toString();
    }
}
