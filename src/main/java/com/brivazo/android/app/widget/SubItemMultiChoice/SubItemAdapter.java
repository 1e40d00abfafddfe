/*
 * Shows a list of SubItem entries as toggleable rows and keeps the CLEAR and NORMAL types mutually
 * exclusive. Each bind copies the model's selected flag onto the row and shows the location label
 * for the one id equal to locationId. A tap toggles the tapped item, deselects the opposite type
 * across the whole list, redraws every row, and then reports the item to the optional listener.
 * setSubItems and setLocationId both redraw at once.
 */
package com.brivazo.android.app.widget.SubItemMultiChoice;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivazo.android.app.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

public class SubItemAdapter extends BaseAdapter{

    Context context;
    List<? extends SubItem> subItems;

    /**
     * A row shows its location label only when its id equals this value; the initial -101 matches
     * only a sub-item whose id is -101.
     */
    private long locationId = -101;

    OnSubItemSelectListener onSubItemSelectListener;

    public SubItemAdapter(Context context, List<? extends SubItem> subItems){
        this.context  = context;
        this.subItems = subItems;
    }

    public void setSubItems(List<? extends SubItem> subItems) {
        this.subItems = subItems;
        notifyDataSetChanged();
    }

    public void setOnSubItemSelectListener(OnSubItemSelectListener onSubItemSelectListener) {
        this.onSubItemSelectListener = onSubItemSelectListener;
    }

    @Override
    public int getCount() {
        return subItems == null ? 0 : subItems.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder vh = null;
        if (view == null) {
            view = View.inflate(context, R.layout.listitem_multichoice_sub, null);
            vh   = new ViewHolder(view);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }

        // getCount returns 0 for a null list, so this is only reached with items present.
        final SubItem subItem = subItems.get(i);


        vh.tvName.setText(subItem.getName());
        vh.ivSelect.setSelected(subItem.isSelected());

        if (subItem.getId() == locationId) {
            vh.tvLocation.setVisibility(View.VISIBLE);
        } else {
            vh.tvLocation.setVisibility(View.GONE);
        }

        // A new listener is set on every bind so it captures this position's subItem; a recycled
        // row would otherwise act on the item it showed before.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // The clicked view is the row, so its tag is the same holder stored at inflation.
                ViewHolder vh = (ViewHolder) view.getTag();
                vh.ivSelect.setSelected(!vh.ivSelect.isSelected());
                // The toggled icon state is written back to the model, which is the source every
                // later bind reads from.
                subItem.setIsSelected(vh.ivSelect.isSelected());

                if (subItem.getSubItemType() == SubItem.TYPE_CLEAR) {
                    // Tapping a CLEAR item deselects every non-CLEAR item, even when the tap
                    // turned CLEAR off. Example: with [Clear, A, B] and A selected, tapping Clear
                    // leaves only Clear selected.
                    for (SubItem tempSubItem: subItems) {
                        if (tempSubItem.getSubItemType() != SubItem.TYPE_CLEAR) {
                            tempSubItem.setIsSelected(false);
                        }
                    }
                }

                else if (subItem.getSubItemType() == SubItem.TYPE_NORMAL) {
                    // Tapping a NORMAL item deselects every CLEAR item. Example: with Clear
                    // selected, tapping A leaves only A selected.
                    for (SubItem tempSubItem: subItems) {
                        if (tempSubItem.getSubItemType() == SubItem.TYPE_CLEAR) {
                            tempSubItem.setIsSelected(false);
                        }
                    }
                }

                // Other rows changed only in the model, so all rows must be rebound to show the
                // cleared selections.
                notifyDataSetChanged();
                // The listener runs after the model is updated, so it sees the final selection
                // state.
                if (onSubItemSelectListener != null) {
                    onSubItemSelectListener.onSelect(subItem);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        return view;
    }

    public interface OnSubItemSelectListener {
        public void onSelect(SubItem item);
    }

    /**
     * Redraws all rows so the location label moves to the row with the new id.
     */
    public void setLocationId(long locationId) {
        this.locationId = locationId;
        notifyDataSetChanged();
    }

    static class ViewHolder {
        @InjectView(R.id.tv_name)
        TextView  tvName;
        @InjectView(R.id.tv_location)
        TextView  tvLocation;
        @InjectView(R.id.iv_select)
        ImageView ivSelect;

        ViewHolder(View v) { ButterKnife.inject(this, v); }
    }
}
