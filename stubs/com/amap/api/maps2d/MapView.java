// Stand-in for com.amap.api.maps2d.MapView of the AMap 2D map SDK. It shadows the served map2d 5.2.0
// jar, whose map, under Robolectric, fetches from the vendor's servers and never reports itself
// loaded. Only the members the app calls. A view that holds the map's state (AMap: camera, markers,
// listeners) and draws nothing but a plain background. It reports the map loaded after its first
// layout, turns a drag into a camera move and a tap into a marker or map click.
package com.amap.api.maps2d;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.amap.api.maps2d.model.BitmapDescriptorFactory;

public class MapView extends FrameLayout {

    private AMap map;
    private boolean created;
    private boolean loaded;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public MapView(Context context) {
        super(context);
        init(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(Color.rgb(0xE8, 0xE6, 0xDF));
        BitmapDescriptorFactory.init(context);
        map = new AMap(this);
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        created = true;
        if (getWidth() > 0 && !loaded) {
            postLoaded();
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * onResume, onPause and onSaveInstanceState do nothing here, and onCreate ignores its bundle,
     * whereas the SDK's map view pauses and resumes its rendering and saves and restores the map's
     * state.
     */
    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
        created = false;
        map.onDestroy();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (created && !loaded && right > left) {
            postLoaded();
        }
    }

    private void postLoaded() {
        loaded = true;
        post(new Runnable() {
            @Override
            public void run() {
                map.onLoaded();
            }
        });
    }

    /** The map's size in pixels; before the first layout, the screen's. */
    int mapWidth() {
        return getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
    }

    int mapHeight() {
        return getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only one-finger drags and taps are handled here, with no pinch or double-tap zoom as in
        // the SDK's map view.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY)
                        > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragging = true;
                }
                if (dragging) {
                    map.dragBy((int) (event.getX() - lastX), (int) (event.getY() - lastY), false);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    map.dragBy((int) (event.getX() - lastX), (int) (event.getY() - lastY), true);
                } else {
                    map.tap((int) event.getX(), (int) event.getY());
                }
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
