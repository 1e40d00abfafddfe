/*
 * Binds each view field of BrokerDetailActivity to its view by resource id and wires three of
 * those views to activity handlers: two clicks and one long click. inject looks every view up
 * through the ButterKnife Finder from the given source, casts it to the field's declared type and
 * stores it on the target, while reset sets the same fields back to null. The description string
 * passed with each lookup names the field, and for listener views also the method, that a missing
 * view is reported against.
 */
package com.brivazo.android.app.activity.property;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;
import com.brivazo.android.app.widget.TextLabel;
import com.brivazo.android.commonutils.widget.RoundedImageView;
import com.brivazo.android.libs.widget.cycle.CycleCircleIndicator;

/**
 * ButterKnife.inject finds this class by the activity's class name plus the $$ViewInjector suffix
 * and calls its static methods; the class holds no state of its own.
 */
public class BrokerDetailActivity$$ViewInjector {
    /**
     * Each lookup reuses the single local view. findRequiredView throws when the id is absent from
     * source, so every field listed here must exist in the inflated layout, and a cast fails if
     * the layout declares a different widget class there. target is final so the anonymous
     * listeners below can capture it.
     */
    public static void inject(ButterKnife.Finder finder, final BrokerDetailActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.vp_broker_detail_images, "field 'vpBrokerDetailImages'");
        target.vpBrokerDetailImages = (ViewPager) view;
        view = finder.findRequiredView(source, R.id.vp_broker_indicators, "field 'vpBrokerIndicators'");
        target.vpBrokerIndicators = (CycleCircleIndicator) view;
        view = finder.findRequiredView(source, R.id.view_broker_detail_images, "field 'viewBrokerDetailImages'");
        target.viewBrokerDetailImages = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.img_people_icon, "field 'imgPeopleIcon'");
        target.imgPeopleIcon = (RoundedImageView) view;
        view = finder.findRequiredView(source, R.id.tv_people_name, "field 'tvPeopleName'");
        target.tvPeopleName = (TextView) view;
        view = finder.findRequiredView(source, R.id.iv_wechatbest, "field 'ivWechatbest'");
        target.ivWechatbest = (ImageView) view;
        view = finder.findRequiredView(source, R.id.iv_grade_broker, "field 'ivGradeBroker'");
        target.ivGradeBroker = (ImageView) view;
        view = finder.findRequiredView(source, R.id.layout_tags_for_broker, "field 'layoutTagsForBroker'");
        target.layoutTagsForBroker = (LinearLayout) view;
        // This view is both stored in a field and given a click listener, so the description names
        // both the field and the method.
        view = finder.findRequiredView(source, R.id.layout_broker_show_all_desc, "field 'layoutBrokerShowAllDesc' and method 'onShowMoreClick'");
        target.layoutBrokerShowAllDesc = (RelativeLayout) view;
        // The listener forwards the clicked view to onShowMoreClick, so a tap on this row lifts
        // the line limit on the broker description.
        view.setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(
                    View p0
                ) {
                    target.onShowMoreClick(p0);
                }
            });
        // Same pattern for the communities row: the field is stored and clicks are forwarded to
        // onShowMoreCommunityClick.
        view = finder.findRequiredView(source, R.id.layout_broker_show_community_all_desc, "field 'layoutBrokerShowCommunityAllDesc' and method 'onShowMoreCommunityClick'");
        target.layoutBrokerShowCommunityAllDesc = (RelativeLayout) view;
        view.setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(
                    View p0
                ) {
                    target.onShowMoreCommunityClick(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.tv_goodat_label, "field 'tvGoodatLabel'");
        target.tvGoodatLabel = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_goodat_value, "field 'tvGoodatValue'");
        target.tvGoodatValue = (TextView) view;
        view = finder.findRequiredView(source, R.id.ll_profile_goodat, "field 'llProfileGoodat'");
        target.llProfileGoodat = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.vv_line2, "field 'vvLine2'");
        // Divider lines are plain View, so this cast always holds; bindData hides them together
        // with the profile row that follows each one.
        target.vvLine2 = (View) view;
        view = finder.findRequiredView(source, R.id.tv_district_label, "field 'tvDistrictLabel'");
        target.tvDistrictLabel = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_district_value, "field 'tvDistrictValue'");
        target.tvDistrictValue = (TextView) view;
        view = finder.findRequiredView(source, R.id.ll_profile_district, "field 'llProfileDistrict'");
        target.llProfileDistrict = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.vv_line3, "field 'vvLine3'");
        target.vvLine3 = (View) view;
        view = finder.findRequiredView(source, R.id.tv_block_label, "field 'tvBlockLabel'");
        target.tvBlockLabel = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_block_value, "field 'tvBlockValue'");
        // The block value and the description use the app's TextLabel type rather than TextView,
        // because bindData calls its isOverFlowedHoz check on both.
        target.tvBlockValue = (TextLabel) view;
        view = finder.findRequiredView(source, R.id.tv_broker_words_desc, "field 'tvBrokerWordsDesc'");
        target.tvBrokerWordsDesc = (TextLabel) view;
        view = finder.findRequiredView(source, R.id.ll_profile_block, "field 'llProfileBlock'");
        target.llProfileBlock = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.vv_line4, "field 'vvLine4'");
        target.vvLine4 = (View) view;
        view = finder.findRequiredView(source, R.id.tv_wechat_label, "field 'tvWechatLabel'");
        target.tvWechatLabel = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_wechat_value, "field 'tvWechatValue'");
        target.tvWechatValue = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_wechat_tip, "field 'tvWechatTip'");
        target.tvWechatTip = (TextView) view;
        // Only the WeChat row gets a long-click listener instead of a click listener.
        view = finder.findRequiredView(source, R.id.ll_profile_wechat, "field 'llProfileWechat' and method 'copyWechat'");
        target.llProfileWechat = (LinearLayout) view;
        view.setOnLongClickListener(
            new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(
                    View p0
                ) {
                    // The handler's boolean is returned unchanged: true consumes the long click,
                    // and false, returned while no broker is loaded, leaves it unconsumed.
                    return target.copyWechat();
                }
            });
    }

    /**
     * Clears every field that inject sets, in the same order. Only the activity's references are
     * dropped; the listeners attached in inject stay on the views.
     */
    public static void reset(BrokerDetailActivity target) {
        target.vpBrokerDetailImages = null;
        target.vpBrokerIndicators = null;
        target.viewBrokerDetailImages = null;
        target.imgPeopleIcon = null;
        target.tvPeopleName = null;
        target.ivWechatbest = null;
        target.ivGradeBroker = null;
        target.layoutTagsForBroker = null;
        target.layoutBrokerShowAllDesc = null;
        target.layoutBrokerShowCommunityAllDesc = null;
        target.tvGoodatLabel = null;
        target.tvGoodatValue = null;
        target.llProfileGoodat = null;
        target.vvLine2 = null;
        target.tvDistrictLabel = null;
        target.tvDistrictValue = null;
        target.llProfileDistrict = null;
        target.vvLine3 = null;
        target.tvBlockLabel = null;
        target.tvBlockValue = null;
        target.tvBrokerWordsDesc = null;
        target.llProfileBlock = null;
        target.vvLine4 = null;
        target.tvWechatLabel = null;
        target.tvWechatValue = null;
        target.tvWechatTip = null;
        target.llProfileWechat = null;
    }
}
