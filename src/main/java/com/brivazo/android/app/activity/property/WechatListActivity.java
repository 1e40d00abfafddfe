/*
 * Shows the user's chat conversations and an empty-state panel of gold brokers. onCreate binds
 * views, registers for events and requests the broker list, and the broker result fills the empty
 * view. Each resume registers the conversation callback and asks a ConversationDataLoader to
 * reload. onSuccess or onFailed then replaces mList, filters and reorders it, switches the loading
 * and empty views and posts an unread total for a red-dot badge. onPause unregisters the callback,
 * so changes while paused only show after the next resume. A long press offers deleting a
 * conversation or toggling the block on a consultant, and a successful delete reloads the list.
 */
package com.brivazo.android.app.activity.property;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.adapter.chat.ConversationAdapter;
import com.brivazo.android.app.manager.NotificationCenter;
import com.brivazo.android.app.model.Broker;
import com.brivazo.android.app.model.event.LoginStatusChangeEvent;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.app.widget.WechatEmptyView;
import com.brivazo.android.app.widget.titlebar.TitleBar;
import com.brivazo.android.commonutils.common.EventHelper;
import com.brivazo.android.retrofit.response.ErrorResponse;
import com.brivazo.chat.client.ChatManager;
import com.brivazo.chat.client.callback.DBCallback;
import com.brivazo.chat.client.callback.IConversationCallback;
import com.brivazo.chat.client.callback.RequestCallBack;
import com.brivazo.chat.client.loader.ConversationDataLoader;
import com.brivazo.chat.client.model.ConversationData;
import com.brivazo.chat.client.model.Friend;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The activity is both the loader's result callback and ChatManager's change listener, so loads
 * and change notices arrive straight here.
 */
public class WechatListActivity extends BaseActivity implements DBCallback<List<ConversationData>>, IConversationCallback{
    @InjectView(R.id.lv_chat_session)
    ListView            lvChatSession;
    @InjectView(R.id.titlebar)
    TitleBar            titlebar;
    @InjectView(R.id.wechatEmptyView)
    WechatEmptyView     wechatEmptyView;
    @InjectView(R.id.view_loading)
    RelativeLayout              viewLoading;

    /**
     * Null until the first load finishes. Each onSuccess replaces it and hands it to the adapter
     * through notify.
     */
    private List<ConversationData> mList;
    private ConversationAdapter mAdapter;
    private ConversationDataLoader mLoader;

    /**
     * Tags the gold-broker request, so onHttpSuccess and onHttpFailed can tell its response apart.
     */
    private static final int    REQUEST_GOLD_BROKER = 101;

    /**
     * ChatActivity receives the path key unchanged when a row is clicked.
     */
    public static Intent newIntent(Context context, String pathKey) {
        Intent intent = new Intent(context, WechatListActivity.class);
        intent.putExtra("extra_path_key", pathKey);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_wechat);

        // Must come after setContentView so the views exist, and before the init calls below,
        // which dereference them.
        ButterKnife.inject(this);

        // Needed for onLoginStatusChange to be delivered; onDestroy undoes it.
        EventHelper.getHelper().register(this);

        initTitleBar();
        setListAdapter();
        initListener();

