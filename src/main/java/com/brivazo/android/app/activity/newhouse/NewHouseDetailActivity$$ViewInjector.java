/*
 * Binds the view fields and click handlers of NewHouseDetailActivity from a view hierarchy, and
 * clears those fields again. inject looks up each resource id through the Finder, casts the view
 * to the field's declared type and stores it on the target. For ids tied to handler methods, it
 * installs an OnClickListener that forwards the click to the target. Several handlers are wired to
 * more than one id, and some ids are bound only for their click. reset nulls the same fields but
 * leaves the listeners on the views, and inject needs the layout to exist already because every
 * lookup is required.
 */
package com.brivazo.android.app.activity.newhouse;

import android.view.View;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;

public class NewHouseDetailActivity$$ViewInjector {
  /**
   * Each step reuses the single local variable view, so every cast and listener applies to the
   * view found just before it. If an id is absent, findRequiredView throws and names the field or
   * method from the description string, and none of the bindings after that point are made.
   */
  public static void inject(ButterKnife.Finder finder, final com.brivazo.android.app.activity.newhouse.NewHouseDetailActivity target, Object source) {
    View view;
    // The third argument is only text for the error message when the id cannot be found; it names
    // what the view would have filled.
    view = finder.findRequiredView(source, R.id.tv_wechat_unread, "field 'wechatUnread'");
    // The cast relies on the layout: if tv_wechat_unread were declared with a type that is not a
    // TextView, this line throws ClassCastException instead of storing a wrong type.
    target.wechatUnread = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.action_bar_title, "field 'actionBarTitle'");
    target.actionBarTitle = (android.widget.TextView) view;
    // The pager, table row, table layout and recycler casts name the support-library and framework
    // classes, so the layout must declare those exact classes or a subclass of them.
    view = finder.findRequiredView(source, R.id.vp_newhouse_detail_images, "field 'vpNewHouseDetailImages'");
    target.vpNewHouseDetailImages = (android.support.v4.view.ViewPager) view;
    view = finder.findRequiredView(source, R.id.tv_newhouse_text_indicators, "field 'tvNewHouseTextIndicators'");
    target.tvNewHouseTextIndicators = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.view_newhouse_detail_images, "field 'viewNewHouseDetailImages'");
    target.viewNewHouseDetailImages = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_newhouse_detail_title, "field 'tvNewHouseDetailTitle'");
    target.tvNewHouseDetailTitle = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_newhouse_detail_tag, "field 'tvNewHouseDetailTag'");
    target.tvNewHouseDetailTag = (android.widget.TextView) view;
    // This id is bound both as a field and as a click source, and the description lists both uses,
    // so a missing view reports both in one message.
    view = finder.findRequiredView(source, R.id.tv_newhouse_detail_addr, "field 'tvNewHouseDetailAddr' and method 'onAddrClick'");
    target.tvNewHouseDetailAddr = (android.widget.TextView) view;
    // The anonymous listener captures the final parameter target, so the click reaches the
    // injected activity even after reset has nulled the field; the clicked view p0 is not passed
    // on here.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onAddrClick();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_newhouse_detail_table_house, "field 'tvNewHouseDetailTableHouse'");
    target.tvNewHouseDetailTableHouse = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tr_newhouse_info_disccount, "field 'trNewHouseInfoDisccount'");
    target.trNewHouseInfoDisccount = (android.widget.TableRow) view;
    view = finder.findRequiredView(source, R.id.tv_newhouse_detail_table_disccount, "field 'tvNewHouseDetailTableDisccount'");
    target.tvNewHouseDetailTableDisccount = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_newhouse_detail_table_square, "field 'tvNewHouseDetailTableSquare'");
    target.tvNewHouseDetailTableSquare = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_newhouse_detail_table_sale_date, "field 'tvNewHouseDetailTableSaleDate'");
    target.tvNewHouseDetailTableSaleDate = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tb_newhouse_detail_table_show_all, "field 'tbNewHouseDetailTableShowAll'");
    target.tbNewHouseDetailTableShowAll = (android.widget.TableLayout) view;
    view = finder.findRequiredView(source, R.id.tv_newhouse_detail_houseType_title, "field 'tvNewHouseDetailHouseTypeTitle'");
    target.tvNewHouseDetailHouseTypeTitle = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.rv_newhouse_detail_houseType, "field 'rvNewHouseDetailHouseType'");
    target.rvNewHouseDetailHouseType = (android.support.v7.widget.RecyclerView) view;
    view = finder.findRequiredView(source, R.id.tv_newhouse_detail_call_title, "field 'tvNewHouseDetailCallTitle'");
    target.tvNewHouseDetailCallTitle = (android.widget.TextView) view;
    // The call panel is stored as a plain View, so no cast is needed. Its click goes to
    // onClickCall400, which iv_newhouse_detail_call also calls further down.
    view = finder.findRequiredView(source, R.id.view_newhouse_detail_call_panel, "field 'viewNewHouseDetailCallPanel' and method 'onClickCall400'");
    target.viewNewHouseDetailCallPanel = view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClickCall400();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_newhouse_detail_number, "field 'tvNewHouseDetailNumber'");
    target.tvNewHouseDetailNumber = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_newhouse_detail_call_desc, "field 'tvNewHouseDetailCallDesc'");
    target.tvNewHouseDetailCallDesc = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_broker_title, "field 'tvBrokerTitle'");
    target.tvBrokerTitle = (android.widget.TextView) view;
    // The avatar is cast to the project's RoundedImageView. Its click shares onBrokerClick with
    // view_broker below, so either view runs the same handler.
    view = finder.findRequiredView(source, R.id.iv_brokerAvatar, "field 'ivBrokerAvatar' and method 'onBrokerClick'");
    target.ivBrokerAvatar = (com.brivazo.android.commonutils.widget.RoundedImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onBrokerClick();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_brokerName, "field 'tvBrokerName'");
    target.tvBrokerName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.iv_gold_broker, "field 'ivGoldBroker'");
    target.ivGoldBroker = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_wechatbest, "field 'ivWechatbest'");
    target.ivWechatbest = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_league, "field 'tvLeague'");
    target.tvLeague = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_broker_dealCount, "field 'tvBrokerDealCount'");
    target.tvBrokerDealCount = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_broker_reviewVisitRate, "field 'tvBrokerReviewVisitRate'");
    target.tvBrokerReviewVisitRate = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_broker_visitReviewGoodCount, "field 'tvBrokerVisitReviewGoodCount'");
    target.tvBrokerVisitReviewGoodCount = (android.widget.TextView) view;
    // This is the second binding of onBrokerClick. The activity method takes no argument, so it
    // cannot tell which of the two views was tapped.
    view = finder.findRequiredView(source, R.id.view_broker, "field 'viewBroker' and method 'onBrokerClick'");
    target.viewBroker = (android.widget.LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onBrokerClick();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_newhouse_surroundings, "field 'tvNewHouseSurroundings'");
    target.tvNewHouseSurroundings = (android.widget.TextView) view;
    // The activity calls mapView.onCreate right after inject returns, so this field must already
    // be filled when that call reads it.
    view = finder.findRequiredView(source, R.id.map, "field 'mapView'");
    target.mapView = (com.amap.api.maps2d.MapView) view;
    view = finder.findRequiredView(source, R.id.tv_newhouse_detail_report_reward, "field 'tvNewHouseDetailReportReward'");
    target.tvNewHouseDetailReportReward = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_newhouse_detail_propId, "field 'tvNewHouseDetailPropId'");
    target.tvNewHouseDetailPropId = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_newhouse_detail_status, "field 'tvNewHouseDetailStatus'");
    target.tvNewHouseDetailStatus = (android.widget.TextView) view;
    // The loading view and the exception view below are toggled against each other by the
    // activity's request callbacks.
    view = finder.findRequiredView(source, R.id.view_newhouse_detail_loading, "field 'viewNewHouseDetailLoading'");
    target.viewNewHouseDetailLoading = view;
    // netExceptView is a plain View whose click runs onExceptClick, which is the activity's retry
    // path for the detail request.
    view = finder.findRequiredView(source, R.id.layout_newhouse_detail_except, "field 'netExceptView' and method 'onExceptClick'");
    target.netExceptView = view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onExceptClick();
        }
      });
    // onAddrClick is wired to both this layout and tv_newhouse_detail_addr above, so tapping
    // either view opens the same map screen.
    view = finder.findRequiredView(source, R.id.layout_newhouse_detail_gmapFlag, "field 'layoutNewhouseDetailGmapFlag' and method 'onAddrClick'");
    target.layoutNewhouseDetailGmapFlag = (android.widget.LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onAddrClick();
        }
      });
    // The field name and the id differ; only the id decides which view is found and assigned to
    // rightIcon.
    view = finder.findRequiredView(source, R.id.rl_unread_wechat, "field 'rightIcon' and method 'onUnreadWechatClick'");
    target.rightIcon = view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onUnreadWechatClick();
        }
      });
    // The two bottom bars have no listeners of their own; the activity's initBroker shows one and
    // hides the other.
    view = finder.findRequiredView(source, R.id.view_newhouse_detail_bottom_weiliao, "field 'bottomWeliaoView'");
    target.bottomWeliaoView = view;
    view = finder.findRequiredView(source, R.id.view_newhouse_detail_bottom_call, "field 'bottomCallView'");
    target.bottomCallView = view;
    view = finder.findRequiredView(source, R.id.iv_newhouse_detail_favorite_prop, "field 'ivNewHouseFavorite'");
    target.ivNewHouseFavorite = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_newhouse_detail_favorite_prop, "field 'tvNewHouseFavorite'");
    target.tvNewHouseFavorite = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.id_title_icon_favorite, "field 'iconFavorite'");
    target.iconFavorite = (android.widget.ImageView) view;
    // Both this view and view_newhouse_detail_favorite_prop near the end call onWishClick, so they
    // act as one favorite toggle in two places.
    view = finder.findRequiredView(source, R.id.rl_title_icon_favorite, "field 'viewFavorite' and method 'onWishClick'");
    target.viewFavorite = view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onWishClick();
        }
      });
    view = finder.findRequiredView(source, R.id.rg_map, "field 'rgMap'");
    target.rgMap = (android.widget.RadioGroup) view;
    view = finder.findRequiredView(source, R.id.layout_newhouse_detail_map_poi_desc, "field 'layoutNewhouseDetailMapPoiDesc'");
    target.layoutNewhouseDetailMapPoiDesc = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.line_newhouse_detail_map_show_all_desc, "field 'lineMoreMap'");
    target.lineMoreMap = view;
    view = finder.findRequiredView(source, R.id.layout_map, "field 'layoutMap'");
    target.layoutMap = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.adv_newhouse_hotsale, "field 'advNewhouseHotsale'");
    // AutoDivideView is the container into which the activity inflates one tile per hot-sale
    // project.
    target.advNewhouseHotsale = (com.brivazo.android.libs.widget.AutoDivideView) view;
    view = finder.findRequiredView(source, R.id.tv_newhouse_detail_table_fitment, "field 'tvNewhouseDetailTableFitment'");
    target.tvNewhouseDetailTableFitment = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_newhouse_detail_table_handle_date, "field 'tvNewhouseDetailTableHandleDate'");
    target.tvNewhouseDetailTableHandleDate = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_newhouse_detail_table_propertyType, "field 'tvNewhouseDetailTablePropertyType'");
    target.tvNewhouseDetailTablePropertyType = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_newhouse_detail_table_propertyRight, "field 'tvNewhouseDetailTablePropertyRight'");
    target.tvNewhouseDetailTablePropertyRight = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.view_newhouse_detail_scrollview, "field 'mScrollView'");
    // The activity attaches its title-bar fade listener to this LSScrollView and changes its
    // layout rules in bindData.
    target.mScrollView = (com.brivazo.android.app.widget.LSScrollView) view;
    view = finder.findRequiredView(source, R.id.layout_title_bar_rootView, "field 'titleView'");
    target.titleView = view;
    view = finder.findRequiredView(source, R.id.id_title_icon_share, "field 'idTitleIconShare'");
    target.idTitleIconShare = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.view_newhouse_pic_figure, "field 'picFigure'");
    target.picFigure = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_newhouse_pic_figure, "field 'picFigureTitle'");
    target.picFigureTitle = (android.widget.TextView) view;
    // From this point, ids are bound only for clicks. No field receives the view, so reset has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.tv_order_visit_prop, "method 'OnClickBookBroker'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          // Handlers declared with a View parameter receive the clicked view p0; handlers without
          // a parameter receive nothing.
          target.OnClickBookBroker(p0);
        }
      });
    // view_weiliao and tv_broker_weiliao both call onWeiChatClick with the clicked view, which
    // lets the handler compare v.getId() and log an action only for view_weiliao.
    view = finder.findRequiredView(source, R.id.view_weiliao, "method 'onWeiChatClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onWeiChatClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_broker_weiliao, "method 'onWeiChatClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onWeiChatClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_back, "method 'onBackClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onBackClick();
        }
      });
    // Passing p0 lets onViewMoreInfoClick hide the row that was tapped once the table has been
    // expanded.
    view = finder.findRequiredView(source, R.id.layout_newhouse_detail_table_show_all_desc, "method 'onViewMoreInfoClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewMoreInfoClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_newhouse_detail_map_show_all_desc, "method 'onMapMoreClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onMapMoreClick();
        }
      });
    view = finder.findRequiredView(source, R.id.view_newhouse_detail_bottom_weiliao_call, "method 'onClickCallBottomBroker'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClickCallBottomBroker();
        }
      });
    // This is the second source for onClickCall400, besides view_newhouse_detail_call_panel.
    view = finder.findRequiredView(source, R.id.iv_newhouse_detail_call, "method 'onClickCall400'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClickCall400();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_newhouse_detail_call, "method 'onClickCallFreeCall'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClickCallFreeCall();
        }
      });
    // Sharing is bound to this view; the idTitleIconShare field above gets no listener in inject.
    view = finder.findRequiredView(source, R.id.view_newhouse_detail_share_prop, "method 'onShareClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onShareClick();
        }
      });
    // This is the second source for onWishClick, besides rl_title_icon_favorite.
    view = finder.findRequiredView(source, R.id.view_newhouse_detail_favorite_prop, "method 'onWishClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onWishClick();
        }
      });
  }

  /**
   * Counterpart of inject, reached through ButterKnife.reset in the activity's onDestroy. It drops
   * every view reference that inject stored on the target.
   */
  public static void reset(com.brivazo.android.app.activity.newhouse.NewHouseDetailActivity target) {
    // Only fields are cleared. The OnClickListeners installed by inject stay on their views and
    // still hold target.
    target.wechatUnread = null;
    target.actionBarTitle = null;
    target.vpNewHouseDetailImages = null;
    target.tvNewHouseTextIndicators = null;
    target.viewNewHouseDetailImages = null;
    target.tvNewHouseDetailTitle = null;
    target.tvNewHouseDetailTag = null;
    target.tvNewHouseDetailAddr = null;
    target.tvNewHouseDetailTableHouse = null;
    target.trNewHouseInfoDisccount = null;
    target.tvNewHouseDetailTableDisccount = null;
    target.tvNewHouseDetailTableSquare = null;
    target.tvNewHouseDetailTableSaleDate = null;
    target.tbNewHouseDetailTableShowAll = null;
    target.tvNewHouseDetailHouseTypeTitle = null;
    target.rvNewHouseDetailHouseType = null;
    target.tvNewHouseDetailCallTitle = null;
    target.viewNewHouseDetailCallPanel = null;
    target.tvNewHouseDetailNumber = null;
    target.tvNewHouseDetailCallDesc = null;
    target.tvBrokerTitle = null;
    target.ivBrokerAvatar = null;
    target.tvBrokerName = null;
    target.ivGoldBroker = null;
    target.ivWechatbest = null;
    target.tvLeague = null;
    target.tvBrokerDealCount = null;
    target.tvBrokerReviewVisitRate = null;
    target.tvBrokerVisitReviewGoodCount = null;
    target.viewBroker = null;
    target.tvNewHouseSurroundings = null;
    target.mapView = null;
    target.tvNewHouseDetailReportReward = null;
    target.tvNewHouseDetailPropId = null;
    target.tvNewHouseDetailStatus = null;
    target.viewNewHouseDetailLoading = null;
    target.netExceptView = null;
    target.layoutNewhouseDetailGmapFlag = null;
    target.rightIcon = null;
    target.bottomWeliaoView = null;
    target.bottomCallView = null;
    target.ivNewHouseFavorite = null;
    target.tvNewHouseFavorite = null;
    target.iconFavorite = null;
    target.viewFavorite = null;
    target.rgMap = null;
    target.layoutNewhouseDetailMapPoiDesc = null;
    target.lineMoreMap = null;
    target.layoutMap = null;
    target.advNewhouseHotsale = null;
    target.tvNewhouseDetailTableFitment = null;
    target.tvNewhouseDetailTableHandleDate = null;
    target.tvNewhouseDetailTablePropertyType = null;
    target.tvNewhouseDetailTablePropertyRight = null;
    target.mScrollView = null;
    target.titleView = null;
    target.idTitleIconShare = null;
    target.picFigure = null;
    target.picFigureTitle = null;
  }
}
