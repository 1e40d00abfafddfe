/*
 * Lists the user's commissions using the paging and refresh machinery of BaseListFragment, with
 * SellPropertyAdapter drawing each row. initViewAndEvent sets up the empty state, a footer call
 * button and the refresh modes. loadData requests the list, and onHttpSuccess parses the reply
 * into rows and a pager for convertData. Item clicks and long clicks do nothing.
 */
package com.brivazo.android.app.fragment.delegate;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivazo.android.app.R;
import com.brivazo.android.app.adapter.delegate.SellPropertyAdapter;
import com.brivazo.android.app.fragment.base.BaseListFragment;
import com.brivazo.android.app.model.Commission;
import com.brivazo.android.app.model.Pager;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.app.utils.IntentUtil;
import com.brivazo.android.app.utils.RedirectUtil;

import java.util.HashMap;
import java.util.List;

import retrofit.client.Response;

public class SurroundingListFragment extends BaseListFragment<Commission, SellPropertyAdapter> {

    public static final int REQUEST_LIST = 1;

    @Override
    protected void initViewAndEvent() {
        // The empty-state button opens the delegate screen with FLAG_ACTIVITY_CLEAR_TOP and
        // finishes the current activity, which removes it from the back stack.
        layoutEmpty.initView(R.drawable.pic_entrust, "还没有委托过房哦~" , "去委托", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = RedirectUtil.intentDelegate(mContext);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                getActivity().finish();
            }
        });

        // 底部登记拨打电话按钮
        getRootView().setBackgroundResource(R.color.agjBgPageColor);
        // The footer is added below the rows and dials a fixed service number through IntentUtil
        // when tapped.
        View footer = LayoutInflater.from(mContext).inflate(R.layout.view_foot_call, null);
        TextView nextBtn = (TextView) footer.findViewById(R.id.btn_call);
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.startCall(mContext, "400-555-0100");
            }
        });
        getListView().addFooterView(footer);

        // Pull-to-refresh is enabled and footer loading is disabled.
        setPullRefresh(true);
        setFootRefresh(false);
    }

    @Override
    protected void setListviewAdapter() {
        adapter = new SellPropertyAdapter(mContext, listData);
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

    }

    @Override
    protected void loadData(HashMap params) {
        // The params map is not sent; the request carries only the fixed version argument and a
        // callback tagged with REQUEST_LIST.
        ApiClient.getDelegateApi().getCommissions("1.1", getCallBack(REQUEST_LIST));
    }

    @Override
    protected void onHttpSuccess(int requestCode, String result, Response response) {
        if (requestCode == REQUEST_LIST) {
            // The reply must hold an items array of commissions and a pager object; both are
            // parsed and handed together to convertData in the base class.
            JSONObject jsonObject = JSON.parseObject(result);
            List<Commission> tmpBrokers = JSON.parseArray(jsonObject.getJSONArray("items").toString(), Commission.class);
            Pager pager = JSON.parseObject(jsonObject.getJSONObject("pager").toString(), Pager.class);
            convertData(pager, tmpBrokers);
        }
    }

}
