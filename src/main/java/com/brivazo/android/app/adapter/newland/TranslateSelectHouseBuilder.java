/*
 * Supplies the list item used for the "translate" entry among selected houses. A single shared
 * builder is re-initialised by getInstance with the house and position. getView then inflates the
 * fixed empty_translate_view layout once and stores a holder in its tag. A recycled view is
 * returned untouched, because no data from the SelectHouse is bound into the view.
 */
package com.brivazo.android.app.adapter.newland;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;
import com.brivazo.android.app.model.SelectHouse;

public class TranslateSelectHouseBuilder extends SelectHouseItemBuilder {
    private static TranslateSelectHouseBuilder builder;

    private TranslateSelectHouseBuilder() {
    }

    public static synchronized TranslateSelectHouseBuilder getInstance(Context context, SelectHouse selectHouse, int position) {
        if (builder == null) {
            builder = new TranslateSelectHouseBuilder();
        }

        // Re-initialises the shared instance on every call, so it always holds the latest house
        // and position.
        builder.init(context, selectHouse, position);
        return builder;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(View convertView) {
        ViewHolder holder = null;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.empty_translate_view, null);
            holder = new ViewHolder(convertView);

            convertView.setTag(holder);

        } else {
            // Nothing is bound on reuse; the holder is read back, and the same static view is
            // returned.
            holder = (ViewHolder) convertView.getTag();
        }
        return convertView;
    }

    /**
     * Declares no fields of its own; the ButterKnife.inject call binds whatever BaseViewHolder
     * declares.
     */
    static class ViewHolder extends BaseViewHolder {
        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

}
