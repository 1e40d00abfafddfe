/*
 * Shows a paged list of intended buyers for one property, with pull-to-refresh and footer loading
 * turned on. The overridden hooks supply the adapter over the inherited listData, send the request
 * with the inherited params, and parse the response into buyers and a pager that go to
 * convertData. setPropertyId has to be called before the first load, because loadData puts
 * mPropertyId into the request and it defaults to 0.
 */
package com.brivazo.android.app.fragment.delegate;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivazo.android.app.adapter.delegate.IntendBuyerAdapter;
import com.brivazo.android.app.fragment.base.BaseListFragment;
import com.brivazo.android.app.model.IntendBuyer;
import com.brivazo.android.app.model.Pager;
import com.brivazo.android.app.net.ApiClient;

import java.util.HashMap;
import java.util.List;

import retrofit.client.Response;

/*
* 意向购房者 buyer-list
*/
public class IntendBuyerListFragment extends BaseListFragment<IntendBuyer, IntendBuyerAdapter> {

    private static final int REQUEST_LIST = 101;
    private long mPropertyId ;

    public static IntendBuyerListFragment newInstance() {
        IntendBuyerListFragment fragment = new IntendBuyerListFragment();
        return fragment;
    }

    public void setPropertyId(long propertyId){
        this.mPropertyId = propertyId;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    protected void initViewAndEvent() {
        setPullRefresh(true);
        setFootRefresh(true);
    }

    @Override
    protected void setListviewAdapter() {
        adapter = new IntendBuyerAdapter(getActivity(),listData);
    }

    @Override
    protected void loadData(HashMap<String, String> params) {
        // The property id is sent as a string, so without a call to setPropertyId the request
        // carries "0".
        ApiClient.getDelegateApi().intentList(""+ mPropertyId,params,
                getCallBack(REQUEST_LIST));
    }

    @Override
    protected HashMap<String, String> setParams() {
        // Returns the inherited params map itself, so changes made to that map carry over into
        // later loads.
        return params;
    }

    @Override
    protected boolean onChildItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }

    @Override
    protected void onChildItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    protected void onHttpSuccess(int requestCode, String result, Response response) {
        if(requestCode == REQUEST_LIST){

            // Expects an object holding an intendBuyers array and a pager object. Responses with
            // any other request code are ignored.
            JSONObject jsonObject = JSON.parseObject(result);
            List<IntendBuyer> temps = JSON.parseArray(jsonObject.getJSONArray("intendBuyers").toString(),IntendBuyer.class);
            Pager pager =  JSON.parseObject(jsonObject.getJSONObject("pager").toString(),Pager.class);

            convertData(pager,temps);

        }
    }
}
