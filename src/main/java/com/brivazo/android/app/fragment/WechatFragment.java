/*
 * Shows the chat conversation list and an empty-state view filled with recommended brokers.
 * onCreateView binds the views, registers on the event bus, builds the title bar and requests the
 * broker list; login and city-change events repeat that request. Conversations load lazily: the
 * first time the page is visible, the adapter, listeners and ConversationDataLoader are set up,
 * and every later visible period triggers another load. Results arrive in onSuccess or onFailed,
 * which sort the list, toggle the empty view and post the unread total for the red dot. mList and
 * mAdapter are shared between these callbacks and the tap, long-press and dialog handlers.
 */
package com.brivazo.android.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.ChatActivity;
import com.brivazo.android.app.activity.property.BrokerListActivity;
import com.brivazo.android.app.adapter.chat.ConversationAdapter;
import com.brivazo.android.app.fragment.base.BaseLazyFragment;
import com.brivazo.android.app.manager.NotificationCenter;
import com.brivazo.android.app.model.Broker;
import com.brivazo.android.app.model.event.LoginStatusChangeEvent;
import com.brivazo.android.app.model.event.SelectCityEvent;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.app.utils.ActionUtil;
import com.brivazo.android.app.utils.RedirectUtil;
import com.brivazo.android.app.utils.statistics.WechatStatistics;
import com.brivazo.android.app.widget.WechatEmptyView;
import com.brivazo.android.app.widget.controller.HomeStatusBarController;
import com.brivazo.android.app.widget.titlebar.TitleBar;
import com.brivazo.android.app.widget.titlebar.TitleMenuItem;
import com.brivazo.android.commonutils.common.EventHelper;
import com.brivazo.android.commonutils.view.ScreenUtil;
import com.brivazo.android.retrofit.response.ErrorResponse;
import com.brivazo.chat.client.ChatManager;
import com.brivazo.chat.client.callback.DBCallback;
import com.brivazo.chat.client.callback.IConversationCallback;
import com.brivazo.chat.client.callback.RequestCallBack;
import com.brivazo.chat.client.loader.ConversationDataLoader;
import com.brivazo.chat.client.model.ConversationData;
import com.brivazo.chat.client.model.Friend;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 微聊列表
 */
public class WechatFragment extends BaseLazyFragment implements DBCallback<List<ConversationData>>, IConversationCallback {

    /**
     * Passed to getCallBack and checked in onHttpSuccess and onHttpFailed, so those shared
     * callbacks can tell the broker-list response apart.
     */
    private static final int REQUEST_GOLD_BROKER = 101;

    /**
     * The four view fields are package-visible so that WechatFragment$$ViewInjector can assign
     * them in inject and null them in reset.
     */
    @InjectView(R.id.lv_chat_session)
    ListView lvChatSession;

    @InjectView(R.id.titlebar)
    TitleBar titlebar;

    @InjectView(R.id.wechatEmptyView)
    WechatEmptyView wechatEmptyView;

    @InjectView(R.id.view_loading)
    RelativeLayout viewLoading;

    /**
     * Created by setListAdapter or onSuccess, whichever runs first; later loads only pass the new
     * list through notify.
     */
    private ConversationAdapter mAdapter;
    /**
     * Replaced with the loader's result on every onSuccess, then sorted and filtered in place.
     */
    private List<ConversationData> mList;
    /**
     * Built once in initLoader, so onConversationChanged does nothing until the page has first
     * been visible.
     */
    private ConversationDataLoader mLoader;


    public static WechatFragment getInstance() {
        WechatFragment fragment = new WechatFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_wechat, container, false);

        // Must run before initTitleBar, which uses the injected titlebar field.
        ButterKnife.inject(this, rootView);

        // Paired with the unregister in onDestroyView, so the @Subscribe methods only run while
        // this view exists.
        EventHelper.getHelper().register(this);

        initTitleBar();

        // Fetched on every view creation, regardless of login, so the empty view has brokers to
        // show.
        requestGoldBrokerList();

        HomeStatusBarController.addStatusBarViewIfNeed(getActivity(), (ViewGroup) rootView);

        return rootView;
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        titlebar.setTitle("微聊");

        TitleMenuItem titleMenuItem = new TitleMenuItem(mContext);

        titleMenuItem.setMenuText("全部顾问");

        // Converts 4 dp of horizontal padding to pixels for the screen density.
        titleMenuItem.setPadding(ScreenUtil.dip2Px(4), 0, ScreenUtil.dip2Px(4), 0);

        titleMenuItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Opens the full broker list directly, without the login check used by the options
                // menu.
                Intent intent = new Intent(mContext, BrokerListActivity.class);
                startActivity(intent);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        titlebar.addMenuItem(titleMenuItem);
    }

    /**
     * On the first visible call mList is usually still null, so the adapter starts without data.
     * onSuccess then sees a non-null mAdapter and hands the loaded list over through
     * mAdapter.notify.
     */
    private void setListAdapter() {
        if (mAdapter == null) {
            mAdapter = new ConversationAdapter(getActivity(), mList);
        }

        lvChatSession.setAdapter(mAdapter);
    }

    /**
     * Runs on every visible period: it re-registers the conversation callback that onUserInvisible
     * removed and starts a reload each time.
     */
    public void initLoader() {
        ChatManager.registerConversationCallback(this);

        if (null == mLoader) {
            mLoader = new ConversationDataLoader(mContext, this);
        }

        //加载会话数据
        mLoader.loadConversationData();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Only shown because onFirstUserVisible calls setHasOptionsMenu(true).
        inflater.inflate(R.menu.contected, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_contacted:

                // Goes through the login redirect, so the broker list opens only after a login.
                RedirectUtil.loginAndRedirct(mContext, new Intent(mContext, BrokerListActivity.class));

                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onFirstUserVisible() {
        // The adapter and the tap listeners are attached before the first load starts.
        setListAdapter();
        initListener();

        setHasOptionsMenu(true);
        // Clears stale rows when nobody is logged in, before the loader is started.
        isLoginToShow();

        initLoader();
    }

    @Override
    public void onUserVisible() {
        //没有登录就显示无数据
        isLoginToShow();

        // Reloads every time the page becomes visible, because changes were not delivered while it
        // was hidden.
        initLoader();

        //检测点击微聊按钮,来自哪里
        String extraFromPush = getActivity().getIntent().getStringExtra("EXTRA_FROM_PUSH");
        // The action is recorded only when the host activity was launched with EXTRA_FROM_PUSH set
        // to "wechatList".
        if ("wechatList".equals(extraFromPush)) {
            ActionUtil.setAction("1-960078");
        }
    }

    @Override
    public void onUserInvisible() {
        // Stops change callbacks while hidden. mLoader is kept, so initLoader can reuse it.
        ChatManager.unRegisterConversationCallback();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the four view fields through the injector before the bus registration is dropped.
        ButterKnife.reset(this);
        EventHelper.getHelper().unregister(this);
    }

    // 未登录没有数据处理
    private void isLoginToShow() {
        //没有登录就显示无数据
        if (BrivazoApp.getUser_2() == null) {
            // mAdapter exists whenever mList has items, because onSuccess creates it before it
            // keeps a list.
            if (mList != null && mList.size() > 0) {
                mList.clear();
                mAdapter.notify(mList);
            }
        }
    }

    /**
     * 会话Item点击和长按事件监听器
     */
    private void initListener() {

        lvChatSession.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);

                //position需要先减去getHeaderViewsCount(),数组数据才不会越界
                position = position - lvChatSession.getHeaderViewsCount();

                // Rows without a friend do nothing and only close the tracing bracket.
                if (mList == null || mList.get(position) == null || mList.get(position).getFriend() == null) {
                    NBSEventTraceEngine.onItemClickExit();
                    return;
                }

                Intent chatIntent = new Intent(getActivity(), ChatActivity.class);

                // The path key, plus a link parameter carrying the published delegation id, depend
                // on whether a delegation has been published.
                if (BrivazoApp.isHasDelegatePublished()) {
                    chatIntent.putExtra("extra_path_key", "EDLJ-0002");
                    WechatStatistics.LinkParm linkParm = new WechatStatistics.LinkParm();
                    linkParm.delegateId = String.valueOf(BrivazoApp.getDelegatePublishedId());
                    chatIntent.putExtra("EXTRA_LINK_PARM", linkParm);
                } else {
                    chatIntent.putExtra("extra_path_key", "LJ-0018");
                }

                //点击后执行
                if (mList.get(position).getConversation().getUnreadCount() == 0) {
                    ActionUtil.setActionWithChatid("1-530005", mList.get(position).getFriend().getUserId(), 0L, "0");
                } else {
                    ActionUtil.setActionWithChatid("1-530008", mList.get(position).getFriend().getUserId(), 0L, "0");
                }

                // ChatActivity gets the friend's user id as the chat target.
                chatIntent.putExtra(ChatActivity.INTENT_KEY_TOUID, mList.get(position).getFriend().getUserId());

                if (BrivazoApp.getUser_2().getUserId() != null) {
                    BrivazoApp.getUser_2().getUserId();
                }

                startActivity(chatIntent);
                NBSEventTraceEngine.onItemClickExit();
            }
        });

        // 设置长按事件监听器
        lvChatSession.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Applies the same header offset as the tap handler, so the dialog receives a list
                // index.
                int pos = position - lvChatSession.getHeaderViewsCount();
                showOptionDialog(pos);
                // Returning true consumes the long press, so the click listener does not also
                // fire.
                return true;
            }
        });
    }

    private void requestGoldBrokerList() {
        ApiClient.getNewlandApi().getGoldBroker(getCallBack(REQUEST_GOLD_BROKER));
    }

    @Subscribe
    public void onLoginStatusChange(LoginStatusChangeEvent event) {
        // Only a change to logged-in refetches the brokers; a logout does nothing here.
        if (event != null && event.isLogin()) {
            requestGoldBrokerList();
        }
    }

    @Subscribe
    public void onSelectCity(SelectCityEvent event) {
        requestGoldBrokerList();
    }

    @Override
    protected void onHttpSuccess(int requestCode, String result, Response response) {
        if (requestCode == REQUEST_GOLD_BROKER) {
            // Takes the "items" array of the JSON body and maps each element to a Broker for the
            // empty view.
            List<Broker> brokers = JSON.parseArray(JSON.parseObject(result).getJSONArray("items").toString(), Broker.class);
            wechatEmptyView.setBrokers(brokers);
        }
    }

    @Override
    protected boolean onHttpFailed(int requestCode, RetrofitError error, ErrorResponse errorResponse) {
        if (requestCode == REQUEST_GOLD_BROKER) {
            // Shows the error state with a retry button, which shows the loading view and sends
            // the request again. Each failure installs a new retry listener.
            wechatEmptyView.showError();
            wechatEmptyView.setOnNetRetryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    showLoading();
                    requestGoldBrokerList();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }

        return super.onHttpFailed(requestCode, error, errorResponse);
    }

    private void showOptionDialog(final int position) {

        // Both arrays are created on every call, so changing menuStrForbid[1] below never carries
        // over into a later dialog.
        final String[] menuStrNormal = {"删除该聊天"};
        final String[] menuStrForbid = {"删除该聊天", "屏蔽TA"};
        String[] menuStr = menuStrNormal;
        final Friend friend = mAdapter.getItem(position).getFriend();

        if (friend == null) {
            return;
        }

        // Only friends with user type 2 get the second, block/unblock item. Its label depends on
        // the current forbidden flag.
        if (friend.getUserType() == 2) {
            menuStr = menuStrForbid;
            if (friend.getIsForbidden() != 0) {
                menuStr[1] = "取消屏蔽";
            }
        }

        new MaterialDialog.Builder(mContext)
                .titleColorRes(R.color.agjLightGreen)
                .title(friend.getName())
                .items(menuStr)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog _dialog, final View view, int which, CharSequence text) {

                        // which indexes menuStr, so case 1 can only occur for the two-item menu.
                        switch (which) {
                            case 0: // 删除该聊天
                                delConversationOne(position);
                                break;
                            case 1: // 屏蔽TA
                                // The flag is read when the item is chosen, matching the label
                                // that was shown.
                                if (friend.getIsForbidden() == 0) {
                                    showForbidDialog(friend.getUserId(), friend);
                                } else {
                                    setUnForbid(friend.getUserId(), friend);
                                }
                                break;
                        }

                    }
                }).show();

    }

    /**
     * 显示屏蔽确认提示
     */
    private void showForbidDialog(final String toUid, final Friend friend) {
        new MaterialDialog.Builder(mContext)
                .content("屏蔽后不再收到该安家顾问消息，确定要屏蔽吗？")
                .positiveText("确定")
                .negativeText("取消")
                .callback(new MaterialDialog.ButtonCallback() {

                    //确定
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);

                        // Blocking happens only after the positive button; the negative button
                        // just closes the dialog.
                        setForbid(toUid, friend);
                    }

                    //取消
                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                    }
                })
                .show();
    }

    private void setForbid(String toUid, final Friend friend) {
        ChatManager.setFriendForbid(mContext, toUid, new RequestCallBack() {
            @Override
            public void onSuccess(String response, Response response2) {
                showToast("操作成功", R.drawable.pic_post_smile);
                // The local flag changes only after the server call succeeds, so the next long
                // press shows the right label.
                friend.setIsForbidden(1);
            }

            @Override
            public void onFailure(RetrofitError error, ErrorResponse errorResponse) {
                showToast("屏蔽失败");
            }
        });
    }

    private void setUnForbid(String toUid, final Friend friend) {
        ChatManager.setFriendUnForbid(mContext, toUid, new RequestCallBack() {
            @Override
            public void onSuccess(String response, Response response2) {
                showToast("操作成功", R.drawable.pic_post_smile);
                // Clearing the flag makes the next dialog offer blocking again.
                friend.setIsForbidden(0);
            }

            @Override
            public void onFailure(RetrofitError error, ErrorResponse errorResponse) {
                showToast("取消屏蔽失败");
            }
        });
    }

    private void delConversationOne(final int position) {
        // Deletes by the conversation's id and the friend's user id. Only a true result triggers a
        // reload; the list is never edited directly.
        boolean result = ChatManager.deleteOneConversation(mContext,
                mAdapter.getItem(position).getConversation().get_id(),
                mAdapter.getItem(position).getFriend().getUserId());

        if (result) {
            onConversationChanged();
        }

    }

    @Override
    public void onSuccess(List<ConversationData> data) {
        // Loader results can arrive after the fragment is destroyed; in that case no view is
        // touched.
        if (!isDestory) {
            viewLoading.setVisibility(View.GONE);

            mList = data;

            // A null result is treated as an empty list, so the size checks and the adapter always
            // get a list.
            if (mList == null) {
                mList = new ArrayList<ConversationData>();
            }

            // Must run before the empty check, because sorting also drops hidden entries and may
            // leave the list empty.
            sortConversationByStatus(mList);

            if (mAdapter == null) {
                mAdapter = new ConversationAdapter(getActivity(), mList);
                lvChatSession.setAdapter(mAdapter);
            }

            // 控制空view显示
            if (mList.size() == 0) {
                if (wechatEmptyView != null)
                    wechatEmptyView.setVisibility(View.VISIBLE);
                // 设置微聊没有消息状态，不显示
                NotificationCenter.getInstance().postNotificationName(NotificationCenter.didShowWechatRedPoint, 0);
            } else {
                if (wechatEmptyView != null)
                    wechatEmptyView.setVisibility(View.GONE);
                // 设置微聊有消息状态，显示
                NotificationCenter.getInstance().postNotificationName(NotificationCenter.didShowWechatRedPoint, getTotalUnreadNum());
            }

            mAdapter.notify(mList);
        }
    }

    /**
     * 将会话列表按照顾问的状态进行排序
     */
    private void sortConversationByStatus(List<ConversationData> list) {
        if (list != null) {
            List<ConversationData> normalBroker = new LinkedList<>();
            List<ConversationData> redundancyBroker = new LinkedList<>();
            for (ConversationData conversationData : list) {
                if (conversationData.getFriend() != null && conversationData.getFriend().isShow()) {
                    if (conversationData.getFriend().getStatus() == 4) {
                        redundancyBroker.add(conversationData);
                    } else {
                        normalBroker.add(conversationData);
                    }
                }
            }
            list.clear();
            list.addAll(normalBroker);
            list.addAll(redundancyBroker);
        }
    }

    /**
     * Adds up each conversation's unread count. For example, counts 2, 0 and 3 give 5; a null or
     * empty list gives 0.
     */
    public int getTotalUnreadNum() {
        int num = 0;

        if (mList != null && mList.size() > 0) {
            for (int i = 0; i < mList.size(); ++i) {
                num += mList.get(i).getConversation().getUnreadCount();
            }
        }
        return num;
    }

    @Override
    public void onFailed(Exception e) {
        // The loading view is hidden on failure, just as it is on success.
        viewLoading.setVisibility(View.GONE);

        if (mList == null || mList.size() == 0 || lvChatSession.getChildCount() == 0) {
            if (wechatEmptyView != null)
                wechatEmptyView.setVisibility(View.GONE);
            // 设置微聊没有消息状态，不显示
            NotificationCenter.getInstance().postNotificationName(NotificationCenter.didShowWechatRedPoint, 0);
        } else {
            if (wechatEmptyView != null)
                wechatEmptyView.setVisibility(View.VISIBLE);
        }

        mAdapter.notify(mList);
    }

    @Override
    public void onConversationChanged() {
        // 根据数据库的变化，重载会话数据
        if (null != mLoader) {
            mLoader.loadConversationData();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

}
