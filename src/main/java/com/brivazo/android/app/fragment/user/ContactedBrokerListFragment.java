/*
 * Shows a paged list of the brokers the user has contacted, fetched through the user API and
 * parsed from the reply's "userbrokers" and "pager" fields before being handed to the base list. A
 * tap opens the broker's info screen by broker uid. A long press turns the row's broker into a
 * cached chat Friend and opens a dialog that offers delete and either block or unblock. Deleting
 * sends a request under REQUEST_DELETE and removes the row locally straight away, without waiting
 * for the reply. Blocking and unblocking go through ChatManager. Only on success do they flip the
 * cached Friend's forbidden flag, and that flag picks the dialog's second label the next time.
 */
package com.brivazo.android.app.fragment.user;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.property.BrokerInfoActivity;
import com.brivazo.android.app.adapter.ContactedBrokerAdapter;
import com.brivazo.android.app.fragment.base.BaseListFragment;
import com.brivazo.android.app.model.Broker;
import com.brivazo.android.app.model.ContactBroker;
import com.brivazo.android.app.model.Pager;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.app.utils.ActionUtil;
import com.brivazo.android.retrofit.response.ErrorResponse;
import com.brivazo.chat.client.ChatManager;
import com.brivazo.chat.client.callback.RequestCallBack;
import com.brivazo.chat.client.model.Friend;

import java.util.HashMap;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 我联系过的置业顾问列表
 */

public class ContactedBrokerListFragment extends BaseListFragment<ContactBroker,ContactedBrokerAdapter> {

    /**
     * Request codes are passed to getCallBack so onHttpSuccess can tell which call answered; only
     * REQUEST_LIST replies are parsed.
     */
    public static final int REQUEST_LIST = 1;
    public static final int REQUEST_DELETE = 2;

    /**
     * Keyed by the broker id as a string and filled only by convertToFriend. Entries are never
     * removed here, so block state lives in memory as long as this fragment instance does.
     */
    private final HashMap<String, Friend> friendCache = new HashMap<String, Friend>();

    /**
     * 初始化视图和事件
     */
    @Override
    protected void initViewAndEvent() {
        // Sets the empty-state picture and text. Paging is by footer load only, with
        // pull-to-refresh turned off.
        layoutEmpty.initView(R.drawable.pic_man,"还没有联系过顾问");
        setPullRefresh(false);
        setFootRefresh(true);
    }

    /**
     * 设置适配器
     */
    @Override
    protected void setListviewAdapter() {
        adapter = new ContactedBrokerAdapter(mContext, listData);
    }

    /**
     * 设置接口请求的参数信息
     */
    @Override
    protected HashMap<String, String> setParams() {
        // Returns the base params unchanged; this list adds no keys of its own.
        return params;
    }

    /**
     * Item 长按点击事件监听通知子类
     *
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @Override
    protected boolean onChildItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returns true to mark the long press as handled once the dialog is shown.
        showOptionDialog(position);
        return true;
    }

    /**
     * Item 点击事件监听通知子类
     *
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @Override
    protected void onChildItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Uses the position directly as a data index. Positions past the data, or rows holding
        // null, are ignored.
        if (position < listData.size() && listData.get(position) != null) {

            // Logs the action code before navigating.
            ActionUtil.setAction("1-750004");
            ContactBroker contactBroker = listData.get(position);
            Intent intent = BrokerInfoActivity.newIntent(mContext, contactBroker.getBrokerUid());
            startActivity(intent);
        }
    }

    /**
     * 加载数据
     *
     * @param params
     */
    @Override
    protected void loadData(HashMap params) {

        // The reply comes back to onHttpSuccess tagged REQUEST_LIST.
        ApiClient.getUserApi().getCantactedBroker(params, getCallBack(REQUEST_LIST));
    }

    /**
     * Http 请求成功回调监听，带 requestCode,
     *
     * @param requestCode
     */
    @Override
    protected void onHttpSuccess(int requestCode, String result, Response response) {

        if (requestCode == REQUEST_LIST) {

            JSONObject jsonObject = JSON.parseObject(result);

            // Both "userbrokers" and "pager" are expected in the reply, because each lookup is
            // converted with toString before being parsed again into typed objects.
            List<ContactBroker> tmpBrokers = JSON.parseArray(jsonObject.getJSONArray("userbrokers").toString(), ContactBroker.class);
            Pager pager = JSON.parseObject(jsonObject.getJSONObject("pager").toString(), Pager.class);

            // Passes the page and its pager to the base class, which merges them into listData.
            convertData(pager, tmpBrokers);
        }
    }

