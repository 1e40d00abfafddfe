/*
 * Lets the user pick a point on a map and returns it to the caller. onCreate hosts a
 * GuideMapFragment in map_container and registers itself as its listener. onLocationSelect packs
 * the point, its name and the current city id into a Location and finishes with it.
 */
package com.brivazo.android.app.activity;

import android.os.Bundle;

import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.fragment.GuideMapFragment;
import com.brivazo.android.app.model.LatLng;
import com.brivazo.android.app.model.Location;

public class SelectMapLocationActivity extends BaseActivity implements GuideMapFragment.onLocationSelectListener {

    public final static String EXTRA_LOCATION = "EXTRA_LOCATION";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_map_location);
        GuideMapFragment guideMapFragment = (GuideMapFragment) getSupportFragmentManager().findFragmentById(R.id.map_container);
        // After recreation the fragment manager already holds the fragment, so a new one is only
        // added on first creation.
        if (guideMapFragment == null) {
            guideMapFragment = GuideMapFragment.newInstance(null, GuideMapFragment.MODE_DISPLAY, true, false);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.map_container, guideMapFragment)
                    .commit();
        }
        // Runs for both new and reused fragments, so selections reach this activity instance.
        guideMapFragment.setOnLocationSelectListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onLocationSelect(LatLng latlng, String locationName) {
        Location location = new Location();
        location.setCityId(BrivazoApp.getInstance().getCurrentCityId());
        location.setPoint(latlng);
        location.setLocationName(locationName);

        // The launching intent is reused as the result, carrying the Location under EXTRA_LOCATION
        // with RESULT_OK.
        getIntent().putExtra(EXTRA_LOCATION, location);
        setResult(RESULT_OK, getIntent());
        finish();
    }
}
