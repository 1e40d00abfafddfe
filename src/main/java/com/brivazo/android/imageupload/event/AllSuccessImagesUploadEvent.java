/*
 * Batch event holding image type, source and per-index results; the constructor only forwards them
 * to the base class.
 */
package com.brivazo.android.imageupload.event;

import java.util.Map;

/**
 * 多文件上传
 * 全部上传成功事件
 */
public class AllSuccessImagesUploadEvent extends BaseAllImageUploadEvent
{
    public AllSuccessImagesUploadEvent()
    {

    }

    public AllSuccessImagesUploadEvent(int imageType, int source, Map<Integer, String> results)
    {
        super(imageType, source, results);
    }
}
