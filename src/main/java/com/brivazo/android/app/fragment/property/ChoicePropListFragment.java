/*
 * Pages through properties that match a PropFilterParm and sets pageSize to 8. The filter comes
 * from newInstance's arguments or from setParmAndRequest. loadData does not send params as a map:
 * it passes the filter's getParm() together with the page and per_page values read from params to
 * getChoicePropList. Replies tagged REQUEST_CHOICE_PROP are parsed from "inventories" and "pager"
 * and merged through convertData, and an empty first page also triggers adapter.notify.
 * ButterKnife injection in onCreateView is paired with the reset in onDestroyView.
 */
package com.brivazo.android.app.fragment.property;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.property.PropDetailActivity;
import com.brivazo.android.app.adapter.ChoicePropListAdapter;
import com.brivazo.android.app.fragment.base.BaseListFragment;
import com.brivazo.android.app.model.Pager;
import com.brivazo.android.app.model.PropFilterParm;
import com.brivazo.android.app.model.Property;
import com.brivazo.android.app.net.ApiClient;

import java.util.HashMap;
import java.util.List;

import retrofit.client.Response;

public class ChoicePropListFragment
        extends BaseListFragment<Property, ChoicePropListAdapter> {

    private static final int REQUEST_CHOICE_PROP = 101;
    public static final String ARGUMENT_PROP_FILTER_PARM = "PROP_FILTER_PARM";

    PropFilterParm propFilterParm;

    public static ChoicePropListFragment newInstance(PropFilterParm propFilterParm) {
        ChoicePropListFragment fragment = new ChoicePropListFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARGUMENT_PROP_FILTER_PARM, propFilterParm);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.inject(this, rootView);
        // pageSize is set after super.onCreateView returns, so anything the base class does with
        // it during view creation still sees the earlier value.
        pageSize = 8;
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the injected view references once the view is gone; it pairs with the inject in
        // onCreateView.
        ButterKnife.reset(this);
    }

    @Override
    protected void initViewAndEvent() {
        layoutEmpty.initView(R.drawable.icon_blank, "没有找到符合要求的结果", "", null);
        // getArguments() is dereferenced without a check, so the fragment must be created with
        // arguments, as newInstance does; a null filter inside them is replaced later in loadData.
        propFilterParm = (PropFilterParm) this.getArguments()
                .getParcelable(ARGUMENT_PROP_FILTER_PARM);

        this.setPullRefresh(true);
        this.setFootRefresh(true);
    }

    @Override
    protected void setListviewAdapter() {
        adapter = new ChoicePropListAdapter(mContext, listData);
    }

    @Override
    protected HashMap<String, String> setParams() {
        // Returns params unchanged, because the filter travels separately in loadData.
        return params;
    }

    @Override
    protected void loadData(HashMap<String, String> params) {
        // Lazily defaults the filter so a fragment built with a null filter still requests with a
        // default-constructed one.
        if (propFilterParm == null) {
            propFilterParm = new PropFilterParm();
        }

        // "page" and "per_page" must be present in params and numeric before this runs, or
        // Integer.parseInt throws NumberFormatException.
        ApiClient.getPropertyApi().getChoicePropList(propFilterParm.getParm(), Integer.parseInt(params.get("page")), Integer.parseInt(params.get("per_page")),
                this.getCallBack(REQUEST_CHOICE_PROP));
    }

    @Override
    protected boolean onChildItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
        return false;
    }

    @Override
    protected void onChildItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is taken from the adapter rather than from listData, and a null result is
        // ignored.
        Property property = adapter.getItem(position);

        if (property != null) {
            startActivity(PropDetailActivity.newIntent(this.getActivity(), property));
        }
    }

    @Override
    protected void onHttpSuccess(int requestCode, String result, Response response) {
        if (requestCode == REQUEST_CHOICE_PROP) {
            JSONObject jsonObject = JSON.parseObject(result);
            List<Property> tmpProperties = JSON.parseArray(jsonObject.getJSONArray("inventories").toString(), Property.class);
            Pager pager = JSON.parseObject(jsonObject.getJSONObject("pager").toString(), Pager.class);

            this.convertData(pager, tmpProperties);
            // Runs after convertData only for an empty first page: current page 1 with a null or
            // empty "inventories" calls notify with that list, while an empty page 2 skips it.
            if (pager.getCurrentPage() == 1 && (tmpProperties == null || tmpProperties.size() == 0)) {
                adapter.notify(tmpProperties);
            }
        }
    }

    /**
     * Replaces the filter and reloads; loadData reads the new filter on this next request.
     */
    public void setParmAndRequest(PropFilterParm parm) {
        this.propFilterParm = parm;
        this.showViewLayer(3);
        this.loadListviewData();
    }
}
