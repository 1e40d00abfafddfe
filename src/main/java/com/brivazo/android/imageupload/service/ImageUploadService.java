/*
 * Uploads images to Qiniu storage and reports each step as events. The static start methods pack
 * image or list, type, index, source, mode and token into an Intent, and onHandleIntent unpacks it
 * and calls upLoadImg once per image with its own Bundle. Each upload's completion callback
 * records the reply in results and posts a per-image event, then batch events once every image of
 * the current list has replied. A static flag is polled to cancel uploads in flight.
 */
package com.brivazo.android.imageupload.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brivazo.android.commonutils.common.EventHelper;
import com.brivazo.android.imageupload.constant.ImageConstants;
import com.brivazo.android.imageupload.event.AllCompleteImagesUploadEvent;
import com.brivazo.android.imageupload.event.AllFailImagesUploadEvent;
import com.brivazo.android.imageupload.event.AllSuccessImagesUploadEvent;
import com.brivazo.android.imageupload.event.OneErrorImageUploadEvent;
import com.brivazo.android.imageupload.event.OneOkImageUploadEvent;
import com.brivazo.android.imageupload.event.ProgressImageUploadEvent;
import com.brivazo.android.imageupload.model.BaseImage;
import com.brivazo.android.imageupload.model.SerializableMap;
import com.brivazo.android.imageupload.utils.ImageUtil;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * Mode 0 uploads one image and mode 1 a list, and each outcome is posted through EventHelper.
 * successNum, postNum and results are instance fields that are reset when a list batch starts.
 */
public class ImageUploadService extends IntentService
{
    public static final String CANCEL_ACTION = "com.brivazo.android.imageupload.service.CANCELUPLOAD";
    public static final String INTENT_CANCEL_SIGNAL_KEY = "INTENT_CANCEL_SIGNAL";
    public static final int INTENT_CANCEL_SIGNAL_VALUE = 1;
    private EventHelper mEventHelper;
    /**
     * Static, so one flag covers every pending upload: stopUpload sets it, each start method
     * clears it, and each upload's cancellation signal reads it.
     */
    private static boolean isCancel = false;
    /**
     * Holds the latest list batch; its identity also marks which batch a reply belongs to.
     */
    ArrayList<BaseImage> images;
    /**
     * Incremented on every successful reply in either mode, but compared with the list size only
     * for list batches.
     */
    int successNum;
    /**
     * Counts replies, successful or not, that belong to the current list batch; when it equals the
     * list size the batch events are posted.
     */
    int postNum;
    /**
     * Keyed by image index. Cleared when a list batch starts, and a repeated index overwrites the
     * older entry.
     */
    Map<Integer, String> results = new Hashtable<>();

    public ImageUploadService()
    {
        super("ImageUploadService");
    }

    /**
     * The flag stays set until a later start method clears it, and that clearing also reaches
     * uploads already running.
     */
    public static void stopUpload()
    {
        isCancel = true;
    }

    /**
     * No source extra is written, so onHandleIntent reads source as -1.
     */
    public static void startUploadImage(Context mContext, BaseImage uploadImages, int imageType, int imageIndex, String token)
    {
        isCancel = false;
        Intent intent = new Intent(mContext, ImageUploadService.class);
        intent.putExtra("image", uploadImages);
        intent.putExtra("imageType", imageType);
        intent.putExtra("imageIndex", imageIndex);
        intent.putExtra("imageMode", 0);
        intent.putExtra("imageToken", token);
        mContext.startService(intent);
    }

    public static void startUploadImage(int source, Context mContext, BaseImage uploadImages, int imageType, int imageIndex, String token)
    {
        isCancel = false;
        Intent intent = new Intent(mContext, ImageUploadService.class);
        intent.putExtra("source", source);
        intent.putExtra("image", uploadImages);
        intent.putExtra("imageType", imageType);
        intent.putExtra("imageIndex", imageIndex);
        intent.putExtra("imageMode", 0);
        intent.putExtra("imageToken", token);
        mContext.startService(intent);
    }

    /**
     * imageIndex is the index of the first image and the rest get consecutive indices, so index 3
     * with three images yields 3, 4 and 5.
     */
    public static void startUploadImages(int source, Context mContext, ArrayList<BaseImage> uploadImages, int imageType, int imageIndex, String token)
    {
        isCancel = false;
        Intent intent = new Intent(mContext, ImageUploadService.class);
        intent.putParcelableArrayListExtra("images", uploadImages);
        intent.putExtra("source", source);
        intent.putExtra("imageType", imageType);
        intent.putExtra("imageIndex", imageIndex);
        intent.putExtra("imageMode", 1);
        intent.putExtra("imageToken", token);
        mContext.startService(intent);
    }

