/*
 * Configures the Universal Image Loader singleton once, with caching on by default, and clears its
 * memory cache on request. Both methods check isInited first, so init may be called again safely
 * and clearing before init does nothing.
 */
package com.brivazo.android.app.utils.imageloader;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

/**
 * 图片加载(Universal Image Loader)的全局配置
 */
public class AgjImageLoader {

    private static final int MEMORY_CACHE_PERCENT = 15;
    private static final int DISK_CACHE_SIZE = 50 * 1024 * 1024;

    /**
     * 初始化ImageLoader: 内存缓存取可用内存的一部分, 磁盘缓存按URL的MD5命名, 默认在内存和磁盘缓存
     */
    public static void init(Context context) {
        if (context == null || ImageLoader.getInstance().isInited()) {
            return;
        }
        // Defaults for every display: cache in memory and on disk, apply EXIF orientation, and
        // decode to RGB_565. That format uses 2 bytes per pixel instead of 4 for ARGB_8888, but
        // has no alpha.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        // Loads run at below-normal thread priority and newest-first (LIFO), so the most recent
        // requests start first. Only one size of each image is kept in memory, and disk files are
        // named by the MD5 of the URL.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCacheSizePercentage(MEMORY_CACHE_PERCENT)
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(DISK_CACHE_SIZE)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .defaultDisplayImageOptions(options)
                .build();

        ImageLoader.getInstance().init(config);
    }

    /**
     * 清除内存缓存
     */
    public static void clearMemoryCache() {
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().clearMemoryCache();
        }
    }
}
