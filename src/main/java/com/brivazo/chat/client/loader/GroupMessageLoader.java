/*
 * Loads one page of messages for a group in a background task and reports the list or the
 * exception to a DBCallback through HandlerUtil.post. swipGroup changes the group between loads
 * without a new loader.
 */
package com.brivazo.chat.client.loader;

import android.content.Context;

import com.brivazo.android.commonutils.concurrent.HandlerUtil;
import com.brivazo.android.retrofit.request.BrivazoHttpExecutor;
import com.brivazo.chat.client.ChatManager;
import com.brivazo.chat.client.callback.DBCallback;
import com.brivazo.chat.client.model.GroupMessage;

import java.util.List;

/**
 * 群聊消息
 * Loader
 *
 */

public class GroupMessageLoader {

	DBCallback<List<GroupMessage>> mCallback;
	Context mContext;
	private long pageSize;
	String groupId;

	public GroupMessageLoader(Context context, String groupId,long pageSize, DBCallback<List<GroupMessage>> callback) {
		this.mContext = context;
		this.groupId = groupId;
		this.pageSize = pageSize;
		this.mCallback = callback;

	}

	public void swipGroup(String groupId){
		this.groupId = groupId;
	}

	public void loadMessage(final long page) {
		BrivazoHttpExecutor.execute(new Runnable() {

			@Override
			public void run() {
				try{
					// groupId and pageSize are read when the task runs, not when loadMessage is
					// called, so a swipGroup call made before then changes which group this load
					// queries.
					final List<GroupMessage> datas = ChatManager.queryGroupMessages(mContext,groupId, page, pageSize);
					HandlerUtil.post(new Runnable() {

						@Override
						public void run() {
							mCallback.onSuccess(datas);
						}
					});
				} catch (final Exception e) {
					// One try covers both the query and the posting of the success result, so a
					// failure in either is reported through onFailed.
					e.printStackTrace();
					HandlerUtil.post(new Runnable() {

						@Override
						public void run() {
							mCallback.onFailed(e);
						}
					});
				}

			}
		});
	}

}
