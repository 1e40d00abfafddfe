/*
 * Progress event for one image; the fraction travels with the index, type and source from the base
 * class.
 */
package com.brivazo.android.imageupload.event;

/**
 * 单图片上传进度事件
 * progress is the part of the image sent so far, from 0 to 1.
 */
public class ProgressImageUploadEvent extends BaseImageUploadEvent
{
    private double progress;

    public ProgressImageUploadEvent()
    {

    }

    /**
     * The value is stored as given and is not clamped to the range 0 to 1 here.
     */
    public ProgressImageUploadEvent(int imageType, int imageIndex, int source, double progress)
    {
        super(imageType, imageIndex, source);
        this.progress = progress;
    }

    public double getProgress()
    {
        return progress;
    }
}
