package com.brivazo.android.app.activity.property;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.db.BaseInfoDbHelper;
import com.brivazo.android.app.fragment.property.ChoicePropListFragment;
import com.brivazo.android.app.manager.NotificationCenter;
import com.brivazo.android.app.model.PropFilterParm;
import com.brivazo.android.app.model.event.ChatUnreadChangeEvent;
import com.brivazo.android.app.model.event.SelectCityEvent;
import com.brivazo.android.app.utils.ActionUtil;
import com.brivazo.android.app.widget.SelectBarHelper;
import com.brivazo.android.app.widget.titlebar.TitleBar;
import com.brivazo.android.commonutils.common.EventHelper;
import com.brivazo.android.commonutils.view.ScreenUtil;
import com.brivazo.android.libs.widget.selectbar.SelectBar;
import com.brivazo.android.libs.widget.selectbar.SelectTab;
import com.squareup.otto.Subscribe;

/**
 * A property list with district, price, room type and sort tabs. Filter changes arrive through
 * onParamChange.
 */
public class ChoicePropListActivity extends BaseActivity implements SelectBarHelper.OnParamChangeListener {
    ChoicePropListFragment  choicePropListFragment;
    PropFilterParm propFilterParm;

    @InjectView(R.id.titlebar)
    TitleBar titlebar;
    @InjectView(R.id.selectBar)
    SelectBar selectBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isShowToolbar(false);
        setContentView(R.layout.activity_choice_prop_list);

        ButterKnife.inject(this);
        // Must run before the fragment is created, because it builds the propFilterParm the
        // fragment starts with.
        initSelectBar();
        initTitleBar();
        // Registered after injection since the subscribers write to titlebar. It is unregistered
        // in onDestroy.
        EventHelper.getHelper().register(this);

        // Only on first creation. After recreation the fragment manager restores the fragment.
        if(savedInstanceState == null) {
            choicePropListFragment = ChoicePropListFragment.newInstance(propFilterParm);
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.choice_prop_list_container, choicePropListFragment);
            // Allows state loss, so the commit does not throw if state was already saved.
            ft.commitAllowingStateLoss();
        }

        ActionUtil.setActionWithBp("1-65-1", getBeforePageId());

        //获取公众号未读数
        NotificationCenter.getInstance().postNotificationName(NotificationCenter.didLoadWechatUnread);
    }

    private void initSelectBar() {
        propFilterParm = new PropFilterParm();
        // Cleared first so the tabs are not added on top of existing ones.
        selectBar.removeAllViews();

        //设置筛选栏点击统计页面id
        SelectBarHelper selectBarHelper = new SelectBarHelper(selectBar, propFilterParm, this, getPageId());
        selectBarHelper.addDistrictTab(BaseInfoDbHelper.getHelper(this), this);
        selectBarHelper.addPriceTab();
        selectBarHelper.addRoomTypeTab();
        selectBarHelper.addSortTab();


        // A no-op listener, so checked-tab clicks do nothing.
        selectBar.setOnCheckedClickListener(new SelectBar.OnCheckedClickListener() {
            @Override
            public void onCheckedClick(SelectTab currentSelect, boolean isChecked, int position) {
            }
        });
    }

    private void initTitleBar() {
        titlebar.setShowBack(true);
        titlebar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // dip2Px converts 4 dp to pixels for the screen density.
        titlebar.getLlBack().setPadding(ScreenUtil.dip2Px(4), 0, 0, 0);
        titlebar.showSearch(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActionUtil.setAction("1-65-3");
                Intent intent = AllCategoriesSearchActivity.newIntent(ChoicePropListActivity.this, false, 2);
                startActivity(intent);
            }
        });
        titlebar.showMessage(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (titlebar.getUnreadChat().getVisibility() == View.VISIBLE) {
                    // 埋点 有未读
                    ActionUtil.setAction("1-65-10");
                } else {
                    // 埋点 无未读
                    ActionUtil.setAction("1-65-9");
                }

                startActivity(WechatListActivity.newIntent(ChoicePropListActivity.this, ""));

            }
        });
    }

    @Subscribe
    public void onChatUnreadChange(ChatUnreadChangeEvent chatUnreadChangeEvent) {
        // Zero hides the badge; any other count shows it.
        if (chatUnreadChangeEvent.getNum() == 0) {
            titlebar.setShowUnread(false);
        } else {
            titlebar.setShowUnread(true);
            // Counts above 99 are capped, e.g. 150 shows "99" with 15 px side padding set as raw
            // pixels.
            if (chatUnreadChangeEvent.getNum() > 99) {
                titlebar.getUnreadChat().setPadding(15, 0, 15, 0);
                titlebar.getUnreadChat().setText("99");
            } else {
                titlebar.getUnreadChat().setText(chatUnreadChangeEvent.getNum() + "");
            }
        }
    }


    @Subscribe
    public void onSelectCity(SelectCityEvent selectCityEvent) {
        // Shows the selected city's name in the title bar's left text.
        titlebar.getTvLeft().setText(selectCityEvent.getCity().getName());
    }

    @Override
    public void onParamChange(PropFilterParm propFilterParm) {
        // Keeps a copy, so later changes to the helper's object do not alter the stored filter.
        this.propFilterParm = new PropFilterParm(propFilterParm);
        choicePropListFragment.setParmAndRequest(propFilterParm);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventHelper.getHelper().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // The back action is recorded after super.onBackPressed, unlike the other activities here.
        super.onBackPressed();

        ActionUtil.setAction("1-65-2");
    }

    @Override
    public String getPageId() {
        return "1-65-0";
    }
}
