/*
 * Lists Property items; each row shows the house type, floor area with its unit, floor,
 * orientation, price and an image. getItemView inflates the row once and caches its ViewHolder in
 * the tag for reuse. It binds the item at that position in mValues and shows the top spacer only
 * on the first row and the bottom spacer only on the last.
 */
package com.brivazo.android.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivazo.android.app.R;
import com.brivazo.android.app.model.Property;
import com.brivazo.android.app.utils.BrivazoUtil;
import com.brivazo.android.app.utils.ImageHelper;
import com.brivazo.android.app.utils.ImageSize;

import java.util.List;

public class PropVisitAdapter extends BaseListAdapter<Property> {

    public PropVisitAdapter(Context context, List<Property> objects) {
        super(context, objects);
    }

    @Override
    protected View getItemView(View convertView, int position) {

        ViewHolder vh = null;
        if (convertView == null) {

            convertView = View.inflate(getContext(), R.layout.item_broker_visit_prop, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);

        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        // Reads mValues directly, so position must be a valid index into it.
        Property property = mValues.get(position);

        vh.tvBrokerVisitPropBedrooms.setText(property.getFullHouseTypeString());
        // BrivazoUtil.convertFloatToInt converts the area before the unit string is appended.
        vh.tvBrokerVisitPropSquare.setText(BrivazoUtil.convertFloatToInt(property.getFloorArea()) + property.getFloorAreaUnit());
        // Appending "" converts the floor value to a String before it is passed to setText.
        vh.tvBrokerVisitPropFloor.setText(property.getFloor() + "");
        vh.tvBrokerVisitPropDirection.setText(property.getOrientation());

        vh.tvItemBrokerVisitPropPrice.setText(property.getPrice() + property.getPriceUnit());
        // getImage must be non-null here, since its URL is read without a check.
        ImageHelper.displayImage(property.getImage().getUrl(), ImageSize.w400, vh.ivBrokerVisitPropImage);

        if (position == 0) {
            vh.viewTop.setVisibility(View.VISIBLE);
        } else {
            vh.viewTop.setVisibility(View.GONE);
        }

        // With a single item, position 0 is both first and last, so both spacers show. With 3
        // items, position 0 shows the top spacer, position 2 the bottom one, and position 1
        // neither.
        if (position == getCount() - 1) {
            vh.viewbottom.setVisibility(View.VISIBLE);
        } else {
            vh.viewbottom.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Holds the row's views, injected by ButterKnife when constructed and cached as the row's tag
     * by getItemView.
     */
    static class ViewHolder {

        @InjectView(R.id.view_top)
        View viewTop;

        @InjectView(R.id.view_bottom)
        View viewbottom;

        @InjectView(R.id.iv_broker_visit_prop_image)
        ImageView ivBrokerVisitPropImage;

        @InjectView(R.id.tv_broker_visit_prop_bedrooms)
        TextView tvBrokerVisitPropBedrooms;

        @InjectView(R.id.tv_broker_visit_prop_square)
        TextView tvBrokerVisitPropSquare;

        @InjectView(R.id.tv_broker_visit_prop_floor)
        TextView tvBrokerVisitPropFloor;

        @InjectView(R.id.tv_broker_visit_prop_direction)
        TextView tvBrokerVisitPropDirection;
        @InjectView(R.id.tv_item_broker_visit_prop_price)
        TextView tvItemBrokerVisitPropPrice;

        ViewHolder(View v) {
            ButterKnife.inject(this, v);
        }
    }
}
