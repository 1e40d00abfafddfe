/*
 * Creates uniquely named JPEG files inside a per-album directory on external storage. The
 * constructor picks one AlbumStorageDirFactory implementation by SDK level. setUpPhotoFile then
 * goes through createImageFile, which asks getAlbumDir for the directory and creates an empty file
 * there.
 */
package com.brivazo.android.app.utils.camera;

import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public class CaptureUtil {

    private static final String JPEG_FILE_PREFIX = "IMG_";              // 照片文件前缀
    private static final String JPEG_FILE_SUFFIX = ".jpg";              // 照片文件后缀

    private AlbumStorageDirFactory mAlbumStorageDirFactory = null;

    public CaptureUtil() {
        if (mAlbumStorageDirFactory == null) {
            // API level 8 and above gets FroyoAlbumDirFactory; anything older gets
            // BaseAlbumDirFactory.
            if (Build.VERSION.SDK_INT >= 8) {
                mAlbumStorageDirFactory = new FroyoAlbumDirFactory();
            } else {
                mAlbumStorageDirFactory = new BaseAlbumDirFactory();
            }
        }
    }

    public File setUpPhotoFile(String albumName) throws IOException {
        File f = createImageFile(albumName);

        return f;
    }

    /**
     * 创建图片文件
     *
     * @return
     * @throws IOException
     */
    private File createImageFile(String albumName) throws IOException {

        // When albumF is null (storage not mounted or the directory could not be made),
        // File.createTempFile falls back to the system default temp directory, so the photo lands
        // outside any album.
        File albumF = getAlbumDir(albumName);

        // 构造文件名
        File imageF = File.createTempFile(JPEG_FILE_PREFIX, JPEG_FILE_SUFFIX, albumF);

        return imageF;

    }

    /**
     * 获取相片保存目录
     *
     * @return
     */
    public File getAlbumDir(String albumName) {

        File storageDir = null;

        // 处理SDCard
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {

            // 获取相片保存目录
            storageDir = mAlbumStorageDirFactory.getAlbumStorageDir(albumName);

            // 已经存在了则不必再创建
            if (storageDir != null) {
                // mkdirs returns false both on failure and when the directory already exists, so
                // exists() tells the two apart; only a directory that is still missing yields
                // null.
                if (!storageDir.mkdirs()) {
                    if (!storageDir.exists()) {
                        Log.d("CameraSample", "failed to create directory");
                        return null;
                    }
                }
            }

        } else {
            Log.v("ImagePicker", "External storage is not mounted READ/WRITE.");
        }

        // Null when storage is not mounted, when the factory returned null, or when creation
        // failed.
        return storageDir;
    }
}
