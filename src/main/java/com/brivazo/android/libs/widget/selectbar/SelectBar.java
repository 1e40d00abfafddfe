/*
 * A horizontal bar of equal-width tabs, each holding a SelectWrapper whose root view is shown in a
 * PopupWindow under the bar. onClick opens the tapped tab's popup, or dismisses it when that tab
 * is already open. Only one popup exists at a time, and mCheckedTab records whose it is. Every
 * close goes through onDismiss, which unchecks the tab and clears the popup, and calls the hide
 * listener unless the close was part of switching tabs. The add methods build each wrapper with
 * the current indicator colour, so set that colour before adding tabs.
 */
package com.brivazo.android.libs.widget.selectbar;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.brivazo.android.libs.R;
import com.brivazo.android.libs.widget.selectbar.listener.OnItemClickListener;
import com.brivazo.android.libs.widget.selectbar.listener.OnSubItemClickListener;
import com.brivazo.android.libs.widget.selectbar.listener.OnThreeItemClickListener;

import java.util.List;

/**
 * 筛选栏: a row of SelectTabs. Tapping a tab pops its list (one, two or three levels, or a custom
 * wrapper) up under the bar; tapping it again, or hidePopup(), closes it. The tabs are the bar's
 * only children, so removeAllViews() clears them and getTabCount() is the index the next tab gets.
 */
public class SelectBar extends LinearLayout implements View.OnClickListener, PopupWindow.OnDismissListener {

    /**
     * 标签点击的回调: isChecked is true when the tap opened the tab's list, false when it closed it.
     */
    public interface OnCheckedClickListener {
        void onCheckedClick(SelectTab selectTab, boolean isChecked, int position);
    }

    /**
     * 弹出列表收起的回调
     */
    public interface OnPopupHideListener {
        void onPopupHide();
    }

    /**
     * Read when each wrapper is built and whenever a tab is checked or unchecked.
     */
    private int mIndicatorColor;
    /**
     * The popup that is showing, or null; a new PopupWindow is made each time a tab opens.
     */
    private PopupWindow mPopup;
    private SelectTab mCheckedTab;
    /**
     * Set while the list of one tab is closed to open another's, so the hide listener is not told.
     */
    private boolean mSwitching;
    private OnCheckedClickListener mOnCheckedClickListener;
    private OnPopupHideListener mOnPopupHideListener;

    public SelectBar(Context context) {
        this(context, null);
    }

