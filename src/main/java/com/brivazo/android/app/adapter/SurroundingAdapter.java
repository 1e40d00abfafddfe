/*
 * Fills list rows from CommunityPrice items and reuses the ViewHolder kept as each row view's tag.
 * Position 0 is a summary row with a price range and an average price, and its on-sale counts are
 * hidden. Each later row shows a named entry with its range, on-sale counts, average price and
 * up/down trend icons. It also wires two tap areas that open CommunityPropertyActivity for that
 * entry. The extra constructor arguments isSingle, bedroomId and bedrooms only change later rows:
 * the title styling, the number printed in the price label and the bedroom filter sent on a tap.
 */
package com.brivazo.android.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.property.CommunityPropertyActivity;
import com.brivazo.android.app.model.Community;
import com.brivazo.android.app.model.CommunityPrice;
import com.brivazo.android.app.model.PropFilterParm;

import java.util.List;

public class SurroundingAdapter extends BaseListAdapter<CommunityPrice> {
    /**
     * When true, rows after the first get a padded title on a white background; it stays false
     * with the two-argument constructor.
     */
    boolean isSingle;

    public SurroundingAdapter(Context context, List<CommunityPrice> values) {
        super(context, values);
    }

    /**
     * Sent as a string bedroom filter when a row's own price area is tapped, and stays 0 with the
     * two-argument constructor, as does bedrooms.
     */
    long bedroomId;
    int bedrooms;
    public SurroundingAdapter(Context context, List<CommunityPrice> values, boolean _isSingle, long bedroomId, int bedrooms) {
        super(context, values);
        isSingle = _isSingle;
        this.bedroomId = bedroomId;
        this.bedrooms = bedrooms;
    }

	@Override
	protected View getItemView(View convertView, int position) {
        // A new row is inflated only when no convertView is given, and its holder is stored as the
        // tag so reused rows skip the view lookups.
        ViewHolder vh;

        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.view_surrounding_item, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        // A null item leaves the row as inflated or as it was last bound.
        final CommunityPrice communityPrice = mValues.get(position);

        if (null != communityPrice) {
            // The summary row fills text only when a price range exists and sets no click
            // listeners.
            if (position == 0) {
                vh.tvLabel.setText("相似户型总价：");
                if (null != communityPrice.getPriceRange()) {
                    // For example, a min of 300 and a max of 450 give "300-450" followed by the
                    // unit suffix.
                    vh.tvPrice.setText(communityPrice.getPriceRange().getMin()
                                       + "-"
                                       + communityPrice.getPriceRange().getMax()
                                       + "万");
                    vh.tvCommunityLabel.setText("周边小区均价：");
                    // An empty or null average clears the text rather than keeping text from a
                    // reused row.
                    if (TextUtils.isEmpty(communityPrice.getAvgPrice())) {
                        vh.tvCommunityPrice.setText("");
                    } else {
                        vh.tvCommunityPrice.setText(communityPrice.getAvgPrice()
                                                    + "元/平");

                    }
                    // 在售房源数
                    vh.tvOnsale.setVisibility(View.GONE);
                    // 小区房源数
                    vh.tvCommunityOnsale.setVisibility(View.GONE);
                }
            } else {
                if (isSingle) {
                    vh.tvTitle.setTextColor(mContext.getResources().getColor(R.color.agjGrayTextColor));
                    vh.tvTitle.setBackgroundColor(mContext.getResources().getColor(R.color.agjWhiteColor));
                    vh.tvTitle.setTextSize(mContext.getResources().getDimension(R.dimen.agjH3Font));
                    // The cast drops any fractional pixel from the dimension.
                    int padding = (int) mContext.getResources().getDimension(R.dimen.agjFormMargin);
                    vh.tvTitle.setPadding(padding, padding, padding, padding);
                    // Applied after the colour and size above, so any text attribute the style
                    // defines replaces them.
                    vh.tvTitle.setTextAppearance(mContext, R.style.AgjNormalFontStyle);
                } else {
                    // 户型标题
                    vh.tvTitle.setTextAppearance(mContext, R.style.AgjBlockTitleStyle);
                }

                // An empty name leaves whatever title the view already held.
                if (!TextUtils.isEmpty(communityPrice.getName())) {
                    vh.tvTitle.setText(communityPrice.getName());
                }

                // 户型标题
                vh.tvTitle.setTextAppearance(mContext, R.style.AgjBlockTitleStyle);

                // For example, bedrooms = 2 puts "2" before the room-and-total label.
                vh.tvLabel.setText(bedrooms +"室" + "总价：");
                // Both counts are shown again because a reused view may come from position 0,
                // which hides them.
                vh.tvOnsale.setVisibility(View.VISIBLE);
                vh.tvCommunityOnsale.setVisibility(View.VISIBLE);
                if (null != communityPrice.getPriceRange()) {
                    // 在售房源数
                    vh.tvOnsale.setText("在售"
                                        + communityPrice.getPriceRange().getTotal()
                                        + "套");

                    vh.tvPrice.setText(communityPrice.getPriceRange().getMin()
                                       + "-"
                                       + communityPrice.getPriceRange().getMax()
                                       + "万");
                    // 0 初始化   1 无变化     2 上涨      3 下跌
                    switch (communityPrice.getPriceRange().getChangeStatus()) {
                    case 0:
                    case 1:
                        vh.ivTrend.setImageBitmap(null);
                        break;
                    case 2: {
                        vh.ivTrend.setImageResource(R.drawable.icon_up);
                        break;
                    }
                    case 3: {
                        vh.ivTrend.setImageResource(R.drawable.icon_down);
                        break;
                    }
                    }
                }

                // 小区房源数
                if (!TextUtils.isEmpty(communityPrice.getTotal())) {
                    // For example, a total of "12" is wrapped as the on-sale prefix, 12, then the
                    // unit suffix.
                    vh.tvCommunityOnsale.setText("在售" 
                                                + communityPrice.getTotal()
                                                + "套");
                }

                // 小区均价
                vh.tvCommunityLabel.setText("小区均价：");
                if (!TextUtils.isEmpty(communityPrice.getAvgPrice())) {
                    vh.tvCommunityPrice.setText(communityPrice.getAvgPrice()
                                                + "元/平");
                }
                
                // 小区均价涨跌幅度 0 初始化   1 无变化     2 上涨      3 下跌
                switch (communityPrice.getAvgPriceChangeStatus()) {
                case 0:
                case 1:
                    vh.ivCommunityTrend.setImageBitmap(null);
                    break;
                case 2: {
                    vh.ivCommunityTrend.setImageResource(R.drawable.icon_up);
                    break;
                }
                case 3: {
                    vh.ivCommunityTrend.setImageResource(R.drawable.icon_down);
                    break;
                }
                }

                // Each bind replaces the listener, and the listener captures this row's
                // communityPrice, so a reused view opens the entry it now shows; this area passes
                // an empty filter.
                vh.llCommunityContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PropFilterParm pfp = new PropFilterParm();
                            Community community = new Community();
                            community.setId(communityPrice.getId());
                            community.setName(communityPrice.getName());
                            mContext.startActivity(CommunityPropertyActivity.newIntent(mContext,
                                                                                       community,
                                                                                       pfp));
                        }
                    });

