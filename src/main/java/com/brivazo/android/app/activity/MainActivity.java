package com.brivazo.android.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.fragment.MainContainerFragment;
import com.brivazo.android.app.fragment.UserCenterFragment;
import com.brivazo.android.app.fragment.WechatFragment;
import com.brivazo.android.app.fragment.delegate.LandlordFragment;
import com.brivazo.android.app.fragment.home.NewHomeFragment;
import com.brivazo.android.app.manager.NotificationCenter;
import com.brivazo.android.app.model.MyDemands;
import com.brivazo.android.app.model.PropDemand;
import com.brivazo.android.app.model.config.AppConfig;
import com.brivazo.android.app.model.event.ConfigChangeEvent;
import com.brivazo.android.app.model.event.HideMainTabsEvent;
import com.brivazo.android.app.model.event.NewPropDemandEvent;
import com.brivazo.android.commonutils.common.EventHelper;
import com.brivazo.android.commonutils.data.SharedPreferencesHelper;
import com.brivazo.chat.client.callback.DBCallback;
import com.brivazo.chat.client.loader.ConversationDataLoader;
import com.brivazo.chat.client.model.ConversationData;
import com.squareup.otto.Subscribe;

import java.util.List;

/**
 * 主界面：底部五个 tab，首页、微聊、管家、我的、发现，每个 tab 是一个 Fragment
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, NotificationCenter.NotificationCenterDelegate {

    public static final int TAB_HOME = 0;
    public static final int TAB_WECHAT = 1;
    public static final int TAB_LANDLORD = 2;
    public static final int TAB_USER_CENTER = 3;
    public static final int TAB_DISCOVER = 4;

    private static final String EXTRA_TAB = "EXTRA_TAB";
    private static final String EXTRA_MY_DEMANDS = "EXTRA_MY_DEMANDS";

    // 需求提示遮盖层只显示一次
    private static final String SP_DEMAND_HINT_SHOWN = "SP_DEMAND_HINT_SHOWN";

    private ViewPager vpMain;
    private LinearLayout llMainTabs;
    private TextView[] tabViews;
    private TextView tvWechatUnread;

    private boolean doubleBackPressed;

    /**
     * @param tab 打开后显示的 tab，见 TAB_HOME 等
     */
    public static Intent newIntent(Context context, int tab) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(EXTRA_TAB, tab);
        return intent;
    }

    /**
     * 发布需求后回到首页，首页的需求摘要随之刷新
     */
    public static Intent newIntent(Context context, MyDemands myDemands) {
        Intent intent = newIntent(context, TAB_HOME);
        intent.putExtra(EXTRA_MY_DEMANDS, myDemands);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 每个 tab 有自己的标题栏
        isShowToolbar(false);
        setContentView(R.layout.activity_main);

        vpMain = (ViewPager) findViewById(R.id.vp_main);
        llMainTabs = (LinearLayout) findViewById(R.id.ll_main_tabs);
        int[] tabIds = new int[] {R.id.tv_tab_home, R.id.tv_tab_wechat, R.id.tv_tab_landlord, R.id.tv_tab_user_center, R.id.tv_tab_discover};
        tabViews = new TextView[tabIds.length];
        for (int i = 0; i < tabIds.length; i++) {
            tabViews[i] = (TextView) findViewById(tabIds[i]);
            tabViews[i].setOnClickListener(this);
        }
        setTabTitles();
        tvWechatUnread = (TextView) findViewById(R.id.tv_tab_wechat_unread);

        vpMain.setAdapter(new MainPagerAdapter(getSupportFragmentManager()));
        // 保留所有页面，切换 tab 时不重建
        vpMain.setOffscreenPageLimit(tabViews.length - 1);
        vpMain.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onTabSelected(position);
            }
        });

        EventHelper.getHelper().register(this);
        NotificationCenter.getInstance().addObserver(this, NotificationCenter.didShowWechatRedPoint);
        NotificationCenter.getInstance().addObserver(this, NotificationCenter.didLoadWechatUnread);

        handleIntent(getIntent());

        showDemandHint();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Fragment 通过 getActivity().getIntent() 读取 EXTRA_FROM_PUSH，所以换成新的 Intent
        setIntent(intent);
        handleIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 启动和回到主界面时（如看完通知打开的聊天）重新计算未读数
        loadWechatUnread();
    }

    @Override
    protected void onDestroy() {
        EventHelper.getHelper().unregister(this);
        NotificationCenter.getInstance().removeObserver(this, NotificationCenter.didShowWechatRedPoint);
        NotificationCenter.getInstance().removeObserver(this, NotificationCenter.didLoadWechatUnread);
        super.onDestroy();
    }

    private void handleIntent(Intent intent) {
        int tab = intent.getIntExtra(EXTRA_TAB, TAB_HOME);
        if (tab < 0 || tab >= tabViews.length) {
            tab = TAB_HOME;
        }

        MyDemands myDemands = intent.getParcelableExtra(EXTRA_MY_DEMANDS);
        if (myDemands != null) {
            EventHelper.getHelper().post(myDemands);
            // 首页的需求找房随之刷新需求和匹配的房源
            EventHelper.getHelper().post(new NewPropDemandEvent(PropDemand.getCurrentDemand()));
        }

        if (vpMain.getCurrentItem() == tab) {
            onTabSelected(tab);
        } else {
            vpMain.setCurrentItem(tab, false);
        }
    }

    @Override
    public void onClick(View view) {
        for (int i = 0; i < tabViews.length; i++) {
            if (tabViews[i] == view) {
                vpMain.setCurrentItem(i, false);
                return;
            }
        }
    }

    private void onTabSelected(int position) {
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setSelected(i == position);
        }
    }

    /**
     * tab 标题由配置下发，没有下发时用默认标题
     */
    private void setTabTitles() {
        AppConfig config = BrivazoApp.getInstance().getConfig();
        String[] titles = new String[] {config.getIndexTab1(), config.getIndexTab2(), config.getIndexTab3(), config.getIndexTab4(), config.getIndexTab5()};
        for (int i = 0; i < tabViews.length; i++) {
            if (!TextUtils.isEmpty(titles[i])) {
                tabViews[i].setText(titles[i]);
            }
        }
    }

    /**
     * 配置打开需求提示时，第一次进入主界面显示需求提示遮盖层
     */
    private void showDemandHint() {
        SharedPreferencesHelper sp = SharedPreferencesHelper.getInstance(BrivazoApp.getInstance());
        if (BrivazoApp.getInstance().getConfig().isShowDemandHint() && !sp.getBoolean(SP_DEMAND_HINT_SHOWN, false)) {
            sp.putBoolean(SP_DEMAND_HINT_SHOWN, true);
            startActivity(new Intent(this, HintCoverDemandActivity.class));
        }
    }

    /**
     * 从会话库重新计算未读数：与微聊列表相同，不计不显示的顾问
     */
    private void loadWechatUnread() {
        new ConversationDataLoader(this, new DBCallback<List<ConversationData>>() {
            @Override
            public void onSuccess(List<ConversationData> result) {
                int num = 0;
                for (int i = 0; result != null && i < result.size(); i++) {
                    num += result.get(i).getFriend().isShow() ? result.get(i).getConversation().getUnreadCount() : 0;
                }
                didReceivedNotification(NotificationCenter.didShowWechatRedPoint, num);
            }

            @Override
            public void onFailed(Exception exception) {
            }
        }).loadConversationData();
    }

    /**
     * 微聊 tab 显示未读数（超过 99 显示 99），0 时隐藏；didLoadWechatUnread（新消息等）先重新计算
     */
    @Override
    public void didReceivedNotification(int id, Object... args) {
        if (id == NotificationCenter.didLoadWechatUnread) {
            loadWechatUnread();
            return;
        }
        int num = args.length > 0 && args[0] instanceof Integer ? (Integer) args[0] : 0;
        tvWechatUnread.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
        tvWechatUnread.setText(String.valueOf(Math.min(num, 99)));
    }

    @Subscribe
    public void onConfigChange(ConfigChangeEvent event) {
        setTabTitles();
    }

    @Subscribe
    public void onHideMainTabs(HideMainTabsEvent event) {
        llMainTabs.setVisibility(event.isHide ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // 2000 ms 内第二次按返回键退出应用
        if (doubleBackPressed) {
            BrivazoApp.getInstance().exitApp();
            finish();
        } else {
            doubleBackPressed = true;
            showToast("再按一次退出");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackPressed = false;
                }
            }, 2000);
        }
    }

    private class MainPagerAdapter extends FragmentPagerAdapter {

        MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case TAB_WECHAT:
                    return WechatFragment.getInstance();
                case TAB_LANDLORD:
                    return LandlordFragment.getInstance();
                case TAB_USER_CENTER:
                    return new UserCenterFragment();
                case TAB_DISCOVER:
                    return new MainContainerFragment();
                case TAB_HOME:
                default:
                    return new NewHomeFragment();
            }
        }

        @Override
        public int getCount() {
            return tabViews.length;
        }
    }
}
