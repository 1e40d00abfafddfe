/*
 * Shows the visit schedule or the completed-visit list as an XListView inside a DynamicBox, chosen
 * by the ARGUMENT_MODEL int. onCreateView injects the list and wraps it. onActivityCreated reads
 * the model, wires the adapter, a 15dp spacer header, the empty view and the retry click, then
 * calls refresh(true). Responses tagged REQUEST_VISIT_LIST go through onHttpSuccess, which
 * replaces or extends visits according to the pager, toggles footer loading and shows the empty
 * view when the list ends up empty.
 */
package com.brivazo.android.app.fragment.visit;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.user.LoginActivity;
import com.brivazo.android.app.adapter.VisitAdapter;
import com.brivazo.android.app.fragment.base.BaseFragment;
import com.brivazo.android.app.manager.OnContentEmptyListener;
import com.brivazo.android.app.model.Pager;
import com.brivazo.android.app.model.Visit;
import com.brivazo.android.app.utils.ActionUtil;
import com.brivazo.android.app.utils.RedirectUtil;
import com.brivazo.android.app.widget.EmptyContentView;
import com.brivazo.android.commonutils.common.DateUtil;
import com.brivazo.android.commonutils.view.ScreenUtil;
import com.brivazo.android.libs.widget.DynamicBox;
import com.brivazo.android.libs.widget.pulltorefresh.XListView;
import com.brivazo.android.retrofit.response.ErrorResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 看房列表页
 */
public class VisitListFragment extends BaseFragment implements XListView.IXListViewListener{

    private static final int REQUEST_VISIT_LIST = 1;
    public static final int MODEL_VISIT             = 1;            // 看房列表
    public static final int MODEL_COMPLETED_VISIT   = 2;            // 已看列表
    public static final String TAG_EMPTY = "TAG_EMPTY";

    public static final String ARGUMENT_MODEL = "ARGUMENT_MODEL";

    /**
     * Either MODEL_VISIT or MODEL_COMPLETED_VISIT; it decides the adapter layout, the empty-view
     * variant and whether refresh checks the user first.
     */
    private int model;

    @InjectView(R.id.listview)
    XListView listView;
    
    private VisitAdapter    adapter;                        // 适配器
    private List<Visit>     visits  = new ArrayList<>();    // 存储看房列表
    private static final int PER_PAGE = 5;
    /**
     * Page number for the next load; refresh resets it to 1, and it advances only when the pager
     * reports another page.
     */
    private int             nextPage = 1;

