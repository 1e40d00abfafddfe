/*
 * Shows search results as rows of community name and address, one row per PropertyDealModel, with
 * resetData swapping in a new result list.
 */
package com.brivazo.android.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivazo.android.app.R;
import com.brivazo.android.app.model.PropertyDealModel;

import java.util.ArrayList;
import java.util.List;

public class DealSearchAdapter extends BaseListAdapter<PropertyDealModel> {


    public DealSearchAdapter(Context context, List<PropertyDealModel> values) {
        super(context, values);
    }

    public void resetData(List<PropertyDealModel> values) {

        // A non-null list replaces the contents of the adapter's own list, which is created when
        // absent, rather than replacing the list reference; null empties the list. This method
        // itself makes no call to redraw the rows.
        if (values != null) {
            if (this.mValues == null) {
                this.mValues = new ArrayList<>();
            }
            this.mValues.clear();
            this.mValues.addAll(values);
        } else {
            this.mValues.clear();
        }
    }

    @Override
    protected View getItemView(View convertView, int position) {

        ViewHolder holder;

        // Rows are inflated with no parent only when there is nothing to recycle; the holder kept
        // in the tag serves later reuses.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_new_house_search, null);

            holder = new ViewHolder(convertView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        PropertyDealModel newHouse = mValues.get(position);

        // Both lines read the community without a null check, so each result needs one.
        holder.tvName.setText(newHouse.getCommunity().getName());

        holder.tvAddress.setText(newHouse.getCommunity().getAddress());

        return convertView;
    }

    static class ViewHolder {

        @InjectView(R.id.tv_name)
        TextView tvName;

        @InjectView(R.id.tv_address)
        TextView tvAddress;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
