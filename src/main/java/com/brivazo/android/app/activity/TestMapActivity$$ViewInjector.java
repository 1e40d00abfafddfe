/*
 * Binds the view with id map to the mapView field of a TestMapActivity as a MapView when inject
 * runs, and reset sets that field back to null so the activity stops holding the map view.
 */
package com.brivazo.android.app.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.amap.api.maps.MapView;
import com.brivazo.android.app.R;

public class TestMapActivity$$ViewInjector {

    public static void inject(ButterKnife.Finder finder, final TestMapActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.map, "field 'mapView'");
        target.mapView = (MapView) view;
    }

    public static void reset(TestMapActivity target) {
        target.mapView = null;
    }
}
