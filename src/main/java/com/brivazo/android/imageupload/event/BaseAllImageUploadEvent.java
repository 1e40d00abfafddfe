/*
 * Base for the event sent when a batch of image uploads ends, carrying the image type, the
 * starter's source and the results by image index.
 */
package com.brivazo.android.imageupload.event;

import java.util.Map;

/**
 * 多文件上传事件的基类
 * results maps each image index to its picture id, or "" for a failed upload.
 */
public class BaseAllImageUploadEvent
{
    protected int imageType;
    protected int source;
    protected Map<Integer, String> results;

    public BaseAllImageUploadEvent()
    {

    }

    public BaseAllImageUploadEvent(int imageType, int source, Map<Integer, String> results)
    {
        this.imageType = imageType;
        this.source = source;
        // The map is kept by reference, so later changes made by the sender show through the
        // event.
        this.results = results;
    }
}
