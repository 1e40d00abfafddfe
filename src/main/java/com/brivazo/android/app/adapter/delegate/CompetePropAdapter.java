/*
 * Shows the list of competing properties. Each row displays the house type, community, seven-day
 * view and consultation or visit counts, an image, the price, and a row of advantage labels.
 * getItemView recycles rows through a ViewHolder that ButterKnife binds, then resets every
 * recycled part before filling it from the Property at that position. createLabelView builds one
 * coloured label for the advantage row. Tapping a row opens the property detail screen for that
 * item.
 */
package com.brivazo.android.app.adapter.delegate;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.property.PropDetailActivity;
import com.brivazo.android.app.adapter.BaseListAdapter;
import com.brivazo.android.app.model.Property;
import com.brivazo.android.app.model.PropertyTag;
import com.brivazo.android.commonutils.widget.RoundedImageView;
import com.brivazo.android.libs.widget.AutoNewLineView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 竞争房源列表Adapter
 */
public class CompetePropAdapter extends BaseListAdapter<Property> {

    /**
     * Colour codes passed to createLabelView, each picking a background drawable and a text
     * colour; any other value keeps the label layout's defaults.
     */
    private final static int LABEL_COLOR_GREEN = 1;
    private final static int LABEL_COLOR_CYAN = 2;
    private final static int LABEL_COLOR_ORANGE = 3;

    public CompetePropAdapter(Context context, List<Property> values) {
        super(context, values);
    }

    @Override
    protected View getItemView(View convertView, int position) {
        // convertView      = 旧缓存视图
        // position         = 列表位置
        ViewHolder vh;
        // A view is inflated and bound only when there is nothing to recycle; otherwise the holder
        // stored in the tag is reused.
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.item_compete_property, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        final Property property = getItem(position);
        vh.tvHouseType.setText(property.getHouseTypeString());
        // With no community the text is not cleared, so a recycled row keeps the previous item's
        // community name.
        if (property.getCommunity() != null) {
            vh.tvCommunityName.setText(property.getCommunity().getName());
        }
        // Appending an empty string passes the count to setText as text.
        vh.tvViewCount7days.setText(property.getViewCount() + "");
        // Broker-sold properties show the seven-day on-site visit count under a visit title; all
        // others show the seven-day consultation count under a consultation title.
        if (property.isBrokerSell()) {
            vh.tvConsultingCountTitle.setText("7日上门带看：");
            vh.tvConsultingCount7days.setText(property.getVisitCount() + "");
        } else {
            vh.tvConsultingCountTitle.setText("7日咨询量：");
            vh.tvConsultingCount7days.setText(property.getConsultingCount() + "");
        }
        ImageLoader.getInstance().displayImage(property.getImage().getUrl(), vh.ivImage);
        // Price and unit are joined with no separator.
        vh.tvPrice.setText(property.getPrice() + property.getPriceUnit());
        // Hides the divider only on the final row; for example, with 5 items, position 4 hides it.
        // The else branch restores it on recycled views.
        if (position == getCount() - 1) {
            vh.lineBottom.setVisibility(View.GONE);
        } else {
            vh.lineBottom.setVisibility(View.VISIBLE);
        }

        // A new listener is set on each bind, capturing this row's property, so a recycled view
        // never opens the item it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(PropDetailActivity.newIntent(mContext, property));
            }
        });

        // Clears labels left over from the row this view last displayed before adding new ones.
        vh.propAdvantageContainer.removeAllViews();
        // Advantage labels are added in a fixed order: promotion, broker help, HD images, detailed
        // description, low price.
        if (property.isFlash()) {
            vh.propAdvantageContainer.addView(createLabelView("促销房源", LABEL_COLOR_ORANGE));
        }

        if (property.isBrokerSell()) {
            vh.propAdvantageContainer.addView(createLabelView("顾问帮卖", LABEL_COLOR_CYAN));
        }

        if (property.IsQualityOfImages()) {
            vh.propAdvantageContainer.addView(createLabelView("高清图", LABEL_COLOR_GREEN));
        }

        if (!TextUtils.isEmpty(property.getBambooPlateTitle())) {
            vh.propAdvantageContainer.addView(createLabelView("房源描述详细", LABEL_COLOR_GREEN));
        }

        if (property.isLowerPrice()) {
            vh.propAdvantageContainer.addView(createLabelView("价格低", LABEL_COLOR_GREEN));
        }

        // 添加房源标签
        if (vh.propAdvantageContainer.getChildCount() == 0 && property.getTags() != null) {
            for (int i = 0; i < 4 && i < property.getTags().size(); i++) {
                vh.propAdvantageContainer.addView(createLabelView(((PropertyTag) property.getTags().get(i)).getName(), LABEL_COLOR_ORANGE));
            }
        }

        // Hides the whole advantage section when nothing was added, so an empty label row takes no
        // space.
        if (vh.propAdvantageContainer.getChildCount() == 0) {
            vh.viewPropAdvantage.setVisibility(View.GONE);
        } else {
            vh.viewPropAdvantage.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Inflates a new TextView from the label layout on each call and styles it by colour code.
     */
    private View createLabelView(String text, int labelColor) {
        TextView textView = (TextView) View.inflate(mContext, R.layout.item_label_prop_advantage, null);
        textView.setText(text);
        switch (labelColor) {
            case LABEL_COLOR_GREEN:
                textView.setBackgroundResource(R.drawable.bg_label_prop_advantage_green);
                textView.setTextColor(mContext.getResources().getColor(R.color.agjGreenColor));
                break;
            case LABEL_COLOR_CYAN:
                textView.setBackgroundResource(R.drawable.bg_label_prop_advantage_cyan);
                textView.setTextColor(mContext.getResources().getColor(R.color.agjCyanColor));
                break;
            case LABEL_COLOR_ORANGE:
                textView.setBackgroundResource(R.drawable.bg_label_prop_advantage_orange);
                textView.setTextColor(mContext.getResources().getColor(R.color.agjOrangeColor));
                break;
        }
        return textView;
    }


    static class ViewHolder {
        @InjectView(R.id.iv_image)
        RoundedImageView ivImage;
        @InjectView(R.id.tv_houseType)
        TextView tvHouseType;
        @InjectView(R.id.tv_price)
        TextView tvPrice;
        @InjectView(R.id.tv_community_name)
        TextView tvCommunityName;
        @InjectView(R.id.view_prop_info)
        RelativeLayout viewPropInfo;
        @InjectView(R.id.tv_view_count_7days)
        TextView tvViewCount7days;
        @InjectView(R.id.tv_consulting_count_7days)
        TextView tvConsultingCount7days;
        @InjectView(R.id.tv_prop_advantage)
        TextView tvPropAdvantage;
        @InjectView(R.id.prop_advantage_container)
        AutoNewLineView propAdvantageContainer;
        @InjectView(R.id.view_prop_advantage)
        View viewPropAdvantage;
        @InjectView(R.id.line_bottom)
        View lineBottom;
        @InjectView(R.id.tv_consulting_count_title)
        TextView tvConsultingCountTitle;

        /**
         * Fills the annotated fields from the row view through ButterKnife.
         */
        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
