/*
 * Runs the user's property-management screen: a title bar with back and add buttons, and a
 * MyPropertyDetailFragment in the container. On create and on each new intent it fetches the
 * commission list. When more than one commission comes back, the title gets a dropdown arrow that
 * opens a popup list, and picking an entry asks the fragment to load that commission. The activity
 * is on the event bus from onCreate to onDestroy, where Community events rename the title. A
 * first-time-enter extra overlays a hint view through WindowManager until its button is tapped.
 */
package com.brivazo.android.app.activity.delegate;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.fragment.delegate.MyPropertyDetailFragment;
import com.brivazo.android.app.model.Commission;
import com.brivazo.android.app.model.Community;
import com.brivazo.android.app.model.event.NewSellPropertyEvent;
import com.brivazo.android.app.model.event.PropDynamicChangeEvent;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.app.utils.RedirectUtil;
import com.brivazo.android.app.widget.titlebar.TitleBar;
import com.brivazo.android.app.widget.titlebar.TitleMenuItem;
import com.brivazo.android.commonutils.common.EventHelper;
import com.brivazo.android.commonutils.view.ScreenUtil;
import com.brivazo.android.retrofit.request.ApiCallBack;
import com.squareup.otto.Subscribe;

import java.util.List;

import retrofit.client.Response;

public class MyPropertyManageActivity extends BaseActivity {

    /**
     * Key of the boolean extra that onCreate reads to decide whether to show the hint overlay; it
     * defaults to false when absent.
     */
    private static final String EXTRA_IS_FIRSTTIME_ENTER = "EXTRA_IS_FIRSTTIME_ENTER";

    @InjectView(R.id.container)
    FrameLayout container;

    @InjectView(R.id.titlebar)
    TitleBar titlebar;

    public static Intent newIntent(Context mContext, boolean isFirstTimeEnter){
        Intent intent = new Intent(mContext, MyPropertyManageActivity.class);
        intent.putExtra(EXTRA_IS_FIRSTTIME_ENTER, isFirstTimeEnter);
        return intent;
    }

    TextView tvTitle;
    TitleMenuItem menuNew;
    View line;
    /**
     * Set in onCreate, either newly created or found in the container after a restore; used to
     * refresh data and to load a chosen commission.
     */
    MyPropertyDetailFragment myPropertyDetailFragment;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // 刷新委托列表
        requestCommissionList();

        // 通知刷新新房源列表
        EventHelper.getHelper().post(new NewSellPropertyEvent());

