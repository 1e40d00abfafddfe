/*
 * Lists the consultations about one property, page by page, through the delegate API. The caller
 * creates it with newInstance and then sets the property id with setPropertyId. loadData sends
 * that id as a string together with the base class's params and request code 102. onHttpSuccess
 * turns the "consulting" array and the "pager" object of the reply into models and passes them to
 * convertData.
 */
package com.brivazo.android.app.fragment.delegate;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivazo.android.app.adapter.delegate.ConsultAdapter;
import com.brivazo.android.app.fragment.base.BaseListFragment;
import com.brivazo.android.app.model.Consult;
import com.brivazo.android.app.model.Pager;
import com.brivazo.android.app.net.ApiClient;

import java.util.HashMap;
import java.util.List;

import retrofit.client.Response;

/**
 * 房源咨询列表
 */
public class ConsultListFragment extends BaseListFragment<Consult, ConsultAdapter> {
    // 请求咨询列表
    private static final int REQUEST_LIST = 102;

    /**
     * Held only in memory and not in the arguments bundle, so it is 0 if setPropertyId was never
     * called or the fragment was recreated by the system.
     */
    private long mPropertyId;

    /**
     * 初始化方法
     *
     * @return ConsultListFragment
     */
    public static ConsultListFragment newInstance() {
        ConsultListFragment fragment = new ConsultListFragment();

        return fragment;
    }

    /**
     * 设置房源id
     */
    public void setPropertyId(long propertyId) {
        this.mPropertyId = propertyId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViewAndEvent() {
        setPullRefresh(true);
        setFootRefresh(true);
    }

    @Override
    protected void setListviewAdapter() {
        adapter = new ConsultAdapter(getActivity(), listData);
    }

    @Override
    protected HashMap<String, String> setParams() {
        return params;
    }

    @Override
    protected void loadData(HashMap<String, String> params) {
        // The id is read at request time, so a setPropertyId call before the next load changes the
        // target; concatenation turns 12345L into "12345".
        ApiClient.getDelegateApi().consultList(mPropertyId + "", params, getCallBack(REQUEST_LIST));
    }

    @Override
    protected void onChildItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    protected boolean onChildItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected void onHttpSuccess(int requestCode, String result, Response response) {
        if (requestCode == REQUEST_LIST) {
            JSONObject jsonObject = JSON.parseObject(result);

            // The reply must carry a "consulting" array and a "pager" object; each part is
            // serialized back to text so that fastjson can map it onto the model class.
            List<Consult> temps = JSON.parseArray(jsonObject.getJSONArray("consulting").toString(), Consult.class);
            Pager pager = JSON.parseObject(jsonObject.getJSONObject("pager").toString(), Pager.class);

            convertData(pager, temps);
        }
    }
}