                // Same as the community area but with the bedroom filter set, e.g. bedroomId 5
                // becomes "5".
                vh.llContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PropFilterParm pfp = new PropFilterParm();
                            pfp.bedroomsId = bedroomId+"";
                            Community community = new Community();
                            community.setId(communityPrice.getId());
                            community.setName(communityPrice.getName());
                            mContext.startActivity(CommunityPropertyActivity.newIntent(mContext,
                                                                                       community,
                                                                                       pfp));
                        }
                    });
            }
		}
		
		return convertView;
	}

    /**
     * ButterKnife.inject fills every annotated field from the row view through the matching
     * ViewInjector; the fields are package-private so that class can assign them.
     */
    static class ViewHolder {
    	@InjectView(R.id.tv_title)
    	TextView tvTitle;
        @InjectView(R.id.tv_label)
        TextView tvLabel;
        @InjectView(R.id.tv_price)
        TextView tvPrice;
        @InjectView(R.id.iv_trend)
    	ImageView ivTrend;
    	@InjectView(R.id.tv_onsale)
    	TextView tvOnsale;
    	@InjectView(R.id.ll_container)
    	LinearLayout llContainer;
    	@InjectView(R.id.tv_community_label)
		TextView tvCommunityLabel;
    	@InjectView(R.id.tv_community_price)
		TextView tvCommunityPrice;
    	@InjectView(R.id.iv_community_trend)
    	ImageView ivCommunityTrend;
    	@InjectView(R.id.tv_community_onsale)
    	TextView  tvCommunityOnsale;
    	@InjectView(R.id.ll_community_container)
    	LinearLayout llCommunityContainer;
    	@InjectView(R.id.ll_root)
    	LinearLayout llRoot;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
