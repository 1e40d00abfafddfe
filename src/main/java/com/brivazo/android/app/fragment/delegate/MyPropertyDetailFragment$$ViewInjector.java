/*
 * Binds each view in the fragment's layout to the matching field of MyPropertyDetailFragment,
 * wires five click listeners to its handler methods, and clears the fields again on reset. inject
 * looks up every view through the ButterKnife.Finder with findRequiredView, casts it to the
 * field's widget type and stores it in the target. reset sets every field that inject assigned
 * back to null. The fragment calls ButterKnife.inject right after inflating its layout and
 * ButterKnife.reset in onDestroyView, and Butter Knife routes those calls to the two methods here.
 * The fields can therefore only be used between those two calls.
 */
package com.brivazo.android.app.fragment.delegate;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;
import com.brivazo.android.app.widget.EmptyContentView;
import com.brivazo.android.commonutils.widget.RoundedImageView;

// Generated code from Butter Knife. Do not modify!
public class MyPropertyDetailFragment$$ViewInjector {
  /**
   * source is the inflated root view handed over by the fragment, and one local view variable is
   * reused for every lookup. findRequiredView fails when an id is absent instead of returning
   * null, so every field assigned here is non-null once inject returns. Each cast assumes the
   * layout declares a widget of that class under the id; a different widget class throws
   * ClassCastException here, during view creation.
   */
  public static void inject(ButterKnife.Finder finder, final com.brivazo.android.app.fragment.delegate.MyPropertyDetailFragment target, Object source) {
    View view;
    // The quoted string only names the field in the failure message when the id is missing from
    // the layout.
    view = finder.findRequiredView(source, R.id.iv_prop_image, "field 'ivPropImage'");
    target.ivPropImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_prop_status, "field 'tvPropStatus'");
    target.tvPropStatus = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_communityName, "field 'tvCommunityName'");
    target.tvCommunityName = (TextView) view;
    view = finder.findRequiredView(source, R.id.view_prop_name, "field 'viewPropName'");
    target.viewPropName = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_houseType, "field 'tvHouseType'");
    target.tvHouseType = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_area, "field 'tvArea'");
    target.tvArea = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_right_arrow, "field 'ivRightArrow'");
    target.ivRightArrow = (ImageView) view;
    view = finder.findRequiredView(source, R.id.view_prop_info, "field 'viewPropInfo'");
    target.viewPropInfo = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_delegate_form, "field 'llDelegateForm'");
    target.llDelegateForm = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_self_form, "field 'llSelfForm'");
    target.llSelfForm = (LinearLayout) view;
    // tv_view_count_7days2 and tv_view_count_7days are separate views, and the fragment fills one
    // or the other depending on commission type. Both must still exist in the layout because each
    // is a required lookup.
    view = finder.findRequiredView(source, R.id.tv_view_count_7days2, "field 'tvViewCount7days2'");
    target.tvViewCount7days2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_consulting_count, "field 'tvConsultingCount'");
    target.tvConsultingCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.view_recent_self, "field 'viewRecentSelf'");
    target.viewRecentSelf = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_view_count_7days, "field 'tvViewCount7days'");
    target.tvViewCount7days = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_visit_count_7days, "field 'tvVisitCount7days'");
    target.tvVisitCount7days = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_visit_feedback, "field 'tvVisitFeedback'");
    target.tvVisitFeedback = (TextView) view;
    // The fragment shows or hides this dot according to the unread feedback count, so the view
    // must exist even while it is hidden.
    view = finder.findRequiredView(source, R.id.dot_unreadVisitFeedbackCount, "field 'dotUnreadVisitFeedbackCount'");
    target.dotUnreadVisitFeedbackCount = (ImageView) view;
    // The description names both the field and the handler because this view is stored and also
    // gets a click listener, so a missing id is reported against both.
    view = finder.findRequiredView(source, R.id.view_visit_feedback, "field 'viewVisitFeedback' and method 'onVisitFeedbackClick'");
    target.viewVisitFeedback = (RelativeLayout) view;
    // The anonymous listener captures target, which is why that parameter is final. The clicked
    // view p0 is ignored because onVisitFeedbackClick takes no arguments.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onVisitFeedbackClick();
        }
      });
    // This lookup casts and assigns in one statement instead of going through the shared view
    // variable; the result stored in the field is the same.
    target.viewRecentDelegate = (LinearLayout) finder.findRequiredView(source, R.id.view_recent_delegate, "field 'viewRecentDelegate'");
    view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'");
    target.ivRight = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'");
    target.tvTip = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_label, "field 'tvLabel'");
    target.tvLabel = (TextView) view;
    view = finder.findRequiredView(source, R.id.view_start_delegate, "field 'viewStartDelegate'");
    target.viewStartDelegate = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.iv_brokerAvatar, "field 'ivBrokerAvatar'");
    // The avatar is cast to RoundedImageView, so the layout must use that widget class under
    // iv_brokerAvatar, not a plain ImageView.
    target.ivBrokerAvatar = (RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.iv_weiliao, "field 'ivWeiliao'");
    target.ivWeiliao = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_brokerName, "field 'tvBrokerName'");
    target.tvBrokerName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_BrokerLeague, "field 'tvBrokerLeague'");
    target.tvBrokerLeague = (TextView) view;
    view = finder.findRequiredView(source, R.id.rb_brokerLevel, "field 'rbBrokerLevel'");
    target.rbBrokerLevel = (RatingBar) view;
    view = finder.findRequiredView(source, R.id.ll_title, "field 'llTitle'");
    target.llTitle = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_broker_desc, "field 'tvBrokerDesc'");
    target.tvBrokerDesc = (TextView) view;
    view = finder.findRequiredView(source, R.id.view_broker, "field 'viewBroker'");
    target.viewBroker = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_competition_properties_title, "field 'tvCompetitionPropertiesTitle'");
    target.tvCompetitionPropertiesTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.competition_properties_container, "field 'competitionPropertiesContainer'");
    target.competitionPropertiesContainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_competition_properties_more, "field 'tvCompetitionPropertiesMore'");
    target.tvCompetitionPropertiesMore = (TextView) view;
    view = finder.findRequiredView(source, R.id.view_competition_properties, "field 'viewCompetitionProperties'");
    target.viewCompetitionProperties = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_consulting_title, "field 'tvConsultingTitle'");
    target.tvConsultingTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.consulting_container, "field 'consultingContainer'");
    target.consultingContainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_consulting_more, "field 'tvConsultingMore'");
    target.tvConsultingMore = (TextView) view;
    view = finder.findRequiredView(source, R.id.view_consulting, "field 'viewConsulting'");
    target.viewConsulting = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_intend_buyers_title, "field 'tvIntendBuyersTitle'");
    target.tvIntendBuyersTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.intend_buyers_container, "field 'intendBuyersContainer'");
    target.intendBuyersContainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_intend_buyers_more, "field 'tvIntendBuyersMore'");
    target.tvIntendBuyersMore = (TextView) view;
    view = finder.findRequiredView(source, R.id.view_intend_buyers, "field 'viewIntendBuyers'");
    target.viewIntendBuyers = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_traded_properties_title, "field 'tvTradedPropertiesTitle'");
    target.tvTradedPropertiesTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.traded_properties_container, "field 'tradedPropertiesContainer'");
    target.tradedPropertiesContainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_traded_properties_more, "field 'tvTradedPropertiesMore'");
    target.tvTradedPropertiesMore = (TextView) view;
    view = finder.findRequiredView(source, R.id.view_traded_properties, "field 'viewTradedProperties'");
    target.viewTradedProperties = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_community_unitPrice, "field 'tvCommunityUnitPrice'");
    target.tvCommunityUnitPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_community_priceChange, "field 'tvCommunityPriceChange'");
    target.tvCommunityPriceChange = (TextView) view;
    view = finder.findRequiredView(source, R.id.view_community_unitPrice, "field 'viewCommunityUnitPrice'");
    target.viewCommunityUnitPrice = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_communityInventoryCount, "field 'tvCommunityInventoryCount'");
    target.tvCommunityInventoryCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.view_communityInventoryCount, "field 'viewCommunityInventoryCount'");
    target.viewCommunityInventoryCount = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.view_community, "field 'viewCommunity'");
    target.viewCommunity = (LinearLayout) view;
    // This follows the same pattern as the feedback row: the field is stored, then a listener is
    // attached that calls visitTimeButtonClicked, which opens the schedule editor and waits for
    // its result.
    view = finder.findRequiredView(source, R.id.view_visit_time, "field 'viewVisitTime' and method 'visitTimeButtonClicked'");
    target.viewVisitTime = (LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.visitTimeButtonClicked();
        }
      });
    // The contact row's listener calls onContactService, which starts a phone call.
    view = finder.findRequiredView(source, R.id.view_contact_service, "field 'viewContactService' and method 'onContactService'");
    target.viewContactService = (LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onContactService();
        }
      });
    // tvRemoveHouse is both relabelled by the fragment for each commission status and clickable.
    // Its handler decides from commission type and status what a click does.
    view = finder.findRequiredView(source, R.id.tv_remove_house, "field 'tvRemoveHouse' and method 'onRemoveHouseClick'");
    target.tvRemoveHouse = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onRemoveHouseClick();
        }
      });
    // These four views are the layers that the fragment's showViewLayer switches between. Each
    // layer choice there makes exactly one of them visible.
    view = finder.findRequiredView(source, R.id.sv_container, "field 'svContainer'");
    target.svContainer = (ScrollView) view;
    view = finder.findRequiredView(source, R.id.layout_empty, "field 'layoutEmpty'");
    // layoutEmpty is cast to EmptyContentView because the fragment calls its initView to set the
    // empty-state picture, message and button.
    target.layoutEmpty = (EmptyContentView) view;
    view = finder.findRequiredView(source, R.id.layout_nointernet, "field 'layoutNointernet'");
    target.layoutNointernet = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.layout_loading, "field 'layoutLoading'");
    target.layoutLoading = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rl_root, "field 'rlRoot'");
    target.rlRoot = (RelativeLayout) view;
    // llPhone, llWeiliao and llPropEdit are only bound here. The fragment sets their click
    // listeners later, once the commission data has been loaded.
    view = finder.findRequiredView(source, R.id.ll_phone, "field 'llPhone'");
    target.llPhone = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_weiliao, "field 'llWeiliao'");
    target.llWeiliao = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_prop_edit, "field 'llPropEdit'");
    target.llPropEdit = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_change_price, "field 'llChangePrice'");
    target.llChangePrice = (LinearLayout) view;
    // tv_change_price is looked up only to attach the click handler, and no field keeps it. reset
    // therefore has nothing to clear for it; the fragment shows or hides the enclosing
    // ll_change_price instead.
    view = finder.findRequiredView(source, R.id.tv_change_price, "method 'changePriceButtonClicked'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.changePriceButtonClicked();
        }
      });
  }
  /**
   * reset nulls exactly the fields that inject assigned, in the same order, so the fragment drops
   * its references to the destroyed view tree. The listeners stay on the views themselves and are
   * not detached here.
   */
  public static void reset(com.brivazo.android.app.fragment.delegate.MyPropertyDetailFragment target) {
    target.ivPropImage = null;
    target.tvPropStatus = null;
    target.tvCommunityName = null;
    target.viewPropName = null;
    target.tvHouseType = null;
    target.tvArea = null;
    target.tvPrice = null;
    target.ivRightArrow = null;
    target.viewPropInfo = null;
    target.llDelegateForm = null;
    target.llSelfForm = null;
    target.tvViewCount7days2 = null;
    target.tvConsultingCount = null;
    target.viewRecentSelf = null;
    target.tvViewCount7days = null;
    target.tvVisitCount7days = null;
    target.tvVisitFeedback = null;
    target.dotUnreadVisitFeedbackCount = null;
    target.viewVisitFeedback = null;
    target.viewRecentDelegate = null;
    target.ivRight = null;
    target.tvTip = null;
    target.tvLabel = null;
    target.viewStartDelegate = null;
    target.ivBrokerAvatar = null;
    target.ivWeiliao = null;
    target.tvBrokerName = null;
    target.tvBrokerLeague = null;
    target.rbBrokerLevel = null;
    target.llTitle = null;
    target.tvBrokerDesc = null;
    target.viewBroker = null;
    target.tvCompetitionPropertiesTitle = null;
    target.competitionPropertiesContainer = null;
    target.tvCompetitionPropertiesMore = null;
    target.viewCompetitionProperties = null;
    target.tvConsultingTitle = null;
    target.consultingContainer = null;
    target.tvConsultingMore = null;
    target.viewConsulting = null;
    target.tvIntendBuyersTitle = null;
    target.intendBuyersContainer = null;
    target.tvIntendBuyersMore = null;
    target.viewIntendBuyers = null;
    target.tvTradedPropertiesTitle = null;
    target.tradedPropertiesContainer = null;
    target.tvTradedPropertiesMore = null;
    target.viewTradedProperties = null;
    target.tvCommunityUnitPrice = null;
    target.tvCommunityPriceChange = null;
    target.viewCommunityUnitPrice = null;
    target.tvCommunityInventoryCount = null;
    target.viewCommunityInventoryCount = null;
    target.viewCommunity = null;
    target.viewVisitTime = null;
    target.viewContactService = null;
    target.tvRemoveHouse = null;
    target.svContainer = null;
    target.layoutEmpty = null;
    target.layoutNointernet = null;
    target.layoutLoading = null;
    target.rlRoot = null;
    target.llPhone = null;
    target.llWeiliao = null;
    target.llPropEdit = null;
    target.llChangePrice = null;
  }
}