    public SelectBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.ui_select_tab_height));
        mIndicatorColor = getResources().getColor(R.color.ui_select_indicator);
    }

    public int getIndicatorColor() {
        return mIndicatorColor;
    }

    /**
     * 选中标签与选中条目的颜色; set it before adding tabs, the lists take it when they are built.
     */
    public void setIndicatorColor(int indicatorColor) {
        mIndicatorColor = indicatorColor;
    }

    public int getTabCount() {
        return getChildCount();
    }

    public SelectTab getTab(int position) {
        return (SelectTab) getChildAt(position);
    }

    /**
     * 单级列表, the first item highlighted.
     */
    public void addTabSingleList(String name, List<SelectItemModel> items, OnItemClickListener listener) {
        addTabSingleList(name, items, listener, 0);
    }

    public void addTabSingleList(String name, List<SelectItemModel> items, OnItemClickListener listener, int selectedPosition) {
        addTab(name, SelectListWrapper.create(getContext(), items, listener, mIndicatorColor, selectedPosition));
    }

    /**
     * 二级列表: rightItems.get(i) holds the sub items of leftItems.get(i). With isMutiChoose each
     * group keeps its own chosen sub item. The first group and its first sub item start chosen.
     */
    public void addTabDoubleList(String name, List<SelectItemModel> leftItems, List<List<SelectItemModel>> rightItems,
                                 OnSubItemClickListener listener, boolean isMutiChoose) {
        addTabDoubleList(name, leftItems, rightItems, listener, isMutiChoose, 0, 0);
    }

    public void addTabDoubleList(String name, List<SelectItemModel> leftItems, List<List<SelectItemModel>> rightItems,
                                 OnSubItemClickListener listener, boolean isMutiChoose,
                                 int selectedGroupPosition, int selectedSubPosition) {
        SelectGroupWrapper wrapper = SelectGroupWrapper.create(getContext(), leftItems, rightItems, listener,
                mIndicatorColor, selectedGroupPosition, selectedSubPosition);
        if (isMutiChoose) {
            wrapper.setMutiChoose();
        }
        addTab(name, wrapper);
    }

    /**
     * 三级列表 with the chosen position of each level (-1 for none).
     */
    public void addTabThreeList(String name, List<SelectItemModel> leftItems, List<List<SelectItemModel>> midItems,
                                List<List<List<SelectItemModel>>> rightItems, int selectedLeftPosition,
                                int selectedMidPosition, int selectedRightPosition, OnThreeItemClickListener listener) {
        ThreeListWrapper wrapper = new ThreeListWrapper(getContext(), leftItems, midItems, rightItems, mIndicatorColor, listener);
        wrapper.setSelectPos(selectedLeftPosition, selectedMidPosition, selectedRightPosition);
        addTab(name, wrapper);
    }

    /**
     * 自定义弹出内容
     */
    public void addTabCustomView(String name, SelectWrapper wrapper) {
        addTab(name, wrapper);
    }

    private void addTab(String name, SelectWrapper wrapper) {
        SelectTab tab = new SelectTab(getContext(), name, wrapper);
        tab.setOnClickListener(this);
        // Width 0 with weight 1 gives every tab an equal share of the bar's width; a tab's index
        // among the children is its position.
        addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
    }

    /**
     * 收起弹出的列表 (nothing happens when none is shown)
     */
    public void hidePopup() {
        // Dismissing triggers onDismiss, which unchecks the tab and, unless switching, calls the
        // hide listener.
        if (mPopup != null && mPopup.isShowing()) {
            mPopup.dismiss();
        }
    }

    public void setOnCheckedClickListener(OnCheckedClickListener listener) {
        mOnCheckedClickListener = listener;
    }

    public void setOnPopupHideListener(OnPopupHideListener listener) {
        mOnPopupHideListener = listener;
    }

    @Override
    public void onClick(View v) {
        SelectTab tab = (SelectTab) v;
        // A tap on the open tab closes it; a tap on any other tab opens it, whether or not a popup
        // is showing. open is also the isChecked value passed to the listener.
        boolean open = tab != mCheckedTab;
        if (open) {
            showPopup(tab);
        } else {
            hidePopup();
        }
        if (mOnCheckedClickListener != null) {
            // The position comes from indexOfChild, so it matches getTab(position).
            mOnCheckedClickListener.onCheckedClick(tab, open, indexOfChild(tab));
        }
    }

    private void showPopup(SelectTab tab) {
        // mSwitching is set around the dismiss, so the onDismiss it triggers unchecks the old tab
        // without calling the hide listener.
        if (mPopup != null && mPopup.isShowing()) {
            mSwitching = true;
            mPopup.dismiss();
            mSwitching = false;
        }
        // The new tab is recorded after the old popup is dismissed, because onDismiss clears
        // mCheckedTab.
        mCheckedTab = tab;
        tab.setChecked(true, mIndicatorColor);

        SelectWrapper wrapper = tab.getWrapper();
        wrapper.update();
        View root = wrapper.getRoot();
        // The view may still sit in the window of an earlier popup.
        if (root.getParent() instanceof ViewGroup) {
            ((ViewGroup) root.getParent()).removeView(root);
        }
        // Focusable, so the popup takes touches and the back key; the transparent background and
        // outside-touchable flag let a tap outside dismiss it, which also goes through onDismiss.
        mPopup = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopup.setBackgroundDrawable(new ColorDrawable(0));
        mPopup.setOutsideTouchable(true);
        mPopup.setOnDismissListener(this);
        mPopup.showAsDropDown(this);
    }

    @Override
    public void onDismiss() {
        // Clearing mCheckedTab makes the next tap on the same tab open it again instead of closing
        // it.
        if (mCheckedTab != null) {
            mCheckedTab.setChecked(false, mIndicatorColor);
            mCheckedTab = null;
        }
        mPopup = null;
        // Both this check and the listener call run inside the dismiss that showPopup brackets
        // with mSwitching.
        if (!mSwitching && mOnPopupHideListener != null) {
            mOnPopupHideListener.onPopupHide();
        }
    }
}
