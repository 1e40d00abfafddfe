/*
 * Binds the seven view fields of a similar-client row holder to the child views with matching ids
 * in a source, and clears them again. inject casts each found view to its field's type and reset
 * nulls the same seven fields, so both must change together with the holder.
 */
package com.brivazo.android.app.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;
import com.brivazo.android.commonutils.widget.RoundedImageView;

public class DiscoverySimilarClientAdapter$ViewHolder$$ViewInjector
{
    /**
     * findRequiredView fails with the quoted field description when source lacks the id;
     * vvBottomLine keeps the plain View without a cast.
     */
    public static void inject(ButterKnife.Finder finder, DiscoverySimilarClientAdapter.ViewHolder target, Object source)
    {
        View view = finder.findRequiredView(source, R.id.iv_client_avatar, "field 'avatar'");
        target.avatar = ((RoundedImageView)view);
        view = finder.findRequiredView(source, R.id.tv_client_name, "field 'clientName'");
        target.clientName = ((TextView)view);
        view = finder.findRequiredView(source, R.id.tv_client_demand, "field 'demandTv'");
        target.demandTv = ((TextView)view);
        view = finder.findRequiredView(source, R.id.tv_client_browse, "field 'browseTv'");
        target.browseTv = ((TextView)view);
        view = finder.findRequiredView(source, R.id.tv_client_visit_prop, "field 'visitTv'");
        target.visitTv = ((TextView)view);
        view = finder.findRequiredView(source, R.id.vv_bottom_line, "field 'vvBottomLine'");
        target.vvBottomLine = view;
        view = finder.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
        target.viewBottom = ((RelativeLayout)view);
    }

    /**
     * Releases every view reference that inject set.
     */
    public static void reset(DiscoverySimilarClientAdapter.ViewHolder target)
    {
        target.avatar = null;
        target.clientName = null;
        target.demandTv = null;
        target.browseTv = null;
        target.visitTv = null;
        target.vvBottomLine = null;
        target.viewBottom = null;
    }
}
