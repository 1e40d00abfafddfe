package com.brivazo.android.app.adapter.newhouse;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivazo.android.app.R;
import com.brivazo.android.app.adapter.BaseRecycleAdapter;
import com.brivazo.android.app.model.NewHouseHouseType;
import com.brivazo.android.commonutils.image.ImageUtil;
import com.brivazo.android.commonutils.view.ScreenUtil;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * Shows NewHouseHouseType entries as tiles in a RecyclerView. onCreateViewHolder inflates the tile
 * layout against its parent without attaching it and loads the two price colors once.
 * onBindViewHolder fills a holder for one position: name, price, a price color chosen by the
 * item's highlight flag, a room/area description, and a cover image requested at a width of 115
 * dp. When a click listener is set, each bind attaches it and puts the item on the tile as its tag
 * for the listener to read.
 */
public class HouseTypeTileRecycleAdapter extends BaseRecycleAdapter<NewHouseHouseType> {

    private View.OnClickListener onItemClickListener;
    /**
     * Cached across instances; 0 means unread, and binding leaves the price color unchanged while
     * the needed color is still 0.
     */
    static int blackColor = 0;
    static int redColor = 0;

    public void setOnItemClickListener(View.OnClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public HouseTypeTileRecycleAdapter(List<NewHouseHouseType> values) {
        super(values);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_newhouse_housetype_tile, parent,
                false);
        ViewHolder vh = new ViewHolder(view);

        // The colors are read here rather than in the constructor because the parent view is the
        // only source of a Context.
        if(redColor == 0)
            redColor = parent.getContext().getResources().getColor(R.color.agjPriceTextColor);

        if(blackColor == 0)
            blackColor = parent.getContext().getResources().getColor(R.color.agjDefaultTextColor);

        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        NewHouseHouseType item = getItem(position);

        /**
         * 每次绑定都set tag
         */
        if(onItemClickListener != null) {
            // The tag must be replaced on each bind, or a recycled tile would report the item of
            // the position it showed before.
            viewHolder.itemView.setTag(item);
            viewHolder.itemView.setOnClickListener(onItemClickListener);
        }

        ViewHolder vh = (ViewHolder) viewHolder;
        vh.tvNewhouseItemName.setText(item.getName());
        vh.tvNewhouseItemPrice.setText(item.getPrice());

        // Rounding is reapplied on every bind: 5-pixel corners with a zero-color border of width
        // 0.1, square rather than circular.
        RoundingParams roundingParams = RoundingParams.fromCornersRadius(5f);
        roundingParams.setBorder(0, 0.1f);
        roundingParams.setRoundAsCircle(false);
        vh.ivNewhouseItemImage.getHierarchy().setRoundingParams(roundingParams);

        // Setting a color on every bind, not only for highlighted items, keeps a recycled tile
        // from carrying the red price of its previous item.
        if (item.isHighLight() && redColor != 0) {
            vh.tvNewhouseItemPrice.setTextColor(redColor);
        } else {
            if (blackColor != 0) {
                vh.tvNewhouseItemPrice.setTextColor(blackColor);
            }
        }

        // 如果房型上没有列出几室几厅，就只提供面积的说明
        if (item.getBedrooms() == 0 && item.getLivingRoom() == 0) {
            vh.tvNewhouseItemDesc.setText(String.format("%s", item.getArea()));
        } else {
            vh.tvNewhouseItemDesc.setText(String.format("%s室%s厅%s卫  %s", item.getBedrooms(), item.getLivingRoom(),
                    item.getBathrooms(), item.getArea()));
        }

        if (!TextUtils.isEmpty(item.getCoverImage())) {
            // ImageUtil rewrites the cover URL with a target width of 115 dp converted to pixels,
            // and the result is parsed into the URI that the image view loads.
            vh.ivNewhouseItemImage.setImageURI(Uri.parse(ImageUtil.transformQiNiuImageUrl(item.getCoverImage(), ScreenUtil.dip2Px
                    (115))));
        } else {
            // A null URI clears the image, so a recycled tile doesn't show the previous item's
            // cover.
            vh.ivNewhouseItemImage.setImageURI((Uri) null);
        }
    }

    /**
     * Keeps the four bound child views; the tile root is the inherited itemView.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.iv_newhouse_item_image)
        SimpleDraweeView ivNewhouseItemImage;
        @InjectView(R.id.tv_newhouse_item_name)
        TextView tvNewhouseItemName;
        @InjectView(R.id.tv_newhouse_item_desc)
        TextView tvNewhouseItemDesc;
        @InjectView(R.id.tv_newhouse_item_price)
        TextView tvNewhouseItemPrice;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }
}
