/*
 * Binds every view field of NewHouseHouseTypeDetailActivity to its layout id, wires the click
 * handlers, and later clears those fields again. inject looks up each id in source through the
 * ButterKnife Finder, casts the result to the field's declared type and stores it on target. Where
 * a handler is named, inject attaches a View.OnClickListener that calls the matching method on
 * target. reset nulls the same fields and is the counterpart the activity triggers from onDestroy
 * through ButterKnife.reset. inject must run after the activity's layout is set, because every
 * lookup is required.
 */
package com.brivazo.android.app.activity.newhouse;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;
import com.brivazo.android.commonutils.widget.RoundedImageView;
import com.brivazo.android.libs.widget.AutoNewLineView;
import com.brivazo.android.libs.widget.cycle.CycleCircleIndicator;

public class NewHouseHouseTypeDetailActivity$$ViewInjector {
    /**
     * Each anonymous listener can forward its click because target is final and is captured by the
     * listener. The one local variable view is reused for every lookup, so each listener has to be
     * attached right after its own lookup, before view is reassigned.
     */
    public static void inject(ButterKnife.Finder finder, final NewHouseHouseTypeDetailActivity target, Object source) {
        View view;
        // findRequiredView throws when source has no view with this id, and it uses the quoted
        // text to name the field in the message. So a layout missing any of these ids makes the
        // whole injection fail rather than leave a field null.
        view = finder.findRequiredView(source, R.id.vp_newhouse_housetype_detail_images, "field 'vpNewhouseHousetypeDetailImages'");
        target.vpNewhouseHousetypeDetailImages = (ViewPager) view;
        view = finder.findRequiredView(source, R.id.vp_newhouse_housetype_indicators, "field 'vpNewhouseHousetypeIndicators'");
        target.vpNewhouseHousetypeIndicators = (CycleCircleIndicator) view;
        view = finder.findRequiredView(source, R.id.view_newhouse_housetype_detail_images, "field 'viewNewhouseHousetypeDetailImages'");
        target.viewNewhouseHousetypeDetailImages = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.tv_newhouse_housetype_detail_title, "field 'tvNewhouseHousetypeDetailTitle'");
        target.tvNewhouseHousetypeDetailTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_newhouse_housetype_detail_table_price, "field 'tvNewhouseHousetypeDetailTablePrice'");
        target.tvNewhouseHousetypeDetailTablePrice = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_newhouse_housetype_detail_table_square, "field 'tvNewhouseHousetypeDetailTableSquare'");
        target.tvNewhouseHousetypeDetailTableSquare = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_newhouse_housetype_detail_table_orient, "field 'tvNewhouseHousetypeDetailTableOrient'");
        target.tvNewhouseHousetypeDetailTableOrient = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_newhouse_housetype_qa, "field 'tvNewhouseHousetypeQa'");
        target.tvNewhouseHousetypeQa = (TextView) view;
        view = finder.findRequiredView(source, R.id.tb_newhouse_housetype_detail_table_show_all, "field 'tbNewhouseHousetypeDetailTableShowAll'");
        target.tbNewhouseHousetypeDetailTableShowAll = (TableLayout) view;
        // One lookup feeds two fields. tvNewhouseHousetypeDetailCallTitle and
        // tvNewHouseDetailCallTitle both end up as the same TextView, so visibility set through
        // either name acts on that one view.
        view = finder.findRequiredView(source, R.id.tv_newhouse_housetype_detail_call_title, "field 'tvNewhouseHousetypeDetailCallTitle' and field 'tvNewHouseDetailCallTitle'");
        target.tvNewhouseHousetypeDetailCallTitle = (TextView) view;
        target.tvNewHouseDetailCallTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_newhouse_housetype_detail_number, "field 'tvNewhouseHousetypeDetailNumber'");
        target.tvNewhouseHousetypeDetailNumber = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_newhouse_housetype_detail_call_desc, "field 'tvNewhouseHousetypeDetailCallDesc'");
        target.tvNewhouseHousetypeDetailCallDesc = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_broker_title, "field 'tvBrokerTitle'");
        target.tvBrokerTitle = (TextView) view;
        // This avatar and the broker area bound later at view_broker both call onBrokerClick, so
        // either tap opens the same broker page.
        view = finder.findRequiredView(source, R.id.iv_brokerAvatar, "field 'ivBrokerAvatar' and method 'onBrokerClick'");
        target.ivBrokerAvatar = (RoundedImageView) view;
        // The listener forwards with no arguments, and onBrokerClick itself checks whether there
        // is a broker to open.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.onBrokerClick();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_brokerName, "field 'tvBrokerName'");
        target.tvBrokerName = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_league, "field 'tvLeague'");
        target.tvLeague = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_broker_dealCount, "field 'tvBrokerDealCount'");
        target.tvBrokerDealCount = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_broker_reviewVisitRate, "field 'tvBrokerReviewVisitRate'");
        target.tvBrokerReviewVisitRate = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_broker_visitReviewGoodCount, "field 'tvBrokerVisitReviewGoodCount'");
        target.tvBrokerVisitReviewGoodCount = (TextView) view;
        // Unlike the other handlers, this one passes the clicked view v on to OnClickBookBroker,
        // which matches that method's View parameter.
        view = finder.findRequiredView(source, R.id.tv_order_visit_prop, "field 'tvOrderVisitProp' and method 'OnClickBookBroker'");
        target.tvOrderVisitProp = (RelativeLayout) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(
                    View v) {
                target.OnClickBookBroker(v);
            }
        });
        // Both tv_broker_weiliao and the method-only view_weiliao further down reach
        // onWeiChatClick.
        view = finder.findRequiredView(source, R.id.tv_broker_weiliao, "field 'tvBrokerWeiliao' and method 'onWeiChatClick'");
        target.tvBrokerWeiliao = (RelativeLayout) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(
                    View v) {
                target.onWeiChatClick();
            }
        });
        view = finder.findRequiredView(source, R.id.view_broker, "field 'viewBroker' and method 'onBrokerClick'");
        target.viewBroker = (LinearLayout) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(
                    View v) {
                target.onBrokerClick();
            }
        });
        view = finder.findRequiredView(source, R.id.view_newhouse_housetype_detail_loading, "field 'viewNewhouseHousetypeDetailLoading'");
        // This is stored as a plain View with no cast, so any view type under this id is accepted.
        target.viewNewhouseHousetypeDetailLoading = view;
        // The network exception layout also works as a retry button: a tap on it calls
        // onExceptClick.
        view = finder.findRequiredView(source, R.id.layout_newhouse_housetype_detail_except, "field 'netExceptView' and method 'onExceptClick'");
        target.netExceptView = view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(
                    View v) {
                target.onExceptClick();
            }
        });
        // This binding, like actionBarTitle and tvNewHouseDetailPropId, casts and assigns the
        // lookup directly. It skips the shared view variable because no listener needs the view
        // afterwards.
        target.tagsView = (AutoNewLineView) finder.findRequiredView(source, R.id.anl_newhouse_housetype_detail_title, "field 'tagsView'");
        view = finder.findRequiredView(source, R.id.iv_gold_broker, "field 'ivGoldBroker'");
        target.ivGoldBroker = (ImageView) view;
        view = finder.findRequiredView(source, R.id.iv_wechatbest, "field 'ivWechatbest'");
        target.ivWechatbest = (ImageView) view;
        // rl_unread_wechat is kept as rightIcon so the activity can hide it until data is bound. A
        // tap on it goes to onUnreadWechatClick.
        view = finder.findRequiredView(source, R.id.rl_unread_wechat, "field 'rightIcon' and method 'onUnreadWechatClick'");
        target.rightIcon = view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(
                    View v) {
                target.onUnreadWechatClick();
            }
        });
        target.actionBarTitle = (TextView) finder.findRequiredView(source, R.id.action_bar_title, "field 'actionBarTitle'");
        view = finder.findRequiredView(source, R.id.tv_wechat_unread, "field 'tvWechatUnread'");
        target.tvWechatUnread = (TextView) view;
        view = finder.findRequiredView(source, R.id.view_newhouse_housetype_detail_bottom, "field 'bottomView'");
        target.bottomView = view;
        view = finder.findRequiredView(source, R.id.view_newhouse_housetype_detail_bottom_weiliao, "field 'bottomWeliaoView'");
        target.bottomWeliaoView = view;
        view = finder.findRequiredView(source, R.id.view_newhouse_housetype_detail_bottom_call, "field 'bottomCallView'");
        target.bottomCallView = view;
        // onClickCall400 is reached from three ids: this call panel,
        // iv_newhouse_housetype_detail_call and view_call below.
        view = finder.findRequiredView(source, R.id.view_newhouse_housetype_detail_call_panel, "field 'viewNewHouseDetailCallPanel' and method 'onClickCall400'");
        target.viewNewHouseDetailCallPanel = view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(
                    View v) {
                target.onClickCall400();
            }
        });
        target.tvNewHouseDetailPropId = (TextView) finder.findRequiredView(source, R.id.tv_newhouse_detail_propId, "field 'tvNewHouseDetailPropId'");
        view = finder.findRequiredView(source, R.id.id_title_icon_share, "field 'idTitleIconShare'");
        target.idTitleIconShare = (ImageView) view;
        view = finder.findRequiredView(source, R.id.rl_title_icon_favorite, "field 'iconFavorite'");
        target.iconFavorite = view;
        // From here on the bindings are method-only: these views get a click listener but no field
        // on target, so reset has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.ll_back, "method 'onBackClick'");
        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(
                    View v) {
                target.onBackClick();
            }
        });
        view = finder.findRequiredView(source, R.id.view_weiliao, "method 'onWeiChatClick'");
        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(
                    View v) {
                target.onWeiChatClick();
            }
        });
        // This bottom bar call button goes to onClickBrokerPhone, which is separate from the sales
        // line dialed through onClickCall400.
        view = finder.findRequiredView(source, R.id.view_newhouse_housetype_detail_bottom_weiliao_call, "method 'onClickBrokerPhone'");
        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(
                    View v) {
                target.onClickBrokerPhone();
            }
        });
        view = finder.findRequiredView(source, R.id.iv_newhouse_housetype_detail_call, "method 'onClickCall400'");
        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(
                    View v) {
                target.onClickCall400();
            }
        });
        view = finder.findRequiredView(source, R.id.view_call, "method 'onClickCall400'");
        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(
                    View v) {
                target.onClickCall400();
            }
        });
    }

    /**
     * reset nulls exactly the fields that inject assigned and nothing else; the click listeners
     * set in inject stay on their views. After this the activity must not touch any of these
     * fields.
     */
    public static void reset(NewHouseHouseTypeDetailActivity target) {
        target.vpNewhouseHousetypeDetailImages = null;
        target.vpNewhouseHousetypeIndicators = null;
        target.viewNewhouseHousetypeDetailImages = null;
        target.tvNewhouseHousetypeDetailTitle = null;
        target.tvNewhouseHousetypeDetailTablePrice = null;
        target.tvNewhouseHousetypeDetailTableSquare = null;
        target.tvNewhouseHousetypeDetailTableOrient = null;
        target.tvNewhouseHousetypeQa = null;
        target.tbNewhouseHousetypeDetailTableShowAll = null;
        target.tvNewhouseHousetypeDetailCallTitle = null;
        target.tvNewHouseDetailCallTitle = null;
        target.tvNewhouseHousetypeDetailNumber = null;
        target.tvNewhouseHousetypeDetailCallDesc = null;
        target.tvBrokerTitle = null;
        target.ivBrokerAvatar = null;
        target.tvBrokerName = null;
        target.tvLeague = null;
        target.tvBrokerDealCount = null;
        target.tvBrokerReviewVisitRate = null;
        target.tvBrokerVisitReviewGoodCount = null;
        target.tvOrderVisitProp = null;
        target.tvBrokerWeiliao = null;
        target.viewBroker = null;
        target.viewNewhouseHousetypeDetailLoading = null;
        target.netExceptView = null;
        target.tagsView = null;
        target.ivGoldBroker = null;
        target.ivWechatbest = null;
        target.rightIcon = null;
        target.actionBarTitle = null;
        target.tvWechatUnread = null;
        target.bottomView = null;
        target.bottomWeliaoView = null;
        target.bottomCallView = null;
        target.viewNewHouseDetailCallPanel = null;
        target.tvNewHouseDetailPropId = null;
        target.idTitleIconShare = null;
        target.iconFavorite = null;
    }
}
