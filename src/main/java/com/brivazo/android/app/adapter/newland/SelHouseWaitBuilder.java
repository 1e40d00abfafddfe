/*
 * Builds and binds one list row that shows a recommended broker for a SelectHouse: photo, name,
 * rating and review-count labels, a description, a top-rank badge and a chat button. A single
 * shared instance is reused. getInstance reloads it with the context, SelectHouse and position for
 * the row, and getView then inflates or recycles the row view, fills it through bindDataBaseHolder
 * and attaches click handlers. All of this state lives in one shared object, so getView must run
 * before the next getInstance call, or it binds the newer item.
 */
package com.brivazo.android.app.adapter.newland;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.ChatActivity;
import com.brivazo.android.app.activity.property.BrokerInfoActivity;
import com.brivazo.android.app.model.SelectHouse;
import com.brivazo.android.app.utils.ImageHelper;
import com.brivazo.android.app.utils.ImageSize;
import com.brivazo.android.app.widget.CustomText;
import com.brivazo.android.commonutils.widget.RoundedImageView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class SelHouseWaitBuilder {
    private SelectHouse selectHouse;
    private int position;

    /**
     * Cached on the row view through setTag, so a recycled row skips the id lookups.
     */
    static class ViewHolder {
        @InjectView(R.id.iv_owner_image)
        RoundedImageView ivOwnerImage;
        @InjectView(R.id.tv_broker_name)
        TextView tvBrokerName;
        @InjectView(R.id.btn_wechat)
        CustomText btnWechat;
        @InjectView(R.id.iv_toprank_broker)
        ImageView ivToprankBroker;
        @InjectView(R.id.tv_view_broker_top_item_dealcount)
        TextView tvViewBrokerTopItemDealcount;
        @InjectView(R.id.tv_view_broker_top_item_prate)
        TextView tvViewBrokerTopItemPrate;
        @InjectView(R.id.rl_root_top)
        RelativeLayout rlRootTop;
        @InjectView(R.id.tv_making_sheet)
        TextView tvMakingSheet;
        @InjectView(R.id.tv_read_description)
        TextView tvReadDescription;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }


    }



    /**
     * mContext is static and every init call replaces it. Listeners read it only when they fire,
     * so they start activities from the most recently supplied context.
     */
    private static Context mContext;
    private static SelHouseWaitBuilder builder;
    private LayoutInflater mInflater;
    private boolean isHome;

    public void setIsHome(boolean isHome) {
        this.isHome = isHome;
    }

    private SelHouseWaitBuilder() {
    }

    protected void init(Context context, SelectHouse selectHouse, int position) {
        mContext = context;
        this.selectHouse = selectHouse;
        this.position = position;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Creates the instance on the first call only and re-initializes it on every call.
     * synchronized stops two threads from both creating it, but the returned object is still
     * shared.
     */
    public static synchronized SelHouseWaitBuilder getInstance(Context context, SelectHouse selectHouse, int position) {
        if (builder == null) {
            builder = new SelHouseWaitBuilder();
        }
        builder.init(context, selectHouse, position);
        return builder;
    }

    @SuppressLint("InflateParams")
    public View getView(View convertView) {
        final SelHouseWaitBuilder.ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.view_broker_top_item_header_wait, null);
            holder = new SelHouseWaitBuilder.ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SelHouseWaitBuilder.ViewHolder) convertView.getTag();
        }

        bindDataBaseHolder(selectHouse, holder);

        // The row listener captures this local, so a click opens the broker of the item bound now,
        // even after init has replaced selectHouse for another row.
        final SelectHouse sHouse = selectHouse;

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (sHouse != null) {
                    Intent intent = BrokerInfoActivity.newIntent(mContext, sHouse.getBroker().getId());
                    mContext.startActivity(intent);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        return convertView;
    }

    /**
     * Does nothing for a null selectHouse, which leaves a recycled row's views as an earlier bind
     * set them. The name and description are written only when non-empty, and the badge is only
     * ever made visible here. In those cases the view keeps what a previous item left.
     */
    private void bindDataBaseHolder(final SelectHouse selectHouse, ViewHolder holder) {
        if (selectHouse != null) {
            if (!TextUtils.isEmpty(selectHouse.getBroker().getName())) {
                holder.tvBrokerName.setText(selectHouse.getBroker().getName());
            }
            ImageHelper.displayImage(selectHouse.getBroker().getAvatar(), ImageSize.s100x100, holder.ivOwnerImage);
            holder.tvViewBrokerTopItemPrate.setText("好评率: " + selectHouse.getBroker().getReviewVisitRate());
            holder.tvViewBrokerTopItemDealcount.setText("好评数: " + selectHouse.getBroker().getVisitReviewGoodCount());
            if (!TextUtils.isEmpty(selectHouse.getDescribe())) {
                holder.tvMakingSheet.setText(selectHouse.getDescribe());
            }
            if (selectHouse.getBroker().isGoldBroker()) {
                holder.ivToprankBroker.setVisibility(View.VISIBLE);
            }

            // The listener is replaced on each bind. It opens ChatActivity for the broker of the
            // item passed to this call, which it captures through the final parameter.
            holder.btnWechat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    if (isHome) {
                    }
                    Intent intent = ChatActivity.newIntent(mContext, selectHouse.getBroker());
                    mContext.startActivity(intent);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }
}
