// Stand-in for com.amap.api.maps2d.model.BitmapDescriptor of the AMap 2D map SDK. It shadows the
// served map2d 5.2.0 jar, whose map, under Robolectric, fetches from the vendor's servers and never
// reports itself loaded. The icon of a marker, kept as the bitmap it stands for.
package com.amap.api.maps2d.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {

    private final Bitmap bitmap;
    private final int resourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /** The drawable id it was made from, or 0 when it was made from a view. */
    public int getResourceId() {
        return resourceId;
    }

    public int getWidth() {
        return bitmap == null ? 0 : bitmap.getWidth();
    }

    public int getHeight() {
        return bitmap == null ? 0 : bitmap.getHeight();
    }
}
