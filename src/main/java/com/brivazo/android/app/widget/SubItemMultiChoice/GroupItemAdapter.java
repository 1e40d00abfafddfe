/*
 * Feeds a list of GroupItem objects into list rows, showing each group's name, a hint icon when
 * any of its sub-items is selected, and a highlight on the row at selectPosition. Rows are
 * recycled through a ViewHolder kept in each view's tag, so every bind resets the hint, background
 * and selected state. setGroupItems and setSelectPosition only store the new value; rows pick it
 * up on their next getView.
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

import java.util.List;

public class GroupItemAdapter extends BaseAdapter{

    private Context         context;
    private List<? extends GroupItem> groupItems;
    /**
     * Index of the highlighted row; -1 means none is highlighted and also switches every row to
     * the plain bottom-line background.
     */
    private int             selectPosition;

    public GroupItemAdapter (Context context, List<? extends GroupItem> groupItems) {
        this.context    = context;
        this.groupItems = groupItems;

        selectPosition = -1;
    }

    public void setGroupItems(List<? extends GroupItem> groupItems) {
        this.groupItems = groupItems;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    @Override
    public int getCount() {
        return groupItems == null ? 0 : groupItems.size();
    }

    @Override
    public Object getItem(int i) {
        // Items are read straight from groupItems in getView, so neither getItem nor getItemId
        // carries data.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder vh = null;
        // A null view means a new row: inflate it and store its holder in the tag, which later
        // binds read back instead of looking the views up again.
        if (view == null) {
            view = View.inflate(context, R.layout.listitem_multichoice_group, null);
            vh   = new ViewHolder(view);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }

        // getCount is 0 when groupItems is null, so getView is only reached with a non-null list.
        GroupItem item = groupItems.get(i);
        vh.tvName.setText(item.getName());
        // Hidden first because a recycled row may still show the hint from its previous group; the
        // loop shows it on the first selected sub-item and stops.
        vh.ivHint.setVisibility(View.GONE);

        for (SubItem subItem : item.getSubItems()) {
            if (subItem.isSelected()) {
                vh.ivHint.setVisibility(View.VISIBLE);
                break;
            }
        }

        // Example: with selectPosition 2, every row gets the selector background and only row 2 is
        // marked selected; with -1, all rows use the bottom-line background and none is selected.
        if (selectPosition == -1) {
            vh.viewContainer.setBackgroundResource(R.drawable.bg_bottom_line);
        } else {
            vh.viewContainer.setBackgroundResource(R.drawable.selector_multichoice_group);
        }

        if (selectPosition == i) {
            vh.viewContainer.setSelected(true);
        } else {
            vh.viewContainer.setSelected(false);
        }



        return view;
    }
    
    static class ViewHolder {
        @InjectView(R.id.iv_hint)
        ImageView ivHint;
        @InjectView(R.id.view_container)
        View viewContainer;
        @InjectView(R.id.tv_name)
        TextView tvName;

        ViewHolder(View v) { ButterKnife.inject(this, v); }
    }
}
