// Stand-in for com.amap.api.maps2d.CameraUpdate of the AMap 2D map SDK. It shadows the served map2d
// 5.2.0 jar, whose map, under Robolectric, fetches from the vendor's servers and never reports
// itself loaded. A change of the camera, made by CameraUpdateFactory and applied by AMap.moveCamera.
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.CameraPosition;

public final class CameraUpdate {

    interface Change {
        CameraPosition apply(CameraPosition from);

        /** The same for a map of this size in pixels; most changes need not know it. */
        default CameraPosition apply(CameraPosition from, int width, int height) {
            return apply(from);
        }
    }

    final Change change;

    CameraUpdate(Change change) {
        this.change = change;
    }
}
