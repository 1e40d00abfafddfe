/*
 * Binds ImageDetailActivity's views for ButterKnife. inject looks up each required view in source
 * through the finder, casts it to the field's type and stores it on the target. It also wires the
 * close and delete views to goBack and delete. reset sets every one of those fields back to null.
 */
package com.brivazo.android.app.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;

public class ImageDetailActivity$$ViewInjector
{
    public static void inject(final ButterKnife.Finder finder, final com.brivazo.android.app.activity.ImageDetailActivity target, Object source)
    {
        View view;
        // The description string names the field, and the bound method where there is one, for the
        // error raised when a required view is missing.
        view = finder.findRequiredView(source, R.id.tv_title, "field \'tvTitle\'");
        target.tvTitle = (android.widget.TextView) view;

        view = finder.findRequiredView(source, R.id.iv_close, "field \'ivClose\' and method \'goBack\'");
        target.ivClose = (android.widget.ImageView) view;
        // A click on the close icon runs the same goBack that the back key uses.
        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(android.view.View p0)
            {
                target.goBack();
            }
        });

        // Casting right at the lookup has the same effect as the two-step form used for the other
        // fields; the view just isn't kept for a listener.
        target.onlinePicProgress = (android.widget.ProgressBar) finder.findRequiredView(source, R.id.online_pic_progress, "field \'onlinePicProgress\'");

        view = finder.findRequiredView(source, R.id.pager, "field \'mPager\'");
        target.mPager = (com.brivazo.android.app.widget.ViewPagerFixed) view;

        view = finder.findRequiredView(source, R.id.online_pic_empty_iv, "field \'onlinePicEmptyIv\'");
        target.onlinePicEmptyIv = (android.widget.ImageView) view;

        view = finder.findRequiredView(source, R.id.online_pic_empty_tv, "field \'onlinePicEmptyTv\'");
        target.onlinePicEmptyTv = (android.widget.TextView) view;

        view = finder.findRequiredView(source, R.id.online_pic_empty_rl, "field \'onlinePicEmptyRl\'");
        target.onlinePicEmptyRl = (android.widget.RelativeLayout) view;

        view = finder.findRequiredView(source, R.id.tv_delete, "field \'tvDelete\' and method \'delete\'");
        target.tvDelete = (android.widget.TextView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(android.view.View p0)
            {
                target.delete();
            }
        });

        target.rlRoot = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.rl_root, "field \'rlRoot\'");
    }

    /**
     * Clears the bound fields so the target keeps no views after unbinding; the click listeners
     * set in inject stay on the views.
     */
    public static void reset(com.brivazo.android.app.activity.ImageDetailActivity target)
    {
        target.tvTitle = null;
        target.ivClose = null;
        target.onlinePicProgress = null;
        target.mPager = null;
        target.onlinePicEmptyIv = null;
        target.onlinePicEmptyTv = null;
        target.onlinePicEmptyRl = null;
        target.tvDelete = null;
        target.rlRoot = null;
    }
}