	private OnContentEmptyListener emptyListener;
	EmptyContentView emptyContentView;
    
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_visit_list, container, false);
        ButterKnife.inject(this, rootView);
        // dynamicBox is built around listView, so the loading and custom empty layouts replace the
        // list area in place.
        dynamicBox = new DynamicBox(getActivity(), listView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // getArguments() is read without a null check, so the fragment must be created with
        // arguments carrying ARGUMENT_MODEL.
        model = getArguments().getInt(ARGUMENT_MODEL);

        // The adapter starts with the initial visits list; onHttpSuccess later passes the current
        // list through adapter.notify, because page 1 replaces the visits reference.
        adapter = new VisitAdapter(mContext, visits, model);
        
        listView.setAdapter(adapter);
        listView.setXListViewListener(this);
        listView.setAutoLoadEnable(true);
        listView.setPullLoadEnable(false);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				//位置判断
		        if (position < listView.getHeaderViewsCount()) {
		            return;
		        }
			}
		});
        
        // 空页面
        dynamicBox.addCustomView(initEmptyContentView(), TAG_EMPTY);

        View headerView = new View(mContext);
        headerView.setBackgroundResource(R.color.transparent);

        AbsListView.LayoutParams layoutParamsHeader = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dip2Px(15));
        headerView.setLayoutParams(layoutParamsHeader);
        listView.addHeaderView(headerView);
        
        // Retry shows loading and calls requestData directly, so nextPage is not reset the way
        // refresh would reset it.
        dynamicBox.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dynamicBox.showLoadingLayout();
                
                //注意：错误页面点击重试，没有刷新逻辑
                requestData();
            }
        });

        refresh(true);
    }

    /**
     * isFirst only controls whether the loading layout is shown for MODEL_VISIT; the completed
     * list always shows it. For MODEL_VISIT, when getUser_2() returns null no data is requested,
     * and the empty view appears with its login button instead.
     */
    public void refresh(boolean isFirst) {
        nextPage = 1;
        if (model == MODEL_VISIT) {
            if (BrivazoApp.getUser_2() != null) {
                if (isFirst) {
                    dynamicBox.showLoadingLayout();
                }
                requestData();
                
                emptyContentView.showLoginButton(false);
            } else {
                dynamicBox.showCustomView(TAG_EMPTY);
                emptyContentView.showLoginButton(true);
            }
        } else {
            dynamicBox.showLoadingLayout();
            requestData();
        }
    }


    public void requestData () {
        switch (model) {
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        refresh(true);
    }

	@Override
	public void onLoadMore() {
		requestData();
	}

	@Override
	protected void onHttpSuccess(int requestCode, String result, Response response) {
		if(requestCode == REQUEST_VISIT_LIST){
			JSONObject jsonObject = JSON.parseObject(result);
			List<Visit> tmpVisits = JSON.parseArray(jsonObject.getJSONArray("visits").toString(), Visit.class);
			Pager pager = JSON.parseObject(jsonObject.getJSONObject("pager").toString(),Pager.class);
			// Page 1 replaces the list and stamps the refresh time; later pages append, so 5
			// loaded rows plus a page-2 response of 5 gives 10 rows.
			if(pager.getCurrentPage() == 1){
				this.visits = tmpVisits;
				listView.setRefreshTime(DateUtil.getCurrentDisplayTime());
			}else{
				this.visits.addAll(tmpVisits);
			}
			adapter.notify(visits);
            stopLoad();

            // When hasNextPage() is true, footer loading is enabled and nextPage moves on, say
            // from 1 to 2; otherwise the footer is disabled and nextPage stays put.
            if (pager.hasNextPage()) {
                listView.setPullLoadEnable(true);
                nextPage++;
            } else {
                listView.setPullLoadEnable(false);
            }

            if(emptyListener !=null){
            	emptyListener.onContentEmpty(visits.size() ==0 ? true:false);
            }
            
            if(visits.size() == 0){
            	dynamicBox.showCustomView(TAG_EMPTY);
            }
		}
	}
	
	public void setEmptyListener(OnContentEmptyListener listener){
		this.emptyListener = listener;
	}

    private void stopLoad() {
        listView.stopLoadMore();
        listView.stopRefresh();
    }

    @Override
    protected boolean onHttpFailed(int requestCode, RetrofitError error, ErrorResponse errorResponse) {
        // Stops both pull-refresh and footer spinners before the base class handles the failure
        // and supplies the return value.
        stopLoad();
        return super.onHttpFailed(requestCode, error, errorResponse);
    }

    private View initEmptyContentView(){
    	emptyContentView = new  EmptyContentView(getActivity());

    	// The completed-visit variant has one button that opens the property list with
    	// FLAG_ACTIVITY_CLEAR_TOP, records an action and finishes the host activity. The schedule
    	// variant adds a login button whose visibility refresh sets.
    	if(model ==MODEL_COMPLETED_VISIT){
    		emptyContentView.initView(R.drawable.pic_look, "别在家宅了，\n快出去看看房吧：）", "去找房",  new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent =RedirectUtil.intentPropertyList(mContext);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	                startActivity(intent);
	                ActionUtil.setAction("1-410006");
	                getActivity().finish();
				}
			});
    	}else{
    		emptyContentView.initView(R.drawable.pic_calendar, "您预约的看房日程\n都会出现在这里", "马上预约看房", 
    				
    				//按钮 点击事件
    				new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							ActionUtil.setAction("1-400007");
							Intent intent =RedirectUtil.intentPropertyList(mContext);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		                    startActivity(intent);
						}
					}, 
    				
    				//登录按钮 点击事件
    				new View.OnClickListener() {
    				
    				@Override
    				public void onClick(View v) {
    					ActionUtil.setAction("1-400008");
    					startActivity(new Intent(getActivity(), LoginActivity.class));
    				}
    			});
    	}

    	return emptyContentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
