/*
 * Callback for a three-list bar, with one method for each list (left, middle, right). Each method
 * also passes the wrapper that holds the lists, so the handler can reach the other lists.
 */
package com.brivazo.android.libs.widget.selectbar.listener;

import android.widget.ListView;

import com.brivazo.android.libs.widget.selectbar.SelectItemModel;
import com.brivazo.android.libs.widget.selectbar.ThreeListWrapper;

/**
 * 左 中 右 三种bar中 对应的条目点击的回调
 */
public interface OnThreeItemClickListener {
    /**
     * Called for a click in the left list; position is the clicked index in that list.
     */
    public void OnLeftItemClick(ThreeListWrapper threeListWrapper,
                                ListView listView,
                                SelectItemModel selectItemModel,
                                int position);

    public void OnMidItemClick(ThreeListWrapper threeListWrapper,
                               ListView listView,
                               SelectItemModel selectItemModel,
                               int position);

    public void OnRightItemClick(ThreeListWrapper threeListWrapper,
                                 ListView listView,
                                 SelectItemModel selectItemModel,
                                 int position);
}
