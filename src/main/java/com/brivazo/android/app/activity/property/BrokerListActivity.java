/*
 * Lists brokers under a district filter bar, with a menu leading to keyword search and, after
 * login, to the contacted-broker list. The select bar's district tab writes the chosen district
 * into a shared BrokerFilterParm and marks that a search is due. The search runs only when the
 * popup hides, passing the parm to the BrokerListFragment. The private GoodBusinessSelectView
 * builds a tag panel from FilterOption items and can clear their selection.
 */
package com.brivazo.android.app.activity.property;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.activity.user.ContactedBrokerActivity;
import com.brivazo.android.app.fragment.property.BrokerListFragment;
import com.brivazo.android.app.model.BrokerFilterParm;
import com.brivazo.android.app.model.District;
import com.brivazo.android.app.model.FilterOption;
import com.brivazo.android.app.model.SearchFilters;
import com.brivazo.android.app.utils.RedirectUtil;
import com.brivazo.android.libs.widget.AutoNewLineView;
import com.brivazo.android.libs.widget.selectbar.SelectBar;
import com.brivazo.android.libs.widget.selectbar.SelectItemModel;
import com.brivazo.android.libs.widget.selectbar.SelectWrapper;
import com.brivazo.android.libs.widget.selectbar.listener.OnItemClickListener;

import java.util.LinkedList;
import java.util.List;

public class BrokerListActivity extends BaseActivity {


    @InjectView(R.id.selectbar)
    SelectBar selectBar;

    @InjectView(R.id.container)
    FrameLayout container;

    /**
     * Filter state shared by the district listener and the fragment. It is created after
     * initSelectBar, which works because the listener reads the field only when an item is
     * clicked.
     */
    BrokerFilterParm parm;
    GoodBusinessSelectView goodBussinesSelectView;
    BrokerListFragment brokerListFragment;

    /**
     * Set by a district pick and cleared when the popup hides, so one pick triggers at most one
     * search.
     */
    private boolean isNeedRequest = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_broker_list);
        ButterKnife.inject(this);

        initSelectBar();

        parm = new BrokerFilterParm();

        // On a fresh start the container is emptied and a new fragment is added with the empty
        // parm.
        if (savedInstanceState == null) {
            container.removeAllViews();

            brokerListFragment = BrokerListFragment.newInstance(parm);

            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.container, brokerListFragment)
                    .commit();
        } else {

            // After recreation, the fragment already restored by the fragment manager is looked up
            // by its container id instead of adding another.
            brokerListFragment = (BrokerListFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.broker_list, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Search opens the keyword screen directly, while the broker item goes through
        // RedirectUtil so login comes first. Both then fall through to the default handling.
        switch (item.getItemId()) {
            case R.id.action_search:
                Intent intent = new Intent(this, BrokerKeywordActivity.class);
                startActivity(intent);
                break;
            case R.id.action_broker:
                RedirectUtil.loginAndRedirct(BrokerListActivity.this, new Intent(this, ContactedBrokerActivity.class));
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    private void initSelectBar() {
        selectBar.setIndicatorColor(selectBar.getResources().getColor(R.color.agjPriceTextColor));

        SearchFilters searchFilters = BrivazoApp.getInstance().getSearchFilters();

        // add district select item
        List<SelectItemModel> districtSelectItems = new LinkedList<>();

        // Each district becomes an item whose id is the district id as a string; district id 5
        // gives id "5" with the district's name.
        for(District district : searchFilters.getBrokerDistricts()) {
            districtSelectItems.add(new SelectItemModel("" + district.getId(), district.getName()));
        }

        // The no-limit entry is inserted at index 0 with id "0" and marked selected, so it heads
        // the list above every district.
        districtSelectItems.add(0, new SelectItemModel("0", "不限", true));

        // add an select tab
        selectBar.addTabSingleList("按区域找" , districtSelectItems, new OnItemClickListener() {
            @Override
            public void OnItemClick(ListView lv, SelectItemModel model, int position) {
                model.setSelected(true);

                // Matched by name, not id. Picking it clears the district and restores the tab's
                // default title. Any other item is turned back into a District by parsing its id
                // ("5" becomes 5), and its name becomes the tab title.
                if (model.getName().equals("不限")) {
                    parm.setDistrict(null);
                    selectBar.getTab(0).setText("按区域找");
                }else{
                    parm.setDistrict(new District(Long.parseLong(model.getId()), model.getName()));
                    selectBar.getTab(0).setText(model.getName());
                }

                model.setSelected(true);

                isNeedRequest = true;

                // Hiding the popup fires the hide listener below, which runs the pending search.
                selectBar.hidePopup();
            }
        });


        selectBar.setOnPopupHideListener(new SelectBar.OnPopupHideListener() {
            @Override
            public void onPopupHide() {
                // Searches only when a pick flagged it, so closing the popup without choosing
                // leaves the list as it is. The flag is reset before the search starts.
                if (isNeedRequest) {
                    isNeedRequest = false;
                    brokerListFragment.setParmAndSearch(parm);
                }
            }
        });
    }

    /**
     * Builds a panel with one inflated tag view per FilterOption. Each tag carries its option as
     * the view tag and shares the given click listener, so the listener can read the option back
     * from the clicked view.
     */
    private class GoodBusinessSelectView implements SelectWrapper {


        View rootView;
        private List<View> tagViews = new LinkedList<>();

        public GoodBusinessSelectView(Context context, List<FilterOption> goodBusinesses, View.OnClickListener onClickListener) {

            rootView = View.inflate(context, R.layout.view_good_business_select, null);

            AutoNewLineView tagsContainer = (AutoNewLineView) rootView.findViewById(R.id.tags_container);

            // A null list yields an empty panel.
            if (goodBusinesses != null) {
                for (FilterOption item : goodBusinesses) {

                    View viewTag = View.inflate(context, R.layout.view_broker_good_business_select, null);

                    viewTag.setTag(item);

                    TextView tvTag = (TextView) viewTag.findViewById(R.id.tv_tag);
                    tvTag.setText(item.getName());

                    tagsContainer.addView(viewTag);

                    tagViews.add(viewTag);

                    viewTag.setOnClickListener(onClickListener);

                }
            }

        }


        /**
         * Deselects every tag this panel created.
         */
        public void clearSelect() {
            for (View view : tagViews) {
                view.setSelected(false);
            }
        }

        @Override
        public View getRoot() {

            return rootView;
        }

        /**
         * Empty, so update calls change nothing in this panel.
         */
        @Override
        public void update() {

        }

    }

}
