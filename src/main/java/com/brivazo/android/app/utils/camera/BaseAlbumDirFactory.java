/*
 * Builds the album folder path from the external storage root, "/dcim/" and the album name. It
 * creates no folder here.
 */
package com.brivazo.android.app.utils.camera;

import android.os.Environment;

import java.io.File;

/**
 * API 8 以前: 相册目录放在外部存储的 DCIM 下
 */
final class BaseAlbumDirFactory extends AlbumStorageDirFactory {

    private static final String CAMERA_DIR = "/dcim/";

    @Override
    public File getAlbumStorageDir(String albumName) {
        return new File(Environment.getExternalStorageDirectory() + CAMERA_DIR + albumName);
    }
}
