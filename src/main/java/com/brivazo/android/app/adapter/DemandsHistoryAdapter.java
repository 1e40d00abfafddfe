/*
 * Fills a list with a customer's past house-buying demands, one row per Demand, with an optional
 * header row placed at positionHeader. getCount and getItemView share that field: when it is
 * non-negative and the list has items, the count grows by one and rows at or after the header read
 * the item one index earlier. Each data row reuses its holder through the view tag, writes time
 * and description, and rebuilds its demand container through layoutDemand, which adds one label
 * view per demand field built by createDemandLabel.
 */
package com.brivazo.android.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivazo.android.app.R;
import com.brivazo.android.app.model.Demand;
import com.brivazo.android.app.model.PropDemand;

import java.util.List;

public class DemandsHistoryAdapter extends BaseListAdapter<Demand> {

    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_PROPERTY = 1;

    public static final int DIVIDER_TYPE_NULL = 1;
    public static final int DIVIDER_TYPE_LINE = 2;
    public static final int DIVIDER_TYPE_SPACING = 4;

    /**
     * Adapter position of the header row; any negative value, including the starting -1, means no
     * header.
     */
    private int positionHeader = -1;

    public DemandsHistoryAdapter(Context context, List<Demand> values) {
        super(context, values);
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, and an empty list also gets no header slot, so a header
        // never shows on its own.
        if (mValues == null) {
            return 0;
        }

        if (mValues.size() == 0 || positionHeader < 0) {
            return mValues.size();
        }

        return mValues.size() + 1;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types only while a header position is set, so recycled header and data rows are
        // kept apart.
        return positionHeader >= 0 ? 2 : 1;
    }

    @Override
    public int getItemViewType(int position) {

        return VIEW_TYPE_PROPERTY;

    }

    @Override
    protected View getItemView(View convertView, int position) {

        // A header view's title is set only when it is first inflated; a recycled header already
        // carries it.
        if (getItemViewType(position) == VIEW_TYPE_HEADER) {
            if (convertView == null) {
                convertView = View.inflate(getContext(), R.layout.header_listview, null);
                TextView textView = (TextView) convertView.findViewById(R.id.tv_header_listview_title);
                textView.setText("以下数据来自安个家和交易中心");
            }
        } else {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = View.inflate(getContext(), R.layout.item_demands_history, null);
                viewHolder = new ViewHolder(convertView);
                // The holder is stored as the tag so a recycled row skips the id lookups.
                convertView.setTag(viewHolder);

            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            Demand currentHistory;
            // Maps the adapter position to a list index: rows before the header, or every row when
            // there is none, use it unchanged, and later rows subtract one for the header slot.
            // For example, with positionHeader 2, position 3 shows item 2.
            if (position < positionHeader || positionHeader < 0) {
                currentHistory = getItem(position);
                // The top spacer is set both ways on each bind because a recycled row may arrive
                // with it visible; it shows at position 0, or at position 1 for a row after the
                // header, and is hidden elsewhere.
                if (position == 0) {
                    viewHolder.paddingOffset.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.paddingOffset.setVisibility(View.GONE);
                }
            } else {
                currentHistory = getItem(position - 1);
                if (position == 1) {
                    viewHolder.paddingOffset.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.paddingOffset.setVisibility(View.GONE);
                }
            }



            viewHolder.tvItemDemandsHistoryDate.setText(currentHistory.getTime());

            viewHolder.tvItemDemandsHistoryRemark.setText(currentHistory.getDesc());

            layoutDemand(currentHistory.getWantBuy(), viewHolder.containerItemDemandsHistoryDemand);


        }

        return convertView;
    }


    static class ViewHolder {
        @InjectView(R.id.iv_item_demands_history_icon_date)
        ImageView ivItemDemandsHistoryIconDate;
        @InjectView(R.id.tv_item_demands_history_date)
        TextView tvItemDemandsHistoryDate;
        @InjectView(R.id.tv_item_demands_history_remark)
        TextView tvItemDemandsHistoryRemark;
        @InjectView(R.id.container_item_demands_history_demand)
        LinearLayout containerItemDemandsHistoryDemand;
        @InjectView(R.id.view_demands_history_top_padding_offset)
        View paddingOffset;
        @InjectView(R.id.view_item_demands_history_line)
        View vLine;

        ViewHolder(View view) {
            ButterKnife.inject(this,view);
        }
    }

    /**
     * 创建单个购房需求子item控件
     */
    private View createDemandLabel(String label, String value, float defaultSize) {
        // Inflates a fresh label-value row with no parent; a defaultSize of 0 keeps the layout's
        // label size and any other value replaces it, and the value text may wrap onto several
        // lines.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_demand_label, null);

        ((TextView) view.findViewById(R.id.tv_label)).setText(label);
        if (defaultSize != 0) {
            ((TextView) view.findViewById(R.id.tv_label)).setTextSize(defaultSize);
        }

        ((TextView) view.findViewById(R.id.tv_value)).setText(value);
        ((TextView) view.findViewById(R.id.tv_value)).setSingleLine(false);

        return view;
    }

    /**
     * 加载顾客的购房需求
     */
    protected void layoutDemand(PropDemand myDemands, LinearLayout layout) {
        // Clears labels from the previous bind, since the container may belong to a recycled row;
        // a null demand leaves it empty.
        if (layout.getChildCount() > 0) layout.removeAllViews();
        if (myDemands != null) {
            // Price, layout and location rows are always added; property type, personal situation
            // and other needs only when not null, and community preference only when non-empty.
            layout.addView(createDemandLabel("总价:  ", myDemands.getPriceStr(), 0));
            layout.addView(createDemandLabel("户型:  ", myDemands.getBedroomStr(), 0));
            layout.addView(createDemandLabel("位置:  ", myDemands.getLocationStr(), 0));
            if (myDemands.getPropertyType() != null)
                layout.addView(createDemandLabel("置业类型:  ", myDemands.getPropertyType().getName(), 0));
            if (myDemands.getSelfType() != null)
                layout.addView(createDemandLabel("个人情况:  ", myDemands.getSelfType().getName(), 0));
            if (!TextUtils.isEmpty(myDemands.getCommunityLikeStr()))
                layout.addView(createDemandLabel("小区偏好:  ", myDemands.getCommunityLikeStr(), 0));
            if (myDemands.getOther() != null)
                layout.addView(createDemandLabel("其他需求:  ", myDemands.getOther(), 0));
        }
    }
}
