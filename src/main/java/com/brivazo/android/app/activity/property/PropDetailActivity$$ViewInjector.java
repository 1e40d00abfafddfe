/*
 * Binds the property detail screen's views to fields on a PropDetailActivity and sends clicks on
 * some of them to the activity's handler methods. inject walks a fixed list of resource ids and
 * asks the ButterKnife Finder for each view in the given source. It casts each view to the field's
 * declared type and stores it on the target. For views that carry a handler, it also sets an
 * OnClickListener that forwards to a no-argument method on the same target. reset is the
 * counterpart: it nulls each field that inject fills, so this class keeps no state of its own.
 */
package com.brivazo.android.app.activity.property;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.amap.api.maps2d.MapView;
import com.brivazo.android.app.R;
import com.brivazo.android.commonutils.widget.RoundedImageView;

/**
 * Has no fields, and the code here never creates an instance of it; both methods are static and
 * take the activity they act on as a parameter.
 */
public class PropDetailActivity$$ViewInjector {
  /**
   * Assigns fields and listeners strictly in the written order. findRequiredView fails when an id
   * is absent from the source, so a missing view stops the method midway: fields bound before it
   * are set, fields after it stay unset, and no later listener is attached. The target parameter
   * is final so the anonymous listeners below can capture it; each click therefore calls back into
   * the same activity instance passed here.
   */
  public static void inject(final ButterKnife.Finder finder, final PropDetailActivity target, Object source) {
    View view;
    // The third argument only describes what is being bound; the Finder puts it into the failure
    // message when the id cannot be found and does not use it for the lookup.
    view = finder.findRequiredView(source, R.id.map, "field 'mapView'");
    // The cast is checked at run time, so if the layout puts a different widget type under this
    // id, the method throws ClassCastException here instead of binding the wrong type.
    target.mapView = (MapView)view;
    view = finder.findRequiredView(source, R.id.tv_communityAddress2, "field 'tvCommunityAddress2'");
    target.tvCommunityAddress2 = (TextView)view;
    view = finder.findRequiredView(source, R.id.tv_title_content, "field 'titleTv'");
    target.titleTv = (TextView)view;
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = (TextView)view;
    view = finder.findRequiredView(source, R.id.tv_broker_dealCount, "field 'tvBrokerDealCount'");
    target.tvBrokerDealCount = (TextView)view;
    view = finder.findRequiredView(source, R.id.tv_broker_reviewVisitRate, "field 'tvBrokerReviewVisitRate'");
    target.tvBrokerReviewVisitRate = (TextView)view;
    // Fields such as weiliaoView are declared as plain View, so no cast is applied and any widget
    // type under the id is accepted.
    view = finder.findRequiredView(source, R.id.view_weiliao, "field 'weiliaoView'");
    target.weiliaoView = view;
    // One lookup serves both the field and the click binding, so the stored brokerView is the same
    // object that receives the listener below.
    view = finder.findRequiredView(source, R.id.view_broker, "field 'brokerView' and method 'onBrokerInfoClick'");
    target.brokerView = view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          // The listener ignores the clicked view p0 and calls a handler with no arguments, so the
          // handler cannot tell which view fired it. This matters where two ids share one handler,
          // as contactSellerClick does further down.
          target.onBrokerInfoClick();
        }
      });
    // Does the same work as the lookup-then-cast pairs, folded into one expression. The local view
    // variable still holds the previous lookup afterward; this is harmless only because each
    // setOnClickListener call below directly follows a fresh assignment to view.
    target.brokerAvatarIv = (ImageView)finder.findRequiredView(source, R.id.iv_brokerAvatar, "field 'brokerAvatarIv'");
    view = finder.findRequiredView(source, R.id.tv_brokerName, "field 'brokerNameTv'");
    target.brokerNameTv = (TextView)view;
    view = finder.findRequiredView(source, R.id.tv_broker_visitReviewGoodCount, "field 'tvBrokerVisitReviewGoodCount'");
    target.tvBrokerVisitReviewGoodCount = (TextView)view;
    view = finder.findRequiredView(source, R.id.tv_community_name, "field 'communityNameTv'");
    target.communityNameTv = (TextView)view;
    view = finder.findRequiredView(source, R.id.tv_price, "field 'priceTv'");
    target.priceTv = (TextView)view;
    view = finder.findRequiredView(source, R.id.tv_unitPrice, "field 'unitPriceTv'");
    target.unitPriceTv = (TextView)view;
    view = finder.findRequiredView(source, R.id.tv_houseType, "field 'houseTypeTv'");
    target.houseTypeTv = (TextView)view;
    view = finder.findRequiredView(source, R.id.tv_orientation, "field 'orientationTv'");
    target.orientationTv = (TextView)view;
    view = finder.findRequiredView(source, R.id.tv_area, "field 'areaTv'");
    target.areaTv = (TextView)view;
    view = finder.findRequiredView(source, R.id.tv_builtYear, "field 'builtYearTv'");
    target.builtYearTv = (TextView)view;
    view = finder.findRequiredView(source, R.id.tv_floor, "field 'floorTv'");
    target.floorTv = (TextView)view;
    view = finder.findRequiredView(source, R.id.tv_builtType, "field 'builtTypeTv'");
    target.builtTypeTv = (TextView)view;
    view = finder.findRequiredView(source, R.id.tv_other_communityName, "field 'otherCommunityNameTv'");
    target.otherCommunityNameTv = (TextView)view;
    view = finder.findRequiredView(source, R.id.tv_communityPrice, "field 'communityPriceTv'");
    target.communityPriceTv = (TextView)view;
    // This text view both shows content and acts as a button; a tap on it calls
    // onCommunityInventoryCountClick.
    view = finder.findRequiredView(source, R.id.tv_communityInventoryCount, "field 'communityInventoryCountTv' and method 'onCommunityInventoryCountClick'");
    target.communityInventoryCountTv = (TextView)view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onCommunityInventoryCountClick();
        }
      });
    target.communityAddressTv = (TextView)finder.findRequiredView(source, R.id.tv_communityAddress, "field 'communityAddressTv'");
    view = finder.findRequiredView(source, R.id.vp_image, "field 'imageVp'");
    target.imageVp = (ViewPager)view;
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = (TextView)view;
    view = finder.findRequiredView(source, R.id.view_images, "field 'imagesView'");
    target.imagesView = view;
    target.developmentTitleTv = (TextView)finder.findRequiredView(source, R.id.tv_development_title, "field 'developmentTitleTv'");
    view = finder.findRequiredView(source, R.id.view_development, "field 'developmentView'");
    target.developmentView = view;
    view = finder.findRequiredView(source, R.id.tv_show_all_development, "field 'tvShowAllDevelopment'");
    target.tvShowAllDevelopment = view;
    // developmentContainer, guessLikeContainer and nearbyContainer are cast to ViewGroup, so any
    // container type in the layout passes and the activity can add or remove child views in them.
    target.developmentContainer = (ViewGroup)finder.findRequiredView(source, R.id.development_container, "field 'developmentContainer'");
    view = finder.findRequiredView(source, R.id.tv_propId, "field 'propIdTv'");
    target.propIdTv = (TextView)view;
    view = finder.findRequiredView(source, R.id.tv_report_reward, "field 'reportRewardTv'");
    target.reportRewardTv = (TextView)view;
    view = finder.findRequiredView(source, R.id.tv_league, "field 'leagueTv'");
    target.leagueTv = (TextView)view;
    view = finder.findRequiredView(source, R.id.tv_guessLike_title, "field 'guessLikeTitleView'");
    target.guessLikeTitleView = view;
    target.guessLikeContainer = (ViewGroup)finder.findRequiredView(source, R.id.guessLike_container, "field 'guessLikeContainer'");
    view = finder.findRequiredView(source, R.id.guessLike_more, "field 'guessLikeMore'");
    target.guessLikeMore = view;
    view = finder.findRequiredView(source, R.id.tv_nearby_title, "field 'nearbyTitleView'");
    target.nearbyTitleView = view;
    target.nearbyContainer = (ViewGroup)finder.findRequiredView(source, R.id.nearby_container, "field 'nearbyContainer'");
    view = finder.findRequiredView(source, R.id.nearby_more, "field 'nearbyMore'");
    target.nearbyMore = view;
    view = finder.findRequiredView(source, R.id.view_prop_description_all, "field 'viewPropDescriptionAll'");
    target.viewPropDescriptionAll = view;
    view = finder.findRequiredView(source, R.id.view_seller, "field 'sellerView'");
    target.sellerView = view;
    target.sellerAliasTv = (TextView)finder.findRequiredView(source, R.id.tv_seller_alias, "field 'sellerAliasTv'");
    view = finder.findRequiredView(source, R.id.view_bottom_seller, "field 'bottomSellerView'");
    target.bottomSellerView = view;
    view = finder.findRequiredView(source, R.id.view_bottom_broker, "field 'bottomBrokerView'");
    target.bottomBrokerView = view;
    // The cast requires the layout to use RoundedImageView from the project's commonutils widget
    // package, or a subclass of it, under this id; a plain ImageView would fail here.
    target.ivSellerAvatar = (RoundedImageView)finder.findRequiredView(source, R.id.iv_sellerAvatar, "field 'ivSellerAvatar'");
    view = finder.findRequiredView(source, R.id.tv_fitment, "field 'tvFitment'");
    target.tvFitment = (TextView)view;
    view = finder.findRequiredView(source, R.id.tv_seller_logininfo, "field 'tvSellerLogininfo'");
    target.tvSellerLogininfo = (TextView)view;
    view = finder.findRequiredView(source, R.id.view_image_prop_description, "field 'viewImagePropDescription'");
    // Both the image and no-image description groups are looked up unconditionally, so both ids
    // must be present in the layout for inject to finish.
    target.viewImagePropDescription = (ViewGroup)view;
    view = finder.findRequiredView(source, R.id.view_no_image_prop_description, "field 'viewNoImagePropDescription'");
    target.viewNoImagePropDescription = (ViewGroup)view;
    view = finder.findRequiredView(source, R.id.tv_broker_title, "field 'tvBrokerTitle'");
    target.tvBrokerTitle = view;
    target.tvGoldenBroker = (TextView)finder.findRequiredView(source, R.id.tv_gold_broker, "field 'tvGoldenBroker'");
    view = finder.findRequiredView(source, R.id.tv_wechatbest, "field 'tvWechatBest'");
    target.tvWechatBest = (TextView)view;
    view = finder.findRequiredView(source, R.id.iv_recommend_broker_avatar, "field 'ivRecommendBrokerAvatar'");
    target.ivRecommendBrokerAvatar = (ImageView)view;
    view = finder.findRequiredView(source, R.id.tv_recommend_reason, "field 'tvRecommendReason'");
    target.tvRecommendReason = (TextView)view;
    view = finder.findRequiredView(source, R.id.view_recommend_broker, "field 'viewRecommendBroker'");
    target.viewRecommendBroker = view;
    view = finder.findRequiredView(source, R.id.tv_broker_weiliao, "field 'tvBrokerWeiliao'");
    target.tvBrokerWeiliao = view;
    target.ivBottomBrokerAvatar = (RoundedImageView)finder.findRequiredView(source, R.id.iv_bottom_broker_avatar, "field 'ivBottomBrokerAvatar'");
    view = finder.findRequiredView(source, R.id.tv_bottom_broker_name, "field 'tvBottomBrokerName'");
    target.tvBottomBrokerName = (TextView)view;
    view = finder.findRequiredView(source, R.id.view_bottom_broker_info, "field 'viewBottomBrokerInfo'");
    target.viewBottomBrokerInfo = (LinearLayout)view;
    view = finder.findRequiredView(source, R.id.view_communityAddress2, "field 'viewCommunityAddress2'");
    target.viewCommunityAddress2 = (LinearLayout)view;
    view = finder.findRequiredView(source, R.id.metroStation_container, "field 'metroStationContainer'");
    target.metroStationContainer = (LinearLayout)view;
    view = finder.findRequiredView(source, R.id.view_metro, "field 'viewMetro'");
    target.viewMetro = (LinearLayout)view;
    view = finder.findRequiredView(source, R.id.view_loading, "field 'viewLoading'");
    target.viewLoading = (RelativeLayout)view;
    // The back area in the action bar is bound as a LinearLayout and forwards taps to onBackClick;
    // the cast passes only if the layout declares a LinearLayout or a subclass for this id.
    view = finder.findRequiredView(source, R.id.ll_back, "field 'actionBarBack' and method 'onBackClick'");
    target.actionBarBack = (LinearLayout)view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onBackClick();
        }
      });
    target.actionBarTitle = (TextView)finder.findRequiredView(source, R.id.action_bar_title, "field 'actionBarTitle'");
    // This container receives taps and calls onUnreadWechatClick, while wechatUnread, bound next,
    // is only stored and gets no listener.
    view = finder.findRequiredView(source, R.id.rl_unread_wechat, "field 'unreadWechat' and method 'onUnreadWechatClick'");
    target.unreadWechat = (RelativeLayout)view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onUnreadWechatClick();
        }
      });
    target.wechatUnread = (TextView)finder.findRequiredView(source, R.id.tv_wechat_unread, "field 'wechatUnread'");
    view = finder.findRequiredView(source, R.id.tv_phone_prop, "field 'phoneView'");
    target.phoneView = (TextView)view;
    view = finder.findRequiredView(source, R.id.development_record, "field 'developmentRecordTv'");
    target.developmentRecordTv = (TextView)view;
    view = finder.findRequiredView(source, R.id.development_listed_days, "field 'developmentListedDaysTv'");
    target.developmentListedDaysTv = (TextView)view;
    view = finder.findRequiredView(source, R.id.tv_deal_history_count, "field 'dealHistoryCount'");
    target.dealHistoryCount = (TextView)view;
    view = finder.findRequiredView(source, R.id.rl_prop_description_map, "field 'propDescriptionMap'");
    target.propDescriptionMap = (RelativeLayout)view;
    view = finder.findRequiredView(source, R.id.view_bottom_order, "field 'bottomOrderView'");
    target.bottomOrderView = (LinearLayout)view;
    view = finder.findRequiredView(source, R.id.publish_at, "field 'publishAt'");
    target.publishAt = (TextView)view;
    // iconFavorite holds the image under id_title_icon_favorite, but onFavoriteClick is attached
    // further down to the separate id rl_title_icon_favorite, so taps are received by that view,
    // not by this image.
    view = finder.findRequiredView(source, R.id.id_title_icon_favorite, "field 'iconFavorite'");
    target.iconFavorite = (ImageView)view;
    view = finder.findRequiredView(source, R.id.iv_community_cover, "field 'ivCommunityCover'");
    target.ivCommunityCover = (ImageView)view;
    view = finder.findRequiredView(source, R.id.tv_community_image_size, "field 'tvCommunityImageSize'");
    target.tvCommunityImageSize = (TextView)view;
    // From here to the end, lookups bind only click handlers: these views are fetched and given a
    // listener but are not stored on the target, so reset has nothing to clear for them. The
    // description string names only the method, for the failure message.
    view = finder.findRequiredView(source, R.id.rl_title_icon_favorite, "method 'onFavoriteClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onFavoriteClick();
        }
      });
    view = finder.findRequiredView(source, R.id.id_title_icon_share, "method 'onSharePropClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onSharePropClick();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_order_visit, "method 'onOrderVisitClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onOrderVisitClick();
        }
      });
    view = finder.findRequiredView(source, R.id.view_community_info, "method 'onCommunityClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onCommunityClick();
        }
      });
    // btn_contact_seller and tv_contact_seller, bound next, each get their own listener instance
    // calling the same contactSellerClick, so tapping either one triggers the same action.
    view = finder.findRequiredView(source, R.id.btn_contact_seller, "method 'contactSellerClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.contactSellerClick();
        }
      });
    // Second entry point to contactSellerClick; it needs its own lookup and listener because a
    // listener is attached to a single view.
    view = finder.findRequiredView(source, R.id.tv_contact_seller, "method 'contactSellerClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.contactSellerClick();
        }
      });
    // Last binding; once this returns without throwing, each field that reset clears has been
    // assigned.
    view = finder.findRequiredView(source, R.id.btn_contact_order, "method 'contactOrderClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.contactOrderClick();
        }
      });
  }

  /**
   * Sets each field that inject assigns back to null, in the same order, so the activity no longer
   * refers to the views through them. It does not touch click listeners: those stay on their views
   * and still reference the target. Calling reset before inject only writes nulls, so it has no
   * other effect.
   */
  public static void reset(PropDetailActivity target) {
    // The list here must match the fields assigned in inject one for one. A field added there but
    // not here keeps its view after reset.
    target.mapView = null;
    target.tvCommunityAddress2 = null;
    target.titleTv = null;
    target.tvStatus = null;
    target.tvBrokerDealCount = null;
    target.tvBrokerReviewVisitRate = null;
    target.weiliaoView = null;
    target.brokerView = null;
    target.brokerAvatarIv = null;
    target.brokerNameTv = null;
    target.tvBrokerVisitReviewGoodCount = null;
    target.communityNameTv = null;
    target.priceTv = null;
    target.unitPriceTv = null;
    target.houseTypeTv = null;
    target.orientationTv = null;
    target.areaTv = null;
    target.builtYearTv = null;
    target.floorTv = null;
    target.builtTypeTv = null;
    target.otherCommunityNameTv = null;
    target.communityPriceTv = null;
    target.communityInventoryCountTv = null;
    target.communityAddressTv = null;
    target.imageVp = null;
    target.indicator = null;
    target.imagesView = null;
    target.developmentTitleTv = null;
    target.developmentView = null;
    target.tvShowAllDevelopment = null;
    target.developmentContainer = null;
    target.propIdTv = null;
    target.reportRewardTv = null;
    target.leagueTv = null;
    target.guessLikeTitleView = null;
    target.guessLikeContainer = null;
    target.guessLikeMore = null;
    target.nearbyTitleView = null;
    target.nearbyContainer = null;
    target.nearbyMore = null;
    target.viewPropDescriptionAll = null;
    target.sellerView = null;
    target.sellerAliasTv = null;
    target.bottomSellerView = null;
    target.bottomBrokerView = null;
    target.ivSellerAvatar = null;
    target.tvFitment = null;
    target.tvSellerLogininfo = null;
    target.viewImagePropDescription = null;
    target.viewNoImagePropDescription = null;
    target.tvBrokerTitle = null;
    target.tvGoldenBroker = null;
    target.tvWechatBest = null;
    target.ivRecommendBrokerAvatar = null;
    target.tvRecommendReason = null;
    target.viewRecommendBroker = null;
    target.tvBrokerWeiliao = null;
    target.ivBottomBrokerAvatar = null;
    target.tvBottomBrokerName = null;
    target.viewBottomBrokerInfo = null;
    target.viewCommunityAddress2 = null;
    target.metroStationContainer = null;
    target.viewMetro = null;
    target.viewLoading = null;
    target.actionBarBack = null;
    target.actionBarTitle = null;
    target.unreadWechat = null;
    target.wechatUnread = null;
    target.phoneView = null;
    target.developmentRecordTv = null;
    target.developmentListedDaysTv = null;
    target.dealHistoryCount = null;
    target.propDescriptionMap = null;
    target.bottomOrderView = null;
    target.publishAt = null;
    target.iconFavorite = null;
    target.ivCommunityCover = null;
    // After this point, activity code that reads any of these fields must handle null or run
    // inject again first.
    target.tvCommunityImageSize = null;
  }
}
