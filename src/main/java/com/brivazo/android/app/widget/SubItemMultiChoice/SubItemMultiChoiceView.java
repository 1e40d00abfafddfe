/*
 * Builds a two-pane filter menu: a group list on the left and a list of the chosen group's sub
 * items on the right, backed by GroupItemAdapter and SubItemAdapter. A constructor inflates the
 * layout, binds the views and sizes the panes. setModel then loads the groups, shows the first
 * group's sub items and wires clicks through to an OnItemSelectListener. When the optional expand
 * animation is enabled, the group list starts at full screen width and shrinks to one third on the
 * first group click. clearSelect and setLocationId act on the adapters after the model is set.
 */
package com.brivazo.android.app.widget.SubItemMultiChoice;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivazo.android.app.R;
import com.brivazo.android.commonutils.common.DevUtil;
import com.brivazo.android.commonutils.view.ScreenUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

/**
 * 左右二级菜单， 由groupAdapter , subitemAdapter 实现菜单的筛选操作
 */
public class SubItemMultiChoiceView extends LinearLayout {

    @InjectView(R.id.lv_group)
    ListView lvGroup;

    @InjectView(R.id.lv_sub)
    ListView lvSub;

    @InjectView(R.id.view_right)
    ViewGroup viewRight;

    @InjectView(R.id.right_container)
    RelativeLayout rightContainer;

    /**
     * Receives group and sub-item selections. It may be null, so every call site checks it first.
     */
    private OnItemSelectListener onItemClickListener;

    GroupItemAdapter groupItemAdapter;
    SubItemAdapter subItemAdapter;
    /**
     * Holds the last list passed to setModel, even a null or empty one. clearSelect walks this
     * list.
     */
    List<? extends GroupItem> groupItems;

    /**
     * Becomes true after the first group click starts the expand animation, so the animation runs
     * at most once per instance.
     */
    private boolean isAnimPlayed = false;
    private boolean showAnim;

    /**
     * Wrapper added once as the sub list's footer. setSubFooterView swaps its children rather than
     * the footer itself.
     */
    ViewGroup subFooterView;

    public SubItemMultiChoiceView(Context context) {
        super(context);
        init();
    }

