/*
 * Builds and fills a list header that shows a community's average price and address and, when one
 * is given, a card for a broker. getView inflates the header layout, binds the annotated fields
 * through ButterKnife, fills both sections and adds the header to the ListView. notify refills the
 * same views later, so it must only run after getView. Both paths call initComm and then
 * initBrokerView, which also attach click listeners that open the community detail or broker info
 * screen through the held Activity.
 */
package com.brivazo.android.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.property.BrokerInfoActivity;
import com.brivazo.android.app.activity.property.CommunityDetailActivity;
import com.brivazo.android.app.model.Broker;
import com.brivazo.android.app.model.Community;
import com.brivazo.android.app.utils.ActionUtil;
import com.brivazo.android.app.utils.ImageHelper;
import com.brivazo.android.app.utils.ImageSize;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 小区及经纪人信息的列表Header
 */
public class HeaderCommView
{
    @InjectView(R.id.tv_community_price)
    TextView commumityPrice;
    @InjectView(R.id.tv_community_address)
    TextView communityAddress;
    @InjectView(R.id.rl_community_prop)
    RelativeLayout commProp;

    @InjectView(R.id.view_broker)
    View brokerView;
    @InjectView(R.id.iv_brokerAvatar)
    ImageView brokerAvatarIv;
    @InjectView(R.id.tv_brokerName)
    TextView brokerNameTv;
    @InjectView(R.id.tv_broker_visitReviewGoodCount)
    TextView tvBrokerVisitReviewGoodCount;
    @InjectView(R.id.tv_broker_dealCount)
    TextView tvBrokerDealCount;
    @InjectView(R.id.tv_broker_reviewVisitRate)
    TextView tvBrokerReviewVisitRate;
    @InjectView(R.id.tv_league)
    TextView leagueTv;
    @InjectView(R.id.tv_broker_title)
    View tvBrokerTitle;

    @InjectView(R.id.tv_gold_broker)
    TextView tvGoldenBroker;
    @InjectView(R.id.tv_silver_broker)
    TextView tvSilverBroker;
    @InjectView(R.id.tv_diamond_broker)
    TextView tvDiamondBroker;
    @InjectView(R.id.tv_wechatbest)
    TextView tvWechatBest;
    @InjectView(R.id.line)
    View line;

    /**
     * Activity used to inflate the layout, read resources and start the detail screens from the
     * click listeners.
     */
    private Activity mContext;
    public HeaderCommView(Activity context) {
        mContext = context;
    }

    public void getView(ListView listView, Community community, Broker broker)
    {
        // Inflated with the ListView as parent but not attached, so the list's layout params
        // apply; addHeaderView attaches it below.
        View headerContainer = LayoutInflater.from(mContext).inflate(R.layout.item_header_comm, listView, false);
        ButterKnife.inject(this, headerContainer);

        // A null community is replaced by an empty one so initComm can read its fields; the price
        // then shows 暂无 and the address label has nothing after 地址：.
        if (community == null) {
            community = new Community();
        }

        initComm(community);
        initBrokerView(broker);

        listView.addHeaderView(headerContainer);
    }

    /**
     * Unlike getView, nothing replaces a null community here, so community must be non-null; the
     * fields must already be bound by an earlier getView.
     */
    public void notify(Community community, Broker broker)
    {
        initComm(community);
        initBrokerView(broker);
    }

    private void initComm(final Community community)
    {
        if (!TextUtils.isEmpty(community.getAveragePrice())) {
            commumityPrice.setText(community.getAveragePrice());
        } else {
            commumityPrice.setText("暂无");
        }
        communityAddress.setText("地址：" + (TextUtils.isEmpty(community.getAddress()) ? "" : community.getAddress()));
        // Each call sets a new listener that replaces the old one, so a click opens the community
        // passed in the most recent call.
        commProp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                ActionUtil.setAction("1-210009");
                Intent intent = CommunityDetailActivity.newIntent(mContext, community.getId());
                mContext.startActivity(intent);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    private void initBrokerView(final Broker broker)
    {
        // A null broker hides the title, the card and the divider together; the card is shown only
        // when there is broker data.
        if (broker != null) {
            tvBrokerTitle.setVisibility(View.VISIBLE);
            brokerView.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            ImageHelper.displayImage(broker.getAvatar(), ImageSize.s100x100, brokerAvatarIv);
            brokerNameTv.setText(broker.getName());
            // Each badge is set both ways rather than only shown, because notify can reuse views
            // that earlier showed a different broker.
            if (broker.isGoldBroker()) {
                tvGoldenBroker.setVisibility(View.VISIBLE);
            } else {
                tvGoldenBroker.setVisibility(View.GONE);
            }

            if (broker.isSilverBroker()) {
                tvSilverBroker.setVisibility(View.VISIBLE);
            } else {
                tvSilverBroker.setVisibility(View.GONE);
            }

            if (broker.isDiamondBroker()) {
                tvDiamondBroker.setVisibility(View.VISIBLE);
            } else {
                tvDiamondBroker.setVisibility(View.GONE);
            }

            if (broker.isSuperMan()) {
                tvWechatBest.setVisibility(View.VISIBLE);
            } else {
                tvWechatBest.setVisibility(View.GONE);
            }

            tvBrokerVisitReviewGoodCount.setText(String.format(mContext.getResources().getString(R.string.broker_review_visit_count_str), broker.getVisitReviewGoodCount()));

            // A deal count of 0 hides the line entirely; a count of 3, for example, shows 成交：3套.
            if (broker.getDealCount() == 0) {
                tvBrokerDealCount.setVisibility(View.GONE);
            } else {
                tvBrokerDealCount.setVisibility(View.VISIBLE);
                tvBrokerDealCount.setText("成交：" + broker.getDealCount() + "套");
            }

            String str = String.format(mContext.getResources().getString(R.string.broker_review_visit_rate_str), broker.getReviewVisitRate());
            SpannableString styleText = new SpannableString(str);
            // The rate style covers index 4 to the end, so the first four characters of the
            // formatted text keep the view's own style; the formatted text must be at least four
            // characters long.
            styleText.setSpan(new TextAppearanceSpan(mContext, R.style.broker_rate_style), 4, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvBrokerReviewVisitRate.setText(styleText, TextView.BufferType.SPANNABLE);

            // The league label is hidden for a broker whose id is 0 or for whom isBrivazo is true,
            // and shown for any other broker.
            if (broker.getId() == 0 || broker.isBrivazo()) {
                leagueTv.setVisibility(View.GONE);
            } else {
                leagueTv.setVisibility(View.VISIBLE);
            }

        } else {
            tvBrokerTitle.setVisibility(View.GONE);
            brokerView.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }

        // The listener is registered even when broker is null; the card is then GONE and receives
        // no clicks.
        brokerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                ActionUtil.setAction("1-210012");
                Intent intent = BrokerInfoActivity.newIntent(mContext, broker.getId());
                mContext.startActivity(intent);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

}