        // The field is looked up in onCreate and may still be null here.
        if (myPropertyDetailFragment != null) {
            myPropertyDetailFragment.refreshData();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isShowToolbar(false);
        setContentView(R.layout.fragment_sell_property_main);
        ButterKnife.inject(this);

        // Must precede any posted Community event for onTitleChange to receive it; onDestroy
        // unregisters.
        EventHelper.getHelper().register(this);

        // The hint is added to the window manager rather than to the layout, so it covers the
        // screen at window alpha 0.7; tapping btn_know removes it.
        if(getIntent().getBooleanExtra(EXTRA_IS_FIRSTTIME_ENTER, false)) {
            final View view = View.inflate(this, R.layout.activity_my_property_detail_hint, null);
            final WindowManager mWm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Button button = (Button) view.findViewById(R.id.btn_know);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mWm.removeView(view);
                }
            });
            WindowManager.LayoutParams mParams = new WindowManager.LayoutParams();
            mParams.alpha = 0.7f;
            mWm.addView(view, mParams);
        }

        // 标题栏
        titlebar.setShowBack(true);
        titlebar.setTitle("我的房源");
        // initTitleMenu must run first, because hidePartTitleMenu uses the tvTitle and line it
        // creates.
        initTitleMenu();
        hidePartTitleMenu();

        // The response is asynchronous; until it arrives, commissions stays null and
        // showCommissionPop returns early.
        requestCommissionList();

        // After a restore the fragment manager has already recreated the fragment, so it is looked
        // up by container id instead of being added a second time.
        if (savedInstanceState == null) {
            myPropertyDetailFragment = new MyPropertyDetailFragment();

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, myPropertyDetailFragment);
            transaction.commit();
        } else {
            myPropertyDetailFragment = (MyPropertyDetailFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        }
    }

    /**
     * Keeps the title view for later drawable changes, left-aligns the title, and adds an
     * icon-only menu item that opens RedirectActivity with FROM_MY_PROP. It also creates the
     * divider view that hidePartTitleMenu hides.
     */
    private void initTitleMenu() {
        tvTitle = titlebar.getTitleView();
        titlebar.setTitleAlignLeft();
        menuNew = new TitleMenuItem(mContext);
        menuNew.setMenuText("");
        menuNew.setPadding(ScreenUtil.dip2Px(15), 0, ScreenUtil.dip2Px(15), 0);
        menuNew.setMenuDrawable(Gravity.LEFT, R.drawable.icon_tianjia);
        menuNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(RedirectActivity.newIntent(mContext, RedirectActivity.FROM_MY_PROP));
            }
        });

        line = new View(mContext);
        line.setBackgroundResource(R.color.agjLine);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT);
        params.setMargins(ScreenUtil.dip2Px(4), ScreenUtil.dip2Px(10), ScreenUtil.dip2Px(4), ScreenUtil.dip2Px(10));

        titlebar.addMenuItem(menuNew);
        titlebar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void showTitleMenu() {
        menuNew.setVisibility(View.VISIBLE);
    }

    private void hideTitleMenu() {
        menuNew.setVisibility(View.GONE);
    }

    /**
     * Removes the title's dropdown arrow; called at start-up and when a reload returns at most one
     * commission.
     */
    private void hidePartTitleMenu() {
        line.setVisibility(View.GONE);
        tvTitle.setCompoundDrawables(null, null, null, null);
    }

    /**
     * setCompoundDrawables draws with the bounds already on the drawable, so they are set here to
     * its minimum size first; the title then opens the commission popup when tapped.
     */
    private void showMultiPropertyFlag() {
        Drawable upDrawable = getResources().getDrawable(R.drawable.icon_daosanjiao);
        upDrawable.setBounds(0, 0, upDrawable.getMinimumWidth(), upDrawable.getMinimumHeight());
        tvTitle.setCompoundDrawables(null, null, upDrawable, null);
        tvTitle.setCompoundDrawablePadding(ScreenUtil.dip2Px(10));
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCommissionPop();
            }
        });
    }

    /**
     * Latest list from the API; null until the first response, replaced on each reload.
     */
    private List<Commission> commissions;
    /**
     * Reads the array under the commissions key of the JSON body. Example: two or more entries
     * show the dropdown arrow; zero, one or a null list removes it.
     */
    private void requestCommissionList() {
        ApiClient.getDelegateApi().getCommissions(new ApiCallBack<String>() {
            @Override
            protected void onSuccess(String t, Response response) {
                JSONObject jsonObject = JSON.parseObject(t);
                commissions = JSON.parseArray(jsonObject.getJSONArray("commissions").toString(), Commission.class);
                hideCommissionPop();
                // Dropping the cached popup forces showCommissionPop to rebuild it, since its
                // adapter holds the old entries.
                commissionPop = null;
                if (commissions != null && commissions.size() > 1) {
                    showMultiPropertyFlag();
                } else {
                    hidePartTitleMenu();
                }
            }
        });
    }

    private PopupWindow commissionPop;
    /**
     * Does nothing until the commission list has loaded. The popup is built on first use, then
     * reused until the list reloads.
     */
    private void showCommissionPop() {
        if (commissions == null) {
            return;
        }

        if (commissionPop == null) {
            View popView = View.inflate(mContext, R.layout.pop_list, null);
            ListView listView = (ListView) popView.findViewById(R.id.lv);
            ArrayAdapter<Commission> arrayAdapter = new ArrayAdapter<Commission>(mContext, R.layout.listitem_pop_text);
            arrayAdapter.addAll(commissions);
            listView.setAdapter(arrayAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The adapter was filled from commissions, and a reload drops the popup, so
                    // position indexes this same list.
                    Commission commission = commissions.get(position);
                    myPropertyDetailFragment.requestCommission(commission.getId());
                    hideCommissionPop();
                }
            });

            // A third of ScreenUtil's screen width; height wraps the list.
            commissionPop = new PopupWindow(popView, ScreenUtil.getWidth() / 3, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Focusable and outside-touchable with a background drawable lets a tap outside or Back
        // dismiss the popup; older platform versions need the background for outside taps to
        // dismiss.
        commissionPop.setFocusable(true);
        commissionPop.setOutsideTouchable(true);
        commissionPop.setBackgroundDrawable(new BitmapDrawable());

        commissionPop.showAsDropDown(tvTitle, 0, 0);
    }

    private void hideCommissionPop() {
        if (commissionPop != null) {
            commissionPop.dismiss();
        }
    }

    /**
     * Delivered through the event bus for each posted Community; the title shows its name.
     */
    @Subscribe
    public void onTitleChange(Community community) {
        titlebar.setTitle(community.getName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventHelper.getHelper().unregister(this);
    }

    /**
     * After the usual back handling, the app-wide isFromFillOutDemand flag decides whether to also
     * post PropDynamicChangeEvent and start the home intent from RedirectUtil.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (BrivazoApp.isFromFillOutDemand) {
            // 通知房源动态变化
            EventHelper.getHelper().post(new PropDynamicChangeEvent());
            startActivity(RedirectUtil.intentHome(mContext));
        }
    }
}
