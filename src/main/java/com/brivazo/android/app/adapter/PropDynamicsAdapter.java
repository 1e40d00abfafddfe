/*
 * Shows one row per PropDynamics item: title, creation time, and the item's inventory details
 * (house type, floor area, price with unit, and an image loaded at the w400 size). An optional
 * label tag is styled by the item's type. Rows are recycled, and a ViewHolder is kept in the view
 * tag.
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
import com.brivazo.android.app.model.PropDynamics;
import com.brivazo.android.app.utils.ImageHelper;
import com.brivazo.android.app.utils.ImageSize;

import java.util.List;

public class PropDynamicsAdapter extends BaseListAdapter<PropDynamics> {

	public PropDynamicsAdapter(Context context, List<PropDynamics> values) {
		super(context, values);
	}

	@Override
	protected View getItemView(View convertView, int position) {

		ViewHolder vh;
		if (convertView == null) {
			convertView = View.inflate(getContext(), R.layout.listitem_prop_dynamic, null);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		PropDynamics propDynamics = getItem(position);

		vh.tvTitle.setText(propDynamics.getTitle());
		// Each item must have a non-null inventory, and the image line below also needs its image,
		// because the methods are called on them without checks.
		vh.tvHouseType.setText(propDynamics.getInventory().getHouseTypeString());
		// The floor area is shown with the square-metre unit appended, and the price is followed
		// by the inventory's own unit string.
		vh.tvArea.setText(propDynamics.getInventory().getFloorArea() + "平米");
		vh.tvTime.setText(propDynamics.getCreatedAt());
		vh.tvPrice.setText(propDynamics.getInventory().getPrice() + propDynamics.getInventory().getPriceUnit());

		ImageHelper.displayImage(propDynamics.getInventory().getImage().getUrl(), ImageSize.w400, vh.ivPropImage);

		// An empty or null label hides the tag entirely. Otherwise it is made visible again, since
		// a recycled row may have hidden it.
		if (TextUtils.isEmpty(propDynamics.getLabel())) {
			vh.tvTag.setVisibility(View.GONE);
		} else {
			vh.tvTag.setVisibility(View.VISIBLE);
			vh.tvTag.setText(propDynamics.getLabel());
			// Clears any left icon first, because a recycled row that last showed type 7 would
			// otherwise keep it.
			vh.tvTag.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			// Types 4, 5 and 6 get the yellow background. Type 7 gets orange plus the left icon.
			// Any other type, for example 1, gets the default dynamic background.
			switch (propDynamics.getType()) {
				case 4:
				case 5:
				case 6:
					vh.tvTag.setBackgroundResource(R.drawable.bg_label_yellow);
					break;
				case 7:
					vh.tvTag.setBackgroundResource(R.drawable.bg_label_orange);
					vh.tvTag.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_sg, 0, 0, 0);
					break;
				default:
					vh.tvTag.setBackgroundResource(R.drawable.bg_label_dynamic);
					break;
			}
		}

		return convertView;
	}

	static class ViewHolder {
		@InjectView(R.id.vv_bottom_line)
		View vvBottomLine;

		@InjectView(R.id.iv_prop_image)
		ImageView ivPropImage;

		@InjectView(R.id.tv_title)
		TextView tvTitle;

		@InjectView(R.id.tv_price)
		TextView tvPrice;

		@InjectView(R.id.tv_houseType)
		TextView tvHouseType;

		@InjectView(R.id.tv_area)
		TextView tvArea;

		@InjectView(R.id.tv_tag)
		TextView tvTag;

		@InjectView(R.id.tv_time)
		TextView tvTime;

		ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
}
