// Stand-in for com.amap.api.maps.model.Marker of the AMap 3D map SDK (native renderer, not served
// here); only the members the app calls. A marker on the map: its options, its state and the map
// that holds it (com.amap.api.maps.AMap), which it leaves on destroy.
package com.amap.api.maps.model;

public final class Marker {

    /** What a marker reports to its map. */
    public interface Owner {
        void onMarkerRemoved(Marker marker);

        void onInfoWindowShown(Marker marker);
    }

    private final String id;
    private final Owner owner;
    private LatLng position;
    private BitmapDescriptor icon;
    private final float anchorU;
    private final float anchorV;
    private String title;
    private String snippet;
    private boolean visible;
    private boolean infoWindowShown;
    private Object object;
    private boolean destroyed;

    public Marker(String id, MarkerOptions options, Owner owner) {
        this.id = id;
        this.owner = owner;
        this.position = options.getPosition();
        this.icon = options.getIcon();
        this.anchorU = options.getAnchorU();
        this.anchorV = options.getAnchorV();
        this.title = options.getTitle();
        this.snippet = options.getSnippet();
        // The options' draggable flag is never read here, so no marker can be dragged, unlike the
        // SDK, where a marker made draggable moves with a long press and drag.
        this.visible = options.isVisible();
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public boolean isVisible() {
        return visible && !destroyed;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        if (!visible) {
            infoWindowShown = false;
        }
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void showInfoWindow() {
        if (isVisible()) {
            infoWindowShown = true;
            owner.onInfoWindowShown(this);
        }
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
    }

    public void remove() {
        destroy();
    }

    public void destroy() {
        if (!destroyed) {
            destroyed = true;
            infoWindowShown = false;
            owner.onMarkerRemoved(this);
        }
    }

    @Override
    public String toString() {
        return id + "@" + position;
    }
}
