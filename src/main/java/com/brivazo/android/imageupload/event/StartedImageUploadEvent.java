/*
 * Event type with only a no-argument constructor and no fields of its own.
 */
package com.brivazo.android.imageupload.event;

/**
 * 图片上传开始事件
 */
public class StartedImageUploadEvent extends BaseImageUploadEvent
{
    public StartedImageUploadEvent()
    {

    }
}
