/*
 * Builds the request signing helpers: a semicolon-separated key=value agent string from
 * PhoneInfoUtil's static fields plus the user id from Config, UTF-8 URL encoding, and a hex HMAC
 * digest. getMobileAgentString throws unless PhoneInfoUtil.mOutContext is set, which its message
 * ties to PhoneInfoUtil.initialize(). The other two methods need no setup and report problems by
 * returning "" or null instead of throwing.
 */
package com.brivazo.android.retrofit.sig;

import android.text.TextUtils;

import com.brivazo.android.commonutils.common.DevUtil;
import com.brivazo.android.commonutils.common.PhoneInfoUtil;
import com.brivazo.android.retrofit.http.Config;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class SignUtil {

    private static final String PhoneInfo_NOT_INITIALIZE_ERROR_STRING = 
            PhoneInfoUtil.class.getSimpleName() + " not initialize. Please run " + 
            PhoneInfoUtil.class.getSimpleName() + ".initialize() first !";

    public static String getMobileAgentString() {
        if (PhoneInfoUtil.mOutContext == null) {  // Check PhoneInfoUtil is Ready
            throw new RuntimeException(PhoneInfo_NOT_INITIALIZE_ERROR_STRING);
        }
        StringBuilder phone = new StringBuilder();
        // Yields e.g. "app=A;av=1.0;...;osv=9;dvid=D" followed by MacId. DeviceID and MacId are
        // joined with no separator, and the last pair has no trailing ';'.
        phone.append("app=").append(PhoneInfoUtil.AppName).append(";")
             .append("av=").append(PhoneInfoUtil.VersionName).append(";")
             .append("ccid=").append(PhoneInfoUtil.ccid).append(";")
             .append("gcid=").append(PhoneInfoUtil.gcid).append(";")
             .append("ch=").append(PhoneInfoUtil.UmengChannel).append(";")
             .append("lng=").append(PhoneInfoUtil.lng).append(";")
             .append("lat=").append(PhoneInfoUtil.lat).append(";")
             .append("net=").append(PhoneInfoUtil.NetWorkType).append(";")
             .append("p=").append(PhoneInfoUtil.AppPlatform).append(";")
             .append("pm=").append(PhoneInfoUtil.Model).append(";")
             .append("osv=").append(PhoneInfoUtil.OSVer).append(";")
             .append("dvid=").append(PhoneInfoUtil.DeviceID + PhoneInfoUtil.MacId);

        // uid is appended, with its own leading ';', only for a non-empty user id. Without one the
        // string ends at dvid.
        if (!TextUtils.isEmpty(Config.getUserId())) {
            phone.append(";").append("uid=").append(Config.getUserId());
        }

        return phone.toString();
    }

    /**
     * Null or empty input returns "" rather than null, and so does an
     * UnsupportedEncodingException. URLEncoder turns a space into '+', so "a b&c" becomes
     * "a+b%26c".
     */
    public static String strUrlEncode(String str) {
        String encodeStr = "";
        if (!TextUtils.isEmpty(str)) {
            try {
                encodeStr = URLEncoder.encode(str, "UTF-8");

            } catch (UnsupportedEncodingException e) { }
        }
        return encodeStr;
    }
    
    public static String hmacDigest(String msg, String keyString, String algorithm) {
        String digest = null;
        // A null or empty algorithm name falls back to HmacSHA256.
        if (TextUtils.isEmpty(algorithm)) {
            algorithm = "HmacSHA256";
        }

        try {
            SecretKeySpec key = new SecretKeySpec((keyString).getBytes("UTF-8"), algorithm);
            Mac mac = Mac.getInstance(algorithm);
            mac.init(key);

            // Both key and message are taken as UTF-8 bytes before signing.
            byte[] bytes = mac.doFinal(msg.getBytes("UTF-8"));

            StringBuffer hash = new StringBuffer();
            for (int i = 0; i < bytes.length; i++) {
                // Masking with 0xFF maps negative bytes to 0..255: byte -1 gives "ff", and byte 10
                // gives "a", which the next check pads to "0a". Every byte thus becomes exactly
                // two lowercase hex characters, so a 32-byte SHA-256 result is 64 characters.
                String hex = Integer.toHexString(0xFF & bytes[i]);
                if (hex.length() == 1) {
                    hash.append('0');
                }
                hash.append(hex);
            }
            digest = hash.toString();
        } catch (UnsupportedEncodingException e) {
            DevUtil.e("dev", "SignUtil", "UnsupportedEncoding: ", e);
        } catch (InvalidKeyException e) {
            DevUtil.e("dev", "SignUtil", "InvalidKey: ", e);
        } catch (NoSuchAlgorithmException e) {
            DevUtil.e("dev", "SignUtil", "NoSuchAlgorithm: ", e);
        }

        // Still null when any of the three caught exceptions occurred, so callers must expect
        // null.
        return digest;
    }
}
