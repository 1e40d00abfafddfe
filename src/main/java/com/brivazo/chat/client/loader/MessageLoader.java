/*
 * Keeps the user, page size and callback given at construction. loadMessage(page) runs
 * ChatManager.queryMessages on a worker and posts onSuccess or onFailed. swipUser points later
 * loads at another user without building a new loader.
 */
package com.brivazo.chat.client.loader;

import android.content.Context;

import com.brivazo.android.commonutils.concurrent.HandlerUtil;
import com.brivazo.android.retrofit.request.BrivazoHttpExecutor;
import com.brivazo.chat.client.ChatManager;
import com.brivazo.chat.client.callback.DBCallback;
import com.brivazo.chat.client.loader.impl.IMessageLoader;
import com.brivazo.chat.client.model.Message;

import java.util.List;

/**
 * Loads one page of messages with one user. Queries run on BrivazoHttpExecutor, and results come
 * back through the callback posted by HandlerUtil.
 */
public class MessageLoader implements IMessageLoader {

    String userId;
    Context mContext;
    DBCallback<List<Message>> mCallback;
    private long pageSize;
    public MessageLoader(Context context, String userId ,long pageSize,DBCallback<List<Message>> callback ) {
        this.mContext = context;
        this.userId = userId;
        this.pageSize = pageSize;
        this.mCallback = callback;

    }

    /**
     * Only the field changes; a load already submitted but not yet running also uses the new user,
     * since the task reads userId when it runs.
     */
    public void swipUser(String userId){
        this.userId = userId;
    }
    @Override
    public void loadMessage(final long page) {
        BrivazoHttpExecutor.execute(new Runnable() {

            @Override
            public void run() {
                try{
                    // page is captured as a final value when loadMessage is called, while userId
                    // and pageSize are read from the fields at run time.
                    final List<Message> datas = ChatManager.queryMessages(mContext, userId, page, pageSize);
                    HandlerUtil.post(new Runnable() {

                        @Override
                        public void run() {
                            mCallback.onSuccess(datas);
                        }
                    });
                } catch (final Exception e) {
                    // The same try covers the query and the post of the success result, so either
                    // failing leads to onFailed with that exception.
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
