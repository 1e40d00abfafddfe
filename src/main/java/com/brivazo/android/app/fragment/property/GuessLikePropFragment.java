/*
 * Lists recommended properties in one of two modes, chosen by the fragment arguments. In home mode
 * (ARGUMENT_IS_HOME_REQUIRED true) it fetches the user's recommendations ten at a time, with
 * pull-to-refresh. In the other mode it fetches up to fifty listings similar to the property
 * stored under "propId", shows an empty-state message and turns pull-to-refresh off. The base list
 * fragment drives paging: it calls loadData with its parameter map, the reply comes back through
 * onHttpSuccess, and convertData receives the parsed items and pager. A tap opens the detail
 * screen and marks the row as read.
 */
package com.brivazo.android.app.fragment.property;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.property.PropDetailActivity;
import com.brivazo.android.app.adapter.PropertyAdapter;
import com.brivazo.android.app.adapter.builder.PropertyViewBuilder;
import com.brivazo.android.app.fragment.base.BaseListFragment;
import com.brivazo.android.app.model.Pager;
import com.brivazo.android.app.model.Property;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.app.utils.ActionUtil;

import java.util.HashMap;
import java.util.List;

import retrofit.client.Response;

public class GuessLikePropFragment extends BaseListFragment<Property, PropertyAdapter> {

    public static String ARGUMENT_IS_HOME_REQUIRED = "ARGUMENT_IS_HOME_REQUIRED";


    private static final int REQUEST_LIST = 1;
    private static final int REQUEST_HOME_GUESSLIKE_PROP = 2;

    /**
     * Stores only "propId". ARGUMENT_IS_HOME_REQUIRED is not put, so getBoolean reads false and
     * the fragment runs in similar-listings mode.
     */
    public static GuessLikePropFragment newInstance(long propId) {
        GuessLikePropFragment f = new GuessLikePropFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("propId", propId);
        f.setArguments(bundle);

        return f;
    }

    /**
     * Stores only the mode flag and no "propId". In home mode loadData never reads the id.
     */
    public static GuessLikePropFragment newInstance(boolean isHomeRequired) {
        GuessLikePropFragment f = new GuessLikePropFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(ARGUMENT_IS_HOME_REQUIRED, isHomeRequired);
        f.setArguments(bundle);

        return f;
    }

    @Override
    protected void initViewAndEvent() {

        // The pageSize of 10 set here matches the per_page of "10" that loadData sends in the same
        // mode; the empty-state view is set up only in the other mode.
        if (getArguments().getBoolean(ARGUMENT_IS_HOME_REQUIRED)) {
            setPullRefresh(true);
            pageSize = 10;
        } else {
            layoutEmpty.initView(R.drawable.pic_xfd, "没有找到符合要求的房源");
            setPullRefresh(false);
        }

        setFootRefresh(true);
    }

    private View createDemandLabel(String label, String value, float fontSize) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_demand_label, null);
        ((TextView) view.findViewById(R.id.tv_label)).setText(label);
        if (fontSize != 0) {
            ((TextView) view.findViewById(R.id.tv_label)).setTextSize(fontSize);
        }
        ((TextView) view.findViewById(R.id.tv_value)).setText(value);
        return view;
    }

    @Override
    protected void setListviewAdapter() {
        adapter = new PropertyAdapter(mContext, listData, 0);
    }

    @Override
    protected HashMap<String, String> setParams() {
        return params;
    }

    @Override
    protected boolean onChildItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        return false;
    }

    @Override
    protected void onChildItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Positions include list headers, so a tap on a header returns early and every other
        // position is shifted: with one header, position 3 maps to listData index 2.
        if (position < getListView().getHeaderViewsCount()) {
            return;
        }

        Property property = listData.get(position - getListView().getHeaderViewsCount());

        // 首页猜你喜欢产生的点击
        if (getArguments().getBoolean(ARGUMENT_IS_HOME_REQUIRED)) {
            // Only clicks in home mode are reported, tagged with the tapped property's id.
            ActionUtil.setActionWithVpid("1-960091", property.getId());
        }

        Intent intent = PropDetailActivity.newIntent(mContext, property);
        intent.putExtra("extra_path_key", "LJ-0007");
        startActivity(intent);

        // Marks the tapped row as read after the detail screen has been launched.
        PropertyViewBuilder.setHasRead(view, property);
    }

    @Override
    protected void loadData(HashMap hashMap) {

        // The mode decides both the endpoint and the request code; onHttpSuccess handles both
        // codes the same way.
        if (getArguments().getBoolean(ARGUMENT_IS_HOME_REQUIRED)) {

            hashMap.put("per_page", "10");
            ApiClient.getNewlandApi().getUserRecommendProp(hashMap, getCallBack(REQUEST_HOME_GUESSLIKE_PROP));
        } else {

            hashMap.put("per_page", "50");
            ApiClient.getPropertyApi().getGuessLikePropList("" + getArguments().getLong("propId"), hashMap, getCallBack(REQUEST_LIST));
        }
    }

    @Override
    protected void onHttpSuccess(int requestCode, String result, Response response) {
        // Both endpoints reply in the same shape: an "items" array of properties and a "pager"
        // object, which convertData turns into list state.
        if (requestCode == REQUEST_LIST || requestCode == REQUEST_HOME_GUESSLIKE_PROP) {
            JSONObject jsonObject = JSON.parseObject(result);
            List<Property> tmpBrokers = JSON.parseArray(jsonObject.getString("items"),
                    Property.class);
            Pager pager = JSON.parseObject(jsonObject.getString("pager"),
                    Pager.class);


            convertData(pager, tmpBrokers);
        }
    }
}
