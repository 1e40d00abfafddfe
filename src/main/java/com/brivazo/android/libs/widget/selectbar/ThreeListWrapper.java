/*
 * Runs three ListViews as a three-level cascade: the left list shows leftItem, the middle list
 * shows midItems for the chosen left row, and the right list shows rightItems for the chosen left
 * and middle rows. Each click updates the live positions, calls refresh to refill lists and show
 * or hide columns, then notifies the OnThreeItemClickListener. A committed choice set through
 * setSelectPos takes effect only when update copies it into the live positions.
 */
package com.brivazo.android.libs.widget.selectbar;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.brivazo.android.commonutils.view.ScreenUtil;
import com.brivazo.android.libs.R;
import com.brivazo.android.libs.widget.selectbar.listener.OnItemClickListener;
import com.brivazo.android.libs.widget.selectbar.listener.OnThreeItemClickListener;

import java.util.LinkedList;
import java.util.List;

/**
 * 三级联动列表
 */
public class ThreeListWrapper implements SelectWrapper {

    /**
     * The lists are parallel: midItems.get(i) holds the middle rows under left row i, and
     * rightItems.get(i).get(j) holds the right rows under middle row j.
     */
    private List<SelectItemModel> leftItem;
    private List<List<SelectItemModel>> midItems;
    private List<List<List<SelectItemModel>>> rightItems;

    private Context context;
    private ListView lvLeft;
    private ListView LvMid;
    private ListView lvRight;
    private View rightView;
    private View root;

    /**
     * These are the live positions, where -1 means no row is chosen. The selected* fields hold the
     * committed choice and are used to restore the middle and right levels.
     */
    private int leftPosition = 0;
    private int midPosition = -1;
    private int rightPosition = -1;
    private int selectedLeftPosition = -1;
    private int selectedMidPosition = -1;
    private int selectedRightPosition = -1;
    private int selectedColor;

    SelectItemAdapter leftAdapter;
    SelectItemAdapter midAdapter;
    SelectItemAdapter rightAdapter;
    private OnThreeItemClickListener onThreeItemClickListener;
    /**
     * 选中项滚动到距顶部的距离(dip)
     */
    protected int mSelectedToTopDip =  122;

    public ThreeListWrapper(Context context, List<SelectItemModel> leftItem, List<List<SelectItemModel>> midItems, List<List<List<SelectItemModel>>> rightItems, int selectedColor, OnThreeItemClickListener onThreeItemClickListener) {
        this.context = context;
        this.leftItem = leftItem;
        this.midItems = midItems;
        this.rightItems = rightItems;
        this.selectedColor = selectedColor;
        this.onThreeItemClickListener = onThreeItemClickListener;
        init();
    }

