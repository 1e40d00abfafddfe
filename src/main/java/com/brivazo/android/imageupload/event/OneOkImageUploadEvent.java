/*
 * Success event for one image, adding the server's picture id and url to the index, type and
 * source kept by the base class.
 */
package com.brivazo.android.imageupload.event;

/**
 * 单图片上传成功事件
 * Carries the picture id and url the upload answered with.
 */
public class OneOkImageUploadEvent extends BaseImageUploadEvent
{
    private String id;
    private String url;

    public OneOkImageUploadEvent()
    {

    }

    /**
     * The values are stored as passed, with no check that id or url is non-empty.
     */
    public OneOkImageUploadEvent(int imageType, int imageIndex, int source, String id, String url)
    {
        super(imageType, imageIndex, source);
        this.id = id;
        this.url = url;
    }

    public String getId()
    {
        return id;
    }

    public String getUrl()
    {
        return url;
    }
}
