// Stand-in for com.amap.api.maps.TextureMapView of the AMap 3D map SDK (native renderer, not served
// here): the same map view as MapView, which the SDK draws into a TextureView instead.
package com.amap.api.maps;

import android.content.Context;
import android.util.AttributeSet;

public class TextureMapView extends MapView {

    public TextureMapView(Context context) {
        super(context);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextureMapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
