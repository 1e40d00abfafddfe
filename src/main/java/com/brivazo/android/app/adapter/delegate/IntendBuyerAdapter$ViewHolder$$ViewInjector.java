/*
 * Binds IntendBuyerAdapter.ViewHolder fields. inject finds four required views by id in the source
 * and assigns them, casting the text views. reset sets the same four fields back to null.
 */
package com.brivazo.android.app.adapter.delegate;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;

public class IntendBuyerAdapter$ViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final IntendBuyerAdapter.ViewHolder target, Object source) {
        View view;
        // Each lookup fails with its quoted field description if the id is absent from the row
        // layout.
        view = finder.findRequiredView(source, R.id.tv_image, "field 'tvImage'");
        target.tvImage = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_tel_number, "field 'tvTelNumber'");
        target.tvTelNumber = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_consult_content, "field 'tvConsultContent'");
        target.tvConsultContent = (TextView) view;
        view = finder.findRequiredView(source, R.id.vv_bottom_line, "field 'vvBottomLine'");
        target.vvBottomLine = view;
    }

    public static void reset(IntendBuyerAdapter.ViewHolder target) {
        target.tvImage = null;
        target.tvTelNumber = null;
        target.tvConsultContent = null;
        target.vvBottomLine = null;
    }
}
