/*
 * Hosts a property search screen made of a title bar with back, search, map and message actions, a
 * SelectBar of district, price, room-type and more filters, and a child PropertyListFragment in
 * the container. onFirstUserVisible builds propFilter from the arguments, or an empty one,
 * rebuilds the select bar around it and replaces the child list with a new one that carries it. It
 * runs from onCreateView and again on each SelectCityEvent. onParamChange hands each changed
 * filter to the child list for a reload. Otto events delivered through EventHelper update the city
 * label and the unread-chat badge between the register in onCreateView and the unregister in
 * onDestroyView.
 */
package com.brivazo.android.app.fragment.property;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.property.AllCategoriesSearchActivity;
import com.brivazo.android.app.activity.property.PropertyMapActivity;
import com.brivazo.android.app.activity.property.WechatListActivity;
import com.brivazo.android.app.db.BaseInfoDbHelper;
import com.brivazo.android.app.fragment.base.BaseLazyFragment;
import com.brivazo.android.app.manager.NotificationCenter;
import com.brivazo.android.app.model.PropDemand;
import com.brivazo.android.app.model.PropFilterParm;
import com.brivazo.android.app.model.event.ChatUnreadChangeEvent;
import com.brivazo.android.app.model.event.SelectCityEvent;
import com.brivazo.android.app.utils.ActionUtil;
import com.brivazo.android.app.utils.SPUserUtil;
import com.brivazo.android.app.widget.SelectBarHelper;
import com.brivazo.android.app.widget.titlebar.TitleBar;
import com.brivazo.android.commonutils.common.EventHelper;
import com.brivazo.android.commonutils.view.ScreenUtil;
import com.brivazo.android.libs.widget.selectbar.SelectBar;
import com.squareup.otto.Subscribe;

