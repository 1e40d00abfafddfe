/*
 * Lists new houses for a search keyword under a filter bar. newIntent carries the title and a
 * PropFilterParm, and onCreate builds the bar's tabs from that filter. It also adds a
 * NewHouseListFragment for the same filter. Whenever the bar reports a change through
 * onParamChange, the stored filter is replaced and the fragment requests again. The
 * SelectBarHelper is released in onDestroy.
 */
package com.brivazo.android.app.activity.newhouse;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.db.BaseInfoDbHelper;
import com.brivazo.android.app.fragment.newhouse.NewHouseListFragment;
import com.brivazo.android.app.model.PropFilterParm;
import com.brivazo.android.app.utils.ActionUtil;
import com.brivazo.android.app.widget.SelectBarHelper;
import com.brivazo.android.libs.widget.selectbar.SelectBar;

/**
 * New houses found by a search keyword, with the new-house filter bar; every change on the bar
 * re-requests the list with the new parameters.
 */
public class CustomNewHouseListActivity extends BaseActivity implements SelectBarHelper.OnParamChangeListener {

    private final static String EXTRA_TITLE = "EXTRA_TITLE";
    private final static String EXTRA_PROPFILTERPARM = "EXTRA_PROPFILTERPARM";

    SelectBar selectBar;

    FrameLayout container;

    /**
     * Current filter; replaced by a copy on every bar change rather than edited in place.
     */
    private PropFilterParm propFilter;

    /**
     * The list that onParamChange re-requests, so it must be set before the bar can report a
     * change.
     */
    private NewHouseListFragment newHouseListFragment;

    private SelectBarHelper selectBarHelper;

    public static Intent newIntent(Context context, String title, PropFilterParm propFilterParm) {
        Intent intent = new Intent(context, CustomNewHouseListActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_PROPFILTERPARM, propFilterParm);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_custom_prop_list);
        selectBar = (SelectBar) findViewById(R.id.selectbar);
        container = (FrameLayout) findViewById(R.id.container);

        getSupportActionBar().setTitle(getIntent().getStringExtra(EXTRA_TITLE));

        // With no filter passed, an empty one is used so the bar and list still have parameters.
        propFilter = getIntent().getParcelableExtra(EXTRA_PROPFILTERPARM);
        if (propFilter == null) {
            propFilter = new PropFilterParm();
        }

        // The helper holds this filter and reports changes back to this activity, which owns the
        // current filter from then on.
        selectBarHelper = new SelectBarHelper(selectBar, propFilter, this, getPageId());
        selectBarHelper.addNewHouseDistrictTab(BaseInfoDbHelper.getHelper(this), this);
        selectBarHelper.addNewHousePriceTab();
        selectBarHelper.addRoomTypeTab();
        selectBarHelper.addLoupanTypeTab();

        // Clears any views in the container before the fragment is looked up or added.
        container.removeAllViews();
        // After recreation the fragment manager still holds the list, so a second one is not
        // added.
        newHouseListFragment = (NewHouseListFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        if (newHouseListFragment == null) {
            newHouseListFragment = NewHouseListFragment.newInstance(propFilter);
            // The empty-state layout is put into the arguments after newInstance but before the
            // commit, so the fragment has it when it is created.
            newHouseListFragment.getArguments().putInt(NewHouseListFragment.ARGUMENT_EMPTY_LAYOUT_ID, R.layout.view_search_empty);
            getSupportFragmentManager().beginTransaction().add(R.id.container, newHouseListFragment).commit();
        }

        // Records this page together with the previous page's id.
        ActionUtil.setActionWithBp("1-5200001", getBeforePageId());
    }

    @Override
    public void onParamChange(PropFilterParm propFilterParm) {
        // The keyword stays with every filter change, since the copy constructor keeps it.
        propFilter = new PropFilterParm(propFilterParm);
        newHouseListFragment.setParmAndRequest(propFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The helper is released after the base teardown.
        selectBarHelper.onDestory();
    }

    @Override
    public void onBackPressed() {
        // Logged before the activity finishes.
        ActionUtil.setAction("1-5200003");
        super.onBackPressed();
    }

    @Override
    public String getPageId() {
        return "1-5200000";
    }
}
