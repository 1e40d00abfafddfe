package com.brivazo.android.commonutils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.brivazo.android.commonutils.common.DevUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片工具: image urls of the Qiniu store, images kept on the SD card.
 */
public class ImageUtil {

    private static ImageUtil instance;

    private final Context context;

    private ImageUtil(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized ImageUtil getInstance(Context context) {
        if (instance == null) {
            instance = new ImageUtil(context);
        }
        return instance;
    }

    /**
     * The url of the image scaled by the store to the given width (Qiniu's imageView2 mode 2). A url
     * that is empty or already carries a query comes back as it is.
     */
    public static String transformQiNiuImageUrl(String url, int width) {
        if (TextUtils.isEmpty(url) || url.contains("?")) {
            return url;
        }
        return url + "?imageView2/2/w/" + width;
    }

    /**
     * The image under name in the app's external cache folder (the internal one when there is no
     * card); downloaded from url first when it is not there yet. Call off the main thread. Returns
     * null when the image could not be had.
     */
    public Bitmap loadBitmapUseSDCard(String url, String name) {
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File file = new File(dir, name);
        if (!file.exists() && !TextUtils.isEmpty(url)) {
            File tmp = new File(dir, name + ".tmp");
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(20000);
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                InputStream in = conn.getInputStream();
                OutputStream out = new FileOutputStream(tmp);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    out.close();
                    in.close();
                }
                tmp.renameTo(file);
            } catch (Exception e) {
                DevUtil.e(ImageUtil.class.getName(), "loadBitmapUseSDCard " + url, e);
                tmp.delete();
                return null;
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
        return file.exists() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
    }
}
