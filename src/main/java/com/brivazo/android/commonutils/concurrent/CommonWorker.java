/*
 * Runs a subclass's doInBackground on whichever thread calls run, then passes a task to
 * HandlerUtil.post; that task gives the callback onSuccess with the result, or onFailed with any
 * Exception thrown by doInBackground.
 */
package com.brivazo.android.commonutils.concurrent;

public abstract class CommonWorker<T> implements Runnable
{
    /**
     * The posted tasks read this field only when they run, so if it is null at that moment the
     * outcome is dropped.
     */
    public CommonCallback<T> callback;

    public CommonWorker(CommonCallback<T> callback)
    {
        this.callback = callback;
    }

    @Override
    public void run()
    {
        try {
            final T data = this.doInBackground();
            // 执行完通过HandlerUtil投递结果，再调用callback的onSuccess方法
            HandlerUtil.post(new Runnable() {
                @Override
                public void run() {
                    if (CommonWorker.this.callback != null) {
                        CommonWorker.this.callback.onSuccess(data);
                    }
                }
            });
        } catch (final Exception e) {
            HandlerUtil.post(new Runnable() {
                @Override
                public void run() {
                    if (CommonWorker.this.callback != null) {
                        CommonWorker.this.callback.onFailed(e);
                    }
                }
            });
        }
    }

    public abstract T doInBackground();

}
