/*
 * Turns a list of Broker records into list rows showing name, avatar, review figures, deal count,
 * business-area tags and level badges. getItemView overrides the base adapter's row hook and reads
 * the data through mValues and the context. Each row is inflated once and then recycled, with a
 * ViewHolder stored as the row's tag. Each call resets the name, tags, counts, avatar and badges,
 * so values from a broker shown earlier on a recycled row do not stay visible.
 */
package com.brivazo.android.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivazo.android.app.R;
import com.brivazo.android.app.model.Broker;
import com.brivazo.android.app.model.Businesses;
import com.brivazo.android.app.utils.ImageHelper;
import com.brivazo.android.app.utils.ImageSize;
import com.brivazo.android.commonutils.widget.RoundedImageView;
import com.brivazo.android.libs.widget.AutoNewLineView;

import java.util.List;

public class BrokerAdapter extends BaseListAdapter<Broker> {

    private boolean isShowDivider;

    public BrokerAdapter(Context ctx, List<Broker> values) {
        super(ctx, values);
    }

    @Override
    protected View getItemView(final View convertView, int position) {

        View row;

        ViewHolder vh;

        // convertView is used to reuse its views when scrolled
        if (convertView == null) {
            row = View.inflate(getContext(), R.layout.listitem_broker, null);

            vh = new ViewHolder(row);

            // The holder is stored as the tag so a recycled row can skip the id lookups. The else
            // branch reads the tag back and casts it, so every row this adapter hands out must
            // carry a ViewHolder.
            row.setTag(vh);
        } else {
            row = convertView;

            vh = (ViewHolder) row.getTag();
        }

        // Set the values

        Broker broker = mValues.get(position);

        vh.tvName.setText(broker.getName());

        // 清空原子tag
        vh.viewTagContainer.removeAllViews();

        // 设置所有擅长商圈的tag , 自定义TextView xml文件
        List<Businesses> bizzList = broker.getGoodBusinesses();

        // A new tag view is inflated for every business on every call, which is why the container
        // is emptied first. An empty list leaves the container with no tags.
        for (Businesses biz : bizzList) {
            View goodBiz = View.inflate(this.mContext, R.layout.view_broker_good_business, null);
            TextView tvTag = (TextView) goodBiz.findViewById(R.id.tv_tag);
            tvTag.setText(biz.getName());

            // 将tag添加到容器
            vh.viewTagContainer.addView(goodBiz);
        }

        // 好评数
        vh.tvVisitReviewGoodCount.setText("好评数：" + broker.getVisitReviewGoodCount() + "条");

        //好评率, 带上%号
        vh.tvReviewVisitRate.setText("好评率：" + broker.getReviewVisitRate() + "%");


        // A zero deal count blanks the text instead of showing 0. For example, 12 gives 成交量：12套.
        // The blank is set explicitly because a recycled row may still show another broker's
        // count.
        if (broker.getDealCount() == 0) {
            vh.tvDealcount.setText("");
        } else {
            //带上单位
            vh.tvDealcount.setText("成交量：" + broker.getDealCount() + "套");
        }

        // The avatar is requested at the w200 size. getAvatarImage must return an object here,
        // since getUrl is called on it directly.
        ImageHelper.displayImage(broker.getAvatarImage().getUrl(), ImageSize.w200, vh.ivImage);

        // 设置经纪人等级标识
        if (broker.isGoldenBroker()) {
            // Each badge is set both ways on every call so a recycled row never keeps another
            // broker's badge. The three flags are checked independently, so more than one badge
            // can show at once.
            vh.ivGoldBroker.setVisibility(View.VISIBLE);
        } else {
            vh.ivGoldBroker.setVisibility(View.GONE);
        }

        if (broker.isSilverBroker()) {
            vh.ivSilverBroker.setVisibility(View.VISIBLE);
        } else {
            vh.ivSilverBroker.setVisibility(View.GONE);
        }

        if (broker.isDiamondBroker()) {
            vh.ivDiamondBroker.setVisibility(View.VISIBLE);
        } else {
            vh.ivDiamondBroker.setVisibility(View.GONE);
        }

        // Unlike the badges, this icon uses INVISIBLE, which hides it but keeps its space in the
        // layout.
        if (broker.isSuperMan()) {
            vh.iconSuper.setVisibility(View.VISIBLE);
        } else {
            vh.iconSuper.setVisibility(View.INVISIBLE);
        }

        return row;
    }

    /**
     * Holds the row's child views. Its fields are filled by ButterKnife.inject in the constructor
     * and must not be read before that returns.
     */
    static class ViewHolder {
        @InjectView(R.id.iv_image)
        RoundedImageView ivImage;
        @InjectView(R.id.tv_wechatbest)
        TextView iconSuper;
        @InjectView(R.id.tv_diamond_broker)
        TextView ivDiamondBroker;
        @InjectView(R.id.tv_gold_broker)
        TextView ivGoldBroker;
        @InjectView(R.id.tv_silver_broker)
        TextView ivSilverBroker;
        @InjectView(R.id.tv_name)
        TextView tvName;
        @InjectView(R.id.ll_right)
        LinearLayout llRight;
        @InjectView(R.id.tv_visitReviewGoodCount)
        TextView tvVisitReviewGoodCount;
        @InjectView(R.id.tv_reviewVisitRate)
        TextView tvReviewVisitRate;
        @InjectView(R.id.tv_dealcount)
        TextView tvDealcount;
        @InjectView(R.id.view_tag_container)
        AutoNewLineView viewTagContainer;
        @InjectView(R.id.vv_bottom_line)
        View vvBottomLine;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
