/*
 * Shows a list of districts in which one row at a time can open into a grid of selectable block
 * tags. getItemView binds each row and installs a click on its container that records the row as
 * selected, fills and animates open its tag grid, and tells the ClickController. Tag clicks flip a
 * SubItem's selected flag, keep "不限" exclusive with the other tags, refresh the row's hint icon
 * and notify the controller. The selected position and the "more" expansion flag are held once by
 * the adapter and shared by every row.
 */
package com.brivazo.android.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivazo.android.app.R;
import com.brivazo.android.app.model.District;
import com.brivazo.android.app.utils.AnimationUtil;
import com.brivazo.android.app.widget.SubItemMultiChoice.SubItem;
import com.brivazo.android.libs.widget.AnimateCheckBox;
import com.brivazo.android.libs.widget.AutoDivideView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

public class NewLocationSelectAdapter extends BaseListAdapter<District> {
    /**
     * Position of the expanded row; -1 means no row is expanded.
     */
    private int selectPosition = -1;
    /**
     * Whether the selected district shows all its tags instead of a "更多" label; a single flag for
     * the whole adapter, cleared when another row is chosen.
     */
    private boolean isShowMore = false;
    private boolean isNeedExpandAnim = false;

    public NewLocationSelectAdapter(Context context, List<District> values) {
        super(context, values);
    }

    public interface ClickController {
        void onDistrictClick(int position, ViewGroup blockContainer);
        void onBlockClick(District district);
    }

    /**
     * Receives district and tag clicks; it may stay null, and each call site checks before using
     * it.
     */
    public ClickController clickController;

