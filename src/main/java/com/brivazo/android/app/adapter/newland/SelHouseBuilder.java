/*
 * Renders one recommended-house card: the broker's avatar, name, gold badge and review figures,
 * the time the item was completed, a description, and a list of recommended properties, each
 * clickable. getInstance keeps a single shared builder and, through init, overwrites its item,
 * position, context and home flag before each getView. getView must therefore follow the
 * getInstance call that set up its item. getView reuses the row through the holder in its tag and
 * calls bindDataBaseHolder, which rebuilds the property list and wires avatar, property and chat
 * clicks to their activities.
 */
package com.brivazo.android.app.adapter.newland;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.ChatActivity;
import com.brivazo.android.app.activity.property.BrokerInfoActivity;
import com.brivazo.android.app.activity.property.PropDetailActivity;
import com.brivazo.android.app.adapter.PropertySimpleAdapter;
import com.brivazo.android.app.model.Property;
import com.brivazo.android.app.model.SelectHouse;
import com.brivazo.android.app.utils.ActionUtil;
import com.brivazo.android.app.utils.ImageHelper;
import com.brivazo.android.app.utils.ImageSize;
import com.brivazo.android.app.utils.TimeLineUtil;
import com.brivazo.android.app.widget.CustomText;
import com.brivazo.android.commonutils.widget.RoundedImageView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

public class SelHouseBuilder {

    /**
     * Shared by all callers; the state left by one getInstance call remains until the next one.
     */
    private static SelHouseBuilder builder;
    private SelectHouse selectHouse;
    private int position;
    /**
     * Static, so every listener reads the context from the latest init when it is clicked, not the
     * one current at bind time.
     */
    private static Context mContext;
    private LayoutInflater mInflater;
    /**
     * When false, avatar and property clicks record extra action codes. The listeners read this
     * field at click time, so they see the flag from the most recent init.
     */
    private boolean isHome;

    private SelHouseBuilder() {
    }

    /**
     * Replaces all per-item state. mContext is static, so it is shared with every other use of the
     * class.
     */
    protected void init(Context context, SelectHouse selectHouse, int position, boolean isHome) {
        mContext = context;
        this.selectHouse = selectHouse;
        this.position = position;
        mInflater = LayoutInflater.from(context);
        this.isHome = isHome;
    }

    /**
     * synchronized guards creating the single instance and the init that follows, but the returned
     * builder is still shared, so callers use it before the next getInstance call.
     */
    public static synchronized SelHouseBuilder getInstance(Context context, SelectHouse selectHouse, int position, boolean isHome) {
        if (builder == null) {
            builder = new SelHouseBuilder();
        }
        builder.init(context, selectHouse, position, isHome);
        return builder;
    }

    @SuppressLint("InflateParams")
    public View getView(View convertView) {
        ViewHolder holder = null;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.view_broker_top_item_header, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every bind resets all listeners, so clicks on a recycled row act on the current item.
        bindDataBaseHolder(selectHouse, holder);

        return convertView;
    }

    static class ViewHolder {
        @InjectView(R.id.iv_owner_image)
        RoundedImageView ivOwnerImage;

        @InjectView(R.id.tv_broker_name)
        TextView tvBrokerName;

        @InjectView(R.id.btn_wechat)
        CustomText btnWechat;

        @InjectView(R.id.iv_toprank_broker)
        ImageView ivToprankBroker;

        @InjectView(R.id.tv_view_broker_top_item_period_time)
        TextView tvViewBrokerTopItemPeriodTime;

        @InjectView(R.id.tv_view_broker_top_item_prate)
        TextView tvViewBrokerTopItemPrate;

        @InjectView(R.id.tv_view_broker_top_item_dealcount)
        TextView tvViewBrokerTopItemDealcount;

        @InjectView(R.id.iv_new)
        ImageView ivNew;

        @InjectView(R.id.tv_new)
        TextView tvNew;

        @InjectView(R.id.rl_root_top)
        RelativeLayout rlRootTop;

        @InjectView(R.id.ll_property_container)
        LinearLayout llPropertyContainer;

        @InjectView(R.id.layout_demand)
        LinearLayout layoutDemand;

