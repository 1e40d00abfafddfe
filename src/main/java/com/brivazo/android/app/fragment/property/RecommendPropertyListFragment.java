/*
 * Shows a broker's recommended properties in a paged list built on the shared list fragment.
 * initViewAndEvent reads the broker id from the arguments and sets up the empty view. loadData
 * sends that id with the page params to the recommend endpoint, and onHttpSuccess splits the JSON
 * reply into the "inventories" array and the "pager" object before passing both to convertData.
 * Tapping a row opens the property detail screen; pull refresh is off and footer loading is on.
 */
package com.brivazo.android.app.fragment.property;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.property.PropDetailActivity;
import com.brivazo.android.app.adapter.PropertyAdapter;
import com.brivazo.android.app.fragment.base.BaseListFragment;
import com.brivazo.android.app.model.Pager;
import com.brivazo.android.app.model.Property;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.app.utils.ActionUtil;
import com.brivazo.android.app.utils.RedirectUtil;

import java.util.HashMap;
import java.util.List;

import retrofit.client.Response;

public class RecommendPropertyListFragment extends BaseListFragment<Property, PropertyAdapter>{

    public static final int REQUEST_LIST = 1;
    /**
     * The key is spelled "bokerId" exactly as written, so any caller building the arguments must
     * use this same string or brokerId stays at its default.
     */
    private static final String EXTRA_BROKER_ID = "extra_bokerId";
    private long brokerId;

    @Override
    protected void initViewAndEvent() {
        if (getArguments() != null) {
        	// getLong returns 0 when the key is absent, so a missing id still produces a request,
        	// with "0" as the broker id.
        	brokerId = getArguments().getLong(EXTRA_BROKER_ID);
        }
        layoutEmpty.initView(R.drawable.pic_read, "还没有看过房哦~", "马上预约看房", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The empty view's button leaves this screen for the property list.
                Intent intent  = RedirectUtil.intentPropertyList(mContext);
                // With FLAG_ACTIVITY_CLEAR_TOP, if the list activity is already in the back stack,
                // the activities above it are removed; finishing this fragment's activity
                // afterwards also keeps it from staying behind.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                getActivity().finish();
            }
        });

		this.setPullRefresh(false);
		this.setFootRefresh(true);
    }

    @Override
    protected void setListviewAdapter() {
        adapter = new PropertyAdapter(mContext, listData, true);
    }

    @Override
    protected HashMap<String, String> setParams() {
		return params;
    }

    @Override
    protected boolean onChildItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }

    @Override
    protected void onChildItemClick(AdapterView<?> parent, View view, int position, long id) {
        ActionUtil.setAction("1-280004");
        // The check skips positions at or past the end of listData and null entries, so a stray
        // index opens nothing instead of throwing.
        if (position < listData.size() && listData.get(position) != null) {
            startActivity(PropDetailActivity.newIntent(mContext, listData.get(position)));
        }
    }

    @Override
    protected void loadData(HashMap params) {
        // The broker id goes out as a decimal string, e.g. 1024 becomes "1024", with the page
        // params.
        ApiClient.getPropertyApi().getRecommendProperty(brokerId + "", params, getCallBack(REQUEST_LIST));
    }

    @Override
    protected void onHttpSuccess(int requestCode, String result, Response response) {
        if (requestCode == REQUEST_LIST) {
            JSONObject jsonObject = JSON.parseObject(result);
            // Both "inventories" and "pager" must be in the reply; if either is missing,
            // fastjson's getter returns null and the following toString call throws.
            List<Property> tempProperties = JSON.parseArray(jsonObject.getJSONArray("inventories").toString(), Property.class);
            Pager pager = JSON.parseObject(jsonObject.getJSONObject("pager").toString(), Pager.class);
            convertData(pager, tempProperties);
        }
    }

}
