/*
 * Renders Property entries as featured listing cards: a large image, a headline, price, house
 * type, area, floor, unit price, address and metro line. Rows are inflated from item_choice_prop
 * once and recycled, with the ViewHolder kept in the tag. The headline is chosen by priority:
 * recommend reason first, then title, then a text built from the community name, bedrooms and
 * floor.
 */
package com.brivazo.android.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivazo.android.app.R;
import com.brivazo.android.app.model.Property;
import com.brivazo.android.app.utils.ImageHelper;
import com.brivazo.android.app.utils.ImageSize;

import java.util.List;

public class ChoicePropListAdapter extends BaseListAdapter<Property> {

    public ChoicePropListAdapter(Context activity, List<Property> values) {
        super(activity, values);
    }

    @Override
    protected View getItemView(View convertView, int position) {
        View row = null;
        ViewHolder vh = null;

        if (convertView == null) {
            row = View.inflate(this.mContext, R.layout.item_choice_prop, null);
            vh = new ViewHolder(row);
            row.setTag(vh);
        } else {
            row = convertView;
            vh = (ViewHolder) row.getTag();
        }

        Property p = getItem(position);

        // getImage must return an object, since getUrl is called on it. w750 is the widest size
        // requested by these adapters.
        ImageHelper.displayImage(p.getImage().getUrl(), ImageSize.w750, vh.propImage);

        // 如果标题、精选推荐理由为空，则显示 小区 几室 楼层
        if (TextUtils.isEmpty(p.getTitle()) && TextUtils.isEmpty(p.getRecommendReason())) {
            // Reached only when title and recommend reason are both empty. The headline becomes
            // the community name, bedrooms string and floor, joined by single spaces.
            if (!TextUtils.isEmpty(p.getTitle())) {
                vh.propTitle.setText(p.getTitle());
            } else {
                vh.propTitle.setText(
                        p.getCommunity().getName()
                                + " " + p.getBedroomsString()
                                + " " + p.getFloor()
                );
            }
        } else {
            // 如果精选推荐理由不为空，显示精选推荐理由，否则显示标题
            if (!TextUtils.isEmpty(p.getRecommendReason())) {
                // The recommend reason wins over the title when both are set.
                vh.propTitle.setText(p.getRecommendReason());
            } else if (!TextUtils.isEmpty(p.getTitle())) {
                vh.propTitle.setText(p.getTitle());
            }
        }

        // Number and unit are joined with no space, so any spacing must come from the unit string
        // itself. The same holds for area and unit price below.
        vh.propPrice.setText(p.getPrice() + p.getPriceUnit());
        vh.propType.setText(p.getFullHouseTypeString());
        vh.propArea.setText(p.getArea() + p.getFloorAreaUnit());
        vh.propFloor.setText(p.getFloor());
        // The district and block names run together with no separator, followed by two spaces and
        // then the community name.
        vh.propAddress.setText(
                p.getDistrict().getName()
                        + p.getBlock().getName()
                        + "  "
                        + p.getCommunity().getName()
        );
        vh.propUnitPrice.setText(p.getUnitPrice() + p.getUnitPriceUnit());

        // The metro line shows only when the community lists at least one station. Both null and
        // empty lists hide the view with GONE, which removes its space. 号线 is appended to the
        // getMetroString text.
        if (p.getCommunity().getMetroStations() != null && p.getCommunity().getMetroStations().size() > 0) {
            vh.propMetro.setVisibility(View.VISIBLE);
            vh.propMetro.setText(p.getCommunity().getMetroString() + "号线");
        } else {
            vh.propMetro.setVisibility(View.GONE);
        }

        return row;
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter. Its fields are
     * filled through ButterKnife.inject in the constructor.
     */
    class ViewHolder {
        @InjectView(R.id.choice_prop_image)
        ImageView propImage;
        @InjectView(R.id.choice_prop_title)
        TextView propTitle;
        @InjectView(R.id.choice_prop_price)
        TextView propPrice;
        @InjectView(R.id.choice_prop_type)
        TextView propType;
        @InjectView(R.id.choice_prop_area)
        TextView propArea;
        @InjectView(R.id.choice_prop_floor)
        TextView propFloor;
        @InjectView(R.id.choice_prop_unit_price)
        TextView propUnitPrice;
        @InjectView(R.id.choice_prop_address)
        TextView propAddress;
        @InjectView(R.id.choice_prop_metro)
        TextView propMetro;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