    @Override
    protected View getItemView(View convertView, final int position) {
        final ViewHolder vh;

        if (convertView == null) {

            convertView = View.inflate(mContext, R.layout.listitem_new_loaction_select, null);

            vh = new ViewHolder(convertView);

            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        final District district = getItem(position);

        vh.tvName.setText(district.getName());

        refreshHint(vh, district);

        // Tags are rebuilt from the model on every bind, so a recycled row never keeps another
        // district's tags.
        vh.blockContainer.removeAllViews();

        // Only the selected row refills and shows its grid; the others hide it and get the dashed
        // bottom line, while refreshBlockContainer gives the selected row the page color instead.
        if (this.selectPosition == position) {
            refreshBlockContainer(vh, district);

            vh.blockContainer.setVisibility(View.VISIBLE);

        } else {
            vh.blockContainer.setVisibility(View.GONE);

        // 底下虚线显示
            vh.viewContainer.setBackgroundResource(R.drawable.bg_bottom_line);
         }

        final ViewHolder holder = vh;
        vh.viewContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Clicking the row that is already expanded does nothing. Choosing a new row
                // resets isShowMore so its tags start collapsed, then fills this holder's
                // container before expanding it.
                if (selectPosition != position) {

                    selectPosition = position;

                    isShowMore = false;

                    refreshBlockContainer(holder, district);

                    AnimationUtil.expand(holder.blockContainer);

                    if (clickController != null) {
                        clickController.onDistrictClick(position, holder.blockContainer);
                    }
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        return convertView;
    }

    /**
     * 填充板块标签，最多显示12个，超出部分收起为"更多"，除非已展开或其中有选中项
     */
    private void refreshBlockContainer(ViewHolder vh, District district) {
        // Items 0 to 10 get their own labels, and index 11 decides the rest. With 20 unselected
        // items and isShowMore false, 11 labels plus one "更多" label are added. If item 15 were
        // selected, or isShowMore were already true, items 11 to 19 would all get labels, 20 in
        // all, and isShowMore becomes true. A list of 11 or fewer items never reaches index 11.
        for (int i = 0; i<district.getSubItems().size() && i<12;i++) {
            if (i == 11) {
                boolean isMoreSelect = false;

                if (!isShowMore) {
                    for (int j = 11; j < district.getSubItems().size(); j++ ) {
                        SubItem item = district.getSubItems().get(j);
                        if (item.isSelected()) {
                            isMoreSelect = true;
                            break;
                        }
                    }
                } else {
                    isMoreSelect = true;
                }

                if (isMoreSelect) {
                    for (int j = 11; j < district.getSubItems().size(); j++ ) {
                        SubItem item = district.getSubItems().get(j);
                        vh.blockContainer.addView(createLabel(item, vh, district));
                    }

                    isShowMore = true;
                } else {
                    vh.blockContainer.addView(createMoreLabel(vh, district));
                }

            } else {
                SubItem block = district.getSubItems().get(i);
                vh.blockContainer.addView(createLabel(block, vh, district));
            }
        }

        vh.viewContainer.setBackgroundResource(R.color.agjBgPageColor);
    }

    /**
     *
     * 说明： 设置点击
     * @param clickController
     */
    public void setClickController(ClickController clickController) {
        this.clickController = clickController;
    }

    /**
     * The icon is hidden first because row views are reused, then shown only if at least one
     * sub-item of the district is selected.
     */
    private void refreshHint(ViewHolder vh, District district) {
        vh.ivHint.setVisibility(View.GONE);

        for (SubItem block : district.getSubItems()) {
            if (block.isSelected()) {
                vh.ivHint.setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    /**
     * Each tag view carries its SubItem as tag and mirrors its selected flag on both the view and
     * its checkbox, set without animation at bind time.
     */
    private View createLabel(final SubItem block, final ViewHolder vh, final District district) {
        View view = View.inflate(mContext, R.layout.item_location_block, null);
        TextView textView = (TextView) view.findViewById(R.id.tv_tag);
        textView.setText(block.getName());

        view.setTag(block);
        view.setSelected(block.isSelected());

        AnimateCheckBox cb = ((AnimateCheckBox) view.findViewById(R.id.cb_select));
        cb.setCheckedWithNoAnim(block.isSelected());

        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                AnimateCheckBox cb = ((AnimateCheckBox) v.findViewById(R.id.cb_select));
                if (v.isSelected()) {
                    v.setSelected(false);
                    cb.setChecked(false);

                    block.setIsSelected(false);
                } else {
                    v.setSelected(true);
                    cb.setChecked(true);

                    block.setIsSelected(true);

                    // 不限与其他板块互斥
                    if (block.getName().equals("不限")) {
                        // Selecting "不限" clears the other tags by pairing child view i with
                        // sub-item i, so it relies on the grid listing sub-items in order; only as
                        // many items as there are child views are cleared.
                        for (int i = 1; i<vh.blockContainer.getChildCount(); i++) {
                            SubItem subChild = district.getSubItems().get(i);
                            subChild.setIsSelected(false);
                            vh.blockContainer.getChildAt(i).setSelected(false);
                            ((AnimateCheckBox) vh.blockContainer.getChildAt(i).findViewById(R.id.cb_select)).setChecked(false);
                        }
                    } else {
                        // Selecting any other tag clears the first sub-item and the first child
                        // view, which this code treats as the "不限" entry.
                        SubItem allChild = district.getSubItems().get(0);
                        allChild.setIsSelected(false);
                        vh.blockContainer.getChildAt(0).setSelected(false);
                        ((AnimateCheckBox) vh.blockContainer.getChildAt(0).findViewById(R.id.cb_select)).setChecked(false);
                    }
                }

                // The hint and the controller are updated after every toggle, in either direction.
                refreshHint(vh, district);

                if (clickController != null) {
                    clickController.onBlockClick(district);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        return view;
    }

    /**
     * The "更多" label reuses the tag layout with its arrow shown; clicking it sets isShowMore and
     * rebuilds the grid with a label for every sub-item, starting at index 0.
     */
    private View createMoreLabel(final ViewHolder vh, final District district) {
        View view = View.inflate(mContext, R.layout.item_location_block, null);
        TextView textView = (TextView) view.findViewById(R.id.tv_tag);

        view.findViewById(R.id.arrow).setVisibility(View.VISIBLE);

        textView.setText("更多");

        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                isShowMore = true;

                vh.blockContainer.removeAllViews();

                for (SubItem item : district.getSubItems()) {
                    vh.blockContainer.addView(createLabel(item, vh, district));
                }

                NBSEventTraceEngine.onClickEventExit();
            }
        });

        return view;
    }

    static class ViewHolder {
        @InjectView(R.id.tv_name)           TextView            tvName;
        @InjectView(R.id.iv_hint)           ImageView           ivHint;
        @InjectView(R.id.view_container)    RelativeLayout      viewContainer;
        @InjectView(R.id.block_container)   AutoDivideView      blockContainer;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

}
