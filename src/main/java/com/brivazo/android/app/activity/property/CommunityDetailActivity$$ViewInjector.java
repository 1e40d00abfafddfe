/*
 * Connects each view field of CommunityDetailActivity to the view with the matching id inside
 * `source`, and sends clicks on two of those views to the activity's handler methods. `inject`
 * fills the fields and `reset` sets the same fields back to null. The activity calls
 * `ButterKnife.inject(this)` after its layout is supplied, and ButterKnife finds this class by its
 * name. Every field the activity later reads, in `initView` and the other init methods, is
 * non-null only after `inject` has run.
 */
package com.brivazo.android.app.activity.property;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.amap.api.maps2d.MapView;
import com.brivazo.android.app.R;
import com.brivazo.android.libs.widget.cycle.CycleCircleIndicator;

public class CommunityDetailActivity$$ViewInjector {
  /**
   * One local `view` is reused for every lookup. `findRequiredView` fails if the id is absent from
   * `source`, and the quoted text names the field in that error. Each cast expects the view type
   * declared in the activity, so a layout that puts a different widget under one of these ids
   * fails here rather than later.
   */
  public static void inject(ButterKnife.Finder finder, final CommunityDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'nameTv'");
    target.nameTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_unitPrice, "field 'unitPriceTv'");
    target.unitPriceTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_riseFall, "field 'riseFallTv'");
    target.riseFallTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_buildingTypes, "field 'buildingTypesTv'");
    target.buildingTypesTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_builtYear, "field 'builtYearTv'");
    target.builtYearTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_propertyPrice, "field 'propertyPriceTv'");
    target.propertyPriceTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_afforestRate, "field 'afforestRateTv'");
    target.afforestRateTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_totalDoor, "field 'totalDoorTv'");
    target.totalDoorTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_carCount, "field 'carCountTv'");
    target.carCountTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_developer, "field 'developerTv'");
    target.developerTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_propertyCompany, "field 'propertyCompanyTv'");
    target.propertyCompanyTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_address, "field 'addressTv'");
    target.addressTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.vp_image, "field 'imageVp'");
    target.imageVp = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = (CycleCircleIndicator) view;
    // `imagesView` is stored without a cast because the activity only toggles its visibility, so
    // any view type works for that id.
    view = finder.findRequiredView(source, R.id.view_images, "field 'imagesView'");
    target.imagesView = view;
    view = finder.findRequiredView(source, R.id.prop_container, "field 'propContainer'");
    target.propContainer = (ViewGroup) view;
    view = finder.findRequiredView(source, R.id.map, "field 'mapView'");
    target.mapView = (MapView) view;
    view = finder.findRequiredView(source, R.id.ll_map, "field 'll_map'");
    target.ll_map = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_deal_price, "field 'dealHistoryPrice'");
    target.dealHistoryPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_deal_history_count, "field 'dealHistoryCount'");
    target.dealHistoryCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_deal_price_title, "field 'dealHistoryPriceTitle'");
    target.dealHistoryPriceTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_deal_price_unit, "field 'dealHistoryPriceUnit'");
    target.dealHistoryPriceUnit = (TextView) view;
    view = finder.findRequiredView(source, R.id.view_deal_history_info, "field 'dealHistotyInfoView'");
    target.dealHistotyInfoView = view;
    view = finder.findRequiredView(source, R.id.tv_deal_history, "field 'dealHistoryTv'");
    target.dealHistoryTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_community_in_sale_prop_title, "field 'inSalePropTitle'");
    target.inSalePropTitle = (TextView) view;
    // The description names both a field and a method because this one view supplies the
    // `inSalePropMore` field and also triggers `onPropCountClick`.
    view = finder.findRequiredView(source, R.id.tv_community_in_sale_prop_more, "field 'inSalePropMore' and method 'onPropCountClick'");
    target.inSalePropMore = (TextView) view;
    // The listener captures the final `target` and calls the handler with no arguments. The
    // clicked view `p0` is ignored, so the handler reads all its data from the activity's own
    // state.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onPropCountClick();
        }
      });
    // The broker card works the same way: it is kept as the `brokerView` field, and every tap on
    // it calls `onBrokerInfoClick`.
    view = finder.findRequiredView(source, R.id.view_broker, "field 'brokerView' and method 'onBrokerInfoClick'");
    target.brokerView = view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onBrokerInfoClick();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_brokerAvatar, "field 'brokerAvatarIv'");
    target.brokerAvatarIv = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_brokerName, "field 'brokerNameTv'");
    target.brokerNameTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_broker_visitReviewGoodCount, "field 'tvBrokerVisitReviewGoodCount'");
    target.tvBrokerVisitReviewGoodCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_broker_dealCount, "field 'tvBrokerDealCount'");
    target.tvBrokerDealCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_broker_reviewVisitRate, "field 'tvBrokerReviewVisitRate'");
    target.tvBrokerReviewVisitRate = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_league, "field 'leagueTv'");
    target.leagueTv = (TextView) view;
    // `tvBrokerTitle` is declared as a plain View, so no cast is needed even though its id
    // suggests text. The activity only shows or hides it.
    view = finder.findRequiredView(source, R.id.tv_broker_title, "field 'tvBrokerTitle'");
    target.tvBrokerTitle = view;
    view = finder.findRequiredView(source, R.id.tv_gold_broker, "field 'tvGoldenBroker'");
    target.tvGoldenBroker = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_wechatbest, "field 'tvWechatBest'");
    target.tvWechatBest = (TextView) view;
  }

  /**
   * Sets to null every field that `inject` assigned, in the same order, so the activity stops
   * referencing the old views. The two click listeners stay attached to the views themselves.
   */
  public static void reset(CommunityDetailActivity target) {
    target.nameTv = null;
    target.unitPriceTv = null;
    target.riseFallTv = null;
    target.buildingTypesTv = null;
    target.builtYearTv = null;
    target.propertyPriceTv = null;
    target.afforestRateTv = null;
    target.totalDoorTv = null;
    target.carCountTv = null;
    target.developerTv = null;
    target.propertyCompanyTv = null;
    target.addressTv = null;
    target.imageVp = null;
    target.indicator = null;
    target.imagesView = null;
    target.propContainer = null;
    target.mapView = null;
    target.ll_map = null;
    target.dealHistoryPrice = null;
    target.dealHistoryCount = null;
    target.dealHistoryPriceTitle = null;
    target.dealHistoryPriceUnit = null;
    target.dealHistotyInfoView = null;
    target.dealHistoryTv = null;
    target.inSalePropTitle = null;
    target.inSalePropMore = null;
    target.brokerView = null;
    target.brokerAvatarIv = null;
    target.brokerNameTv = null;
    target.tvBrokerVisitReviewGoodCount = null;
    target.tvBrokerDealCount = null;
    target.tvBrokerReviewVisitRate = null;
    target.leagueTv = null;
    target.tvBrokerTitle = null;
    target.tvGoldenBroker = null;
    target.tvWechatBest = null;
  }
}
