/*
 * Shows a broker's viewing activity feed, paged with load-more only. initViewAndEvent reads the
 * broker id from the arguments, and loadData puts it in the request along with the page
 * parameters. onHttpSuccess parses the "dynamic" array and the pager, adds a background view
 * behind the list, then passes the page to convertData. Item clicks and long presses do nothing.
 */
package com.brivazo.android.app.fragment.visit;

import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivazo.android.app.R;
import com.brivazo.android.app.adapter.UpdateSituationAdapter;
import com.brivazo.android.app.fragment.base.BaseListFragment;
import com.brivazo.android.app.model.Dynamic;
import com.brivazo.android.app.model.Pager;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.commonutils.view.ScreenUtil;

import java.util.HashMap;
import java.util.List;

import retrofit.client.Response;

/**
 * 带看动态
 */
public class UpdateSituationActivityFragment extends BaseListFragment<Dynamic, UpdateSituationAdapter> {
    private static final int REQUEST_LIST = 1;
    /**
     * Argument key for the broker id; if no arguments are set, brokerId keeps its default of 0.
     */
    private static final String EXTRA_BROKER_ID = "extra_bokerId";
    private long brokerId;
    private List<Dynamic> items;
    private List<Dynamic> visitedProperties;

    @Override
    protected void initViewAndEvent() {
        // A divider height of 0 removes the separators between rows.
        getListView().setDividerHeight(0);
        if (getArguments() != null) {
            brokerId = getArguments().getLong(EXTRA_BROKER_ID);
        }
        layoutEmpty.initView(R.drawable.pic_read, "还没有看过房哦~");
        setPullRefresh(false);
        setFootRefresh(true);
    }

    /**
     * 添加item背景图
     */
    protected void setListViewBackground() {
        // Makes the background container visible and adds a full-size child view offset 10 dp from
        // the left.
        getBackgroundView().setVisibility(View.VISIBLE);
        View view = new View(getActivity());
        // The container's own LayoutParams instance is changed and then assigned to the new child
        // view.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getBackgroundView().getLayoutParams();
        params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        // Converts 10 dp to pixels for the current screen density.
        params.leftMargin = ScreenUtil.dip2Px(10);
        view.setLayoutParams(params);
        getBackgroundView().addView(view);
    }

    @Override
    protected void setListviewAdapter() {
        this.adapter = new UpdateSituationAdapter(mContext, listData);
    }

    @Override
    protected HashMap<String, String> setParams() {
        return params;
    }

    @Override
    protected boolean onChildItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning false leaves the long press unhandled.
        return false;
    }

    @Override
    protected void onChildItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    protected void loadData(HashMap params) {
        // The broker id is sent as a string.
        ApiClient.getVisitApi().getDynamic(brokerId + "", params, getCallBack(REQUEST_LIST));
    }

    @Override
    protected void onHttpSuccess(int requestCode, String result, Response response) {
        if (requestCode == REQUEST_LIST) {
            JSONObject jsonObject = JSON.parseObject(result);
            List<Dynamic> recentVisit = JSON.parseArray(jsonObject.getJSONArray("dynamic").toString(), Dynamic.class);
            Pager pager = JSON.parseObject(jsonObject.getJSONObject("pager").toString(), Pager.class);
            // Runs on each successful page response, before the data reaches the list.
            setListViewBackground();
            convertData(pager, recentVisit);
        }
    }
}
