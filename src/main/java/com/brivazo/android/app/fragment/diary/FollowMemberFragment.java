/*
 * Shows a paged list of users, either those the current user follows or the user's fans, picked by
 * the mode argument set in newInstance. The base list fragment drives paging through loadData, and
 * both list pages and follow toggles come back through onHttpSuccess, told apart by request code.
 * Tapping a row's follow button stores that client in a field and sends followUser; the reply's
 * status is written back into that same object before the adapter redraws. Once any follow button
 * has been tapped, leaving the view posts a CreateDiaryEvent.
 */
package com.brivazo.android.app.fragment.diary;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.diary.UserHomePageActivity;
import com.brivazo.android.app.adapter.diary.FollowMemberAdapter;
import com.brivazo.android.app.fragment.base.BaseListFragment;
import com.brivazo.android.app.model.Client;
import com.brivazo.android.app.model.Pager;
import com.brivazo.android.app.model.event.CreateDiaryEvent;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.commonutils.common.EventHelper;
import com.brivazo.android.retrofit.response.ErrorResponse;

import java.util.HashMap;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class FollowMemberFragment extends BaseListFragment<Client, FollowMemberAdapter> {

    /**
     * Request codes passed to getCallBack so that onHttpSuccess and onHttpFailed can tell a list
     * page from a follow toggle.
     */
    private static final int REQUEST_LIST = 101;
    private static final int REQUEST_CHANGE_FOLLOW_STATUS = 102;

    public final static int MODE_FOLLOW = 1;  // 我关注的人
    public final static int MODE_FANS = 2;    // 我的粉丝

    /**
     * The client whose follow button was tapped last; the follow reply updates this object, so it
     * must be set before the request is sent.
     */
    private Client client;
    /**
     * Set on any follow-button tap, including one later cancelled in the dialog, and checked in
     * onDestroyView.
     */
    private boolean followStatusChanged;

    public static FollowMemberFragment newInstance(int mode) {
        FollowMemberFragment followMemberFragment = new FollowMemberFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("mode", mode);
        followMemberFragment.setArguments(bundle);

        return followMemberFragment;
    }

    /**
     * Expects the arguments set by newInstance.
     */
    private int getMode() {
        return getArguments().getInt("mode");
    }

    @Override
    protected void initViewAndEvent() {
        setPullRefresh(false);
        setFootRefresh(true);

        // The empty-state text follows the mode; a mode other than the two constants keeps it
        // blank.
        String emptyText = "";
        if (getMode() == MODE_FANS) {
            emptyText = "还没有粉丝哦~";
        } else if (getMode() == MODE_FOLLOW) {
            emptyText = "还没有关注的人~";
        }

        layoutEmpty.initView(R.drawable.pic_follow, emptyText);
    }

    @Override
    protected void setListviewAdapter() {
        adapter = new FollowMemberAdapter(getActivity(), listData);
        adapter.setOnFollowClickListener(new FollowMemberAdapter.OnFollowClickListener() {
            @Override
            public void onFollowClick(final Client client) {
                FollowMemberFragment.this.client = client;
                followStatusChanged = true;

                boolean cancelFollow = false;

                // Statuses "1" and "3" ask for confirmation before the request; any other status,
                // including null, sends followUser at once. The same call serves both directions,
                // and the server's reply carries the resulting status.
                if ("1".equals(client.getFollowStatus()) || "3".equals(client.getFollowStatus())) {
                    cancelFollow = true;
                }

                if (cancelFollow) {
                    new MaterialDialog.Builder(getActivity())
                            .title("确定不再关注此人？")
                            .positiveText("确定")
                            .negativeText("取消")
                            .callback(new MaterialDialog.ButtonCallback() {
                                @Override
                                public void onPositive(MaterialDialog dialog) {
                                    ApiClient.getDiaryApi().followUser(client.getId(), getCallBack(REQUEST_CHANGE_FOLLOW_STATUS));
                                }

                                @Override
                                public void onNegative(MaterialDialog dialog) {
                                    super.onNegative(dialog);
                                }
                            })
                            .show();
                } else {
                    ApiClient.getDiaryApi().followUser(client.getId(), getCallBack(REQUEST_CHANGE_FOLLOW_STATUS));
                }
            }
        });
    }

    @Override
    protected HashMap<String, String> setParams() {
        // Adds nothing to the inherited params map; whatever the base class put in it goes to the
        // request as is.
        return params;
    }

    @Override
    protected void loadData(HashMap<String, String> params) {
        // Picks the endpoint by mode; both replies return to onHttpSuccess under REQUEST_LIST, and
        // any other mode sends nothing.
        if (getMode() == MODE_FOLLOW) {
            ApiClient.getDiaryApi().getFollowList(params, getCallBack(REQUEST_LIST));
        } else if (getMode() == MODE_FANS) {
            ApiClient.getDiaryApi().getFansList(params, getCallBack(REQUEST_LIST));
        }
    }

    @Override
    protected boolean onChildItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }

    @Override
    protected void onChildItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens the home page of the tapped user, using the row's position directly as an index
        // into listData.
        startActivity(UserHomePageActivity.newInstance(getActivity(), listData.get(position).getId()));
    }

    @Override
    protected void onHttpSuccess(int requestCode, String result, Response rawResponse) {
        if (requestCode == REQUEST_LIST) {
            // A list page is a JSON object holding a users array and a pager object; both are
            // parsed and handed to convertData together.
            JSONObject resultObj = JSON.parseObject(result);
            List<Client> temps = JSON.parseArray(resultObj.getJSONArray("users").toString(), Client.class);
            Pager pager = JSON.parseObject(resultObj.getJSONObject("pager").toString(), Pager.class);
            convertData(pager, temps);
        } else if (requestCode == REQUEST_CHANGE_FOLLOW_STATUS) {
            JSONObject jsonObject = JSON.parseObject(result);
            // The status is taken from the reply rather than flipped locally, and
            // notifyDataSetChanged redraws the button from it.
            client.setFollowStatus(jsonObject.getString("status"));
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected boolean onHttpFailed(int requestCode, RetrofitError error, ErrorResponse errorResponse) {
        // A failed follow toggle only shows a toast and reports the failure as handled by
        // returning true; list failures go to the base class.
        if (requestCode == REQUEST_CHANGE_FOLLOW_STATUS) {
            showToast("网络错误");
        } else {
            return super.onHttpFailed(requestCode, error, errorResponse);
        }

        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Posted once on leaving, not per tap, so subscribers get a single CreateDiaryEvent
        // however many follow taps there were.
        if (followStatusChanged) {
            EventHelper.getHelper().post(new CreateDiaryEvent());
        }
    }
}
