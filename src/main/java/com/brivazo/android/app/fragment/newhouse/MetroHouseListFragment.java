/*
 * Shows a paged, pull-to-refresh list of new houses filtered by one or two flags passed as
 * fragment arguments. newInstance stores the two argument strings, setParams turns each non-null
 * one into a request filter, and loadData sends those params through the new-house API with
 * request code 11. onHttpSuccess parses the reply's items and pager and passes them to convertData
 * in the base list fragment. A tap on a row records a behaviour code chosen by the same arguments,
 * then opens the detail screen.
 */
package com.brivazo.android.app.fragment.newhouse;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.newhouse.NewHouseDetailActivity;
import com.brivazo.android.app.adapter.NewHouseAdapter;
import com.brivazo.android.app.fragment.base.BaseListFragment;
import com.brivazo.android.app.model.NewHouse;
import com.brivazo.android.app.model.Pager;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.app.utils.ActionUtil;

import java.util.HashMap;
import java.util.List;

import retrofit.client.Response;

/**
 *  近地铁新房列表
 */
public class MetroHouseListFragment extends BaseListFragment<NewHouse, NewHouseAdapter> {

    /**
     * Argument key whose presence, not its value, adds the is_light_rail filter and selects the
     * 1-67-3 click code.
     */
    public static final String ARGUMENT_METRO_HOUSE = "ARGUMENT_METRO_HOUSE";

    /**
     * Argument key whose presence adds the is_business filter and, when the metro key is absent,
     * selects the 1-68-3 click code.
     */
    public static final String ARGUMENT_NOLIMIT_HOUSE = "ARGUMENT_NOLIMIT_HOUSE";

    /**
     * Request code given to getCallBack and checked in onHttpSuccess, so replies tagged with any
     * other code are ignored here.
     */
    private final int REQUEST_METRO_HOUSE = 11;

    /**
     *  获取地铁列表和不限列表实例
     *
     * @param metroHouse  地铁房
     * @param notLimitHouse  不限地区房
     * @return
     */
    public static MetroHouseListFragment newInstance(String metroHouse, String notLimitHouse) {
        MetroHouseListFragment f = new MetroHouseListFragment();
        Bundle args = new Bundle();
        // Either value may be null; a null value means that filter is left out of the request.
        args.putString(ARGUMENT_METRO_HOUSE, metroHouse);
        args.putString(ARGUMENT_NOLIMIT_HOUSE, notLimitHouse);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initViewAndEvent() {
        layoutEmpty.initView(R.drawable.icon_blank, "没有找到符合要求的结果", "", null);

        this.setPullRefresh(true);
        this.setFootRefresh(true);
    }

    @Override
    protected void setListviewAdapter() {
        adapter = new NewHouseAdapter(mContext, listData);
    }

    /**
     * 设置请求参数
     *
     * @return
     */
    @Override
    protected HashMap<String, String> setParams() {
        // Only null is tested, so an empty string still sets the flag; when both arguments are
        // non-null, both filters are sent together.
        if (getArguments().getString(ARGUMENT_METRO_HOUSE) != null) {
            params.put("is_light_rail", "1");
        }

        if (getArguments().getString(ARGUMENT_NOLIMIT_HOUSE) != null) {
            params.put("is_business", "1");
        }

        return params;
    }

    @Override
    protected void loadData(HashMap<String, String> params) {
        ApiClient.getNewHouseApi().getNewHouses(params, getCallBack(REQUEST_METRO_HOUSE));
    }

    @Override
    protected boolean onChildItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }

    @Override
    protected void onChildItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The raw list position is used as the adapter index, with no header offset subtracted.
        NewHouse newhouse = adapter.getItem(position);
        if (newhouse != null) {

            // 记录行为
            if (getArguments().getString(ARGUMENT_METRO_HOUSE) != null) {
                // The metro argument is tested first, so when both arguments are set, only this
                // code is recorded.
                ActionUtil.setActionWithVpid("1-67-3", newhouse.getId());

            } else if (getArguments().getString(ARGUMENT_NOLIMIT_HOUSE) != null) {
                ActionUtil.setActionWithVpid("1-68-3", newhouse.getId());
            }
            startActivity(NewHouseDetailActivity.newIntent(getActivity(), newhouse));
        }
    }

    @Override
    protected void onHttpSuccess(int requestCode, String result, Response response) {

        if (requestCode == REQUEST_METRO_HOUSE) {
            JSONObject jsonObject = JSON.parseObject(result);
            List<NewHouse> newHouses = JSON.parseArray(jsonObject.getString("items"), NewHouse.class);

            Pager pager = JSON.parseObject(jsonObject.getString("pager"), Pager.class);
            // The parsed pager and items are passed to the base class through convertData.
            convertData(pager, newHouses);

            // 刷新列表
            if (pager.getCurrentPage() == 1 && (newHouses == null || newHouses.size() == 0)) {
                // Runs only for page 1 with a null or empty item list, so the adapter still learns
                // of an empty first result.
                adapter.notify(newHouses);
            }
        }
    }
}
