/*
 * Turns a list of Property objects into tile rows for a list view, and reuses each row's view
 * holder when a view is recycled. getItemView fills the holder's title, image, tag and price from
 * the item at the position. When a callback is set, it also attaches a click handler that reports
 * the property and its position. The single itemClickable flag is read on every bind to decide
 * whether rows take clicks and focus, and which background they get. A change to the flag
 * therefore shows only as rows are bound again.
 */
package com.brivazo.android.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivazo.android.app.R;
import com.brivazo.android.app.model.Community;
import com.brivazo.android.app.model.Property;
import com.brivazo.android.app.utils.ImageHelper;
import com.brivazo.android.app.utils.ImageSize;
import com.brivazo.android.commonutils.widget.RoundedImageView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

/**
 * 产品卡片列表适配器
 *
 */
public class PropertyTileAdapter extends BaseListAdapter<Property> {
    
    /**
     * Optional. While it is null, getItemView attaches no click handler to the row root.
     */
    private  OnClickPropertyTileListener onItemClickListener;
    /**
     * Starts true and is read on each bind, not when it is set.
     */
    private boolean itemClickable = true;

    public PropertyTileAdapter(Context context, List<Property> values) {
        super(context, values);
    }
    
    /**
     * 设置自定义的item点击事件
     */
    public void setOnItemClickListener(OnClickPropertyTileListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    
    @Override
    public View getItemView(View convertView, int position) {
        ViewHolder vh;
        if (convertView == null) {

            // Inflated with no parent, so the root's layout params are not resolved against a
            // container at this point.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_property_tile, null);
            vh = new ViewHolder(convertView);
            // Storing the holder as the view's tag lets a recycled convertView get it back in the
            // else branch without looking up the views again.
            convertView.setTag(vh);

        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        final Property property = getItem(position);
        final Community community = property.getCommunity();

        if (onItemClickListener != null) {
            // A new listener is made on each bind so that it captures this row's property and
            // position.
            vh.rootView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The trace enter and exit calls bracket the callback, so the click is
                    // recorded around the work it does.
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    onItemClickListener.onClick(property, position);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }

        // The title falls back in order: recommend reason, then title, then community name plus
        // bedrooms string. For example, an empty reason and title with community "Park" and
        // bedrooms "2 bed" give "Park 2 bed". Only this last branch reads community.
        if (!TextUtils.isEmpty(property.getRecommendReason())) {
            vh.tvItemPropTileTitle.setText(property.getRecommendReason());
        } else if (!TextUtils.isEmpty(property.getTitle())) {
            vh.tvItemPropTileTitle.setText(property.getTitle());
        } else {
            vh.tvItemPropTileTitle.setText(String.format("%s %s", community.getName(), property.getBedroomsString()));
        }

        if (property.getImage() != null) {
            ImageHelper.displayImage(property.getImage().getUrl(), ImageSize.s250x250, vh.ivItemPropTileImage);
        } else {
            // With no image the drawable is cleared, so a recycled row does not keep the previous
            // item's picture.
            vh.ivItemPropTileImage.setImageDrawable(null);
        }

        // The tag shows the block name only when a block is set. Otherwise GONE removes it and
        // frees its space.
        if (property.getBlock() != null) {
            vh.tvItemPropTileImageTag.setVisibility(View.VISIBLE);
            vh.tvItemPropTileImageTag.setText(property.getBlock().getName());
        } else {
            vh.tvItemPropTileImageTag.setVisibility(View.GONE);
        }
        // Price and unit are joined with no separator.
        vh.tvItemPropTilePrice.setText(property.getPrice() + property.getPriceUnit());
        
        // Clickable and both focus flags follow the same value, so a disabled row takes neither
        // touches nor focus.
        convertView.setClickable(itemClickable);
        convertView.setFocusable(itemClickable);
        convertView.setFocusableInTouchMode(itemClickable);
        
        // A transparent background is used when rows are disabled and the selector drawable
        // otherwise. It is set on every bind because recycled views carry the last state.
        if(!itemClickable) {
            convertView.setBackgroundResource(R.color.transparent);
        } else {
            convertView.setBackgroundResource(R.drawable.selector_white_bg);
        }

        return convertView;
    }
    
    /**
     * 设置 item 点击是否可用
     */
    public void setItemClickable(boolean itemClickable) {
        this.itemClickable = itemClickable;
    }
    
    /**
     * 获取 item 的点击是否可用标识
     */
    public boolean isItemClickable() {
        return this.itemClickable;
    }
    
    /**
     * Caches a row's child views. ButterKnife fills the annotated fields in the constructor.
     */
    static class ViewHolder {

        @InjectView(R.id.iv_item_prop_tile_image) RoundedImageView ivItemPropTileImage;
        @InjectView(R.id.tv_item_prop_tile_image_tag) TextView tvItemPropTileImageTag;
        @InjectView(R.id.tv_item_prop_tile_title) TextView tvItemPropTileTitle;
        @InjectView(R.id.tv_item_prop_tile_price) TextView tvItemPropTilePrice;
        @InjectView(R.id.layout_item_prop_tile_root) View rootView;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
    
    /**
     * Receives a tap on a tile along with the bound property and its position in the list.
     */
    public interface OnClickPropertyTileListener {
        public void onClick(Property property, int position);
    }
}
