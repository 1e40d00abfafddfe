// Stand-in for com.amap.api.maps.CameraUpdateFactory of the AMap 3D map SDK (native renderer, not
// served here); only the members the app calls.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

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
}
