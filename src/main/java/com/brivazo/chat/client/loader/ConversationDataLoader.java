/*
 * Loads the full list of conversation data off the calling thread and hands it to a DBCallback.
 * loadConversationData runs ChatManager.queryConversationDatas as a task on BrivazoHttpExecutor.
 * It then reports through HandlerUtil.post: onSuccess with the list, or onFailed with the
 * exception through postFailed. The callback is therefore invoked from HandlerUtil.post rather
 * than directly inside the task.
 */
package com.brivazo.chat.client.loader;

import android.content.Context;

import com.brivazo.android.commonutils.concurrent.HandlerUtil;
import com.brivazo.android.retrofit.request.BrivazoHttpExecutor;
import com.brivazo.chat.client.ChatManager;
import com.brivazo.chat.client.callback.DBCallback;
import com.brivazo.chat.client.loader.impl.IConversationDataLoader;
import com.brivazo.chat.client.model.ConversationData;

import java.util.List;

/**
 * 会话通用加载类
 * 包括私聊会话加载和群聊会话加载
 *
 */

public class ConversationDataLoader implements IConversationDataLoader {

    protected Context mContext;

    public ConversationDataLoader(Context context, DBCallback<List<ConversationData>> callback) {
        this.mContext = context;
        this.mCallback = callback;
    }

    public ConversationDataLoader() {
    }

    private DBCallback<List<ConversationData>> mCallback;

    @Override
    public void loadConversationData() {
        try {
            BrivazoHttpExecutor.execute(new Runnable() {

                @Override
                public void run() {
                    final List<ConversationData> datas;
                    // The query has its own try so that a failure returns before any success is
                    // posted, and datas stays definitely assigned for the inner Runnable.
                    try {
                        datas = ChatManager.queryConversationDatas(mContext);
                    } catch (Exception e) {
                        postFailed(e);
                        return;
                    }
                    HandlerUtil.post(new Runnable() {

                        @Override
                        public void run() {
                            mCallback.onSuccess(datas);
                        }
                    });
                }
            });
        } catch (Exception e) {
            // Reached only if submitting the task itself throws; query failures are handled inside
            // the task.
            postFailed(e);
        }
    }

    /** Reports the failure to the callback on the main thread, as the result is reported. */
    private void postFailed(final Exception e) {
        e.printStackTrace();
        HandlerUtil.post(new Runnable() {

            @Override
            public void run() {
                mCallback.onFailed(e);
            }
        });
    }

    @Override
    public void loadConversationDataWithPaging(long page) {
    }
}
