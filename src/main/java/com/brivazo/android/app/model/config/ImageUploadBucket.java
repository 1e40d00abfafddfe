/*
 * Holds two bucket names as strings, one per upload kind. Each is null until set, and nothing
 * checks the names.
 */
package com.brivazo.android.app.model.config;

/**
 * The storage buckets images are uploaded to: one for chat pictures, one for property
 * pictures.
 */
public class ImageUploadBucket {

    private String chat;
    private String image;

    public ImageUploadBucket() {
    }

    public String getChat() {
        return chat;
    }

    public void setChat(String chat) {
        this.chat = chat;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
