/*
 * Extends the single-list click callback with a second method for clicks on group entries, so one
 * listener can handle both kinds.
 */
package com.brivazo.android.libs.widget.selectbar.listener;

import android.widget.ListView;

import com.brivazo.android.libs.widget.selectbar.SelectItemModel;

/**
 * 带有子节点 点击条目的回调
 */
public interface OnSubItemClickListener extends OnItemClickListener {
    public void OnGroupItemClick(ListView listView,
                                 SelectItemModel selectItemModel,
                                 int position);
}
