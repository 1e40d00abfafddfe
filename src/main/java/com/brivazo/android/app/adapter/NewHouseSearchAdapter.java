/*
 * Lists new-house search results, one row per NewHouse showing its title and address, and reuses
 * row views through a tagged holder. resetData replaces the backing list's contents in place.
 */
package com.brivazo.android.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivazo.android.app.R;
import com.brivazo.android.app.model.NewHouse;

import java.util.ArrayList;
import java.util.List;

public class NewHouseSearchAdapter extends BaseListAdapter<NewHouse> {

    public NewHouseSearchAdapter(Context context, List<NewHouse> values) {
        super(context, values);
    }

    /**
     * Copies the given items into the existing list rather than swapping the reference; with null
     * it just empties the list. This method itself does not ask the list to redraw.
     */
    public void resetData(List<NewHouse> values) {
        if (values != null) {

            if (mValues == null) {
                mValues = new ArrayList<>();
            }

            mValues.clear();
            mValues.addAll(values);
        } else {
            mValues.clear();
        }
    }

    @Override
    protected View getItemView(View convertView, int position) {

        ViewHolder vh;

        // A fresh row is inflated and its holder stored as the tag; a recycled row hands back that
        // same holder, so view lookups happen once per row view.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_new_house_search, null);

            vh = new ViewHolder(convertView);

            convertView.setTag(vh);
        }else {
            vh = (ViewHolder) convertView.getTag();
        }

        NewHouse newHouse = mValues.get(position);

        vh.tvName.setText(newHouse.getTitle());
        vh.tvAddress.setText(newHouse.getAddress());

        return convertView;
    }

    static class ViewHolder {
        @InjectView(R.id.tv_name)           TextView   tvName;
        @InjectView(R.id.tv_address)        TextView   tvAddress;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

}
