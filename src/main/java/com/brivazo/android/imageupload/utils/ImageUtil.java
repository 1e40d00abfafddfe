package com.brivazo.android.imageupload.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;

import com.brivazo.android.imageupload.constant.ImageConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 上传前的图片压缩
 */
public class ImageUtil {

    /**
     * 压缩后的最长边(px)
     */
    private static final int MAX_SIDE = 1280;

    /**
     * JPEG 质量
     */
    private static final int QUALITY = 80;

    /**
     * Writes a smaller JPEG copy of the image at path (a plain path or a "file://" url) into the
     * upload folder and returns the copy's path. When the image can't be decoded or the copy can't
     * be written, the original path is returned, so the original is uploaded as it is.
     */
    public static String compressImage(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            // A null or empty path is returned unchanged.
            return path;
        }
        String filePath = path.startsWith("file://") ? path.substring("file://".length()) : path;

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
        // loaded; a size of 0 or less means the file could not be read as an image.
        BitmapFactory.decodeFile(filePath, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return filePath;
        }
        // 2 的幂次缩小, 直到最长边不超过 MAX_SIDE
        int sampleSize = 1;
        // Integer division. Example: 4000x3000 gives 4000 > 1280, then 2000 > 1280, then 1000, so
        // sampleSize is 4 and the image decodes at about 1000x750; an image of 1280 or less keeps
        // 1 but is still re-encoded.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        // A fresh Options object has inJustDecodeBounds off, so this decode loads the pixels.
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        if (bitmap == null) {
            return filePath;
        }

        File folder = getUploadFolder(context);
        // The millisecond prefix keeps repeated copies of the same file apart, as in
        // "<millis>_a.png.jpg".
        File smallImage = new File(folder, System.currentTimeMillis() + "_" + new File(filePath).getName() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(smallImage);
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out)) {
                return filePath;
            }
        } catch (IOException e) {
            return filePath;
        } finally {
            // In finally, so the pixel memory is released on every path after the decode,
            // including the returns inside try.
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // the copy is already written or given up
                }
            }
        }
        return smallImage.getPath();
    }

    /**
     * The upload folder on the SD card, or in the app's cache folder when the card can't be written.
     */
    private static File getUploadFolder(Context context) {
        // A folder that already exists or can be created on external storage wins; the
        // cache-folder fallback ignores the result of mkdirs.
        File folder = new File(Environment.getExternalStorageDirectory(), ImageConstants.UPLOAD_IMAGE_FOLDER);
        if (folder.isDirectory() || folder.mkdirs()) {
            return folder;
        }
        folder = new File(context.getCacheDir(), ImageConstants.UPLOAD_IMAGE_FOLDER);
        folder.mkdirs();
        return folder;
    }
}
