/*
 * Shows a filterable property list. The caller's title and `PropFilterParm` arrive as extras, and
 * the filter seeds both a SelectBar of district, price, room type and sort tabs and a
 * `PropertyListFragment`. `SelectBarHelper` reports tab changes through `onParamChange`, which
 * stores a new filter and asks the fragment to reload. The page id depends on the previous page,
 * and that choice also picks which action codes are logged on open and back.
 */
package com.brivazo.android.app.activity.property;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.db.BaseInfoDbHelper;
import com.brivazo.android.app.fragment.property.PropertyListFragment;
import com.brivazo.android.app.model.PropFilterParm;
import com.brivazo.android.app.utils.ActionUtil;
import com.brivazo.android.app.widget.SelectBarHelper;
import com.brivazo.android.libs.widget.selectbar.SelectBar;

public class CustomPropListActivity extends BaseActivity implements SelectBarHelper.OnParamChangeListener {

    private final static String EXTRA_TITLE = "EXTRA_TITLE";
    private final static String EXTRA_PROPFILTERPARM = "EXTRA_PROPFILTERPARM";

    @InjectView(R.id.selectbar)
    SelectBar selectBar;

    @InjectView(R.id.container)
    FrameLayout container;

    private PropFilterParm propFilter;

    private PropertyListFragment propertyListFragemt;

    public static Intent newIntent(Context context, String title, PropFilterParm propFilterParm) {
        Intent intent = new Intent(context, CustomPropListActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_PROPFILTERPARM, propFilterParm);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_custom_prop_list);
        ButterKnife.inject(this);

        String title = getIntent().getStringExtra(EXTRA_TITLE);
        getSupportActionBar().setTitle(title);

        propFilter = getIntent().getParcelableExtra(EXTRA_PROPFILTERPARM);

        // A non-empty `brokerId` hides the select bar, and no helper is built for it.
        if (propFilter != null && propFilter.brokerId != null && !"".equals(propFilter.brokerId)) {
            selectBar.setVisibility(View.GONE);
        } else {
            initSelectBar();
        }

        // Looks for an existing fragment first so that a recreated activity reuses it. Only when
        // none exists is a new one created, with mode 1, the search empty layout, the filter and
        // the caller's path key as arguments.
        propertyListFragemt = (PropertyListFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        if(propertyListFragemt == null){
            container.removeAllViews();
            propertyListFragemt = new PropertyListFragment();
            Bundle arguments = new Bundle();
            arguments.putInt("ARGUMENT_MODE", 1);
            arguments.putInt("ARGUMENT_EMPTY_LAYOUT_ID", R.layout.view_search_empty);
            arguments.putParcelable("PROP_FILTER_PARM", propFilter);
            arguments.putString("extra_path_key", getIntent().getStringExtra("extra_path_key"));
            propertyListFragemt.setArguments(arguments);
            getSupportFragmentManager().beginTransaction().add(R.id.container, propertyListFragemt).commit();
        }

        // Logs the open event with the code family that matches the page id chosen in `getPageId`.
        if (this.getPageId().equals("1-280000")) {
            ActionUtil.setActionWithBp("1-280001", getBeforePageId());
        } else {
            ActionUtil.setActionWithBp("1-170001", getBeforePageId());
        }

    }

    private void initSelectBar() {
        // The helper receives the same `propFilter` instance and this activity as its listener,
        // and the tabs appear in the order of the calls below.
        SelectBarHelper helper = new SelectBarHelper(selectBar, propFilter, this, this.getPageId());
        helper.addDistrictTab(BaseInfoDbHelper.getHelper(this), this);
        helper.addPriceTab();
        helper.addRoomTypeTab();
        helper.addSortTab();
    }

    @Override
    public void onParamChange(PropFilterParm propFilterParm) {
        // Stores a new `PropFilterParm` built from the incoming one. The fragment used here was
        // set in `onCreate`, before any tab could change.
        propFilter = new PropFilterParm(propFilterParm);
        propertyListFragemt.setParmAndRequest(propFilter);
    }

    @Override
    public void onBackPressed() {
        // Chooses the back event code using the same page-id test as `onCreate`.
        if (this.getPageId().equals("1-280000")) {
            ActionUtil.setAction("1-280003");
        } else {
            ActionUtil.setAction("1-170003");
        }
        super.onBackPressed();
    }

    @Override
    public String getPageId() {
        // For example, arriving from "1-230000" gives "1-280000", and any other previous page
        // gives "1-170000".
        return getBeforePageId().equals("1-230000") ? "1-280000" : "1-170000";
    }

}
