// Stand-in for com.amap.api.maps2d.model.CameraPosition of the AMap 2D map SDK. It shadows the
// served map2d 5.2.0 jar, whose map, under Robolectric, fetches from the vendor's servers and never
// reports itself loaded. Only the members the app calls. Written from its callers: where the map
// looks.
package com.amap.api.maps2d.model;

public final class CameraPosition {

    public final LatLng target;
    public final float zoom;
    public final float tilt;
    public final float bearing;

    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
    }

    @Override
    public String toString() {
        return "target=" + target + ",zoom=" + zoom + ",tilt=" + tilt + ",bearing=" + bearing;
    }
}
