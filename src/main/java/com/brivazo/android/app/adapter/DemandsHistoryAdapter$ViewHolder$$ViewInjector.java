/*
 * Fills the six view fields of a demand-history row holder by finding each view by id in a source
 * and casting it to the field's type, and nulls the same fields again. inject and reset cover the
 * same six fields, so adding or removing a field on the holder needs a matching change in both.
 */
package com.brivazo.android.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;

public class DemandsHistoryAdapter$ViewHolder$$ViewInjector
{
    /**
     * Each lookup goes through findRequiredView, which fails with the quoted field description
     * when source has no view with that id; the two plain View fields take the result without a
     * cast.
     */
    public static void inject(ButterKnife.Finder finder, DemandsHistoryAdapter.ViewHolder target, Object source)
    {
        View view = finder.findRequiredView(source, R.id.iv_item_demands_history_icon_date, "field 'ivItemDemandsHistoryIconDate'");
        target.ivItemDemandsHistoryIconDate = ((ImageView)view);
        view = finder.findRequiredView(source, R.id.tv_item_demands_history_date, "field 'tvItemDemandsHistoryDate'");
        target.tvItemDemandsHistoryDate = ((TextView)view);
        view = finder.findRequiredView(source, R.id.tv_item_demands_history_remark, "field 'tvItemDemandsHistoryRemark'");
        target.tvItemDemandsHistoryRemark = ((TextView)view);
        view = finder.findRequiredView(source, R.id.container_item_demands_history_demand, "field 'containerItemDemandsHistoryDemand'");
        target.containerItemDemandsHistoryDemand = ((LinearLayout)view);
        view = finder.findRequiredView(source, R.id.view_demands_history_top_padding_offset, "field 'paddingOffset'");
        target.paddingOffset = view;
        view = finder.findRequiredView(source, R.id.view_item_demands_history_line, "field 'vLine'");
        target.vLine = view;
    }

    /**
     * Drops every view reference that inject set, so the holder no longer keeps those views.
     */
    public static void reset(DemandsHistoryAdapter.ViewHolder target)
    {
        target.ivItemDemandsHistoryIconDate = null;
        target.tvItemDemandsHistoryDate = null;
        target.tvItemDemandsHistoryRemark = null;
        target.containerItemDemandsHistoryDemand = null;
        target.paddingOffset = null;
        target.vLine = null;
    }
}