public class FindPropertyFragment extends BaseLazyFragment implements
        SelectBarHelper.OnParamChangeListener {

    /**
     * Argument key for the initial filter; onFirstUserVisible reads it together with
     * "extra_path_key".
     */
    private static final String EXTRA_DEMAND = "EXTRA_DEMAND";


    /**
     * Created in onFirstUserVisible, so setPropDemand and onParamChange rely on that method having
     * run first.
     */
    private PropertyListFragment propertyListFragment;
    /**
     * Current filter, given to each new SelectBarHelper and to the child list.
     */
    private PropFilterParm propFilter;
    SelectBarHelper selectBarHelper;

    @InjectView(R.id.topView)
    LinearLayout topView;

    @InjectView(R.id.titlebar)
    TitleBar titlebar;

    @InjectView(R.id.selectbar)
    SelectBar selectBar;

    @InjectView(R.id.prop_list_container)
    FrameLayout container;

    /**
     * Forwarded to the child under "extra_path_key"; it becomes null if arguments exist but lack
     * that key.
     */
    private String pathPage = "";

    public FindPropertyFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Required for onCreateOptionsMenu and onOptionsItemSelected to be called for this
        // fragment.
        this.setHasOptionsMenu(true);

        // 获取最新的未读消息
        NotificationCenter.getInstance().postNotificationName(
                NotificationCenter.didLoadWechatUnread);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.find_property, menu);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        Intent intent;
        switch (item.getItemId()) {

            // Opens the same search screen as the title bar's search button; the item still goes
            // on to super afterwards.
            case R.id.action_search:
                intent = AllCategoriesSearchActivity.newIntent(this.mContext, false, 2);
                startActivity(intent);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_find_property, container, false);

        ButterKnife.inject(this, rootView);
        // Paired with the unregister in onDestroyView, so a view rebuilt from the back stack
        // registers again.
        EventHelper.getHelper().register(this);

        this.initTitleBar();

        // Called directly on each view creation, so the select bar and child list are rebuilt
        // whenever the view is created.
        this.onFirstUserVisible();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventHelper.getHelper().unregister(this);
        ButterKnife.reset(this);
    }

    @Subscribe
    public void onSelectCity(SelectCityEvent event) {
        // Shows the new city name, then rebuilds the filter, select bar and list; when arguments
        // exist, the filter is read from them again and choices made on the select bar since then
        // are dropped.
        titlebar.getTvLeft().setText(event.getCity().getName());
        onFirstUserVisible();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onFirstUserVisible() {

        if (this.getArguments() != null) {
            // The arguments are read on every call, so they override any filter set before.
            this.propFilter = (PropFilterParm) this.getArguments().getParcelable(EXTRA_DEMAND);
            this.pathPage = this.getArguments().getString("extra_path_key");
        }

        if (this.propFilter == null) {
            this.propFilter = new PropFilterParm();
        }

        this.initSelectBar();

        // Clears the container before the replace, which swaps out any earlier
        // PropertyListFragment held there.
        container.removeAllViews();
        propertyListFragment = new PropertyListFragment();
        propertyListFragment.setTopView(topView);
        Bundle bundle = new Bundle();

        bundle.putString("extra_path_key", pathPage);
        bundle.putInt("ARGUMENT_MODE", 1);
        bundle.putInt("ARGUMENT_EMPTY_LAYOUT_ID", R.layout.view_search_empty);
        bundle.putParcelable("PROP_FILTER_PARM", propFilter);

        SPUserUtil.getInstance(getActivity().getApplicationContext()).getBoolean("SP_IS_SEND_PROP", false);

        propertyListFragment.setArguments(bundle);
        // commitAllowingStateLoss lets this run even after the host state is saved, for example
        // when a city event arrives late, at the cost that the change may be lost on restore.
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.prop_list_container, propertyListFragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void onUserVisible() {
    }

    @Override
    public void onUserInvisible() {

    }

    private void initTitleBar() {
        titlebar.setShowBack(true);
        titlebar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FindPropertyFragment.this.getActivity().onBackPressed();
            }
        });
        // Sets a 4 dp left padding on the back area, converted to pixels.
        titlebar.getLlBack().setPadding(ScreenUtil.dip2Px(4), 0, 0, 0);


        titlebar.showSearch(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent;
                intent = AllCategoriesSearchActivity
                        .newIntent(mContext, false, 2);
                startActivity(intent);
            }
        });

        titlebar.showMapListView(R.drawable.icon_list_map, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), PropertyMapActivity.class));
                // Finishing the host activity after starting the map means list and map screens
                // replace each other rather than stacking.
                getActivity().finish();
            }
        });

        titlebar.showMessage(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The action code depends on whether the unread badge is visible, which reflects
                // the last ChatUnreadChangeEvent.
                if (titlebar.getUnreadChat().getVisibility() == View.VISIBLE) {
                    ActionUtil.setAction("1-110019");
                } else {
                    ActionUtil.setAction("1-110018");
                }

                startActivity(WechatListActivity.newIntent(getActivity(), "LJ-0025"));
            }
        });

    }

    // 外部直接设置propertyDemand
    public void setPropDemand(PropDemand propDemand) {

        // Rebuilds the select bar around the current propFilter and reloads the child list;
        // propertyListFragment must already exist.
        this.initSelectBar();
        propertyListFragment.setParmAndRequest(propFilter);
    }

    private void initSelectBar() {
        // Old tabs are removed before a new helper adds its own, so repeated calls, one per city
        // change, do not stack duplicate tabs.
        selectBar.removeAllViews();

        // 初始化SelectBarHelper, 加入需要的筛选条件
        selectBarHelper = new SelectBarHelper(selectBar, propFilter, this, getPageId());
        // Tabs are added in this call order: district, price, room type, more.
        selectBarHelper.addDistrictTab(BaseInfoDbHelper.getHelper(BrivazoApp.getInstance()),
                getBaseActivity());
        selectBarHelper.addPriceTab();
        selectBarHelper.addRoomTypeTab();
        selectBarHelper.addPropertyMoreTab();
    }

    // 筛选条件改变
    @Override
    public void onParamChange(PropFilterParm propFilterParm) {
        // A new PropFilterParm built from the helper's value becomes propFilter and goes to the
        // child list, which reloads with it.
        propFilter = new PropFilterParm(propFilterParm);
        propertyListFragment.setParmAndRequest(propFilter);
    }

    @Subscribe
    public void onChatUnreadChange(ChatUnreadChangeEvent event) {
        if (event.getNum() == 0) { // 0条未读消息隐藏
            titlebar.setShowUnread(false);
        } else { // 有未读消息显示数目
            titlebar.setShowUnread(true);

            // Counts above 99 are capped as "99+" with 15 px padding on each side: 120 shows "99+"
            // and 42 shows "42".
            if (event.getNum() > 99) {
                titlebar.getUnreadChat().setPadding(15, 0, 15, 0);
                titlebar.getUnreadChat().setText("99+");
            } else {
                titlebar.getUnreadChat().setText("" + event.getNum());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // selectBarHelper exists only after initSelectBar has run, which first happens during
        // onCreateView.
        selectBarHelper.onDestory();
    }
}
