/*
 * Supplies a ViewPager with one centre-cropped ImageView per banner image, loading each picture
 * through Universal Image Loader. With looping on and more than one image, getCount reports the
 * images LOOP_ROUNDS times over. Positions map back to images by position modulo the image count,
 * so the pager can start in the middle and scroll far in both directions.
 */
package com.brivazo.android.app.widget.autoviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brivazo.android.app.model.BannerImage;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Pages of the home banner, one image each. A looping adapter repeats the images many times so
 * the pager can keep turning forwards (and be swiped back) from the middle.
 */
public class BannerAdapter extends PagerAdapter {

    private static final int LOOP_ROUNDS = 1000;

    private final Context context;
    private final boolean isLoop;
    private final List<BannerImage> images;

    public BannerAdapter(Context context, boolean isLoop, List<BannerImage> images) {
        this.context = context;
        this.isLoop = isLoop;
        this.images = images;
    }

    private int realCount() {
        return images == null ? 0 : images.size();
    }

    /** First page shown: the middle round of a looping adapter, else 0. */
    int getStartPosition() {
        int count = realCount();
        // Example: 3 images start at 3 * 500 = 1500, which maps to image 0; a single image or no
        // looping starts at 0.
        return isLoop && count > 1 ? count * (LOOP_ROUNDS / 2) : 0;
    }

    @Override
    public int getCount() {
        int count = realCount();
        return isLoop && count > 1 ? count * LOOP_ROUNDS : count;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is its own ImageView, which destroyItem removes again.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Example: with 3 images, position 1501 shows image 1, since 1501 % 3 = 1.
        BannerImage image = images.get(position % realCount());
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // If the loader has not been set up, the page is still added but stays blank.
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().displayImage(image.getImageUrl(), imageView);
        }
        container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
