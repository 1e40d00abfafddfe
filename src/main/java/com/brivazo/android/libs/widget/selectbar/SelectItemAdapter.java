/*
 * An ArrayAdapter for one selectable list that draws each row's text and tracks a single selected
 * position. Every row view gets the adapter itself as its click listener. onClick asks the
 * attached ListView for the row's position, stores it, redraws, and forwards the item to the
 * OnItemClickListener. setGroup, setSub and setMutiChoose choose how the selection is shown:
 * background for group lists, text colour for sub lists, and both for plain lists. In multi-choice
 * mode the text colour follows each model's own selected flag instead.
 */
package com.brivazo.android.libs.widget.selectbar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brivazo.android.libs.R;
import com.brivazo.android.libs.widget.selectbar.listener.OnItemClickListener;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.Collection;
import java.util.List;

/**
 * Options及其标签的adapter
 */
public class SelectItemAdapter extends ArrayAdapter<SelectItemModel> implements View.OnClickListener {

    /**
     * The same list is handed to the superclass, so addAll and clear act on one shared backing
     * list.
     */
    private List<SelectItemModel> itemModels;
    /**
     * Starts at the first row; -1 or any out-of-range value matches no row in getView.
     */
    private int mSelectedPos = 0;
    private ListView mListView;
    private boolean mIsGroup;   // 是否是主列表
    private boolean mIsSub;     // 是否是二级列表
    private boolean mIsMutiChoose;  // 是否是多选

    private int mSelectedColor;
    private int mDefaultTextColor;      // 非选中状态的字体颜色

    private OnItemClickListener mItemClickListener;

    public SelectItemAdapter(Context context, int textViewResourceId,
            List<SelectItemModel> objects, int selectedColor) {
        super(context, textViewResourceId, android.R.id.text1, objects);
        mSelectedColor = selectedColor;
        itemModels = objects;
        // 设置未选中
        for(SelectItemModel model : objects){
            // Every model passed in starts unselected, which matters for multi-choice colouring.
            model.setSelected(false);
        }
        
        // 设置非选中状态的默认字体颜色
        mDefaultTextColor = context.getResources().getColor(R.color.agjDefaultTextColor);
    }

    public void setListView(ListView lv) {
        mListView = lv;
    }

    public void setGroup() {
        mIsGroup = true;
    }
    
    public void setSub() {
        mIsSub = true;
    }

    public void setItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);

        // New and recycled rows alike get the adapter as listener, so row clicks reach onClick.
        view.setOnClickListener(this);

        SelectItemModel model = getItem(position);

        TextView textview = (TextView) view.findViewById(android.R.id.text1);

        boolean bSelect = position == mSelectedPos;

        textview.setText(model.getName());

        // If both setGroup and setSub were called, the group styling takes precedence.
        if (mIsGroup) { // 代表左侧列表
            textview.setBackgroundResource(bSelect ? R.color.ui_bg_select_right : R.color.ui_bg_select_default);
        } else if(mIsSub){
            textview.setTextColor(bSelect ? mSelectedColor : mDefaultTextColor);
        } else {    // 单级列表
            textview.setTextColor(bSelect ? mSelectedColor : mDefaultTextColor);
            textview.setBackgroundResource(bSelect ? R.color.ui_bg_select_right : R.color.ui_bg_select_default);
        }
        
        // 如果为多选则刷新多选
        if(mIsMutiChoose){
            // Runs after the branches above, so in multi-choice mode any text colour based on
            // position is overwritten by the model's flag.
            textview.setTextColor(model.isSelected() ? mSelectedColor : mDefaultTextColor);
        }

        return view;
    }

    @Override
    public void addAll(Collection<? extends SelectItemModel> collection) {
        // Adds without notifying; callers follow with notifyDataSetChanged, as setData and the
        // group wrapper do.
        itemModels.addAll(collection);
    }

    public void setData(Collection<? extends SelectItemModel> collection) {
        clear();
        addAll(collection);
        notifyDataSetChanged();
    }

    // 条目被点击
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (mListView != null) {
            // Without setListView the position cannot be found, and the click is ignored.
            mSelectedPos = mListView.getPositionForView(v);
            notifyDataSetChanged();
            // The count check keeps getItem from being called on an empty list.
            if (mItemClickListener != null && getCount() > 0) {
                mItemClickListener.OnItemClick(mListView, getItem(mSelectedPos), mSelectedPos);
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 获取选中的模型数据
     */
    public SelectItemModel getSelectedModel() {
        // Example: with three items and mSelectedPos -1, the first item is returned; on an empty
        // adapter getItem(0) throws.
        if (mSelectedPos < 0 || mSelectedPos >= getCount()) 
            return getItem(0);
        return getItem(mSelectedPos);
    }

    /**
     * 获取选中的列表位置
     */
    public int getSelectedPos() {
        return mSelectedPos;
    }

    /**
     * 设置选中的列表位置
     */
    public void setSelectedPos(int position) {
        // Does not redraw; callers call notifyDataSetChanged afterwards.
        mSelectedPos = position;
    }
    
    public void setMutiChoose() {
        mIsMutiChoose = true;
    }

}
