/*
 * Plain holder for one picture folder: the bucket id that groups LocalImage entries and the folder
 * name shown for it. Both stay unset (0 and null) until their setters run.
 */
package com.brivazo.android.app.model.grid;

/**
 * A folder of pictures on the device, as the media store names it (bucket_id,
 * bucket_display_name).
 */
public class LocalImageFloder {

    private int bucket_id;
    private String bucket_display_name;

    public LocalImageFloder() {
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
}
