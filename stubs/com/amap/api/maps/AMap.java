// Stand-in for com.amap.api.maps.AMap of the AMap 3D map SDK (native renderer, not served here);
// only the members the app calls. The map's state behind a MapView: camera, markers, settings and
// listeners. Camera moves are reported to the camera listener on the main thread, as the SDK does
// once the new frame is drawn; nothing is drawn here.
package com.amap.api.maps;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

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

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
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
    private InfoWindowAdapter infoWindowAdapter;
    private View infoWindow;
    private MyLocationStyle myLocationStyle;
    private boolean myLocationEnabled;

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

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        // The style is only kept in this stub; the SDK uses it to draw the position marker.
        myLocationStyle = style;
    }

    public void setMyLocationEnabled(boolean enabled) {
        // Only the flag is stored in this stub; the SDK's map also starts locating and draws the
        // my-location dot.
        myLocationEnabled = enabled;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    /**
     * Sets the camera at once and reports the move (change, then finish) on the main thread.
     */
    public void moveCamera(CameraUpdate update) {
        camera = update.change.apply(camera);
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

    @Override
    public void onMarkerRemoved(Marker marker) {
        markers.remove(marker);
    }

    @Override
    public void onInfoWindowShown(Marker marker) {
        for (Marker other : markers) {
            if (other != marker) {
                other.hideInfoWindow();
            }
        }
        infoWindow = null;
        if (infoWindowAdapter != null) {
            // The view is only kept in this stub and never drawn; the SDK's map shows it above the
            // marker.
            infoWindow = infoWindowAdapter.getInfoWindow(marker);
            if (infoWindow == null) {
                infoWindow = infoWindowAdapter.getInfoContents(marker);
            }
        }
    }

    void onLoaded() {
        if (mapLoadedListener != null) {
            mapLoadedListener.onMapLoaded();
        }
    }

    /**
     * A tap at x, y (view pixels): the topmost visible marker whose icon covers it goes to the
     * marker listener; a marker the listener does not take shows its info window. A tap on no
     * marker goes to the map click listener.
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
            boolean hit = (x >= left && x <= left + w && y >= top && y <= top + h)
                    || (Math.abs(x - p.x) <= slop && Math.abs(y - p.y) <= slop);
            if (hit) {
                if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
                    marker.showInfoWindow();
                }
                return;
            }
        }
        if (mapClickListener != null) {
            mapClickListener.onMapClick(projection.fromScreenLocation(new Point(x, y)));
        }
    }
}
