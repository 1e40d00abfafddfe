/*
 * Plain data holder for one device picture: every field starts at 0 or null and is filled only
 * through its setter, and nothing here checks the values. Pictures that share a bucket_id belong
 * to the same folder, the pair that LocalImageFloder keeps.
 */
package com.brivazo.android.app.model.grid;

/**
 * A picture on the device, as the media store lists it: its id, its folder (bucket_id,
 * bucket_display_name), its file name and data, the path of the file.
 */
public class LocalImage {

    private int id;
    private int bucket_id;
    private String bucket_display_name;
    private String display_name;
    /**
     * Path of the image file, exactly as the setter stored it; null until set.
     */
    private String data;

    public LocalImage() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getBucket_id() {
        return bucket_id;
    }

    public void setBucket_id(int bucket_id) {
        this.bucket_id = bucket_id;
    }

    public String getBucket_display_name() {
        return bucket_display_name;
    }

    public void setBucket_display_name(String bucket_display_name) {
        this.bucket_display_name = bucket_display_name;
    }

    public String getDisplay_name() {
        return display_name;
    }

    public void setDisplay_name(String display_name) {
        this.display_name = display_name;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