        // 请求金牌管家数据
        requestGoldBrokerList();
    }

    private void initTitleBar() {
        // The layout's own title bar is hidden, and the title goes through the activity's setTitle
        // instead.
        titlebar.setVisibility(View.GONE);
        setTitle("微聊");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * mList is still null here, so the adapter starts empty until onSuccess calls notify.
     */
    private void setListAdapter() {
        if (mAdapter == null) {
            mAdapter = new ConversationAdapter(this, mList);
        }
        lvChatSession.setAdapter(mAdapter);
    }

    /**
     * The callback is registered on every call because onPause removes it. The loader is created
     * once and reused, and each load reports back through onSuccess or onFailed.
     */
    public void initLoader() {
        ChatManager.registerConversationCallback(this);
        if (mLoader == null) {
            mLoader = new ConversationDataLoader(this, this); // 新实例化一个会话数据Loader
        }
        mLoader.loadConversationData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs before the reload so a logged-out user doesn't see the previous user's rows.
        isLoginToShow();
        initLoader();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ChatManager.unRegisterConversationCallback();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulls the injected view fields; unregistering stops login events reaching this instance.
        ButterKnife.reset(this);
        EventHelper.getHelper().unregister(this);
    }


    private void isLoginToShow() {
        // Clears only when no user is logged in and rows exist, so a null or empty list is left
        // alone.
        if (BrivazoApp.getUser_2() == null && mList != null && mList.size() > 0) {
            mList.clear();
            mAdapter.notify(mList);
        }
    }

    private void initListener() {
        lvChatSession.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Converts a ListView position to an mList index by subtracting header views. With
                // one header, position 3 becomes index 2.
                int index = position - lvChatSession.getHeaderViewsCount();
                if (mList != null && mList.get(index) != null && mList.get(index).getFriend() != null) {
                    Intent chatIntent = new Intent(WechatListActivity.this, ChatActivity.class);
                    chatIntent.putExtra("extra_path_key", getIntent().getStringExtra("extra_path_key"));
                    // The clicked friend's user id becomes the chat's target.
                    chatIntent.putExtra(ChatActivity.INTENT_KEY_TOUID, mList.get(index).getFriend().getUserId());
                    if (BrivazoApp.getUser_2().getUserId() != null) {
                        String fromId = BrivazoApp.getUser_2().getUserId();
                    }
                    startActivity(chatIntent);
                }
            }
        });

        lvChatSession.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Uses the same header offset as the click handler. Returning true consumes the
                // long press, so no item click follows it.
                int index = position - lvChatSession.getHeaderViewsCount();
                showOptionDialog(index);
                return true;
            }
        });
    }

    /**
     * 显示对话框
     * @param position 会话item的position
     */
    private void showOptionDialog(final int position) {
        final String[] menuStrNormal = new String[]{"删除该聊天"};
        final String[] menuStrForbid = new String[]{"删除该聊天", "屏蔽TA"}; // 对于顾问用户而言

        // Defaults to the single delete option. Friends of user type 2 get a second entry whose
        // label follows the block flag.
        String[] menuStr = menuStrNormal;
        final Friend friend = mAdapter.getItem(position).getFriend();
        // With no friend attached, no dialog is shown.
        if (friend != null) {
            if (friend.getUserType() == 2) { // 顾问用户
                menuStr = menuStrForbid;
                // menuStrForbid is built fresh on each call, so relabelling index 1 doesn't carry
                // into later dialogs.
                if (friend.getIsForbidden() != 0) { // 当前为屏蔽中
                    menuStr[1] = "取消屏蔽";
                }
            }

            MaterialDialog.Builder builder = new MaterialDialog.Builder(this).titleColorRes(R.color.agjLightGreen)
                    .title(friend.getName())
                    .items(menuStr)
                    .itemsCallback(new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                            // which is the menu index; case 1 only exists in the two-item menu.
                            switch (which) {
                                case 0:
                                    // 删除该聊天
                                    delConversationOne(position);
                                    break;
                                case 1:
                                    // The flag is read again at selection time, which matches the
                                    // label chosen when the menu was built.
                                    if (friend.getIsForbidden() == 0) {
                                        // 屏蔽TA(仅顾问用户)
                                        showForbidDialog(friend.getUserId(), friend);
                                    } else {
                                        // 解除屏蔽TA(仅顾问用户)
                                        setUnForbid(friend.getUserId(), friend);
                                    }
                                    break;
                            }
                        }
                    });
            builder.show();
        }
    }

    /**
     * 屏蔽提示对话框
     */
    private void showForbidDialog(final String toUid, final Friend friend) {
        // Only the positive button goes on to setForbid. The negative button does nothing beyond
        // the base callback.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this).content("屏蔽后不再收到该安家顾问消息，确定要屏蔽吗？")
                .positiveText("确定")
                .negativeText("取消")
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        setForbid(toUid, friend);
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                    }
                });
        builder.show();
    }

    /**
     * 屏蔽TA，仅顾问用户
     */
    private void setForbid(String toUid, final Friend friend) {
        // A success updates only the local friend flag and does not reload the list. The next menu
        // still shows the right label because it reads getIsForbidden.
        ChatManager.setFriendForbid(this, toUid, new RequestCallBack() {
            @Override
            public void onSuccess(String t, Response response) {
                showToast("操作成功", R.drawable.pic_post_smile);
                friend.setIsForbidden(1);
            }

            @Override
            public void onFailure(RetrofitError error, ErrorResponse errorResponse) {
                showToast("屏蔽失败");
            }
        });
    }

    /**
     * 解除屏蔽TA，仅顾问用户
     */
    private void setUnForbid(String toUid, final Friend friend) {
        // This is the mirror of setForbid: a success clears the local flag back to 0.
        ChatManager.setFriendUnForbid(this, toUid, new RequestCallBack() {
            @Override
            public void onSuccess(String t, Response response) {
                showToast("操作成功", R.drawable.pic_post_smile);
                friend.setIsForbidden(0);
            }

            @Override
            public void onFailure(RetrofitError error, ErrorResponse errorResponse) {
                showToast("取消屏蔽失败");
            }
        });
    }

    /**
     * 删除单条会话记录
     */
    private void delConversationOne(int position) {
        // Deletes by the conversation's _id and the friend's user id. The list reloads only when
        // ChatManager returns true.
        boolean result = ChatManager.deleteOneConversation(this, mAdapter.getItem(position).getConversation().get_id(),
                mAdapter.getItem(position).getFriend().getUserId());
        if (result) { // 更新会话列表
            onConversationChanged();
        }
    }

    @Override
    public void onSuccess(List<ConversationData> data) {
        // Takes over the loader's list. A null becomes an empty list so the size checks and notify
        // below work.
        mList = data;
        if (mList == null) {
            mList = new ArrayList<ConversationData>();
        }

        // 去掉隐藏的会话，过剩管家排在最后
        sortConversationByStatus(mList);

        // onCreate normally creates the adapter already, so this branch only runs when it is still
        // null.
        if (mAdapter == null) {
            mAdapter = new ConversationAdapter(this, mList);
            lvChatSession.setAdapter(mAdapter);
        }
        // If filtering left no rows, the empty view shows and the badge count is 0. Otherwise both
        // overlays hide and the unread sum is posted.
        if (mList.size() == 0) {
            if (wechatEmptyView != null) {
                wechatEmptyView.setVisibility(View.VISIBLE);
            }

            NotificationCenter.getInstance().postNotificationName(NotificationCenter.didShowWechatRedPoint, 0);
        } else {
            viewLoading.setVisibility(View.GONE);
            if (wechatEmptyView != null) {
                wechatEmptyView.setVisibility(View.GONE);
            }

            NotificationCenter.getInstance().postNotificationName(NotificationCenter.didShowWechatRedPoint, getTotalUnreadNum());
        }

        mAdapter.notify(mList);
    }

    /**
     * 只保留可显示的会话，正常管家在前，过剩管家在后
     */
    private void sortConversationByStatus(List<ConversationData> data) {
        // Sorts in one pass. Rows without a friend or hidden by isShow are dropped, status-4 rows
        // go last, and order within each group is kept. For example, [A(1), B(4), C(hidden), D(2)]
        // becomes [A, D, B].
        if (data != null) {
            List<ConversationData> normalBroker = new LinkedList<ConversationData>();
            List<ConversationData> redundancyBroker = new LinkedList<ConversationData>();
            for (ConversationData conversationData : data) {
                if (conversationData.getFriend() != null && conversationData.getFriend().isShow()) {
                    if (conversationData.getFriend().getStatus() == 4) {//过剩管家
                        redundancyBroker.add(conversationData);
                    } else {
                        normalBroker.add(conversationData);
                    }
                }
            }
            // The list is rewritten in place, so the caller's reference, mList, sees the result.
            data.clear();
            data.addAll(normalBroker);
            data.addAll(redundancyBroker);
        }
    }


    /**
     * Adds up the unread counts over the filtered mList, for example 2 + 0 + 5 = 7. Returns 0 when
     * the list is null or empty.
     */
    public int getTotalUnreadNum() {
        int num = 0;
        if (mList != null && mList.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                num += mList.get(i).getConversation().getUnreadCount();
            }
        }
        return num;
    }

    @Override
    public void onFailed(Exception exception) {
        viewLoading.setVisibility(View.GONE);
        // A list counts as having nothing shown if mList is null or empty or the ListView has no
        // child rows yet.
        if (mList == null || mList.size() == 0 || lvChatSession.getChildCount() == 0) {
            if (wechatEmptyView != null) {
                wechatEmptyView.setVisibility(View.GONE);
            }
            NotificationCenter.getInstance().postNotificationName(NotificationCenter.didShowWechatRedPoint, 0);
        } else {
            if (wechatEmptyView != null) {
                wechatEmptyView.setVisibility(View.VISIBLE);
            }
        }

        // Re-pushes the existing mList, which may still hold rows from an earlier successful load.
        mAdapter.notify(mList);
    }

    @Override
    public void onConversationChanged() {
        // mLoader stays null until the first resume, so change notices before that are ignored.
        if (mLoader != null) {
            mLoader.loadConversationData(); // 更新会话列表数据
        }
    }

    @Subscribe
    public void onLoginStatusChange(LoginStatusChangeEvent event) {
        // Only a login refetches the brokers. Logout clearing is left to isLoginToShow on the next
        // resume.
        if (event != null && event.isLogin()) {
            requestGoldBrokerList();
        }
    }

    /**
     * 请求金牌管家数据
     */
    private void requestGoldBrokerList() {
        // Either HTTP override below hides this again.
        viewLoading.setVisibility(View.VISIBLE);
        ApiClient.getNewlandApi().getGoldBroker(getCallBack(REQUEST_GOLD_BROKER));
    }

    @Override
    protected void onHttpSuccess(int requestCode, String result, Response response) {
        viewLoading.setVisibility(View.GONE);
        if (requestCode == REQUEST_GOLD_BROKER) {
            // Expects a JSON object with an items array. That array's text is parsed again into
            // Broker objects.
            List<Broker> brokers = JSON.parseArray(JSON.parseObject(result).getJSONArray("items").toString(), Broker.class);
            wechatEmptyView.setBrokers(brokers);
        }
    }

    @Override
    protected boolean onHttpFailed(int requestCode, RetrofitError error, ErrorResponse errorResponse) {
        viewLoading.setVisibility(View.GONE);
        if (requestCode == REQUEST_GOLD_BROKER) {
            wechatEmptyView.showError();
            // The retry button simply repeats the request, which shows the loading view again.
            wechatEmptyView.setOnNetRetryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestGoldBrokerList();
                }
            });
        }
        // The base class's handling result is passed through unchanged.
        return super.onHttpFailed(requestCode, error, errorResponse);
    }
}