    public SubItemMultiChoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Reads the first attribute of the styleable by index, defaulting to false. The
        // one-argument constructor skips this, so showAnim stays false there.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SubItemMultiChoiceView);
        showAnim = typedArray.getBoolean(0, false);
        init();
    }

    private void init() {
        // Inflation must come before inject, because inject looks up the ids among the children
        // inflated here.
        inflate(getContext(), R.layout.view_subitem_multichoice, this);
        ButterKnife.inject(this);

        groupItemAdapter = new GroupItemAdapter(getContext(), null);
        lvGroup.setAdapter(groupItemAdapter);

        subItemAdapter = new SubItemAdapter(getContext(), null);

        // On older platform versions ListView only accepts a footer before an adapter is set, so
        // the footer is added before setAdapter.
        subFooterView = (ViewGroup) View.inflate(getContext(), R.layout.view_sub_item_multichoice_footer, null);
        lvSub.addFooterView(subFooterView);

        lvSub.setAdapter(subItemAdapter);

        ViewGroup.LayoutParams rightLayoutParams = rightContainer.getLayoutParams();
        // Integer division runs first: a 1000 px screen gives 1000/3 = 333, times 2 = 666 px for
        // the right pane.
        rightLayoutParams.width = ScreenUtil.getWidth() / 3 * 2;
        rightContainer.setLayoutParams(rightLayoutParams);

        ViewGroup.LayoutParams leftLayoutParams = lvGroup.getLayoutParams();

        // 播放展开动画，宽度为全屏
        if (showAnim) {
            // Full width hides the right pane until the first group click starts the shrink
            // animation.
            leftLayoutParams.width = ScreenUtil.getWidth();
        } else {
            leftLayoutParams.width = ScreenUtil.getWidth() / 3;
        }
        lvGroup.setLayoutParams(leftLayoutParams);
    }

    public void setSubFooterView(View view) {

        // A null view just empties the footer slot.
        subFooterView.removeAllViews();
        if (view != null) {
            subFooterView.addView(view);
        }

    }

    public void setCustomRightView(View view) {

        // Replaces whatever custom content the right pane held; null leaves it empty.
        viewRight.removeAllViews();
        if (view != null) {
            viewRight.addView(view);
        }

    }

    public void setModel(final List<? extends GroupItem> groupItems) {
        this.groupItems = groupItems;
        // For a null or empty list the field is still updated, but the adapters keep their old
        // data and no listeners are installed.
        if (groupItems == null || groupItems.size() == 0) return;
        
        // 播放效果时候，默认不选择
        if (showAnim) {
            // -1 leaves no group highlighted, yet the sub list below is still filled from group 0.
            groupItemAdapter.setSelectPosition(-1);

        } else {
            groupItemAdapter.setSelectPosition(0);
        }

        groupItemAdapter.setGroupItems(groupItems);
        groupItemAdapter.notifyDataSetChanged();

        List<? extends SubItem> subItems = groupItems.get(0).getSubItems();
        subItemAdapter.setSubItems(subItems);
        subItemAdapter.notifyDataSetChanged();

        // Refreshes the group list on each sub-item selection, so the left rows' backgrounds
        // follow the sub choices, then forwards the item.
        subItemAdapter.setOnSubItemSelectListener(new SubItemAdapter.OnSubItemSelectListener() {

            @Override
            public void onSelect(SubItem subItem) {
                //更新左侧Item背景
                groupItemAdapter.notifyDataSetChanged();

                if (onItemClickListener != null) {
                    onItemClickListener.onSubItemSelect(subItem);
                }
            }
        });

        if (onItemClickListener != null) {
            onItemClickListener.onGroupItemSelect(0);
        }

        lvGroup.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // These tracing calls bracket the handler; the Exit call must stay last.
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                if (onItemClickListener != null) {
                    onItemClickListener.onGroupItemSelect(position);
                }

                // 播放展开动画
                if (!isAnimPlayed && showAnim) {
                    // Over 300 ms the value goes from 0 to 1 and the width from full screen down
                    // to one third. For example, on a 1080 px screen, value 0.5 gives 1080 × (1 −
                    // 1/3) = 720 px. The animation is started on this whole layout, but each frame
                    // resizes only lvGroup.
                    Animation animation = new Animation() {

                        @Override
                        protected void applyTransformation(float value, Transformation t) {
                            ViewGroup.LayoutParams leftLayoutParams = lvGroup.getLayoutParams();
                            leftLayoutParams.width = (int) (ScreenUtil.getWidth() * (1 - 2 * value / 3));
                            DevUtil.i("grj", "value:" + value + "   :" + leftLayoutParams.width);
                            lvGroup.setLayoutParams(leftLayoutParams);
                        }

                    };
                    animation.setDuration(300);
                    //这里要注意的是要开始动画，需要调用startAnimation方法
                    startAnimation(animation);
                    isAnimPlayed = true;
                }

                // Uses the list captured from this setModel call, not the field. A click position
                // therefore always indexes the groups this listener was built for.
                subItemAdapter.setSubItems(groupItems.get(position).getSubItems());
                groupItemAdapter.setSelectPosition(position);
                groupItemAdapter.notifyDataSetChanged();
                NBSEventTraceEngine.onItemClickExit();
            }
        });

        if (onItemClickListener != null) {
            onItemClickListener.onGroupItemSelect(0);
        }

    }

    /**
     * Unselects every sub item of every group, skipping groups with no sub list. It does nothing
     * before a model is set.
     */
    public void clearSelect() {

        if (groupItems != null) {
            for (GroupItem groupItem : groupItems) {
                if (groupItem.getSubItems() != null) {
                    for (SubItem subItem : groupItem.getSubItems()) {
                        subItem.setIsSelected(false);
                    }
                }
            }

            subItemAdapter.notifyDataSetChanged();
            groupItemAdapter.notifyDataSetChanged();
        }
    }

    public void setLocationId(long locationId) {

        subItemAdapter.setLocationId(locationId);

    }

    public void setOnItemClickListener(OnItemSelectListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public static interface OnItemSelectListener {

        void onGroupItemSelect(int position);

        void onSubItemSelect(SubItem subItem);

    }

    /**
     * A sub item with a fixed name, id 0 and type 2. It keeps its selection state only within each
     * instance.
     */
    public static class UnLimitedSubItem implements SubItem {

        boolean isSelected;


        @Override
        public boolean isSelected() {
            return isSelected;
        }

        @Override
        public void setIsSelected(boolean isSelected) {
            this.isSelected = isSelected;
        }

        @Override
        public String getName() {
            return "不限";
        }

        @Override
        public long getId() {
            return 0;
        }

        @Override
        public int getSubItemType() {
            return 2;
        }
    }

}
