/*
 * Holds liked and disliked tags each as one string rather than a list, with no parsing or Parcel
 * support.
 */
package com.brivazo.android.app.model;

public class HomeTag {
    private String dislikeTags;

    private String likeTags;

    public String getDislikeTags() {
        return dislikeTags;
    }

    public void setDislikeTags(String dislikeTags) {
        this.dislikeTags = dislikeTags;
    }

    public String getLikeTags() {
        return likeTags;
    }

    public void setLikeTags(String likeTags) {
        this.likeTags = likeTags;
    }
}
