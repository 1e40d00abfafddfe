/*
 * Supplies the row view for a SelectHouse list slot that shows the empty_view_diliver layout.
 * getInstance keeps one shared builder and re-runs init with the caller's context, item and
 * position on every call. getView then inflates the layout only when no row is being recycled, and
 * stores a holder on the view's tag.
 */
package com.brivazo.android.app.adapter.newland;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivazo.android.app.R;
import com.brivazo.android.app.model.SelectHouse;

public class EmptySelectHouseBuilder extends SelectHouseItemBuilder {


    /**
     * One instance is shared by every caller, and each getInstance call overwrites its state
     * through init.
     */
    private static EmptySelectHouseBuilder builder;

    private EmptySelectHouseBuilder() {
    }

    public static synchronized EmptySelectHouseBuilder getInstance(Context context, SelectHouse selectHouse, int position) {
        if (builder == null) {
            builder = new EmptySelectHouseBuilder();
        }
        builder.init(context, selectHouse, position);
        return builder;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(View convertView) {
        WaitItemHolder holder = null;

        // A null convertView means there is no recycled row. Otherwise the holder stored in the
        // tag is read back, so a recycled row's tag must always hold a WaitItemHolder.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.empty_view_diliver, null);
            holder = new WaitItemHolder();
            initBaseHolder(convertView, holder);
            convertView.setTag(holder);
        } else {
            holder = (WaitItemHolder) convertView.getTag();
        }


        return convertView;
    }

    static class WaitItemHolder extends BaseViewHolder {
        ImageView imgLoading;
        TextView tvLoadingNumber;
        TextView tvLoadingTime;
    }
}
