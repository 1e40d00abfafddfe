// Stand-in for com.amap.api.maps2d.Projection of the AMap 2D map SDK. It shadows the served map2d
// 5.2.0 jar, whose map, under Robolectric, fetches from the vendor's servers and never reports
// itself loaded. Only the members the app calls. Turns points into screen pixels and back for the
// camera and size the map has now, in Web Mercator with 256 pixels per tile edge; tilt and bearing
// are not drawn.
package com.amap.api.maps2d;

import android.graphics.Point;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;

public final class Projection {

    private final CameraPosition camera;
    private final int width;
    private final int height;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    private double worldSize() {
        return 256 * Math.pow(2, camera.zoom);
    }

    private static double x(double lng) {
        return (lng + 180) / 360;
    }

    private static double y(double lat) {
        double s = Math.sin(Math.toRadians(lat));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }

    public Point toScreenLocation(LatLng latLng) {
        double size = worldSize();
        double px = (x(latLng.longitude) - x(camera.target.longitude)) * size + width / 2.0;
        double py = (y(latLng.latitude) - y(camera.target.latitude)) * size + height / 2.0;
        return new Point((int) Math.round(px), (int) Math.round(py));
    }

    public LatLng fromScreenLocation(Point point) {
        double size = worldSize();
        double wx = x(camera.target.longitude) + (point.x - width / 2.0) / size;
        double wy = y(camera.target.latitude) + (point.y - height / 2.0) / size;
        double lng = wx * 360 - 180;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy))));
        return new LatLng(lat, lng);
    }
}
