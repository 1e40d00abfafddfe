/*
 * Pages through nearby communities, one card per community. instantiateItem inflates a new card,
 * binds the cover image, name, average price with its unit and the on-sale count, and wires a
 * click that opens that community's property screen. It then adds the card to the container. The
 * card itself is the page key, so isViewFromObject compares by identity and destroyItem removes
 * that same view.
 */
package com.brivazo.android.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.property.CommunityPropertyActivity;
import com.brivazo.android.app.model.Community;
import com.brivazo.android.app.utils.ImageHelper;
import com.brivazo.android.app.utils.ImageSize;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

public class NearbyCommunityAdapter extends PagerAdapter {
    private List<Community> nearbyCommunities;

    private Context mContext;


    public NearbyCommunityAdapter(Context context, List<Community> nearbyCommunities) {
        this.nearbyCommunities = nearbyCommunities;
        mContext = context;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty.
        return nearbyCommunities == null ? 0 : nearbyCommunities.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // No views are recycled here: each page gets a newly inflated layout and a new holder.
        View v = View.inflate(mContext, R.layout.item_nearby_comm, null);

        ViewHolder vh = new ViewHolder(v);

        // 绑定数据
        final Community community = nearbyCommunities.get(position);

        ImageHelper.displayImage(community.getCoverImageUrl(), ImageSize.w200, vh.nearbyImage);
        vh.title.setText(community.getName());
        vh.price.setText(community.getAveragePrice());
        vh.priceUnit.setText(community.getAveragePriceUnit());
        // The count text is the article count followed by an on-sale suffix.
        vh.count.setText(community.getArticleCount() + "套在售");

        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The enter and exit trace calls bracket the handler, so the click is recorded
                // around the navigation.
                NBSEventTraceEngine.onClickEventEnter(view, this);
                Intent intent = CommunityPropertyActivity.newIntent(mContext, community);

                mContext.startActivity(intent);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // The adapter must attach the view itself, because the pager only keeps the returned
        // object as the page key.
        container.addView(v);

        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    static class ViewHolder {
        @InjectView(R.id.item_nearby_image)
        ImageView nearbyImage;
        @InjectView(R.id.item_nearby_title)
        TextView title;
        @InjectView(R.id.item_nearby_price)
        TextView price;
        @InjectView(R.id.item_nearby_count)
        TextView count;
        @InjectView(R.id.item_nearby_price_unit)
        TextView priceUnit;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
