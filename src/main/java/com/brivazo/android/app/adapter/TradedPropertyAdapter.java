/*
 * Shows each traded Property as one row made of a title line, a traded unit price and a traded
 * time, reusing the ViewHolder kept in the row view's tag.
 */
package com.brivazo.android.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivazo.android.app.R;
import com.brivazo.android.app.model.Property;

import java.util.List;

public class TradedPropertyAdapter extends BaseListAdapter<Property> {

    public TradedPropertyAdapter(Context context, List<Property> values) {
        super(context, values);
    }

    @Override
    protected View getItemView(View convertView, int position) {
        // The item and its community must be non-null, because getCommunity().getName() is called
        // with no check.
        Property property = mValues.get(position);

        ViewHolder vh;
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.item_traded_property, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // For example, name "A", area 89 and price 300 with its unit give "A 89" plus the area
        // unit, then " 300" plus the price unit.
        vh.tvPropertyTitle.setText(property.getCommunity().getName() + " " +
                                   property.getFloorArea() + "平" + " " +
                                   property.getPrice() + property.getPriceUnit());
        
        vh.tvTradedPrice.setText("成交均价：" + property.getUnitPrice());
        vh.tvConsultTime.setText("成交时间：" + property.getTradedAt());
        return convertView;
    }

    static class ViewHolder {

        @InjectView(R.id.tv_property_title)
        TextView tvPropertyTitle;

        @InjectView(R.id.tv_traded_price)
        TextView tvTradedPrice;

        @InjectView(R.id.tv_consult_time)
        TextView tvConsultTime;

        @InjectView(R.id.vv_bottom_line)
        View vvBottomLine;

        /**
         * The private constructor can still be called from the outer adapter, which is the only
         * place rows are built.
         */
        private ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

}
