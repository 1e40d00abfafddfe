// Stand-in for com.amap.api.maps2d.AMap of the AMap 2D map SDK. It shadows the served map2d 5.2.0
// jar, whose map, under Robolectric, fetches from the vendor's servers and never reports itself
// loaded. Only the members the app calls. The map's state behind a MapView: camera, markers,
// settings and listeners. Camera moves are reported to the camera listener on the main thread, as
// the SDK does once the new frame is drawn; nothing is drawn here.
package com.amap.api.maps2d;

import android.graphics.Point;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public final class AMap implements Marker.Owner {

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    private final MapView mapView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private int nextMarkerId = 1;
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10, 0, 0);
    private OnCameraChangeListener cameraChangeListener;
    private OnMapLoadedListener mapLoadedListener;
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private MyLocationStyle myLocationStyle;
    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private Location myLocation;

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        mapLoadedListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    /** Where the map gets the device's position from once my-location is on. */
    public void setLocationSource(LocationSource source) {
        if (locationSource != null && myLocationEnabled) {
            locationSource.deactivate();
        }
        locationSource = source;
        if (source != null && myLocationEnabled) {
            activate();
        }
    }

    /** Turns the device's position on the map on or off: the location source is activated or deactivated. */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == myLocationEnabled) {
            return;
        }
        myLocationEnabled = enabled;
        if (locationSource != null) {
            if (enabled) {
                activate();
            } else {
                locationSource.deactivate();
            }
        }
    }

    private void activate() {
        locationSource.activate(new LocationSource.OnLocationChangedListener() {
            @Override
            public void onLocationChanged(Location location) {
                myLocation = location;
            }
        });
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    /**
     * Sets the camera at once and reports the move (change, then finish) on the main thread.
     */
    public void moveCamera(CameraUpdate update) {
        camera = update.change.apply(camera, mapView.mapWidth(), mapView.mapHeight());
        final CameraPosition moved = camera;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (cameraChangeListener != null) {
                    cameraChangeListener.onCameraChange(moved);
                    cameraChangeListener.onCameraChangeFinish(moved);
                }
            }
        });
    }

    /** Moves the camera along with a drag on the view; finish is reported when the drag ends. */
    void dragBy(int dx, int dy, boolean finished) {
        Projection projection = getProjection();
        Point centre = projection.toScreenLocation(camera.target);
        LatLng target = projection.fromScreenLocation(new Point(centre.x - dx, centre.y - dy));
        camera = new CameraPosition(target, camera.zoom, camera.tilt, camera.bearing);
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(camera);
            if (finished) {
                cameraChangeListener.onCameraChangeFinish(camera);
            }
        }
    }

    public Projection getProjection() {
        return new Projection(camera, mapView.mapWidth(), mapView.mapHeight());
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker("Marker" + nextMarkerId++, options, this);
        markers.add(marker);
        return marker;
    }

    /** Every visible marker whose position lies on the screen now. */
    public List<Marker> getMapScreenMarkers() {
        List<Marker> out = new ArrayList<>();
        Projection projection = getProjection();
        for (Marker marker : markers) {
            if (marker.isVisible() && marker.getPosition() != null) {
                Point p = projection.toScreenLocation(marker.getPosition());
                if (p.x >= 0 && p.y >= 0 && p.x <= mapView.mapWidth() && p.y <= mapView.mapHeight()) {
                    out.add(marker);
                }
            }
        }
        return out;
    }

    public void clear() {
        for (Marker marker : new ArrayList<>(markers)) {
            marker.destroy();
        }
    }

    /** Asks for a redraw; nothing is drawn here. */
    public void invalidate() {
        mapView.postInvalidate();
    }

    @Override
    public void onMarkerRemoved(Marker marker) {
        markers.remove(marker);
    }

    void onLoaded() {
        if (mapLoadedListener != null) {
            mapLoadedListener.onMapLoaded();
        }
    }

    void onDestroy() {
        if (locationSource != null && myLocationEnabled) {
            locationSource.deactivate();
        }
        clear();
    }

    /**
     * A tap at x, y (view pixels): the topmost visible marker whose icon covers it goes to the
     * marker listener; a tap on no marker goes to the map click listener.
     */
    void tap(int x, int y) {
        Projection projection = getProjection();
        int slop = (int) (24 * mapView.getResources().getDisplayMetrics().density);
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            if (!marker.isVisible() || marker.getPosition() == null) {
                continue;
            }
            Point p = projection.toScreenLocation(marker.getPosition());
            int w = marker.getIcon() == null ? 0 : marker.getIcon().getWidth();
            int h = marker.getIcon() == null ? 0 : marker.getIcon().getHeight();
            int left = Math.round(p.x - w * marker.getAnchorU());
            int top = Math.round(p.y - h * marker.getAnchorV());
            if ((x >= left && x <= left + w && y >= top && y <= top + h)
                    || (Math.abs(x - p.x) <= slop && Math.abs(y - p.y) <= slop)) {
                if (markerClickListener != null) {
                    // The listener's return value is ignored here, whereas the SDK acts on it.
                    markerClickListener.onMarkerClick(marker);
                }
                return;
            }
        }
        if (mapClickListener != null) {
            mapClickListener.onMapClick(projection.fromScreenLocation(new Point(x, y)));
        }
    }
}
