/*
 * Per-image event carrying image type, index and source, which the constructor forwards unchanged
 * to the base class.
 */
package com.brivazo.android.imageupload.event;

/**
 * 单图片上传失败事件
 */
public class OneErrorImageUploadEvent extends BaseImageUploadEvent
{
    public OneErrorImageUploadEvent()
    {

    }

    public OneErrorImageUploadEvent(int imageType, int imageIndex, int source)
    {
        super(imageType, imageIndex, source);
    }
}
