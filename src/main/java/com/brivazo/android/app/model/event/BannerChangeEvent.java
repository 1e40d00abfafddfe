/*
 * Carries a list of banner images in a public field set by the constructor.
 */
package com.brivazo.android.app.model.event;

import com.brivazo.android.app.model.BannerImage;

import java.util.List;

public class BannerChangeEvent {

    public List<BannerImage> bannerImages;

    public BannerChangeEvent(List<BannerImage> bannerImages) {
        this.bannerImages = bannerImages;
    }

}
