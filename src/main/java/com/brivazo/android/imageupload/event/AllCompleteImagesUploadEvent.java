/*
 * Event carrying a batch's image type, source and per-index results map, all handed unchanged to
 * the base class.
 */
package com.brivazo.android.imageupload.event;

import java.util.Map;

/**
 * 多文件上传
 * 全部上传完毕事件(无论成功或失败)
 */
public class AllCompleteImagesUploadEvent extends BaseAllImageUploadEvent
{
    public AllCompleteImagesUploadEvent()
    {

    }

    public AllCompleteImagesUploadEvent(int imageType, int source, Map<Integer, String> results)
    {
        super(imageType, source, results);
    }
}