    /**
     *  将经纪人对象转换为聊天好友对象
     *
     * @param broker
     * @return
     */
    private Friend convertToFriend(Broker broker){
        // One Friend is kept per user id, so a forbid flag set by setForbid or setUnForbid
        // carries over to later long presses.
        String userId = broker.getId()+"";
        Friend friend = friendCache.get(userId);
        if (friend == null) {
            friend = new Friend();
            friendCache.put(userId, friend);
        }
        // Name, id and image are rewritten on every call, so a reused Friend shows the latest
        // broker data while keeping its forbidden flag.
        friend.setName(broker.getName());
        friend.setUserId(userId);
        friend.setImgUrl(broker.getImgUrl());
        // Type 2 is the value showOptionDialog checks before it offers unblock.
        friend.setUserType(2);
        return friend;
    }

    /**
     * Display the Operation dialog
     *
     * @param position
     */
    private void showOptionDialog(final int position){

        // Item indexes match the switch below: 0 deletes the contact, 1 blocks it or, once
        // relabelled, unblocks it.
        String[] menuStr = {
                "删除该联系人", "屏蔽TA"
        };

        // Position indexes the adapter directly, as in the click handler, with no header offset.
        Broker broker = adapter.getItem(position).getBroker();
        final Friend friend = convertToFriend(broker);

        if (friend != null) {

            // Example: after setForbid succeeds the flag is 1, so the second item reads "取消屏蔽"
            // (unblock) and choosing it calls setUnForbid.
            if (friend.getUserType() == 2 && friend.getIsForbidden() != 0) {
                menuStr[1] = "取消屏蔽";
            }

            new MaterialDialog.Builder(mContext)
                    .titleColorRes(R.color.agjLightGreen)
                    .title(friend.getName())
                    .items(menuStr)
                    .itemsCallback(new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {

                            switch (which) {

                                case 0:// 删除好友
                                    try {
                                        // Deletion is keyed by the ContactBroker's own id, not the
                                        // broker uid. The row is dropped and the adapter refreshed
                                        // without waiting for the server. Any exception is only
                                        // printed, and the dialog still closes.
                                        deleteContact(adapter.getItem(position).getId() + "");
                                        listData.remove(position);
                                        adapter.notify(listData);
                                    } catch (Exception e) {

                                        e.printStackTrace();
                                    }
                                    break;
                                case 1://屏蔽好友

                                    // A zero flag means not yet blocked, so a confirmation dialog
                                    // comes first. Unblocking runs at once with no confirmation.
                                    if (friend.getIsForbidden() == 0) {
                                        showForbidDialog(friend.getUserId(), friend);
                                    } else {
                                        setUnForbid(friend.getUserId(), friend);
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    })
                    .show();
        }
    }

    /**
     *  删除我联系过的经纪人
     *
     * @param uid
     */
    private void deleteContact(String uid) {
        // onHttpSuccess takes no action for REQUEST_DELETE, because the row was already removed by
        // the caller.
        ApiClient.getUserApi().deleteContactBroker(uid, getCallBack(REQUEST_DELETE));
    }

    /**
     * 显示屏蔽的对话框
     *
     * @param toUid
     * @param friend
     */
    private void showForbidDialog(final String toUid, final Friend friend) {

        // Only the positive button goes on to setForbid; the negative one just lets the dialog
        // close.
        new MaterialDialog.Builder(mContext)
                .content("屏蔽后不再收到该安家顾问消息，确定要屏蔽吗？")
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
                })
                .show();
    }

    /**
     * 设置屏蔽
     *
     * @param toUid
     * @param friend
     */
    private void setForbid(String toUid, final Friend friend) {

        // The flag is set to 1 only in onSuccess. On failure it stays 0, so the menu keeps
        // offering block.
        ChatManager.setFriendForbid(mContext, toUid, new RequestCallBack() {

            @Override
            public void onSuccess(String string, Response response) {
                showToast("屏蔽成功");
                friend.setIsForbidden(1);
            }

            @Override
            public void onFailure(RetrofitError error, ErrorResponse errorResponse) {
                showToast("屏蔽失败");
            }
        });
    }

    /**
     * 取消屏蔽
     *
     * @param toUid
     * @param friend
     */
    private void setUnForbid(String toUid, final Friend friend) {

        // This mirrors setForbid: only a successful reply clears the flag to 0. On failure the
        // menu keeps offering unblock.
        ChatManager.setFriendUnForbid(mContext, toUid, new RequestCallBack() {

            @Override
            public void onSuccess(String string, Response response) {
                showToast("取消屏蔽成功");
                friend.setIsForbidden(0);
            }

            @Override
            public void onFailure(RetrofitError error, ErrorResponse errorResponse) {
                showToast("取消屏蔽失败");
            }
        });
    }
}
