/*
 * Receives a CommonWorker's outcome: the computed result, or the caught exception.
 */
package com.brivazo.android.commonutils.concurrent;

public abstract class CommonCallback<T> {

    public abstract void onSuccess(T data);

    public abstract void onFailed(Exception e);

}
