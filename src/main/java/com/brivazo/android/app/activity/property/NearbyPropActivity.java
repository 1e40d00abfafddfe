/*
 * Lists properties near a given latitude and longitude. It fills a PropFilterParm with the
 * coordinates and a default distance, then hands it to a PropertyListFragment in mode 1 with a
 * search-style empty layout. The fragment is created only when none is already attached to the
 * container, so a recreated activity reuses the restored one.
 */
package com.brivazo.android.app.activity.property;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.fragment.property.PropertyListFragment;
import com.brivazo.android.app.model.FilterOption;
import com.brivazo.android.app.model.PropFilterParm;

public class NearbyPropActivity extends BaseActivity {

    @InjectView(R.id.container)
    FrameLayout                  container;

    private PropertyListFragment propertyListFragemt;
    private String pathPage = "";

    /**
     * Activity 入口方法
     * 
     * @param context {@link Context}
     * @param lat 纬度
     * @param lon 经度
     * @return Intent {@link Intent}
     */
    public static Intent newIntent(Context context, String lat, String lon) {
        Intent intent = new Intent(context, NearbyPropActivity.class);
        intent.putExtra("lat", lat);
        // Stored under "lng" although the parameter is lon; onCreate reads the same "lng" key.
        intent.putExtra("lng", lon);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearby_prop);
        // init view
        ButterKnife.inject(this);

        PropFilterParm propFilterParm = new PropFilterParm();
        propFilterParm.lat = getIntent().getStringExtra("lat");
        propFilterParm.lng = getIntent().getStringExtra("lng");

        // The id of the first distance option in the app-wide search filters becomes the default.
        // If the filters are not loaded, the option list is empty or the element is not a
        // FilterOption, the catch falls back to "1".
        try {
            // 需要设置默认的距离
            propFilterParm.distanceId = ((FilterOption) BrivazoApp.getInstance()
                    .getSearchFilters().getDistance().getOptions().get(0)).getId() + "";
        } catch (Exception e) {
            e.printStackTrace();
            propFilterParm.distanceId = "1";
        }

        // set propertyListFragemt fragment
        propertyListFragemt = (PropertyListFragment) getSupportFragmentManager()
                .findFragmentById(R.id.container);
        if (propertyListFragemt == null) {
            // Clears any views left in the container before the fragment's view is added.
            container.removeAllViews();

            propertyListFragemt = new PropertyListFragment();
            pathPage = getIntent().getStringExtra("extra_path_key");

            Bundle bundle = new Bundle();
            // The fragment can see these arguments only under these literal keys, so renaming a
            // key here breaks what the fragment receives.
            bundle.putInt("ARGUMENT_MODE", 1);
            bundle.putInt("ARGUMENT_EMPTY_LAYOUT_ID",
                    R.layout.view_search_empty);
            bundle.putString("extra_path_key", pathPage);
            bundle.putParcelable("PROP_FILTER_PARM", propFilterParm);
            propertyListFragemt.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.container, propertyListFragemt)
                    .commit();
        }
    }

    @Override
    public void onBackPressed() {
        // Only delegates to the default back handling.
        super.onBackPressed();
    }

}
