/*
 * Binds the views of CompetePropAdapter.ViewHolder with ButterKnife's Finder. inject looks up each
 * of the twelve holder fields by its id in the source view and casts it to the field's declared
 * type. reset sets the same twelve fields back to null. The description string passed with each
 * lookup names the field, and ButterKnife puts it in the error it raises when a required id is
 * missing.
 */
package com.brivazo.android.app.adapter.delegate;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;
import com.brivazo.android.commonutils.widget.RoundedImageView;
import com.brivazo.android.libs.widget.AutoNewLineView;

public class CompetePropAdapter$ViewHolder$$ViewInjector {
  /**
   * Called through ButterKnife.inject from the ViewHolder constructor. source is the inflated row
   * view, and each lookup is required, so the row layout must contain every id listed here.
   */
  public static void inject(ButterKnife.Finder finder, final CompetePropAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_image, "field 'ivImage'");
    // The cast fails at runtime if the layout declares a different view class for this id.
    target.ivImage = (RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.tv_houseType, "field 'tvHouseType'");
    target.tvHouseType = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_community_name, "field 'tvCommunityName'");
    target.tvCommunityName = (TextView) view;
    view = finder.findRequiredView(source, R.id.view_prop_info, "field 'viewPropInfo'");
    target.viewPropInfo = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_view_count_7days, "field 'tvViewCount7days'");
    target.tvViewCount7days = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_consulting_count_7days, "field 'tvConsultingCount7days'");
    target.tvConsultingCount7days = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_prop_advantage, "field 'tvPropAdvantage'");
    target.tvPropAdvantage = (TextView) view;
    view = finder.findRequiredView(source, R.id.prop_advantage_container, "field 'propAdvantageContainer'");
    target.propAdvantageContainer = (AutoNewLineView) view;
    view = finder.findRequiredView(source, R.id.view_prop_advantage, "field 'viewPropAdvantage'");
    // viewPropAdvantage and lineBottom are typed as plain View, so they are assigned without a
    // cast.
    target.viewPropAdvantage = view;
    view = finder.findRequiredView(source, R.id.line_bottom, "field 'lineBottom'");
    target.lineBottom = view;
    view = finder.findRequiredView(source, R.id.tv_consulting_count_title, "field 'tvConsultingCountTitle'");
    target.tvConsultingCountTitle = (TextView) view;
  }

  /**
   * Drops every reference inject set, leaving the holder with no views.
   */
  public static void reset(CompetePropAdapter.ViewHolder target) {
    target.ivImage = null;
    target.tvHouseType = null;
    target.tvPrice = null;
    target.tvCommunityName = null;
    target.viewPropInfo = null;
    target.tvViewCount7days = null;
    target.tvConsultingCount7days = null;
    target.tvPropAdvantage = null;
    target.propAdvantageContainer = null;
    target.viewPropAdvantage = null;
    target.lineBottom = null;
    target.tvConsultingCountTitle = null;
  }
}
