// Stand-in for com.amap.api.maps2d.LocationSource of the AMap 2D map SDK. It shadows the served
// map2d 5.2.0 jar, whose map, under Robolectric, fetches from the vendor's servers and never reports
// itself loaded. Only the members the app calls: what gives the map the device's position.
package com.amap.api.maps2d;

import android.location.Location;

public interface LocationSource {

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }

    void activate(OnLocationChangedListener listener);

    void deactivate();
}
