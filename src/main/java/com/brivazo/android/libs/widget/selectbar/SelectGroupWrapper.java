/*
 * Builds a two-pane picker: a left group list backed by the inherited adapter, and a right
 * sub-list whose contents are swapped to the child list of whichever group is clicked. Group
 * clicks arrive through OnItemClick, which refills the sub adapter and hides the sub-list when
 * that group has no children. Sub-row clicks go through rightClickListener, which records both the
 * group and the sub position. After setMutiChoose, mutiSelectedMap keeps one chosen child index
 * per group index, and updateMutiSelected copies it onto the group items' selected flags. update()
 * re-applies the remembered group and sub positions and scrolls both lists to them.
 */
package com.brivazo.android.libs.widget.selectbar;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.brivazo.android.libs.R;
import com.brivazo.android.libs.widget.selectbar.listener.OnItemClickListener;
import com.brivazo.android.libs.widget.selectbar.listener.OnSubItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectGroupWrapper extends SelectListWrapper {

    // 记录子控件选中的位置
    private int mSelectedSubItemPosition = 0;

    private Context mContext;
    // right item
    private SelectItemAdapter mSubItemAdapter;
    private OnSubItemClickListener mSubItemClickListener;
    /**
     * Indexed in parallel with the group items: mSubItems.get(i) is the child list for group i, so
     * it needs an entry for every group index that is used.
     */
    private List<List<SelectItemModel>> mSubItems;
    private ListView mSubListView;
    
    /**
     * Null means single-choice mode; otherwise it maps each group index to its chosen child index,
     * and isMutiChoose is exactly this null check.
     */
    private Map<Integer, Integer> mutiSelectedMap;    // 多选的选中点
    
    /**
     * selectedGroupItem must be a valid index into rightItems, because the constructor loads that
     * child list immediately.
     */
    public static SelectGroupWrapper create(Context context, List<SelectItemModel> leftItems,
            List<List<SelectItemModel>> rightItems, OnSubItemClickListener subItemClickListener,
            int selectedColor, int selectedGroupItem, int selectedSubItem) {
        final View root = View.inflate(context, R.layout.ui_listview_select_two, null);
        ListView selectListView = (ListView) root.findViewById(R.id.ui_select_group_lv);
        ListView selectSubListView = (ListView) root.findViewById(R.id.ui_select_lv);

        SelectGroupWrapper wrapper = new SelectGroupWrapper(leftItems, selectListView,
                selectSubListView, root, context, selectedColor, rightItems, selectedGroupItem,
                selectedSubItem);
        wrapper.setSubItemClickListener(subItemClickListener);
        return wrapper;
    }

    private SelectGroupWrapper(List<SelectItemModel> items, ListView listView,
            ListView subListView, View viewRoot, Context parent, int selectedColor,
            List<List<SelectItemModel>> subItems, int selectedItemPosition, int selectedSubItemPosition) {
        super(items, listView, viewRoot, parent, selectedColor, selectedItemPosition);
        mContext = parent;
        mSelectedSubItemPosition = selectedSubItemPosition; // 将选中的子项目位置信息赋值给具体的子项目位置
        mSubItems = subItems;
        
        // right item
        mSubItemAdapter = new SelectItemAdapter(parent, R.layout.ui_listitem_checked, new ArrayList<SelectItemModel>(), selectedColor);
        // Sub mode makes the adapter mark the selected row by text colour only, leaving the
        // background alone.
        mSubItemAdapter.setSub();
        // The sub adapter starts from an empty list and is filled with the initially selected
        // group's children.
        mSubItemAdapter.addAll(subItems.get(selectedItemPosition));
        mSubItemAdapter.setSelectedPos(selectedSubItemPosition);
        
        mSubListView = subListView;
        mItemAdapter.setGroup();    // 设置groundWrapper的adapter
        mSubItemAdapter.setListView(mSubListView);
        mSubListView.setAdapter(mSubItemAdapter);     // 为右侧子title设置adapter
        // Sub-row clicks go to rightClickListener so that both positions are stored before the
        // outside listener hears of the click.
        mSubItemAdapter.setItemClickListener(rightClickListener);

    }


    @Override
    public void OnItemClick(ListView lv, SelectItemModel item, int position) {
        // Example: clicking group 2 with an empty child list hides the sub-list, and further down
        // makes 2 the selected group with sub position -1.
        setShowSubList(mSubItems.get(position).size() != 0);    // 若右侧子项目为0则隐藏右侧列表
        mSubItemAdapter.clear();                                // List的角标不同，MutiMap进行了封装，不需要判断
        mSubItemAdapter.addAll(mSubItems.get(position));        // 刷新孩子列表的adapter
        // Only the previously selected group gets its remembered child highlighted; for any other
        // group, -1 matches no row until a child is picked.
        int selectedItemPosition = position == mSelectedItemPosition ? mSelectedSubItemPosition : -1;
        mSubItemAdapter.setSelectedPos(selectedItemPosition);   // 设定右侧选中位置
        if(mSubItemClickListener != null){
            mSubItemClickListener.OnGroupItemClick(lv, item, position);
        }
        
        // In multi-choice mode this replaces the selection just set with the child stored for this
        // group.
        updateMutiSelected(position);
        
        // 记录选中的ItemPosition
        if(mSubItems.get(position).size()==0){
            mSelectedItemPosition = position;
            mSelectedSubItemPosition = -1;
        }
        mSubItemAdapter.notifyDataSetChanged();
    }

    // 刷新多选的选择
    private void updateMutiSelected(int clickedGroupPosition){
        // Does nothing in single-choice mode.
        if(mutiSelectedMap != null && mSubItemAdapter != null){
            // 刷新所有右侧被选中的状态
            for (Integer p : mutiSelectedMap.keySet()) {
                int selectedPos = mutiSelectedMap.get(p);
                // A key past the end of the group list is redirected to group 0, so group 0's flag
                // takes that entry's value.
                if(p > mItemAdapter.getCount()-1){  // j角标越界
                    p = 0;
                }
                mItemAdapter.getItem(p).setSelected(selectedPos>0);
            }
            
            // A group with no entry, or with a stored index past the end of the freshly loaded
            // child list, falls back to child 0.
            Integer childPosition = mutiSelectedMap.get(clickedGroupPosition);
            if(childPosition==null){
                childPosition = 0;
            }
            else if(childPosition > mSubItemAdapter.getCount()-1){  // 切角成为负数， 注意！！这里的角标是先判断空，然后才判断的越界
                childPosition = 0;
            }
            mSubItemAdapter.setSelectedPos(childPosition);
            mItemAdapter.notifyDataSetChanged();
        }
    }
    
    /**
     * Returns the field itself, so it is null outside multi-choice mode.
     */
    public Map<Integer, Integer> getMutiSelectedMap(){
        return mutiSelectedMap;
    }
    
    /**
     * Pairs each group model with its chosen child model and skips groups without children; it
     * reads mutiSelectedMap directly, so it needs multi-choice mode to be on.
     */
    public Map<SelectItemModel, SelectItemModel> getMutiSelectedModel(){
        Map<SelectItemModel, SelectItemModel> map = new HashMap<SelectItemModel, SelectItemModel>();
        for(int i : mutiSelectedMap.keySet()){
            if(mSubItems.get(i).isEmpty()){
                continue;
            }
            map.put(mItemAdapter.getItem(i), mSubItems.get(i).get(mutiSelectedMap.get(i)));
        }
        return map;
    }

    /**
     * The remembered group becomes whatever row the group adapter currently reports as selected,
     * and the clicked row becomes the sub position; in multi-choice mode the pair is also stored
     * before the outside listener is called.
     */
    private OnItemClickListener rightClickListener = new OnItemClickListener() {
        @Override
        public void OnItemClick(ListView lv, SelectItemModel item, int position) {
            mSelectedItemPosition = getItemAdapter().getSelectedPos();
            mSelectedSubItemPosition = position;
            if(mutiSelectedMap != null){
                mutiSelectedMap.put(mItemAdapter.getSelectedPos(), position);
            }
            
            if (mSubItemClickListener != null) {
                mSubItemClickListener.OnItemClick(lv, item, position);
            }
        }
    };

    @Override
    public void update() {
        super.update();
        // TODO 左侧的角标可能会发生变化，此处需要进行角标的强制约束
        // 选择子列表并赋初值
        setShowSubList(mSubItems.get(mSelectedItemPosition).size() != 0);
        mSubItemAdapter.clear();    // 刷新右侧列表
        mSubItemAdapter.addAll(mSubItems.get(mSelectedItemPosition));
        mSubItemAdapter.setSelectedPos(mSelectedSubItemPosition);
        // Scrolls the sub-list so that the selected child sits mSelectedToTopDip, converted to
        // pixels, below the top.
        mSubListView.setSelectionFromTop(mSelectedSubItemPosition, dip2px(mContext, mSelectedToTopDip));
        updateMutiSelected(mSelectedItemPosition);
        mSubItemAdapter.notifyDataSetChanged();
        // 设置选中条目回到顶部的距离
        getItemListView().setSelectionFromTop(mSelectedItemPosition, dip2px(mContext, mSelectedToTopDip));
    }
    
    // 进入多选状态
    public void setMutiChoose() {
        // Starts with one entry per child list: the selected group keeps its selected child, and
        // every other group defaults to child 0.
        mutiSelectedMap = new HashMap<Integer, Integer>();
        for (List<SelectItemModel> subItem : mSubItems) {
            // 默认选中的项目，注意：可能有角标越界的可能
            int position = mSubItems.indexOf(subItem);
            mutiSelectedMap.put(position, position == mSelectedItemPosition ? mSelectedSubItemPosition : 0);
        }
        
        // The group adapter then colours its rows from each model's selected flag, which
        // updateMutiSelected maintains.
        mItemAdapter.setMutiChoose();
        
    }
    
    // 进入多选状态
    public void setMutiChoose(HashMap<Integer, Integer> selectedMap) {
        // A non-null map is kept as given, so later clicks write into the caller's map; null falls
        // back to defaults built from the current selection.
        if(selectedMap != null){
            mutiSelectedMap = selectedMap;
            mItemAdapter.setMutiChoose();
        }else{
            setMutiChoose();
        }
    }
    
    // 是否为多选
    public boolean isMutiChoose() {
        return mutiSelectedMap != null;
    }

    // 设置子项目选中的位置
    public void setSelectedSubItemPosition(int position) {
        // Only stores the value; update() is what applies it to the lists.
        mSelectedSubItemPosition = position;
    }
    
    public int getSelectedSubItemPosition() {
        return mSelectedSubItemPosition;
    }

    public void setSubItemClickListener(OnSubItemClickListener l) {
        mSubItemClickListener = l;
    }

    public SelectItemAdapter getSubItemAdapter() {
        return mSubItemAdapter;
    }

    // 根据条目的数量判断是否显示右侧的listView
    private void setShowSubList(boolean bShow) {
        // GONE also removes the sub-list from layout, not just from view.
        mSubListView.setVisibility(bShow ? View.VISIBLE : View.GONE);
    }

}
