/*
 * Acts as a relay for taking a photo. onCreate creates a target file through CaptureUtil and
 * starts the system camera with that file as the output. onActivityResult asks the media scanner
 * to pick up the file and returns its absolute path under "photoPath" in the launching intent. The
 * request code and photo path must survive recreation while the camera is in front, so
 * onSaveInstanceState stores them and onRestoreInstanceState reads them back. onCreate launches
 * the camera only on a fresh start.
 */
package com.brivazo.android.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.brivazo.android.app.R;
import com.brivazo.android.app.utils.camera.CaptureUtil;

import java.io.File;
import java.io.IOException;

/**
 * 中转拍照：调用系统相机拍照，并把照片路径通过 photoPath 返回给调用方
 */
public class CameraTrickActivity extends Activity {

    //图片文件名
    private static final String STRING_FILE_NAME = "brivazoImg";

    // restore key
    private static final String EXTRA_PHOTO_PATH = "photoPath";
    /**
     * Bundle key for the request code; the same key is read from the launching intent and used in
     * the saved state.
     */
    private static final String EXTRA_REQUEST_CODE = "requestCode";
    private static final String EXTRA_ALBUM_NAME = "albumName";

    // request code
    private int requestCode;

    // 当前拍照图片路径
    private String mCurrentPhotoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_trick);

        // A non-null bundle means the activity was recreated while the camera was already open, so
        // launching again here would open a second camera.
        if (savedInstanceState == null) {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // A missing extra gives request code 0, which is passed straight to
            // startActivityForResult.
            requestCode = getIntent().getIntExtra(EXTRA_REQUEST_CODE, 0);

            File photoFile;
            try {
                photoFile = new CaptureUtil().setUpPhotoFile(STRING_FILE_NAME);
                // 记录图片路径
                mCurrentPhotoPath = photoFile.getAbsolutePath();
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
            } catch (IOException e) {
                e.printStackTrace();
                mCurrentPhotoPath = null;
            }

            startActivityForResult(takePictureIntent, requestCode);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            // On cancel no result is set, so the caller receives the default canceled result and
            // no path.
            if (resultCode != RESULT_CANCELED) {
                // 通知媒体库扫描拍好的照片
                galleryAddPic(this);

                // The launching intent is reused, so its own extras travel back together with
                // photoPath.
                Intent intent = getIntent();
                intent.putExtra(EXTRA_PHOTO_PATH, mCurrentPhotoPath);
                setResult(resultCode, intent);

                super.onActivityResult(requestCode, resultCode, intent);
            }

            finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt(EXTRA_REQUEST_CODE, requestCode);
        outState.putString(EXTRA_PHOTO_PATH, mCurrentPhotoPath);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        requestCode = savedInstanceState.getInt(EXTRA_REQUEST_CODE);
        mCurrentPhotoPath = savedInstanceState.getString(EXTRA_PHOTO_PATH);
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * 通知媒体库扫描当前拍照图片
     * @param activity
     */
    private void galleryAddPic(Activity activity) {
        if (mCurrentPhotoPath == null) {
            return;
        }
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(mCurrentPhotoPath);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        activity.sendBroadcast(mediaScanIntent);
    }

}
