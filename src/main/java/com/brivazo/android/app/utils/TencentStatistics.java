/*
 * Reports an app-activation conversion with a single GET request. getTencentURL hashes the device
 * id into muid, adds the time in seconds, signs the path with signKey, encodes the signed query
 * into v, and appends the type fields. requestGDT fetches that URL, reads the body through
 * convertStreamToString and logs the JSON result code. Every failure is printed and swallowed.
 */
package com.brivazo.android.app.utils;

import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivazo.android.commonutils.common.DevUtil;
import com.brivazo.android.commonutils.common.PhoneInfoUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/*
 * 广告转化数据上报：参数签名后异或加密并Base64编码，作为v参数请求上报地址
 */
public class TencentStatistics {

    /**
     * Read only while the URL is built. appId starts both the URL and the signed path, accountId
     * becomes advertiser_id, encryptKey keys the XOR step, and signKey is prepended to the hashed
     * string.
     */
    private static String appId = "";
    private static String accountId = "";
    private static String encryptKey = "";
    private static String signKey = "";

    public static void requestGDT() {
        HttpURLConnection conn = null;
        String requestURL=getTencentURL();
        try {
            URL url = new URL(requestURL);
            conn = (HttpURLConnection) NBSInstrumentation.openConnection(url.openConnection());
            BufferedInputStream urlStream = new BufferedInputStream(
                    conn.getInputStream());
            String response=convertStreamToString(urlStream);
            JSONObject responseObj=JSON.parseObject(response);
            // A non-zero code is logged with its msg. A body that is not JSON throws into the
            // catch, and finally disconnects the connection either way.
            if(responseObj.getInteger("")!=0) {
                DevUtil.d("tencent", "error code:"+responseObj.getString("")+"  msg:"+responseObj.getString("msg"));
            } else {
                DevUtil.d("tencent", "is right");
            }
        } catch (Exception e) { // Catch the download exception
            e.printStackTrace();
        } finally {
            if(conn!=null) {
                conn.disconnect();
            }
        }
    }
    private static String getTencentURL() {
        String muidStr = getMD5EncryptedString(PhoneInfoUtil.DeviceID);
        // Milliseconds are cut to whole seconds, so 12345678 ms gives "12345".
        String timestamp = System.currentTimeMillis()/1000 + "";
        DevUtil.d("tencent",timestamp);
        String muidAndTimestamp = "muid=" + muidStr + "&conv_time=" + timestamp;
        String signStr = "" + appId + "/conv?" +muidAndTimestamp;
        String needToHash = "";
        try {
            // The hashed string is signKey, then "&GET&", then the URL-encoded path and query.
            // UTF-8 is always available in Java, so these encoding catches do not fire.
            needToHash = signKey + "&GET&" + URLEncoder.encode(signStr, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String sign = getMD5EncryptedString(needToHash);
        String sign_str = muidAndTimestamp + "&sign=" + sign;
        String v = Base64AndXorEncryption(sign_str, encryptKey);
        String conv_type = "MOBILEAPP_ACTIVITE";
        String app_type = "ANDROID";
        String attachment = "";
        try {
            attachment = "conv_type=" + URLEncoder.encode(conv_type, "UTF-8") + "&"
                    + "app_type=" + URLEncoder.encode(app_type, "UTF-8") + "&"
                    + "advertiser_id=" + URLEncoder.encode(accountId, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String requestURL = "";
        try {
            // v is URL-encoded because Base64 output may contain "+", "/" and "=".
            requestURL = "" + appId + "/conv" + "?v=" + URLEncoder.encode(v, "UTF-8") + "&" + attachment;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return requestURL;
    }
    /**
     * XORs each char with the key char at the same index modulo the key length: with a 3-char key,
     * chars 0, 1, 2, 3 use key chars 0, 1, 2, 0. The byte cast keeps only the low 8 bits.
     */
    public static String Base64AndXorEncryption(String info, String key) {
        String encryptedStr = null;
        byte[] result = new byte[info.length()];
        for (int i = 0, j = 0; i < info.length(); i++)
        {
            result[i] = (byte) (info.charAt(i) ^ key.charAt(j++ % key.length()));
        }
        encryptedStr = Base64.encodeToString(result, Base64.NO_WRAP);
        return encryptedStr;
    }

    public static String getMD5EncryptedString(String encTarget) {
        MessageDigest mdEnc = null;
        try {
            mdEnc = MessageDigest.getInstance("");
        } catch (NoSuchAlgorithmException e) {
            System.out.println("Exception while encrypting to md5");
            e.printStackTrace();
        }
        String md5 = "";
        if(mdEnc != null) {
            mdEnc.update(encTarget.getBytes(), 0, encTarget.length());
            // Signum 1 keeps the value positive. toString(16) drops leading zeros, so the loop
            // pads back to 32 hex digits: a 31-digit result gains one leading 0. If the algorithm
            // lookup fails, an empty string is returned.
            md5 = new BigInteger(1, mdEnc.digest()).toString(16); // digest as hex string
            while(md5.length() < 32) {
                md5 = "0" + md5; // pad with leading zeros
            }
        }
        return md5;
    }

    /**
     * Joins UTF-8 lines with no separator, so "a\nb" becomes "ab". The stream is closed even when
     * reading fails, and a null stream gives an empty string.
     */
    public static String convertStreamToString(InputStream is) throws IOException {
        if (is != null) {
            StringBuilder sb = new StringBuilder();
            String line;

            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(
                        is, "UTF-8"));
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
            } finally {
                is.close();
            }
            return sb.toString();
        } else {
            return "";
        }
    }
}
