/*
 * Binds ConsultAdapter.ViewHolder fields to their views. inject looks up five views by id in the
 * given source and casts each to its field's type. reset clears the same fields so the holder
 * drops its view references.
 */
package com.brivazo.android.app.adapter.delegate;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;
import com.brivazo.android.commonutils.widget.RoundedImageView;

public class ConsultAdapter$ViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final ConsultAdapter.ViewHolder target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description when the id is missing, so a
        // layout lacking any of these five ids cannot be bound.
        view = finder.findRequiredView(source, R.id.iv_image, "field 'ivImage'");
        target.ivImage = (RoundedImageView) view;
        view = finder.findRequiredView(source, R.id.tv_tel_number, "field 'tvTelNumber'");
        target.tvTelNumber = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_intent_detail, "field 'tvIntentDetail'");
        target.tvIntentDetail = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_call, "field 'tvCall'");
        target.tvCall = (TextView) view;
        view = finder.findRequiredView(source, R.id.vv_bottom_line, "field 'vvBottomLine'");
        target.vvBottomLine = view;
    }

    public static void reset(ConsultAdapter.ViewHolder target) {
        target.ivImage = null;
        target.tvTelNumber = null;
        target.tvIntentDetail = null;
        target.tvCall = null;
        target.vvBottomLine = null;
    }
}
