/*
 * Feeds a list of properties and can insert one extra row at a chosen position. When a non-empty
 * community list is set, that row holds clickable promotion communities; otherwise it is a
 * recommendation divider. getCount adds the extra row, getItemViewType finds it by position, and
 * getItemView sends each row to one of three view methods. Property rows at or after the extra row
 * read the item one index earlier. The setters do not refresh the list themselves.
 */
package com.brivazo.android.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.property.CommunityPropertyActivity;
import com.brivazo.android.app.adapter.builder.PropertyViewBuilder;
import com.brivazo.android.app.model.Community;
import com.brivazo.android.app.model.Property;
import com.brivazo.android.app.utils.ActionUtil;
import com.brivazo.android.commonutils.common.DevUtil;
import com.brivazo.android.libs.widget.AutoDivideView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

/**
 * 推荐房源Adapter
 *
 * 一种布局类型：推荐
 * 一种布局类型：分隔条
 *
 */
public class PropertyAdapter extends BaseListAdapter<Property> {

    /**
     * View type ids must stay within 0 to getViewTypeCount()-1, so these three values fit the
     * fixed count of 3.
     */
    private static final int VIEW_TYPE_PROPERTY = 0;

    private static final int VIEW_TYPE_RECOMMEND_DIVIDER = 1;

    private static final int VIEW_TYPE_PROMOTION_COMMUNITIES = 2;

    /**
     * -1 means no divider row. A value from 0 up to the item count inserts the divider at that
     * row.
     */
    private int positionRecommendDivider = -1;
    /**
     * -1 means no promotion row. Only used while hasPromotionCommunities() is true.
     */
    private int positionPromotionCommunities = -1;
    /**
     * A null or empty list turns the promotion row off, and positionRecommendDivider applies
     * instead.
     */
    private List<Community> promotionCommunities = null;
    private PropertyViewBuilder propertyViewBuilder;

    /**
     * The two-argument constructor leaves this 0 and also gives 0 to the builder.
     */
    private int dividerType;

    public PropertyAdapter(Context context, List<Property> values) {
        super(context, values);
        this.propertyViewBuilder = new PropertyViewBuilder(context, 0);
    }

    public PropertyAdapter(Context context, List<Property> values, int dividerType) {
        super(context, values);
        this.dividerType = dividerType;
        this.propertyViewBuilder = new PropertyViewBuilder(context, dividerType);
    }

    /**
     * Neither argument is checked here. A negative or too-large index just leaves getCount without
     * an extra row.
     */
    public void setPromotionCommunities(List<Community> promotionCommunities, int positionPromotionCommunities) {
        this.promotionCommunities = promotionCommunities;
        this.positionPromotionCommunities = positionPromotionCommunities;
    }

    public int getPositionRecommendDivider() {
        return positionRecommendDivider;
    }

    public void setPositionRecommendDivider(int positionRecommendDivider) {
        this.positionRecommendDivider = positionRecommendDivider;
        // The builder also receives the divider position.
        this.propertyViewBuilder.setPositionRecommend(positionRecommendDivider);
    }

    /**
     * Promotion takes over only when the list has at least one community. An empty list acts like
     * null.
     */
    private boolean hasPromotionCommunities() {
        return promotionCommunities != null && promotionCommunities.size() != 0;
    }

    @Override
    public int getViewTypeCount() {
        // Fixed at three even when no extra row is shown, because view types are counted once for
        // the whole adapter.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {

        // Only one special index is checked. With communities present the divider position is
        // ignored, so both extra rows never appear together.
        int viewType = VIEW_TYPE_PROPERTY;
        if(hasPromotionCommunities()) {
            if(position == positionPromotionCommunities) {
                viewType = VIEW_TYPE_PROMOTION_COMMUNITIES;
            }
        } else {
            if(position == positionRecommendDivider) {
                viewType = VIEW_TYPE_RECOMMEND_DIVIDER;
            }
        }

        return viewType;
    }

