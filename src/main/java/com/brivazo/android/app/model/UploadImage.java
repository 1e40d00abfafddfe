/*
 * Holds one image entry for an upload as a plain bean, with private fields reached only through
 * its getters and setters.
 */
package com.brivazo.android.app.model;

/**
 * One image of a property as the property form sends it: the uploaded image's id and the id of
 * its tag, under the keys "image_id" and "tag".
 */
public class UploadImage {

    private String image_id;
    /**
     * An int that stays 0 until setTag is called.
     */
    private int tag;

    public UploadImage() {
    }

    public String getImage_id() {
        return image_id;
    }

    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }
}
