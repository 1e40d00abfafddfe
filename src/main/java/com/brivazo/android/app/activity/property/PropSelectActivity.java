/*
 * Lets the user pick a property or a new house from two tabs, favourites and browsing history, and
 * hands the choice back to the calling screen as its result. onCreate reads a city id, builds a
 * two-page fragment adapter and attaches it to the pager and tab strip. Each page's list fragment
 * gets a listener that puts the chosen item into a result intent, sets RESULT_OK and finishes this
 * activity. The listener is attached both to newly built fragments and to ones the fragment
 * manager brings back.
 */
package com.brivazo.android.app.activity.property;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.fragment.base.BaseListFragment;
import com.brivazo.android.app.fragment.user.SkimPropertyListFragment;
import com.brivazo.android.app.fragment.user.WishedPropertyListFragment;
import com.brivazo.android.app.model.NewHouse;
import com.brivazo.android.app.model.Property;
import com.brivazo.android.app.utils.ActionUtil;
import com.astuetz.PagerSlidingTabStrip;

public class PropSelectActivity extends BaseActivity {

    // Extra
    public final static String EXTRA_CITY_ID = "EXTRA_CITY_ID";
    /**
     * Result key for a chosen Property; a chosen NewHouse goes under the next key instead.
     */
    public final static String EXTRA_PROP_SELECT = "EXTRA_PROP_SELECT";
    public final static String EXTRA_NEW_HOUSE_SELECT = "EXTRA_NEW_HOUSE_SELECT";

    // Views
    @InjectView(R.id.viewpager)
    ViewPager mViewPager;
    @InjectView(R.id.tabs)
    PagerSlidingTabStrip tabStrip;

    MyPropertyPagerAdapter adapter;

    private class MyPropertyPagerAdapter extends FragmentPagerAdapter {
        /**
         * Passed to both list fragments' factories so each lists items for the same city.
         */
        final long           cityId;
        /**
         * Must be the PropSelectActivity itself, since every selection listener casts it to set
         * the result and finish.
         */
        private final Context mContext;

        public MyPropertyPagerAdapter(FragmentManager fm, long cityId, Context context) {
            super(fm);
            this.cityId = cityId;
            mContext = context;
        }

        /**
         * FragmentPagerAdapter calls this only when no fragment exists yet for the page, so it
         * builds a fresh one.
         */
        @Override
        public Fragment getItem(int position) {
            return bindItem(position, null);
        }

        /**
         * super either finds an existing fragment for the page in the fragment manager, as after a
         * restore, or calls getItem. Listeners are not restored with fragments, so the listener is
         * set again here; a fragment just built by getItem has its listener set twice, the second
         * replacing the first.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return bindItem(position, (Fragment) super.instantiateItem(container, position));
        }

        /** Builds the page at position, or gives a restored page its listener. */
        private Fragment bindItem(int position, Fragment restored) {
            // Stays null for any page other than 0 and 1; getCount keeps positions within those
            // two.
            BaseListFragment fragment = null;

            switch (position) {
                case 0:
                    // A restored fragment on page 0 is cast as the favourites list, which holds as
                    // long as page order does not change.
                    WishedPropertyListFragment wishedPropertyListFragment = restored != null ? (WishedPropertyListFragment) restored : WishedPropertyListFragment.newInstance(cityId);
                    wishedPropertyListFragment.setOnItemSelectListener(new WishedPropertyListFragment.OnItemSelectListener() {
                        @Override
                        public void onPropertySelectListener(Property property) {
                            Intent intent = new Intent();
                            intent.putExtra(PropSelectActivity.EXTRA_PROP_SELECT, property);
                            ((PropSelectActivity) mContext).setResult(Activity.RESULT_OK, intent);
                            ((PropSelectActivity) mContext).finish();
                        }

                        @Override
                        public void onNewHouseSelectListener(NewHouse newhouse) {
                            Intent intent = new Intent();
                            intent.putExtra(PropSelectActivity.EXTRA_NEW_HOUSE_SELECT, newhouse);
                            ((PropSelectActivity) mContext).setResult(Activity.RESULT_OK, intent);
                            ((PropSelectActivity) mContext).finish();
                        }
                    });
                    fragment = wishedPropertyListFragment;
                    break;
                case 1:
                    // Page 1 is the browsing history list; the same restore-or-create rule and
                    // result handling as page 0 apply.
                    SkimPropertyListFragment skimPropertyListFragment = restored != null ? (SkimPropertyListFragment) restored : SkimPropertyListFragment.newInstance(cityId);
                    skimPropertyListFragment.setOnItemSelectListener(new SkimPropertyListFragment.OnItemSelectListener() {
                        @Override
                        public void onPropertySelectListener(Property property) {
                            Intent intent = new Intent();
                            intent.putExtra(PropSelectActivity.EXTRA_PROP_SELECT, property);
                            ((PropSelectActivity) mContext).setResult(Activity.RESULT_OK, intent);
                            ((PropSelectActivity) mContext).finish();
                        }

                        @Override
                        public void onNewHouseSelectListener(NewHouse newhouse) {
                            Intent intent = new Intent();
                            intent.putExtra(PropSelectActivity.EXTRA_NEW_HOUSE_SELECT, newhouse);
                            ((PropSelectActivity) mContext).setResult(Activity.RESULT_OK, intent);
                            ((PropSelectActivity) mContext).finish();
                        }
                    });
                    fragment = skimPropertyListFragment;
                    break;
                default:
                    break;
            }

            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles must match the page order used in bindItem: favourites first, then history.
            CharSequence pageTitle = null;
            switch (position) {
                case 0:
                    pageTitle = "我的收藏";
                    break;
                case 1:
                    pageTitle = "浏览历史";
                    break;
                default:
                    break;
            }

            return pageTitle;
        }

        @Override
        public int getCount() {
            // Two pages, matching the two cases in bindItem and getPageTitle.
            return 2;
        }
    }

    public static Intent newIntent(Context context, long cityId) {
        Intent intent = new Intent(context, PropSelectActivity.class);
        intent.putExtra(EXTRA_CITY_ID, cityId);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prop_select);

        ButterKnife.inject(this);

        // A missing extra gives city id 0, which is passed on to both fragments unchanged.
        final long cityId = getIntent().getLongExtra(EXTRA_CITY_ID, 0);
        adapter = new MyPropertyPagerAdapter(getSupportFragmentManager(), cityId, this);

        mViewPager.setAdapter(adapter);
        tabStrip.setViewPager(mViewPager);
        // Logs the opening together with the id of the page the user came from.
        ActionUtil.setActionWithBp("1-4400001",getBeforePageId());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public String getPageId() {
        return "1-4400000";
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Logged after super, so it runs even once the activity has begun finishing.
        ActionUtil.setAction("1-4400002");
    }
}
