/*
 * Reports a database query's typed result, or the exception it failed with.
 */
package com.brivazo.chat.client.callback;

/**
 * 数据库查询数据回调接口
 */
public interface DBCallback<T> {

    public void onFailed(Exception exception);

    public void onSuccess(T result);
}
