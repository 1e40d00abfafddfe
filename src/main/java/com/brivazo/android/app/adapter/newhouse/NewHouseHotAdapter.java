/*
 * Shows featured new developments as list rows. getItemView inflates a new row or reuses one
 * through a ViewHolder stored as its tag, then fills in the cover image, title, sale status, a
 * combined address, the unit price, a wrapping set of tag chips and an optional discount label.
 * Tags are rebuilt from scratch on each bind: the container is emptied, one chip is inflated for
 * each tag string, and a subway chip with an icon is added last when the item has metro text.
 */
package com.brivazo.android.app.adapter.newhouse;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivazo.android.app.R;
import com.brivazo.android.app.adapter.BaseListAdapter;
import com.brivazo.android.app.model.NewHouse;
import com.brivazo.android.app.utils.ImageHelper;
import com.brivazo.android.app.utils.ImageSize;
import com.brivazo.android.libs.widget.AutoNewLineView;

import java.util.List;

public class NewHouseHotAdapter extends BaseListAdapter<NewHouse> {
	public NewHouseHotAdapter(Context context, List<NewHouse> values) {
		super(context, values);
	}

	@Override
	protected View getItemView(View convertView, int position) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_new_house_hot, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		NewHouse item = getItem(position);
		ImageHelper.displayImage(item.getCoverImage(), ImageSize.s720x540, holder.imageTv);
		holder.communityTv.setText(item.getTitle());
		holder.houseStatusTv.setText(item.getHouseStatus());
		// Joins block, district and address with single spaces, e.g. "Block A", "Pudong", "1 Main
		// St" give "Block A Pudong 1 Main St"; a null part appears as the text "null".
		holder.addressTv.setText(item.getBlockName() + " " + item.getDistrictName() + " " + item.getAddress());
		holder.unitPriceTv.setText(item.getUnitPrice());

		// Clearing first is required because a recycled row would otherwise collect the chips of
		// every item it has shown.
		holder.tagsContainer.removeAllViews();
		if (item.getTags() != null) {
			for (String tag : item.getTags()) {
				TextView tagView = (TextView) View.inflate(getContext(), R.layout.tag_new_house_listitem, null);
				tagView.setText(tag);
				holder.tagsContainer.addView(tagView);
			}
		}
		if (!TextUtils.isEmpty(item.getMetroString())) {
			TextView subway = (TextView) View.inflate(getContext(), R.layout.tag_new_house_listitem, null);
			Drawable d = getContext().getResources().getDrawable(R.drawable.icon_subway_sh);
			// Compound drawables need explicit bounds, so the icon gets its minimum size, and a
			// 3-pixel gap separates it from the text.
			d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
			subway.setCompoundDrawables(d, null, null, null);
			subway.setCompoundDrawablePadding(3);
			subway.setText(item.getMetroString());
			holder.tagsContainer.addView(subway);
		}

		// Visibility is set in both branches, so a recycled row doesn't keep the previous item's
		// hidden or shown label.
		if (TextUtils.isEmpty(item.getDiscountDesc())) {
			holder.saleTv.setVisibility(View.GONE);
		} else {
			holder.saleTv.setVisibility(View.VISIBLE);
			holder.saleTv.setText(item.getDiscountDesc());
		}

		return convertView;
	}

	class ViewHolder {
		@InjectView(R.id.newhouse_hot_hot_image)
		ImageView imageTv;
		@InjectView(R.id.newhouse_hot_community)
		TextView communityTv;
		@InjectView(R.id.newhouse_hot_status)
		TextView houseStatusTv;
		@InjectView(R.id.newhouse_hot_address)
		TextView addressTv;
		@InjectView(R.id.newhouse_hot_unit_price)
		TextView unitPriceTv;
		@InjectView(R.id.newhouse_hot_tags_container)
		AutoNewLineView tagsContainer;
		@InjectView(R.id.newhouse_hot_sale)
		TextView saleTv;

		ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
}