        @InjectView(R.id.tv_description)
        TextView tvDescription;

        List<View> dmands;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }


        /**
         * Returns a cached list of count freshly inflated item_property_home views and rebuilds it
         * only when the size changes. Example: binding 3 properties and then 3 again reuses the
         * same three views; binding 2 next inflates two new ones.
         */
        public List<View> initDmands(Context context, int count) {
            if (dmands == null || dmands.size() != count) {
                dmands = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    dmands.add(View.inflate(context, R.layout.item_property_home, null));
                }
            }

            return dmands;
        }
    }

    private void bindDataBaseHolder(final SelectHouse selectHouse, ViewHolder holder) {
        // A null item leaves the recycled row showing its previous content and listeners.
        if (selectHouse != null) {
            if (selectHouse.isNew()) {
                holder.tvNew.setVisibility(View.VISIBLE);
            } else {
                holder.tvNew.setVisibility(View.GONE);
            }
            // An empty broker name keeps whatever name text the recycled row last showed; the
            // description below behaves the same way.
            if (!TextUtils.isEmpty(selectHouse.getBroker().getName())) {
                holder.tvBrokerName.setText(selectHouse.getBroker().getName());
            }
            ImageHelper.displayImage(selectHouse.getBroker().getAvatar(),
                    ImageSize.s100x100,
                    holder.ivOwnerImage);

            holder.ivOwnerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    Intent intent;
                    intent = BrokerInfoActivity.newIntent(mContext, selectHouse.getBroker().getId());
                    if (!isHome) {
                        ActionUtil.setAction("1-1100003");
                    }
                    mContext.startActivity(intent);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

            // 时间轴
            holder.tvViewBrokerTopItemPeriodTime.setText(TimeLineUtil.getListSimpleTime(selectHouse.getCompleteAt()));

            // 头部排行榜
            holder.ivToprankBroker.setVisibility(selectHouse.getBroker().isGoldBroker() ? View.VISIBLE : View.GONE);

            holder.tvViewBrokerTopItemPrate.setText("好评率: " + selectHouse.getBroker().getReviewVisitRate());
            holder.tvViewBrokerTopItemDealcount.setText("好评数: " + selectHouse.getBroker().getVisitReviewGoodCount());

            if (!TextUtils.isEmpty(selectHouse.getDescribe())) {
                holder.tvDescription.setText(selectHouse.getDescribe());
            }

            // Clearing first is needed because the same cached views are added again below, and
            // adding a view that still has a parent throws.
            holder.llPropertyContainer.removeAllViews();
            final List<Property> recommendInventory = selectHouse.getRecommendInventory();
            // With no recommended properties the container stays empty, but layoutDemand keeps its
            // previous visibility, since only the non-empty case sets it.
            if (recommendInventory != null && recommendInventory.size() > 0) {
                holder.layoutDemand.setVisibility(View.VISIBLE);
                final PropertySimpleAdapter propertyAdapter = new PropertySimpleAdapter(mContext, recommendInventory, false, 0);
                // views.size() equals recommendInventory.size(), so pos always indexes inside the
                // list.
                List<View> views = holder.initDmands(mContext, recommendInventory.size());
                for (int i = 0; i < views.size(); i++) {
                    // pos is copied into a final local so each listener opens its own property.
                    final int pos = i;
                    View propView = propertyAdapter.getView(i, views.get(i), null);
                    propView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            Intent intent;
                            intent = PropDetailActivity.newIntent(mContext, recommendInventory.get(pos), selectHouse.getBroker(), selectHouse.getId());
                            if (!isHome) {
                                ActionUtil.setActionWithCard("1-1100004", selectHouse.getType() + "", selectHouse.getId() + "", "0");
                            }
                            mContext.startActivity(intent);
                            BrivazoApp.isInspect = 1;
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
                    holder.llPropertyContainer.addView(propView);
                }
            }
            // The chat opens for the card's broker without an extra_path_key, unlike the home
            // broker rows.
            holder.btnWechat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // 推荐跳聊聊
                    if (isHome) {

                    } else {

                    }
                    Intent intent = ChatActivity.newIntent(mContext, selectHouse.getBroker());
                    mContext.startActivity(intent);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

        }
    }
}
