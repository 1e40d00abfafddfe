/*
 * Connects a UserCenterFragment to its inflated views: inject looks up each id in source through
 * the finder, casts the view to the field's declared type and stores it on the target, then gives
 * four layouts click listeners that forward to the fragment's methods. reset undoes inject by
 * nulling the same fields. The fragment reaches these two methods through ButterKnife.inject in
 * onCreateView and ButterKnife.reset in onDestroyView, so inject runs once per created view and
 * reset once per destroyed one.
 */
package com.brivazo.android.app.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;
import com.brivazo.android.app.widget.titlebar.TitleBar;
import com.brivazo.android.commonutils.widget.RoundedImageView;
import com.brivazo.android.libs.widget.AutoDivideView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * Binds the fragment's view fields by id and wires the user's header and the three counter
 * layouts to their click methods. Every lookup uses findRequiredView, which throws when the id is missing from the
 * inflated layout, with the string naming the field for the message.
 */
public class UserCenterFragment$$ViewInjector {
    /**
     * Each lookup searches source, here the fragment's inflated root view, and the cast after it
     * throws ClassCastException if the view at that id is of another type. Each clickable layout
     * is stored in its field before its listener is attached.
     */
    public static void inject(ButterKnife.Finder finder, final UserCenterFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title_bar_usercenter, "field 'titleBarUsercenter'");
        target.titleBarUsercenter = (TitleBar) view;
        view = finder.findRequiredView(source, R.id.iv_image, "field 'ivImage'");
        target.ivImage = (RoundedImageView) view;
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = (TextView) view;
        view = finder.findRequiredView(source, R.id.iv_mobile, "field 'ivMobile'");
        target.ivMobile = (ImageView) view;
        view = finder.findRequiredView(source, R.id.iv_wechat, "field 'ivWechat'");
        target.ivWechat = (ImageView) view;
        // For clickable layouts the description names the click method too, since both the field
        // and the listener depend on this id.
        view = finder.findRequiredView(source, R.id.rl_uc_topinfo, "field 'rlUcTopinfo' and method 'enterUserInfoActivity'");
        target.rlUcTopinfo = (LinearLayout) view;
        // The anonymous listener holds the final target, so a click calls the fragment's method
        // directly and the clicked view is not passed on to it.
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    public void onClick(
                            android.view.View clickedView
                    ) {
                        // The NBSEventTraceEngine enter and exit calls bracket the forwarded call
                        // so the click is traced around it; the same bracket wraps each of the
                        // four listeners.
                        NBSEventTraceEngine.onClickEventEnter(clickedView, this);
                        target.enterUserInfoActivity();
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_uc_viewcount, "field 'tvUcViewcount'");
        target.tvUcViewcount = (TextView) view;
        view = finder.findRequiredView(source, R.id.layout_uc_viewcount, "field 'layoutUcViewcount' and method 'uc_viewcount'");
        target.layoutUcViewcount = (LinearLayout) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    public void onClick(
                            android.view.View clickedView
                    ) {
                        NBSEventTraceEngine.onClickEventEnter(clickedView, this);
                        target.uc_viewcount();
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_uc_explorecount, "field 'tvUcExplorecount'");
        target.tvUcExplorecount = (TextView) view;
        view = finder.findRequiredView(source, R.id.layout_uc_explorecount, "field 'layoutUcExplorecount' and method 'uc_explorecount'");
        target.layoutUcExplorecount = (LinearLayout) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    public void onClick(
                            android.view.View clickedView
                    ) {
                        NBSEventTraceEngine.onClickEventEnter(clickedView, this);
                        target.uc_explorecount();
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_uc_dealcount, "field 'tvUcDealcount'");
        target.tvUcDealcount = (TextView) view;
        view = finder.findRequiredView(source, R.id.layout_uc_dealcount, "field 'layoutUcDealcount' and method 'uc_dealcount'");
        target.layoutUcDealcount = (LinearLayout) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    public void onClick(
                            android.view.View clickedView
                    ) {
                        NBSEventTraceEngine.onClickEventEnter(clickedView, this);
                        target.uc_dealcount();
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
        // The last three lookups bind containers with no listener: the fragment makes llContainer
        // visible once data arrives and fills the two AutoDivideView grids with tiles it builds
        // itself.
        view = finder.findRequiredView(source, R.id.ll_container, "field 'llContainer'");
        target.llContainer = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.layout_tiles_group, "field 'tilesGroup'");
        target.tilesGroup = (AutoDivideView) view;
        view = finder.findRequiredView(source, R.id.layout_tiles_group2, "field 'tilesGroup2'");
        target.tilesGroup2 = (AutoDivideView) view;
    }

    /**
     * Clears the same fifteen fields inject sets, so the fragment drops its references to the
     * destroyed view tree; listeners stay attached to the views themselves.
     */
    public static void reset(UserCenterFragment target) {
        target.titleBarUsercenter = null;
        target.ivImage = null;
        target.tvName = null;
        target.ivMobile = null;
        target.ivWechat = null;
        target.rlUcTopinfo = null;
        target.tvUcViewcount = null;
        target.layoutUcViewcount = null;
        target.tvUcExplorecount = null;
        target.layoutUcExplorecount = null;
        target.tvUcDealcount = null;
        target.layoutUcDealcount = null;
        target.llContainer = null;
        target.tilesGroup = null;
        target.tilesGroup2 = null;
    }
}
