/*
 * Shared fields of the single-image upload events; subclasses add the outcome, and listeners match
 * an event to its image through getIndex and getSource.
 */
package com.brivazo.android.imageupload.event;

/**
 * 单图片上传事件的基类
 * imageIndex is the index the upload was started with; source tells the starter apart
 * (IUConstants.SOURCE_IMAGE_CHAT, SOURCE_IMAGE_COMMON, or -1 when none was given).
 */
public class BaseImageUploadEvent
{
    protected int imageType;
    protected int imageIndex;
    protected int source;

    /**
     * Leaves all three fields at 0, not at -1.
     */
    public BaseImageUploadEvent()
    {

    }

    public BaseImageUploadEvent(int imageType, int imageIndex, int source)
    {
        this.imageType = imageType;
        this.imageIndex = imageIndex;
        this.source = source;
    }

    public int getIndex()
    {
        return imageIndex;
    }

    public int getSource()
    {
        return source;
    }
}
