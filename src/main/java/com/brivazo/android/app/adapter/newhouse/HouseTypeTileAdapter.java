/*
 * Shows a list of NewHouseHouseType entries as vertical tiles, using the BaseListAdapter row
 * contract. getItemView inflates a new row or reuses one, keeping the bound views in a ViewHolder
 * stored as the row's tag, then fills in the name, price, room/area description and cover image
 * for the position. If a click listener was set, each tile gets it, with the item itself as the
 * view tag so the listener can read which house type was clicked. setValues passes a new list to
 * the base class's notify.
 */
package com.brivazo.android.app.adapter.newhouse;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivazo.android.app.R;
import com.brivazo.android.app.adapter.BaseListAdapter;
import com.brivazo.android.app.model.NewHouseHouseType;
import com.brivazo.android.app.utils.ImageHelper;
import com.brivazo.android.app.utils.ImageSize;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class HouseTypeTileAdapter extends BaseListAdapter<NewHouseHouseType> {

    /**
     * One listener is shared by all tiles; when it is null at bind time, a recycled tile keeps
     * whatever tag and listener an earlier bind gave it.
     */
    private View.OnClickListener onItemClickListener;
    /**
     * Cached across all instances; 0 means the color has not yet been read from resources, so only
     * the first adapter built looks it up.
     */
    static int blackColor = 0;
    static int redColor = 0;
    public void setOnItemClickListener(View.OnClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public HouseTypeTileAdapter(Context context, List<NewHouseHouseType> houseTypes) {
        super(context, houseTypes);
        if(redColor == 0)
            redColor = context.getResources().getColor(R.color.agjPriceTextColor);

        if(blackColor == 0)
            blackColor = context.getResources().getColor(R.color.agjDefaultTextColor);

    }

    @Override
    protected View getItemView(View convertView, int position) {

        ViewHolder vh = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_newhouse_housetype_tile_vertical, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);

            // Rounding is applied only to a freshly inflated row, since a recycled row's image
            // hierarchy already has it: 5-pixel corner radius, a zero-color border of width 0.1,
            // square rather than circular.
            RoundingParams roundingParams = RoundingParams.fromCornersRadius(5f);
            roundingParams.setBorder(0, 0.1f);
            roundingParams.setRoundAsCircle(false);
            vh.ivNewhouseItemImage.getHierarchy().setRoundingParams(roundingParams);

        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        final NewHouseHouseType item = getItem(position);

        if(onItemClickListener != null) {
            vh.itemView.setTag(item);
            vh.itemView.setOnClickListener(onItemClickListener);
        }

        vh.tvNewhouseItemName.setText(item.getName());
        vh.tvNewhouseItemPrice.setText(item.getPrice());

        // The bathroom count is not checked, so 0 bedrooms, 0 living rooms and 1 bathroom still
        // show only the area; 3, 2, 1 with area 89 give "3室2厅1卫  89".
        if (item.getBedrooms() == 0 && item.getLivingRoom() == 0) {
            vh.tvNewhouseItemDesc.setText(String.format("%s", item.getArea()));
        } else {
            vh.tvNewhouseItemDesc.setText(String.format("%s室%s厅%s卫  %s", item.getBedrooms(), item.getLivingRoom(),
                    item.getBathrooms(), item.getArea()));
        }

        // With an empty cover URL no image is requested, and the image view is cleared.
        if (!TextUtils.isEmpty(item.getCoverImage())) {
            ImageHelper.displayImage(item.getCoverImage(), ImageSize.w100, vh.ivNewhouseItemImage);
        } else {
            vh.ivNewhouseItemImage.setImageURI((Uri) null);
        }

        return convertView;
    }

    public void setValues(List<NewHouseHouseType> houseTypes) {
        notify(houseTypes);
    }

    static class ViewHolder {
        @InjectView(R.id.iv_newhouse_item_image)
        SimpleDraweeView ivNewhouseItemImage;
        @InjectView(R.id.tv_newhouse_item_name)
        TextView tvNewhouseItemName;
        @InjectView(R.id.tv_newhouse_item_desc)
        TextView tvNewhouseItemDesc;
        @InjectView(R.id.tv_newhouse_item_price)
        TextView tvNewhouseItemPrice;
        @InjectView(R.id.layout_newhouse_item_view)
        View itemView;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
