package com.brivazo.android.app.adapter.builder;

import android.content.Context;
import android.view.View;

/**
 * Item view 工厂类, Adapter.getView方法主要用这里来进行实现
 * <p/>
 * 在通过 new 对象 指定 Item View Builder
 */
public abstract class BaseViewBuilder<T> {

    // View构建需要的需求, 比如必须传入 activity 上下文
    private Context context;

    /**
     * 同一种的ListView,GridView可以不用每次生成一个Item的View
     * 可以使用同一个来用, 减少每次进行需要做的操作, 如findViewById等
     */
    public BaseViewBuilder(Context context) {
        // Kept for the builder's whole lifetime. Subclasses use it to inflate item layouts and to
        // resolve colors and drawables.
        this.context = context;
    }

    /**
     * 实现 BaseAdapter.getView(int position, View convertView, ViewGroup parent) 的主要的代码块
     */
    public abstract View getView(View convertView, int position, T data);

    /**
     * @return View Builder 中所需的对象 Context
     */
    public Context getContext() {
        return context;
    }
}
