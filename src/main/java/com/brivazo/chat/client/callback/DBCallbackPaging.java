/*
 * Paged-query callback that adds a success variant saying whether more data remains.
 */
package com.brivazo.chat.client.callback;

/**
 * 数据库分页查询数据回调接口
 */
public interface DBCallbackPaging<T> extends DBCallback<T> {

    public void onSuccess(T result, boolean hasMore);
}
