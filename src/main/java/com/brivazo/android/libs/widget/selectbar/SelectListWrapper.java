/*
 * Wraps one ListView and a SelectItemAdapter so the user can pick a single SelectItemModel row.
 * The adapter reports taps to this wrapper, which stores the position and passes the tap on to the
 * outer listener. update applies the stored position to the adapter and scrolls to it, so it
 * should run each time the list is shown.
 */
package com.brivazo.android.libs.widget.selectbar;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.brivazo.android.libs.R;
import com.brivazo.android.libs.widget.selectbar.listener.OnItemClickListener;

import java.util.List;

/**
 * 列表的包装器，此处可以由此类进一步派生出嵌套列表，例如二三级联动
 *
 */
public class SelectListWrapper implements OnItemClickListener, SelectWrapper {
    // 选中位置
    protected int mSelectedItemPosition = 0;
    /**
     * 选中项滚动到距顶部的距离(dip)
     */
    protected int mSelectedToTopDip =  122;
    // 列表的适配器
    protected SelectItemAdapter mItemAdapter;
    // ListView
    private ListView mItemListView;
    // 返回的总体View
    private View mRoot;
    // Context
    private Context mContext;
    // 外层点击监听器
    private OnItemClickListener onItemClickListener;
    // 选中颜色
    private int mSelectedColor;

    /**
     * selectedPos 表示默认被选中的位置(只针对滚动到第一行时效果明显)
     */
    public SelectListWrapper(List<SelectItemModel> itemList, ListView listView, View rootView, Context context, int selectedColor, int selectedPos) {
        this.mItemAdapter = new SelectItemAdapter(context, R.layout.ui_listitem, itemList, selectedColor);
        this.mItemListView = listView;
        this.mRoot = rootView;
        this.mContext = context;
        this.mSelectedColor = selectedColor;
        this.mSelectedItemPosition = selectedPos;
        // The wrapper listens to the adapter itself, so OnItemClick can record
        // mSelectedItemPosition before forwarding to the outer listener.
        this.mItemAdapter.setItemClickListener(this);
        mItemAdapter.setSelectedPos(selectedPos);
        mItemAdapter.setListView(mItemListView);
        mItemListView.setAdapter(mItemAdapter);
    }

    public static SelectWrapper create(Context context, List<SelectItemModel> items, OnItemClickListener clickListener, int selectedColor, int selectedItemPosition) {
        // The layout's top view is cast to ListView, so that layout must have a ListView as its
        // root; the same view is used as both list and root.
        ListView lv = (ListView) View.inflate(context, R.layout.ui_listview_select_one, null);
        lv.setBackgroundResource(R.drawable.ui_select_bg);
        SelectListWrapper wrapper = new SelectListWrapper(items, lv, lv, context, selectedColor, selectedItemPosition);
        wrapper.setOnItemClickListener(clickListener);
        return wrapper;
    }
    /**
     * Only stores the position; the adapter and scroll position change when update runs.
     */
    public void setSelectedItemPosition(int selectedItemPosition) {
        mSelectedItemPosition = selectedItemPosition;
    }

    /**
     * 每次弹出，调用此方法，刷新选中
     */
    @Override
    public void update() {
        mItemAdapter.setSelectedPos(mSelectedItemPosition);
        // Puts the selected row mSelectedToTopDip below the list's top, e.g. 122 dip at density
        // 2.0 is 244 px.
        mItemListView.setSelectionFromTop(mSelectedItemPosition, dip2px(mContext, mSelectedToTopDip));
        mItemAdapter.notifyDataSetChanged();
    }

    protected SelectItemAdapter getItemAdapter() {
        return mItemAdapter;
    }

    /**
     * 设置点击事件
     */
    protected void setOnItemClickListener(OnItemClickListener itemClickListener) {
        onItemClickListener = itemClickListener;
    }

    @Override
    public View getRoot() {
        return mRoot;
    }

    protected ListView getItemListView() {
        return mItemListView;
    }

    public int getSelectedItemPosition() {
        return mSelectedItemPosition;
    }

    public Context getContext() {
        return mContext;
    }

    public int getSelectedColor() {
        return mSelectedColor;
    }

    /**
     * Rounds to the nearest pixel: 122 dip at density 1.5 gives 183.0 + 0.5, truncated to 183.
     */
    protected int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * 适配器的点击回调，记录选中位置并转发给外层监听器
     */
    @Override
    public void OnItemClick(ListView lv, SelectItemModel item, int position) {
        // The position is stored even when no outer listener is set, so a later update still
        // restores this row.
        mSelectedItemPosition = position;
        if (null != onItemClickListener)
            onItemClickListener.OnItemClick(lv, item, position);
    }
}
