// Stand-in for com.amap.api.maps2d.model.BitmapDescriptorFactory of the AMap 2D map SDK. It shadows
// the served map2d 5.2.0 jar, whose map, under Robolectric, fetches from the vendor's servers and
// never reports itself loaded. Only the members the app calls. Makes marker icons from a drawable or
// from a view drawn into a bitmap.
package com.amap.api.maps2d.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

public final class BitmapDescriptorFactory {

    private static Context context;

    private BitmapDescriptorFactory() {
    }

    /** The map view hands its context over, so that drawables can be read. */
    public static void init(Context c) {
        if (c != null) {
            context = c.getApplicationContext() != null ? c.getApplicationContext() : c;
        }
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        Bitmap bitmap = null;
        if (context != null) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
        }
        return new BitmapDescriptor(bitmap, resourceId);
    }

    /**
     * Draws the view at its measured size (measured here with no limits if it was not yet).
     */
    public static BitmapDescriptor fromView(View view) {
        if (view.getMeasuredWidth() == 0 || view.getMeasuredHeight() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        }
        int w = Math.max(1, view.getMeasuredWidth());
        int h = Math.max(1, view.getMeasuredHeight());
        view.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return new BitmapDescriptor(bitmap, 0);
    }
}
