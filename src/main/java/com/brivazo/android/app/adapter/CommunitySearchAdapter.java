/*
 * Backs a community search list, showing each community's name, address and, optionally, an
 * approximate number of listings on sale. refresh swaps in a new result set and notifies the list.
 * Rows are recycled through a ViewHolder kept in the tag. The count flag is fixed at construction.
 */
package com.brivazo.android.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivazo.android.app.R;
import com.brivazo.android.app.model.Community;

import java.util.ArrayList;
import java.util.List;

/**
 * 小区搜索用到的适配器
 *
 */
public class CommunitySearchAdapter extends BaseListAdapter<Community> {

    //是否显示"xx套在售"
    private boolean isShowArticleCount = false;


    public CommunitySearchAdapter(Context ctx, List<Community> values, boolean isShowArticleCount) {
        super(ctx, values);

        this.isShowArticleCount = isShowArticleCount;
    }


    /**
     * The data is replaced before the notification so the list redraws from the new contents.
     */
    public void refresh(List<Community> values) {
        resetData(values);
        notifyDataSetChanged();
    }

    /**
     * Copies the given items into the adapter's own list instead of keeping the caller's list, so
     * later changes to the caller's list do not reach the adapter. A null argument clears the
     * current data.
     */
    public void resetData(List<Community> values) {
        if (values != null) {

            // A list is created first if none exists, so clear and addAll have a target.
            if (mValues == null) {
                mValues = new ArrayList<>();
            }

            // Clearing before addAll stops the new results from being appended after the previous
            // search's results.
            this.mValues.clear();
            this.mValues.addAll(values);
        } else {
            this.mValues.clear();
        }
    }

    @Override
    protected View getItemView(final View convertView, int position) {

        final ViewHolder holder;
        View row;

        if (convertView == null) {
            // Inflated through the base adapter's inflater with no parent view.
            row = mInflater.inflate(R.layout.item_community, null);
            holder = new ViewHolder(row);
            row.setTag(holder);
        } else {
            row = convertView;
            holder = (ViewHolder) row.getTag();
        }

        Community o = mValues.get(position);
        holder.tvName.setText(o.getName());
        //小区详细地址
        holder.tvAddress.setText(o.getAddress());
        // The count shows only when the flag is on and the count is nonzero. For example, 35
        // displays 约35套在售, while 0 hides the view with GONE.
        if (isShowArticleCount && o.getArticleCount() != 0) {
            holder.tvArticleCount.setVisibility(View.VISIBLE);
            holder.tvArticleCount.setText("约"+o.getArticleCount() + "套在售");
        } else {
            holder.tvArticleCount.setVisibility(View.GONE);
        }


        return row;
    }

    static class ViewHolder {
        @InjectView(R.id.tv_name)
        TextView tvName;
        @InjectView(R.id.tv_address)
        TextView tvAddress;
        @InjectView(R.id.tv_articleCount)
        TextView tvArticleCount;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