    @Override
    public int getCount() {
        if(mValues == null) {
            return 0;
        }

        // With 5 properties and the special index at 2, the count is 6. An index of 5 puts the
        // extra row last. An index of 6 or -1 gives 5 rows.
        if(hasPromotionCommunities()) {
            if(mValues.size() >= positionPromotionCommunities && positionPromotionCommunities >= 0) {
                return mValues.size() + 1;
            } else {
                return mValues.size();
            }
        } else {
            if(mValues.size() >= positionRecommendDivider && positionRecommendDivider >= 0) {
                return mValues.size() + 1;
            } else {
                return mValues.size();
            }
        }
    }

    @Override
    protected View getItemView(View itemView, int position) {

        // Routing follows getItemViewType, so row kinds and their layouts stay in step.
        if(getItemViewType(position) == VIEW_TYPE_PROMOTION_COMMUNITIES) {
            return getPromotionCommunityView(itemView, this.promotionCommunities);
        } else if(getItemViewType(position) == VIEW_TYPE_RECOMMEND_DIVIDER) {
            return getRecommendDividerView(itemView, position);
        } else {
            return getPropertyView(itemView, position);
        }
    }

    private View getRecommendDividerView(View itemView, int position) {

        // Inflates only when no view is given. A given view is reused as it is.
        if(itemView == null) {
            itemView = View.inflate(getContext(), R.layout.view_prop_list_recommend_divider, null);
        }


        View viewEmpty = itemView.findViewById(R.id.view_empty);

        DevUtil.i("grj", "getRecommendDividerView position:" + position);

        // The view_empty spacer shows only when the divider is the very first row.
        if(position == 0) {
            viewEmpty.setVisibility(View.VISIBLE);
        } else {
            viewEmpty.setVisibility(View.GONE);
        }

        return itemView;
    }

    public int getOtherPosition() {
        // Returns the promotion index whenever it is non-negative, even if the community list is
        // empty. Otherwise it returns the divider index, and -1 means neither is set.
        if(positionPromotionCommunities >= 0) {
            return positionPromotionCommunities;
        } else {
            return positionRecommendDivider;
        }
    }

    private View getPromotionCommunityView(View itemView, List<Community> communities) {

        // Reads communities.size() first, so it relies on the non-null list that
        // hasPromotionCommunities already confirmed.
        DevUtil.i("grj", "getPromotionCommunityView:" + communities.size());

        if(itemView == null) {
            itemView = View.inflate(getContext(), R.layout.view_promotion_community, null);
        }

        AutoDivideView communityContainer = (AutoDivideView) itemView.findViewById(R.id.community_container);

        // Cleared first because a reused container would otherwise keep the earlier communities
        // and add them again.
        communityContainer.removeAllViews();

        for (final Community community : communities) {
            View itemView1 = View.inflate(getContext(), R.layout.view_item_promotion_community, null);

            TextView textView = (TextView) itemView1.findViewById(R.id.text);
            textView.setText(community.getName());

            // Each click records an action tagged with that community's id and then opens
            // CommunityPropertyActivity for it. The trace engine calls wrap the handler.
            itemView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    ActionUtil.setActionWithCommunityId("1-110032", community.getId());
                    getContext().startActivity(CommunityPropertyActivity.newIntent(getContext(), community));
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

            communityContainer.addView(itemView1);
        }

        return itemView;
    }

    private View getPropertyView(View itemView, int position) {

        Property property;
        if(hasPromotionCommunities()) {
            // Rows at or after the extra row shift by one. With the divider at 2, row 3 shows item
            // 2 and row 5 shows item 4; rows before it map directly.
            if(position >= positionPromotionCommunities && positionPromotionCommunities >= 0) {
                property = getItem(position - 1);
            } else {
                property = getItem(position);
            }
        } else {
            if(position >= positionRecommendDivider && positionRecommendDivider >= 0) {
                property = getItem(position - 1);
            } else {
                property = getItem(position);
            }
        }


        // The builder gets the list position, not the shifted item index.
        return propertyViewBuilder.getView(itemView, position, property);
    }
}
