/*
 * Paged, pull-to-refresh visit list built on BaseListFragment, showing scheduled or completed
 * visits depending on the ARGUMENT_MODEL int passed to newInstance. initViewAndEvent reads the
 * model, sets the background, fills the base class's empty layout and turns on pull and footer
 * refresh. loadData picks the endpoint by model, and onHttpSuccess hands each parsed page and its
 * pager to convertData. onResume reloads the list on every return after the first.
 */
package com.brivazo.android.app.fragment.visit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.R;
import com.brivazo.android.app.adapter.VisitAdapter;
import com.brivazo.android.app.fragment.base.BaseListFragment;
import com.brivazo.android.app.model.Pager;
import com.brivazo.android.app.model.Visit;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.app.utils.ActionUtil;
import com.brivazo.android.app.utils.RedirectUtil;

import java.util.HashMap;
import java.util.List;

import retrofit.client.Response;

/**
 * 看房
 */
public class VisitListNewFragment extends BaseListFragment<Visit, VisitAdapter> {

    public static final int REQUEST_LIST           = 1;
    public static final int MODEL_VISIT             = 1;            // 看房列表
    public static final int MODEL_COMPLETED_VISIT   = 2;            // 已看列表

    public static final String ARGUMENT_MODEL = "ARGUMENT_MODEL";

    private int model;
    
    /**
     * 首次onResume后置为true，之后每次onResume都重新加载数据
     */
    private boolean isFirst;

    public static VisitListNewFragment newInstance(int arg_model){

        VisitListNewFragment fragment = new VisitListNewFragment();
        Bundle args = new Bundle();
        args.putInt(ARGUMENT_MODEL, arg_model);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected void initViewAndEvent() {
        // 用于区分两个列表
        if (getArguments() != null) {
            // Without arguments, model stays 0, which matches neither case in loadData, so no
            // request is made.
            model = getArguments().getInt(ARGUMENT_MODEL);
        }
        
        getRootView().setBackgroundResource(R.color.agjBgPageColor);
        // Runs after the model is read, because the empty-layout variant depends on it.
        initEmptyContentView();

        setPullRefresh(true);
        setFootRefresh(true);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        
        if (isFirst) {
            // Reloads with the base class's current params map, so paging and filters are whatever
            // that map holds at this point.
            loadData(params);
        }
        else {
            isFirst = true;
        }
    }

    @Override
    protected void setListviewAdapter() {
        // The model is passed on so the adapter can lay out rows for the chosen list.
        adapter = new VisitAdapter(mContext, listData, model);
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
        // Both endpoints report back under REQUEST_LIST, so onHttpSuccess parses them the same
        // way.
        switch (model) {
            case MODEL_VISIT:
                ApiClient.getVisitApi().getVisits(params, getCallBack(REQUEST_LIST));
                break;
            case MODEL_COMPLETED_VISIT:
                ApiClient.getVisitApi().getCompletedVisits(params, getCallBack(REQUEST_LIST));
                break;
        }
    }

    @Override
    protected void onHttpSuccess(int requestCode, String result, Response response) {
        if(requestCode == REQUEST_LIST){
            JSONObject jsonObject = JSON.parseObject(result);
            // Expects a "visits" array and a "pager" object in the body; if either is missing, the
            // toString call throws.
            List<Visit> tmpVisits = JSON.parseArray(jsonObject.getJSONArray("visits").toString(), Visit.class);
            Pager pager = JSON.parseObject(jsonObject.getJSONObject("pager").toString(),Pager.class);

            convertData(pager, tmpVisits);
        }
    }

    /**
     * 空页面
     */
    private void initEmptyContentView() {
        // Completed visits get a button that opens the property list with FLAG_ACTIVITY_CLEAR_TOP,
        // records an action and finishes the host activity. The schedule variant sets no button
        // handlers here.
        if (model == MODEL_COMPLETED_VISIT){
            layoutEmpty.initView(R.drawable.pic_look, "别在家宅了，\n快出去看看房吧：）", "去找房",  new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent =RedirectUtil.intentPropertyList(mContext);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    ActionUtil.setAction("1-410006");
                    getActivity().finish();
                }
            });
        } else {
            layoutEmpty.initView(R.drawable.pic_calendar, "您预约的看房日程\n都会出现在这里");
            
            // Login button visibility is decided once, when initViewAndEvent runs, and is not
            // rechecked on resume.
            if (BrivazoApp.getUser_2() != null) {
                layoutEmpty.showLoginButton(false);
            } else {
                layoutEmpty.showLoginButton(true);
            }
        }
    }
}
