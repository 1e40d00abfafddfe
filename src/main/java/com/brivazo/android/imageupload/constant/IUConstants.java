package com.brivazo.android.imageupload.constant;

/**
 * Keys and codes are shared by the upload side and anything reading its broadcasts, so both must
 * use the same values from this class.
 */
public class IUConstants {

    public static final String KEY_IMAGE_ID = "imageId";

    public static final String KEY_IMAGE_INDEX = "imageIndex";

    public static final String KEY_IMAGE_TOKEN = "imageToken";

    public static final String KEY_IMAGE_URL = "imageUrl";
    
    public static final String KEY_IMAGE = "image";
    
    public static final String KEY_IMAGE_MODE = "imageMode";
    
    public static final String KEY_IMAGE_TYPE = "imageType";
    
    public static final String KEY_IMAGES = "images";
    
    public static final String KEY_IMAGES_ID= "imagesId";
    
    public static final String KEY_IMAGE_PROGRESS = "progress";

    /**
     * Callbacks from uploadImagesTask action
     */

    public static final String BROADCAST_ACTION = "com.brivazo.android.imageupload.broadcast";

    /**
     * A new upload has been stared
     */
    public static final int STATE_ACTION_STARTED = 0;

    /**
     * The uploadImagesTask is making uploading one of the image
     */
    public static final int STATE_ACTION_PIC_UPDATE = 1;

    /**
     * One of the image is Uploaded successful
     */
    public static final int STATE_ACTION_PIC_ONE_OK = 2;

    /**
     * All the image is Uploaded successful
     */
    public static final int STATE_ACTION_ALL_PICS_COMPLETE = 3;

    /**
     * One of the image is Uploaded fail
     */
    public static final int STATE_ACTION_PIC_ERROR = 4;

    /**
     * All the image is Uploaded has some error
     */
    public static final int STATE_ACTION_ALL_PICS_ERROR = 5;

    /**
     * All the image is Uploaded successful
     */
    public static final int STATE_ACTION_ALL_PICS_SUCCESS = 6;

    /**
     * All the image or one is Uploaded fail no message
     */
    public static final int STATE_ACTION_ALL_PICS_FAIL = 7;

    /**
     * These extra keys carry the package prefix so they cannot collide with other extras on the
     * same broadcast intent.
     */
    public static final String EXTENDED_DATA_STATUS = "com.brivazo.android.imageupload.data.status";

    public static final String EXTENDED_DATA_BUNDLE = "com.brivazo.android.imageupload.data.bundle";
    
    /**
     * Constants define the param put on the ImageUploadIntentService
     */
    public static final String KEY_SOURCE = "source";
    
    /**
     * Value stored under KEY_SOURCE. The two sources must keep different numbers to stay
     * distinguishable.
     */
    public static final int SOURCE_IMAGE_CHAT = 1;
    
    public static final int SOURCE_IMAGE_COMMON = 2;
}
