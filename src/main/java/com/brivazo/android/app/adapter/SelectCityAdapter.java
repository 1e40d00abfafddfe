/*
 * Shows one city name per row and keeps the row's TextView in the view tag, so recycled rows skip
 * the findViewById lookup.
 */
package com.brivazo.android.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.brivazo.android.app.R;
import com.brivazo.android.app.model.City;

import java.util.List;

/**
 * One row per city, showing its name.
 */
public class SelectCityAdapter extends BaseListAdapter<City> {

    public SelectCityAdapter(Context context, List<City> values) {
        super(context, values);
    }

    @Override
    protected View getItemView(View convertView, int position) {
        TextView tvCityName;
        if (convertView == null) {
            // Inflated with no parent, so the layout params on the row's root are not applied
            // against the list.
            convertView = mInflater.inflate(R.layout.listitem_select_city, null);
            tvCityName = (TextView) convertView.findViewById(R.id.tv_city_name);
            convertView.setTag(tvCityName);
        } else {
            tvCityName = (TextView) convertView.getTag();
        }
        // getItem returns null only when the list is null, and then getCount is 0, so no row is
        // requested.
        tvCityName.setText(getItem(position).getName());
        return convertView;
    }
}
