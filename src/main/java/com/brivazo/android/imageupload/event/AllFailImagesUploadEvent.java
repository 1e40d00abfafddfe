/*
 * Batch event built from image type, source and the per-index results map, all passed straight to
 * the base class.
 */
package com.brivazo.android.imageupload.event;

import java.util.Map;

/**
 * 多文件上传
 * 未全部上传成功事件
 */
public class AllFailImagesUploadEvent extends BaseAllImageUploadEvent
{
    public AllFailImagesUploadEvent()
    {

    }

    public AllFailImagesUploadEvent(int imageType, int source, Map<Integer, String> results)
    {
        super(imageType, source, results);
    }
}
