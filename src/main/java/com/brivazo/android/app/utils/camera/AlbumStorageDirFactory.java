/*
 * Abstract strategy that maps an album name to the directory holding that album's photos.
 */
package com.brivazo.android.app.utils.camera;

import java.io.File;

abstract class AlbumStorageDirFactory {
    public abstract File getAlbumStorageDir(String albumName);
}
