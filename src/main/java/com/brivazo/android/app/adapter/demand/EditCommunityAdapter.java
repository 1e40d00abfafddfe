/*
 * Shows a list of communities, each row with a name, an address and an optional delete icon. The
 * showDelete flag, fixed at construction, controls the icon on every row. Taps on the icon are
 * forwarded, with the row's Community, to an OnDeleteClickListener set by the caller. refresh
 * replaces the list contents in place and then notifies the list view.
 */
package com.brivazo.android.app.adapter.demand;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivazo.android.app.R;
import com.brivazo.android.app.adapter.BaseListAdapter;
import com.brivazo.android.app.model.Community;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

public class EditCommunityAdapter extends BaseListAdapter<Community> {

    /**
     * Applied on every bind, so all rows agree with the value given to the constructor.
     */
    private boolean showDelete = true;
    private OnDeleteClickListener onDeleteClickListener;

    public void setOnDeleteClickListener(OnDeleteClickListener onDeleteClickListener) {
        this.onDeleteClickListener = onDeleteClickListener;
    }

    static class ViewHolder {
        @InjectView(R.id.tv_name)
        TextView tvName;
        @InjectView(R.id.tv_address)
        TextView tvAddress;
        @InjectView(R.id.iv_delete)
        ImageView iv_delete;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    public EditCommunityAdapter(Context context, List<Community> values, boolean showDelete) {
        super(context, values);
        this.showDelete = showDelete;
    }

    /**
     * Use this rather than resetData alone when the list must redraw.
     */
    public void refresh(List<Community> values) {
        resetData(values);
        notifyDataSetChanged();
    }

    /**
     * Copies the elements into the adapter's own list instead of keeping the caller's list, so
     * later changes to the caller's list do not reach the adapter. Passing null empties the list.
     */
    public void resetData(List<Community> values) {
        if (values != null) {
            // A new list is created only when the base adapter holds none.
            if (mValues == null) {
                mValues = new ArrayList<Community>();
            }
            mValues.clear();
            mValues.addAll(values);
        } else {
            mValues.clear();
        }
    }

    @Override
    protected View getItemView(View convertView, int position) {

        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_edit_community, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final Community community = mValues.get(position);

        holder.tvName.setText(community.getName());
        holder.tvAddress.setText(community.getAddress());
        if (showDelete) {
            holder.iv_delete.setVisibility(View.VISIBLE);
            // A new listener is attached on each bind so that it captures this row's community.
            // onDeleteClickListener is read at click time, so a listener set after binding still
            // receives the taps.
            holder.iv_delete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // With no listener set, a tap on the icon does nothing.
                    if (onDeleteClickListener != null) {
                        onDeleteClickListener.onDeleteClick(community);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        } else {
            holder.iv_delete.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Receives the community whose delete icon was tapped; the adapter does not change its own
     * list in response.
     */
    public interface OnDeleteClickListener {

        void onDeleteClick(Community community);
    }
}
