/*
 * Lists Commission records returned by the delegate API's getCommissions call. initViewAndEvent
 * sets up an empty-state view whose button opens the delegate screen and closes the current
 * activity. It also sets the page background, appends a footer with a call button and enables pull
 * refresh but not footer loading. loadData ignores the params map and always sends the fixed
 * string "1.1". onHttpSuccess parses "items" and "pager" from the reply and passes them to
 * convertData.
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
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;
import java.util.List;

import retrofit.client.Response;

public class DelegateListFragment extends BaseListFragment<Commission, SellPropertyAdapter> {

    // 请求id
    public final static int REQUEST_LIST = 1;

    @Override
    protected void initViewAndEvent() {
        layoutEmpty.initView(R.drawable.pic_entrust, "还没有委托过房哦~", "去委托",
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click body is bracketed by the trace engine's enter and exit calls, so
                    // the exit call must stay after the last statement.
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    Intent intent = RedirectUtil.intentDelegate(mContext);
                    // CLEAR_TOP brings an existing instance of the target back to the top and
                    // removes the activities above it; the host is then finished so the user does
                    // not return to it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    getActivity().finish();
                    NBSEventTraceEngine.onClickEventExit();
                }
            }
            );
        getRootView().setBackgroundResource(R.color.agjBgPageColor);

        // 底部联系建议
        View footer = LayoutInflater.from(mContext).inflate(
                R.layout.view_foot_call, null);
        TextView nextBtn = (TextView) footer.findViewById(R.id.btn_call);

        // 点击拨打电话
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The number is passed as a literal string to IntentUtil.startCall together with
                // the context.
                IntentUtil.startCall(mContext, "400-000-0000");
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // The footer belongs to the ListView itself rather than the adapter, so it stays below the
        // rows whatever data convertData loads.
        getListView().addFooterView(footer);

        setPullRefresh(true);
        // With footer loading off, only the first page is requested; refreshing repeats the same
        // call.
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
        // params is not used, so filters or paging values in the base class's map never reach this
        // request.
        ApiClient.getDelegateApi().getCommissions("1.1", getCallBack(REQUEST_LIST));
    }

    @Override
    protected void onHttpSuccess(int requestCode, String result, Response response) {
        if (requestCode == REQUEST_LIST) {
            JSONObject jsonObject = JSON.parseObject(result);

            // Both "items" and "pager" must be present in the reply; each is serialized back to
            // text and mapped to its model class.
            List<Commission> tmpBrokers = JSON
                    .parseArray(jsonObject.getJSONArray("items").toString(), Commission.class);
            Pager pager = JSON.parseObject(jsonObject.getJSONObject("pager").toString(),
                    Pager.class);

            convertData(pager, tmpBrokers);
        }
    }
}
