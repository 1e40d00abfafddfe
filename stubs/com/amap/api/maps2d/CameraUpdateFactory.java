// Stand-in for com.amap.api.maps2d.CameraUpdateFactory of the AMap 2D map SDK. It shadows the served
// map2d 5.2.0 jar, whose map, under Robolectric, fetches from the vendor's servers and never reports
// itself loaded. Only the members the app calls.
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        return new CameraUpdate(new CameraUpdate.Change() {
            @Override
            public CameraPosition apply(CameraPosition from) {
                return position;
            }
        });
    }

    /** Moves the centre to the point, keeping zoom, tilt and bearing. */
    public static CameraUpdate changeLatLng(final LatLng target) {
        return new CameraUpdate(new CameraUpdate.Change() {
            @Override
            public CameraPosition apply(CameraPosition from) {
                return new CameraPosition(target, from.zoom, from.tilt, from.bearing);
            }
        });
    }

    /**
     * Centres the bounds and takes the largest whole zoom (3 to 19) at which they fit in the map
     * view, less padding pixels on each side.
     */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate(new CameraUpdate.Change() {
            @Override
            public CameraPosition apply(CameraPosition from) {
                return from;
            }

            @Override
            public CameraPosition apply(CameraPosition from, int width, int height) {
                LatLng centre = new LatLng((bounds.southwest.latitude + bounds.northeast.latitude) / 2,
                        (bounds.southwest.longitude + bounds.northeast.longitude) / 2);
                float zoom = 19;
                while (zoom > 3) {
                    Projection p = new Projection(new CameraPosition(centre, zoom, 0, 0), width, height);
                    android.graphics.Point sw = p.toScreenLocation(bounds.southwest);
                    android.graphics.Point ne = p.toScreenLocation(bounds.northeast);
                    if (ne.x - sw.x <= width - 2 * padding && sw.y - ne.y <= height - 2 * padding) {
                        break;
                    }
                    zoom--;
                }
                return new CameraPosition(centre, zoom, from.tilt, from.bearing);
            }
        });
    }
}