    /**
     * Writes no type or index, so onHandleIntent falls back to type 1 and first index 0, and fixes
     * source at 2.
     */
    public static void startUploadImages(Context mContext, ArrayList<BaseImage> uploadImages, String token)
    {
        isCancel = false;
        Intent intent = new Intent(mContext, ImageUploadService.class);
        intent.putParcelableArrayListExtra("images", uploadImages);
        intent.putExtra("imageMode", 1);
        intent.putExtra("source", 2);
        intent.putExtra("imageToken", token);
        mContext.startService(intent);
    }

    public static void startUploadImages(Context mContext, ArrayList<BaseImage> uploadImages, int imageType, int imageIndex, String token)
    {
        isCancel = false;
        Intent intent = new Intent(mContext, ImageUploadService.class);
        intent.putParcelableArrayListExtra("images", uploadImages);
        intent.putExtra("imageType", imageType);
        intent.putExtra("imageIndex", imageIndex);
        intent.putExtra("imageMode", 1);
        intent.putExtra("imageToken", token);
        mContext.startService(intent);
    }

    /**
     * Runs before any intent is handled, so the helper is set before upLoadImg posts anything.
     */
    @Override
    public void onCreate()
    {
        mEventHelper = EventHelper.getHelper();
        // 清理超过三天的压缩图片
        deleteFilesByTime(259200000L);
        super.onCreate();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    /**
     * Called on the IntentService worker thread, one intent at a time; the puts it starts are
     * asynchronous, so it returns before their replies arrive.
     */
    @Override
    protected void onHandleIntent(Intent intent)
    {
        // Missing extras fall back to source -1, index 0, type 1 and mode 0, so an intent without
        // imageMode is treated as a single upload.
        int source = intent.getIntExtra("source", -1);
        int imageIndex = intent.getIntExtra("imageIndex", 0);
        final int imageType = intent.getIntExtra("imageType", 1);
        String token = intent.getStringExtra("imageToken");
        final int imageMode = intent.getIntExtra("imageMode", 0);
        if (imageMode == 0) {
            // Single uploads do not clear results or the counters, so entries left by earlier
            // uploads stay in the map posted with this image's events.
            BaseImage uploadImage = intent.getParcelableExtra("image");
            Bundle bundle = new Bundle();
            bundle.putInt("imageType", imageType);
            bundle.putInt("imageIndex", imageIndex);
            bundle.putInt("source", source);
            upLoadImg(bundle, uploadImage, token, 0);
        } else {
            // This replaces the list from any earlier batch; only this batch's replies are
            // counted from here on, against this list's size.
            images = intent.getParcelableArrayListExtra("images");
            postNum = 0;
            successNum = 0;
            results.clear();
            // A null or empty list ends here with no event posted, though counters and results are
            // already reset.
            if (images == null || images.size() == 0) {
                return;
            } else {
                for (int i = 0; i < images.size(); i++) {
                    // A fresh Bundle per image keeps each upload's index fixed while imageIndex
                    // moves on; replies can arrive in any order, so results is keyed by index.
                    Bundle bundle = new Bundle();
                    bundle.putInt("source", source);
                    bundle.putInt("imageType", imageType);
                    bundle.putInt("imageIndex", imageIndex);
                    upLoadImg(bundle, images.get(i), token, 1);
                    imageIndex++;
                }
            }
        }
    }

    /**
     * Deletes each entry directly in the upload folder last modified more than fileRemainTime ms
     * ago; a file four days old differs by 345600000 ms, above 259200000, and is removed. A
     * missing folder or null listing deletes nothing.
     */
    private void deleteFilesByTime(long fileRemainTime) {
        File file = new File(ImageConstants.UPLOAD_IMAGE_FOLDER);
        if (!file.exists()) {
            return;
        }
        File [] fileLists = file.listFiles();
        if (fileLists == null) {
            return;
        }
        for (File imageList : fileLists) {
            Calendar date = Calendar.getInstance(Locale.CHINA);
            long currentDate = date.getTimeInMillis();
            long timeDifference = currentDate - imageList.lastModified();
            if (timeDifference > fileRemainTime) {
                imageList.delete();
            }
        }
    }

    /**
     * Starts one upload; imageMode 0 posts the batch events after this single reply, imageMode 1
     * counts the reply toward the current list batch.
     */
    private void upLoadImg(final Bundle bundle, BaseImage uploadImgs, String token, final int imageMode) {
        final int imageType = bundle.getInt("imageType");
        final int imageIndex = bundle.getInt("imageIndex");
        final int source = bundle.getInt("source");
        // The batch this upload belongs to; a reply that comes after a newer batch has started
        // is not counted against the newer batch.
        final ArrayList<BaseImage> batch = images;
        // With no image or no URL nothing is uploaded; only a single error event is posted.
        if (uploadImgs == null || TextUtils.isEmpty(uploadImgs.getUrl())) {
            OneErrorImageUploadEvent oneErrorImageUploadEvent = new OneErrorImageUploadEvent(imageType, imageIndex, source);
            mEventHelper.post(oneErrorImageUploadEvent);
            return;
        }
        // The returned path is what gets uploaded; that file is deleted after a successful reply
        // and left on disk after a failed one.
        final String smallPicStr = ImageUtil.compressImage(this, uploadImgs.getUrl());
        UploadManager uploadManager = new UploadManager();
        uploadManager.put(smallPicStr, null, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo respInfo, JSONObject jsonData)
            {
                if (respInfo.isOK())
                {
                    // The reply body is read as JSON for its id and url; the id goes into results
                    // and both go into the success event.
                    com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(jsonData.toString());
                    String picId = jsonObject.getString("id");
                    String imageUrl = jsonObject.getString("url");
                    results.put(bundle.getInt("imageIndex"), picId);
                    OneOkImageUploadEvent oneOkImageUploadEvent = new OneOkImageUploadEvent(imageType, imageIndex, source, picId, imageUrl);
                    mEventHelper.post(oneOkImageUploadEvent);
                    successNum++;
                    File smallImg = new File(smallPicStr);
                    if(smallImg.exists())
                    {
                        smallImg.delete();
                    }
                } else {
                    // A failed reply still takes a slot in results, holding an empty string, so
                    // every index that replied has an entry.
                    results.put(bundle.getInt("imageIndex"), "");
                    OneErrorImageUploadEvent oneErrorImageUploadEvent = new OneErrorImageUploadEvent(imageType, imageIndex, source);
                    mEventHelper.post(oneErrorImageUploadEvent);
                }

                // For three images with two successes, the third reply makes postNum 3, so
                // AllComplete is posted, successNum 2 skips AllSuccess, and AllFail follows; with
                // three successes AllSuccess follows AllComplete and AllFail is skipped.
                if (imageMode == 1 && batch == images) {
                    postNum++;
                    if (postNum == images.size()) {
                        SerializableMap iamgeId = new SerializableMap();
                        iamgeId.setMap(results);
                        AllCompleteImagesUploadEvent allCompleteImagesUploadEvent = new AllCompleteImagesUploadEvent(imageType, source, iamgeId.getMap());
                        mEventHelper.post(allCompleteImagesUploadEvent);
                    }
                    if (successNum == images.size()) {
                        SerializableMap iamgeId = new SerializableMap();
                        iamgeId.setMap(results);
                        bundle.putSerializable("imagesId", iamgeId);
                        AllSuccessImagesUploadEvent allSuccessImagesUploadEvent = new AllSuccessImagesUploadEvent(imageType, source, iamgeId.getMap());
                        mEventHelper.post(allSuccessImagesUploadEvent);
                    }
                    if (postNum == images.size() && successNum != images.size()) {
                        SerializableMap iamgeId = new SerializableMap();
                        iamgeId.setMap(results);
                        AllFailImagesUploadEvent allFailImagesUploadEvent = new AllFailImagesUploadEvent(imageType, source, iamgeId.getMap());
                        mEventHelper.post(allFailImagesUploadEvent);
                    }
                } else if (imageMode == 0) {
                    SerializableMap iamgeId = new SerializableMap();
                    iamgeId.setMap(results);
                    AllCompleteImagesUploadEvent allCompleteImagesUploadEvent = new AllCompleteImagesUploadEvent(imageType, source, iamgeId.getMap());
                    mEventHelper.post(allCompleteImagesUploadEvent);
                    if (respInfo.isOK()) {
                        AllSuccessImagesUploadEvent allSuccessImagesUploadEvent = new AllSuccessImagesUploadEvent(imageType, source, iamgeId.getMap());
                        mEventHelper.post(allSuccessImagesUploadEvent);
                    } else {
                        AllFailImagesUploadEvent allFailImagesUploadEvent = new AllFailImagesUploadEvent(imageType, source, iamgeId.getMap());
                        mEventHelper.post(allFailImagesUploadEvent);
                    }
                }
            }
        }, new UploadOptions(null, null, false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
                int imageType = bundle.getInt("imageType");
                int imageIndex = bundle.getInt("imageIndex");
                int source = bundle.getInt("source");
                ProgressImageUploadEvent progressImageUploadEvent = new ProgressImageUploadEvent(imageType, imageIndex, source, percent);
                mEventHelper.post(progressImageUploadEvent);
            }
        }, new UpCancellationSignal() {
            @Override
            public boolean isCancelled() {
                // Read at each poll rather than captured, so a stopUpload call after the put has
                // started still takes effect.
                return isCancel;
            }
        }));
    }
}