    private void init() {
        //填充节点
        root = View.inflate(context, R.layout.ui_listview_select_three, null);

        //左、中、右三个listview
        lvLeft = (ListView) root.findViewById(R.id.lv_left);
        LvMid = (ListView) root.findViewById(R.id.lv_mid);
        lvRight = (ListView) root.findViewById(R.id.lv_right);
        rightView = root.findViewById(R.id.right);


        leftAdapter = new SelectItemAdapter(context, R.layout.ui_listitem, leftItem, selectedColor);
        leftAdapter.setGroup();
        // The middle and right adapters start empty; refresh fills them with setData.
        rightAdapter = new SelectItemAdapter(context, R.layout.ui_listitem_checked, new LinkedList<SelectItemModel>(), selectedColor);
        rightAdapter.setSub();
        midAdapter = new SelectItemAdapter(context, R.layout.ui_listitem_checked, new LinkedList<SelectItemModel>(), selectedColor);
        midAdapter.setSub();
        lvLeft.setAdapter(leftAdapter);
        LvMid.setAdapter(midAdapter);
        lvRight.setAdapter(rightAdapter);
        leftAdapter.setListView(lvLeft);
        midAdapter.setListView(LvMid);
        rightAdapter.setListView(lvRight);

        leftAdapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void OnItemClick(ListView lv, SelectItemModel item, int position) {
                // Tapping the current left row does nothing. Otherwise the middle and right levels
                // reset to -1 unless this is the committed left row. For example, with committed
                // (2,1,4), tapping 0 gives (0,-1,-1) and tapping 2 gives (2,1,4).
                if (leftPosition != position) {
                    leftPosition = position;
                    midPosition = leftPosition == selectedLeftPosition ? selectedMidPosition : -1;
                    rightPosition = leftPosition == selectedLeftPosition ? selectedRightPosition : -1;

                    refresh();
                    onThreeItemClickListener.OnLeftItemClick(ThreeListWrapper.this ,lvLeft, item, position);
                }
            }
        });
        midAdapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void OnItemClick(ListView lv, SelectItemModel item, int position) {
                // 如果不同，或者子节点为0则 重新刷新view
                if (midPosition != position || rightItems.get(leftPosition).get(midPosition).size() == 0) {
                    midPosition = position;
                    // The right position comes back only when both the left and middle rows match
                    // the committed choice.
                    rightPosition = (leftPosition == selectedLeftPosition && midPosition == selectedMidPosition) ? selectedRightPosition : -1;

                    refresh();
                    onThreeItemClickListener.OnMidItemClick(ThreeListWrapper.this ,LvMid, item, position);
                }

            }
        });
        rightAdapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void OnItemClick(ListView lv, SelectItemModel item, int position) {
                // Right taps always refresh and notify, even when the same row is tapped again.
                rightPosition = position;

                refresh();
                onThreeItemClickListener.OnRightItemClick(ThreeListWrapper.this, lvRight, item, position);

            }
        });

        refresh();
    }

    private void refresh() {

        leftAdapter.setSelectedPos(leftPosition);
        leftAdapter.notifyDataSetChanged();
        // When no left row is chosen or the middle list is empty, every column right of the left
        // one is hidden and the method returns early.
        if (leftPosition == -1 || midItems.get(leftPosition).size() == 0) {
            LvMid.setVisibility(View.GONE);
            lvRight.setVisibility(View.GONE);
            rightView.setVisibility(View.GONE);
            return;
        }
        // The right list appears only when a middle row is chosen and has children. Otherwise
        // lvRight is hidden and rightView stays visible.
        if (midPosition != -1 && rightItems.get(leftPosition).get(midPosition).size() != 0) {
            rightView.setVisibility(View.VISIBLE);
            LvMid.setVisibility(View.VISIBLE);
            lvRight.setVisibility(View.VISIBLE);
            midAdapter.setSelectedPos(midPosition);
            midAdapter.setData(midItems.get(leftPosition));
            rightAdapter.setSelectedPos(rightPosition);
            rightAdapter.setData(rightItems.get(leftPosition).get(midPosition));
        } else {
            LvMid.setVisibility(View.VISIBLE);
            lvRight.setVisibility(View.GONE);
            rightView.setVisibility(View.VISIBLE);
            midAdapter.setSelectedPos(midPosition);
            midAdapter.setData(midItems.get(leftPosition));
        }
    }

    /**
     * Only stores the committed choice; nothing is redrawn until update.
     */
    public void setSelectPos(int selectedLeftPosition, int selectedMidPosition, int selectedRightPosition) {
        this.selectedLeftPosition = selectedLeftPosition;
        this.selectedMidPosition = selectedMidPosition;
        this.selectedRightPosition = selectedRightPosition;
    }

    @Override
    public View getRoot() {
        return root;
    }

    @Override
    public void update() {
        // Any browsing since the last update is discarded. The middle and right lists are then
        // scrolled so their committed rows sit mSelectedToTopDip below the top.
        leftPosition = selectedLeftPosition;
        midPosition = selectedMidPosition;
        rightPosition = selectedRightPosition;
        refresh();
        lvRight.setSelectionFromTop(selectedRightPosition, ScreenUtil.dip2Px(mSelectedToTopDip));
        LvMid.setSelectionFromTop(selectedMidPosition, ScreenUtil.dip2Px(mSelectedToTopDip));
    }
}
