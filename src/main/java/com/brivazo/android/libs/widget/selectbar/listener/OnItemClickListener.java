/*
 * Callback for a clicked list entry, passing the list view, the clicked item's model and its
 * position.
 */
package com.brivazo.android.libs.widget.selectbar.listener;

import android.widget.ListView;

import com.brivazo.android.libs.widget.selectbar.SelectItemModel;

/**
 * 条目点击的回调
 */
public interface OnItemClickListener {
    public void OnItemClick(ListView listView,
                            SelectItemModel selectItemModel,
                            int position);
}
