/*
 * Shows visited properties grouped by date as one flat list that mixes date strings with inventory
 * items, which is why the list element type is Object. onHttpSuccess parses the "inventories"
 * array as VisitedProperty groups and flattens them with convertToObject. It then keeps the latest
 * non-empty page in visitedProperties and passes the flat list with the pager to convertData.
 * convertToObject reads visitedProperties from the previous page, so the two steps must stay in
 * that order.
 */
package com.brivazo.android.app.fragment.user;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivazo.android.app.R;
import com.brivazo.android.app.adapter.VisitedPropertyAdapter;
import com.brivazo.android.app.fragment.base.BaseListFragment;
import com.brivazo.android.app.model.Pager;
import com.brivazo.android.app.model.VisitedProperty;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.app.utils.ActionUtil;
import com.brivazo.android.app.utils.RedirectUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.client.Response;

public class VisitedPropertyListFragment extends BaseListFragment<Object, VisitedPropertyAdapter> {

    public static final int REQUEST_LIST = 1;
	public List<Object> items;
	/**
	 * Holds the groups of the last non-empty page; only its last element is read, to compare dates
	 * with the next page.
	 */
	public List<VisitedProperty> visitedProperties;

    @Override
    protected void initViewAndEvent() {
        layoutEmpty.initView(R.drawable.pic_read, "还没有看过房哦~", "马上预约看房", new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ActionUtil.setAction("1-730004");
                Intent intent  = RedirectUtil.intentPropertyList(mContext);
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
		adapter = new VisitedPropertyAdapter(mContext, listData);
	}

	@Override
	protected HashMap<String, String> setParams() {
		return params;
	}

	@Override
	protected boolean onChildItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		return false;
	}

	@Override
	protected void onChildItemClick(AdapterView<?> parent, View view,
			int position, long id) {
	}

    @Override
    protected void loadData(HashMap params) {
        ApiClient.getVisitApi().getVisitedProp(params, getCallBack(REQUEST_LIST));
    }

	@Override
	protected void onHttpSuccess(int requestCode, String result,
			Response response) {
		if (requestCode == REQUEST_LIST) {
            JSONObject jsonObject = JSON.parseObject(result);
            List<VisitedProperty> tempVisitedProperties = JSON.parseArray(jsonObject.getJSONArray("inventories")
                    .toString(), VisitedProperty.class);
            Pager pager = JSON.parseObject(jsonObject.getJSONObject("pager").toString(), Pager.class);

            // Flattening happens before visitedProperties is replaced, because convertToObject
            // must compare against the page already shown.
            items = convertToObject(tempVisitedProperties);

                // An empty page keeps the previous groups, so the next page is still compared with
                // the last date on screen.
                if (tempVisitedProperties != null && tempVisitedProperties.size() > 0) {
                    visitedProperties = tempVisitedProperties;
                }
			convertData(pager, items);
		}
	}
	
	/**
	 * Flattens each group into its date followed by its items. For example, groups dated "d1"
	 * (items a1, a2) and "d2" (item b1) become ["d1", a1, a2, "d2", b1]. If the previous page
	 * ended with a "d1" group, the leading "d1" is dropped, giving [a1, a2, "d2", b1], so the
	 * items continue under the header already shown.
	 */
	private List<Object> convertToObject(List<VisitedProperty> tmpVisitedProperties){
		boolean isFirstAdd = false;
		// On the first page visitedProperties is still null, so every group keeps its date entry.
		if (this.visitedProperties != null && this.visitedProperties.size() > 0) {				
			//当前最后一个item
			VisitedProperty lastItem = this.visitedProperties.get(this.visitedProperties.size() - 1);
			//新拉取的第一个VisitedProperty 实体类
			if (tmpVisitedProperties.size()>0) {
				String firstDate = tmpVisitedProperties.get(0).getDate();
				if (lastItem.getDate().equals(firstDate)) {
					isFirstAdd = true;
				}
			}
		}
		List<Object> temp = new ArrayList<Object>();
		for (VisitedProperty key : tmpVisitedProperties) {
			if(isFirstAdd){
				//当前最后一个item 最新拉回来的第一个item 时间一样时，去掉第一个时间item
				isFirstAdd = false;
			}else{
				// The date goes into the list as its own String element, ahead of that group's
				// items.
				temp.add(key.getDate());
			}
			//增加items
			temp.addAll(key.getInventories());
		}
		return temp;
	}
}
