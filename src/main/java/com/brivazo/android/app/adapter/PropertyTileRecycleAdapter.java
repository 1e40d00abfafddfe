/*
 * Binds a list of Property objects to tile items in a RecyclerView. onCreateViewHolder inflates
 * one tile and lets the holder look up its views. onBindViewHolder then fills the title, image,
 * tag and price for the item at the given position. All rows share one View.OnClickListener, which
 * finds the tapped property as the tag of the row's root view.
 */
package com.brivazo.android.app.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivazo.android.app.R;
import com.brivazo.android.app.model.Community;
import com.brivazo.android.app.model.Property;
import com.brivazo.android.app.utils.ImageHelper;
import com.brivazo.android.app.utils.ImageSize;
import com.brivazo.android.commonutils.widget.RoundedImageView;

import java.util.List;

public class PropertyTileRecycleAdapter extends BaseRecycleAdapter<Property> {

    /**
     * Shared by all rows. While it is null, onBindViewHolder sets neither the tag nor the
     * listener.
     */
    private View.OnClickListener onItemClickListener;

    /**
     * 设置自定义的item点击事件
     */
    public void setOnItemClickListener(View.OnClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public PropertyTileRecycleAdapter(List<Property> values) {
        super(values);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated against parent without attaching it. The root gets layout params
        // from the RecyclerView, which stays in charge of adding the view.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_property_tile, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final Property property = getItem(position);
        final Community community = property.getCommunity();
        // The cast holds because onCreateViewHolder makes only this ViewHolder type.
        final ViewHolder vh = (ViewHolder) viewHolder;

        if (onItemClickListener != null) {
            // The property goes into the root's tag so the shared listener can read it back from
            // the clicked view.
            vh.rootView.setTag(property);
            vh.rootView.setOnClickListener(onItemClickListener);
        }

        // The same fallback as the list adapter: recommend reason, then title, then community name
        // and bedrooms string joined by a space.
        if (!TextUtils.isEmpty(property.getRecommendReason())) {
            vh.tvItemPropTileTitle.setText(property.getRecommendReason());
        } else if (!TextUtils.isEmpty(property.getTitle())) {
            vh.tvItemPropTileTitle.setText(property.getTitle());
        } else {
            vh.tvItemPropTileTitle.setText(String.format("%s %s", community.getName(), property.getBedroomsString()));
        }

        // 房源图片
        if (property.getImage() != null) {
            ImageHelper.displayImage(property.getImage().getUrl(), ImageSize.s250x250, vh.ivItemPropTileImage);
        } else {
            // Clearing the drawable stops a reused holder from showing the previous item's image.
            vh.ivItemPropTileImage.setImageDrawable(null);
        }

        // 房源标签
        if (!TextUtils.isEmpty(property.getInventoryHouseType())) {
            // Here the tag text is the inventory house type, shown only when it is non-empty;
            // otherwise it is GONE.
            vh.tvItemPropTileImageTag.setVisibility(View.VISIBLE);
            vh.tvItemPropTileImageTag.setText(property.getInventoryHouseType());
        } else {
            vh.tvItemPropTileImageTag.setVisibility(View.GONE);
        }

        // 价格
        vh.tvItemPropTilePrice.setText(property.getPrice() + property.getPriceUnit());
    }

    /**
     * Holds the tile's child views for reuse across binds.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.iv_item_prop_tile_image)
        RoundedImageView ivItemPropTileImage;
        @InjectView(R.id.tv_item_prop_tile_image_tag)
        TextView tvItemPropTileImageTag;
        @InjectView(R.id.tv_item_prop_tile_title)
        TextView tvItemPropTileTitle;
        @InjectView(R.id.tv_item_prop_tile_price)
        TextView tvItemPropTilePrice;
        @InjectView(R.id.layout_item_prop_tile_root)
        View rootView;

        public ViewHolder(View view) {
            // The base constructor runs first, so itemView is set before ButterKnife fills the
            // fields.
            super(view);

            ButterKnife.inject(this, view);
        }
    }

}
