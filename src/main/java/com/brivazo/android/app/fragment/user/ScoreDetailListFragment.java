/*
 * Pages through the logged-in user's score records. loadData adds the current user's id as
 * "user_id" and calls the score detail endpoint. When no user is present, it calls
 * showViewLayer(1) and sends no request, so onHttpSuccess is not reached. onHttpSuccess parses the
 * "scores" array and the "pager" object for convertData. Rows do nothing when tapped.
 */
package com.brivazo.android.app.fragment.user;

import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.R;
import com.brivazo.android.app.adapter.ScoreDetailAdapter;
import com.brivazo.android.app.fragment.base.BaseListFragment;
import com.brivazo.android.app.model.Pager;
import com.brivazo.android.app.model.ScoreDetail;
import com.brivazo.android.app.net.ApiClient;

import java.util.HashMap;
import java.util.List;

import retrofit.client.Response;

public class ScoreDetailListFragment extends BaseListFragment<ScoreDetail, ScoreDetailAdapter>{

    public static final int REQUEST_LIST = 1;

    @Override
    protected void initViewAndEvent() {
        layoutEmpty.initView(R.drawable.pic_read, "还没有积金哦~");
		this.setPullRefresh(false);
		this.setFootRefresh(true);
    }

	@Override
	protected void setListviewAdapter() {
		adapter = new ScoreDetailAdapter(mContext, listData);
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

	/**
	 * Tapping a score row has no effect, and the long-press handler returns false.
	 */
	@Override
	protected void onChildItemClick(AdapterView<?> parent, View view,
			int position, long id) {
	}

    @Override
    protected void loadData(HashMap params) {
        // The user is checked again on every load, so a later page request still carries the
        // current user's id.
        if (BrivazoApp.getUser_2() != null) {
            // HashMap.put replaces any earlier "user_id" entry, so repeated loads never leave more
            // than one value for the key.
            params.put("user_id", "" + BrivazoApp.getUser_2().getUserId());
            ApiClient.getUserApi().scoreDetail(params, getCallBack(REQUEST_LIST));
        } else {
            // not logged in
            showViewLayer(1);
        }
    }

	@Override
	protected void onHttpSuccess(int requestCode, String result,
			Response response) {
		if (requestCode == REQUEST_LIST) {
            JSONObject jsonObject = JSON.parseObject(result);
            List<ScoreDetail> scoreDetails = JSON.parseArray(jsonObject.getJSONArray("scores").toString(), ScoreDetail.class);
            Pager pager = JSON.parseObject(jsonObject.getJSONObject("pager").toString(), Pager.class);
            convertData(pager, scoreDetails);
		}
	}
}
