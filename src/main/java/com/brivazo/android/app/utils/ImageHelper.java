/*
 * Turns image addresses into sized variants and passes them to one of two image libraries. A
 * Fresco SimpleDraweeView gets the URI directly in the overloads that check for it; any other
 * view, and any listener-based call, goes through the Universal Image Loader singleton. Each
 * displayImage overload runs the address through toUrl first, so the size-suffix rule applies
 * everywhere.
 */
package com.brivazo.android.app.utils;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.ImageView;

import com.brivazo.android.commonutils.common.DevUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

public class ImageHelper {

    /**
     * 在给定的URL后面添加图片的尺寸参数变成自己需要的样子
     * 
     * <br/>
     * 
     * 本地资源、微信头像、data URI 和 .webp 地址原样返回；
     * 其他地址追加 "-尺寸"，API 17 及以上再追加 ".webp"<br/>
     * 
     * @param imageUrl
     * @param imageSize
     * @return
     */
    public static String toUrl(String imageUrl, ImageSize imageSize) {
        String url = "";
        if (TextUtils.isEmpty(imageUrl)) {
            url = "";
        } else if (imageUrl.toLowerCase().startsWith("file://") || imageUrl.toLowerCase().startsWith("drawable://") // 资源文件直接返回
                || imageUrl.toLowerCase().contains("wx.qlogo.cn") // 微信头像直接返回
                || imageUrl.toLowerCase().startsWith("asset://") || imageUrl.toLowerCase().startsWith("content://")
                || imageUrl.toLowerCase().startsWith("res://") || imageUrl.toLowerCase().startsWith("data:mime/type;base64,")
                || imageUrl.toLowerCase().endsWith(".webp")) {

            url = imageUrl; // 如果ImageURL 是res路径,则返回原始路径

        } else {
            StringBuilder sb = new StringBuilder();
            // Example: "a.jpg" with s250x250 becomes "a.jpg-250x250", then "a.jpg-250x250.webp" on
            // API 17 and above. imageSize is only read on this branch, so a null size fails only
            // here.
            sb.append(imageUrl).append("-").append(imageSize.size);

            if (DevUtil.hasAPILevel17()) {
                sb.append(".webp");
            }

            url = sb.toString();
        }
        return url;
    }

    /**
     * Displays image from the specified URI into the specified ImageView.
     * 
     * @param uri
     * @param imageSize
     * @param imageView
     */
    public static void displayImage(String uri, ImageSize imageSize, @NonNull ImageView imageView) {

        // Only this overload and the one with options check for SimpleDraweeView; the listener
        // overloads always use Universal Image Loader.
        if (imageView instanceof SimpleDraweeView) {
            ((SimpleDraweeView) imageView).setImageURI(Uri.parse(toUrl(uri, imageSize)));
        } else {
            getImageLoader().displayImage(toUrl(uri, imageSize), imageView);
        }
        
    }

    /**
     * loadImage:(Async asynchronously to load image ). <br/>
     * 
     * 
     * @param uri
     * @param imageSize
     * @param listener
     */
    public static void displayImage(String uri, ImageSize imageSize, ImageLoadingListener listener) {
        // Despite the name, this overload is not tied to any view: loadImage returns the bitmap
        // only through the listener.
        getImageLoader().loadImage(toUrl(uri, imageSize), listener);
    }

    /**
     * @param uri
     * @param imageSize
     * @param imageView
     * @param options
     */
    public static void displayImage(String uri, ImageSize imageSize, @NonNull ImageView imageView, DisplayImageOptions options) {

        if (imageView instanceof SimpleDraweeView) {
            ((SimpleDraweeView) imageView).setImageURI(Uri.parse(toUrl(uri, imageSize)));
        } else {
            // The options apply only to the Universal Image Loader path; the SimpleDraweeView
            // branch above ignores them.
            getImageLoader().displayImage(toUrl(uri, imageSize), new ImageViewAware(imageView), options, null);
        }
        
    }

    /**
     * @param uri
     * @param imageSize
     * @param imageView
     * @param listener
     */
    public static void displayImage(String uri, ImageSize imageSize, @NonNull ImageView imageView, ImageLoadingListener listener) {
        getImageLoader().displayImage(toUrl(uri, imageSize), new ImageViewAware(imageView), null, listener);
    }

    public static void displayImage(String uri, ImageSize imageSize, @NonNull ImageView imageView, DisplayImageOptions options, ImageLoadingListener listener) {
        getImageLoader().displayImage(toUrl(uri, imageSize), new ImageViewAware(imageView), options, listener);
    }

    /**
     * Universal Image Loader must be initialised with a configuration before any display call uses
     * this singleton.
     */
    public static com.nostra13.universalimageloader.core.ImageLoader getImageLoader() {
        return ImageLoader.getInstance();
    }
}
