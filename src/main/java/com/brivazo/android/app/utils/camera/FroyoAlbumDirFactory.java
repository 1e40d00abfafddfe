/*
 * Places the album folder inside the shared public Pictures directory. It only returns the path
 * and creates nothing.
 */
package com.brivazo.android.app.utils.camera;

import android.os.Environment;

import java.io.File;

/**
 * API 8 起: 相册目录放在系统公共图片目录下
 */
final class FroyoAlbumDirFactory extends AlbumStorageDirFactory {

    @Override
    public File getAlbumStorageDir(String albumName) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), albumName);
    }
}
