/*
 * Lists communities by name and address, with an optional commission description and an optional
 * arrow icon. Two flags decide what getItemView shows for every row. Turning the arrow on with
 * setIsShowArrowIcon also turns the description off, and turning the arrow off later does not
 * bring the description back. refresh replaces the list contents through resetData and then
 * notifies the list.
 */
package com.brivazo.android.app.adapter.delegate;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivazo.android.app.R;
import com.brivazo.android.app.adapter.BaseListAdapter;
import com.brivazo.android.app.model.DelegateCommunity;

import java.util.ArrayList;
import java.util.List;

public class SearchCommunityAdapter extends BaseListAdapter<DelegateCommunity> {
    private boolean isShowArticleCount = false;
    private boolean isShowArrowIcon = false;

    public SearchCommunityAdapter(Context context, List<DelegateCommunity> values, boolean isShowArticleCount) {
        super(context, values);
        this.isShowArticleCount = isShowArticleCount;
    }

    /**
     * Call this after construction: passing true overrides the isShowArticleCount value given to
     * the constructor.
     */
    public void setIsShowArrowIcon(boolean isShowArrowIcon) {
        this.isShowArrowIcon = isShowArrowIcon;
        if (isShowArrowIcon) {
            isShowArticleCount = false;
        }
    }

    /**
     * resetData alone does not redraw; refresh adds notifyDataSetChanged.
     */
    public void refresh(List<DelegateCommunity> values){
        resetData(values);
        this.notifyDataSetChanged();
    }

    /**
     * Copies the entries into the adapter's own list instead of keeping the caller's list. A null
     * argument leaves an empty list, and the list is created if it does not exist yet.
     */
    public void resetData(List<DelegateCommunity> values) {
        if (values != null) {
            if (mValues == null) {
                mValues = new ArrayList<DelegateCommunity>();
            }
            mValues.clear();
            mValues.addAll(values);
        } else {
            if (mValues == null) {
                mValues = new ArrayList<DelegateCommunity>();
            } else {
                mValues.clear();
            }
        }
    }

    @Override
    protected View getItemView(View convertView, int position) {

        ViewHolder holder;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_delegate_community, null);

            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        DelegateCommunity community = mValues.get(position);
        holder.tvName.setText(community.getName());
        holder.tvAddress.setText(community.getAddress());

        // Both visibilities are set on every bind because a recycled row keeps the visibility of
        // the row it last showed.
        if (isShowArticleCount) {
            holder.tvArticleCount.setVisibility(View.VISIBLE);
            holder.tvArticleCount.setText(community.getCommissionDesc());
        } else {
            holder.tvArticleCount.setVisibility(View.GONE);
        }

        if (isShowArrowIcon) {
            holder.ivArrowIcon.setVisibility(View.VISIBLE);
        } else {
            holder.ivArrowIcon.setVisibility(View.GONE);
        }

        return convertView;
    }

    static class ViewHolder {
        @InjectView(R.id.tv_name)
        TextView tvName;

        @InjectView(R.id.tv_address)
        TextView tvAddress;

        @InjectView(R.id.tv_articleCount)
        TextView tvArticleCount;

        @InjectView(R.id.iv_arrow_icon)
        ImageView ivArrowIcon;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
