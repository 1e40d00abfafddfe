/*
 * Shows a paged, pull-to-refresh list of competing properties for one property, built on
 * BaseListFragment. newInstance stores the id in the arguments, and initViewAndEvent reads it back
 * and turns on pull and footer refresh. loadData requests the list for that id under the callback
 * code REQUEST_LIST. onHttpSuccess parses the matching response and hands the page plus its pager
 * to convertData, and tapping a row opens the detail screen for that property.
 */
package com.brivazo.android.app.fragment.delegate;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivazo.android.app.activity.property.PropDetailActivity;
import com.brivazo.android.app.adapter.delegate.CompetePropAdapter;
import com.brivazo.android.app.fragment.base.BaseListFragment;
import com.brivazo.android.app.model.Pager;
import com.brivazo.android.app.model.Property;
import com.brivazo.android.app.net.ApiClient;

import java.util.HashMap;
import java.util.List;

import retrofit.client.Response;

public class CompetitionPropListFragment extends BaseListFragment<Property, CompetePropAdapter> {

    private static final int REQUEST_LIST = 101;

    /**
     * Stays 0 when the fragment was created without arguments, so the request then goes out with
     * "0" as the id.
     */
    long propertyId;

    public static CompetitionPropListFragment newInstance(long id) {
        CompetitionPropListFragment fragment = new CompetitionPropListFragment();
        Bundle args = new Bundle();
        args.putLong("propertyId", id);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected void initViewAndEvent() {
        if (getArguments() != null) {
            propertyId = getArguments().getLong("propertyId");
        }

        setPullRefresh(true);
        setFootRefresh(true);
    }

    @Override
    protected void setListviewAdapter() {
        adapter = new CompetePropAdapter(getActivity(), listData);
    }

    @Override
    protected HashMap<String, String> setParams() {
        return params;
    }

    @Override
    protected void loadData(HashMap<String, String> params) {
        // The id becomes a string by concatenation (for example 42 becomes "42"), and the shared
        // params map is passed through unchanged.
        ApiClient.getDelegateApi().getCompetionPropertyList(propertyId + "", params, getCallBack(REQUEST_LIST));
    }

    @Override
    protected boolean onChildItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }

    @Override
    protected void onChildItemClick(AdapterView<?> parent, View view, int position, long id) {
        startActivity(PropDetailActivity.newIntent(getActivity(), listData.get(position)));
    }


    @Override
    protected void onHttpSuccess(int requestCode, String result, Response response) {

        if (requestCode == REQUEST_LIST) {
            JSONObject jsonObject = JSON.parseObject(result);
            // The body is expected to hold a "competitionProperties" array and a "pager" object; a
            // missing key leaves a null here and the toString call throws.
            List<Property> temps = JSON.parseArray(jsonObject.getJSONArray("competitionProperties").toString(), Property.class);
            Pager pager = JSON.parseObject(jsonObject.getJSONObject("pager").toString(), Pager.class);

            convertData(pager, temps);

        }
    }
}
