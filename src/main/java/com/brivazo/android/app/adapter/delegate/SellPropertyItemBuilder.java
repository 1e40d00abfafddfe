/*
 * Base for the builders that turn one commission into a list row. init stores the context,
 * commission, position and a LayoutInflater, and getView relies on all of them, so a subclass's
 * getInstance must call init before getView runs. initBaseHolder and bindDataBaseHolder find and
 * fill the shared top section: property name, type and arrow.
 */
package com.brivazo.android.app.adapter.delegate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivazo.android.app.R;
import com.brivazo.android.app.model.Commission;

public abstract class SellPropertyItemBuilder {

    protected Context context;

    protected Commission commission;

    protected int position;

    /**
     * 获取View
     * <p/>
     * <p/>
     * this class getInstance must call init()
     *
     * @return
     */
    public abstract View getView(View convertView);

    protected LayoutInflater mInflater;

    /**
     * Overwrites all fields on every call and gets a new inflater from the given context.
     */
    protected void init(Context context, final Commission commission, int position) {
        this.context = context;
        this.commission = commission;
        this.position = position;

        mInflater = LayoutInflater.from(context);
    }

    static class BaseViewHolder {
        LinearLayout llTopinfo;
        TextView tvPropertyName;
        TextView tvPropertyType;
        ImageView imgPropertyArrow;
    }

    /**
     * 初始化房源信息view
     */
    protected void initBaseHolder(View convertView, BaseViewHolder holder) {
        // These ids must be present in the row layout that the subclass inflates.
        holder.llTopinfo = (LinearLayout) convertView.findViewById(R.id.in_top);
        holder.tvPropertyName = (TextView) convertView.findViewById(R.id.tv_property_name);
        holder.tvPropertyType = (TextView) convertView.findViewById(R.id.tv_property_type);
        holder.imgPropertyArrow = (ImageView) convertView.findViewById(R.id.img_property_arrow);
    }

    /**
     * 绑定BaseView 数据
     */
    protected void bindDataBaseHolder(final Commission commission, BaseViewHolder holder) {
        // 默认屏蔽顶部点击事件
        holder.llTopinfo.setEnabled(false);

        // Shows the community's name in the property name field.
        holder.tvPropertyName.setText(commission.getProperty().getCommunity().getName());
        // For example, 3 bedrooms, 2 living rooms and a price of 500 produce "3室2厅  500" followed
        // by the price unit.
        holder.tvPropertyType.setText(commission.getProperty().getBedrooms() + "室" + commission.getProperty().getLivingRooms() + "厅  " + commission.getProperty().getPrice() + commission.getProperty().getPriceUnit());
    }
}
