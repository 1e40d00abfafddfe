/*
 * Builds the tip row at the head of the select-house list: a spinner and a text counting the new
 * cards in the app-wide card id list. One shared instance is reloaded by getInstance. getView then
 * inflates or recycles the row, sets spinner and tip visibility from the SelectHouse flags and the
 * list size, and installs a click handler. Tapping the row clears the card list, swaps the tip for
 * the spinner and posts an UpdateWithNoLoading event through EventHelper.
 */
package com.brivazo.android.app.adapter.newland;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.R;
import com.brivazo.android.app.model.SelectHouse;
import com.brivazo.android.app.model.event.UpdateWithNoLoading;
import com.brivazo.android.commonutils.common.EventHelper;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class SelectHouseTipBuilder {

    static class ViewHolder {
        @InjectView(R.id.pb_loading)
        ProgressBar pbLoading;
        @InjectView(R.id.tv_update_tip)
        TextView tvUpdateTip;
        @InjectView(R.id.ll_update_container)
        LinearLayout llUpdateContainer;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }


    }

    private SelectHouse selectHouse;
    private int position;
    private static Context mContext;
    private static SelectHouseTipBuilder builder;
    private LayoutInflater mInflater;
    private boolean isHome;

    private SelectHouseTipBuilder() {
    }

    protected void init(Context context, SelectHouse selectHouse, int position) {
        mContext = context;
        this.selectHouse = selectHouse;
        this.position = position;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Creates the instance once, and each call overwrites its state, so finish getView for one row
     * before requesting the next.
     */
    public static synchronized SelectHouseTipBuilder getInstance(Context context, SelectHouse selectHouse, int position) {
        if (builder == null) {
            builder = new SelectHouseTipBuilder();
        }
        builder.init(context, selectHouse, position);
        return builder;
    }

    @SuppressLint("InflateParams")
    public View getView(View convertView) {
        final SelectHouseTipBuilder.ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.view_header_tip_holder, null);
            holder = new SelectHouseTipBuilder.ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SelectHouseTipBuilder.ViewHolder) convertView.getTag();
        }

        // selectHouse must be non-null because there is no guard here. Example: with tip text on
        // and three card ids stored, the tip is shown with the format filled with 3. With an empty
        // list, or with tip text off, the tip is hidden.
        if (selectHouse.isShowTipText()) {
            if (BrivazoApp.getInstance().getCardIdList().size() > 0) {
                holder.tvUpdateTip.setVisibility(View.VISIBLE);
                holder.tvUpdateTip.setText(String.format("有%d条新选房单，点击查看", BrivazoApp.getInstance().getCardIdList().size()));
            } else {
                holder.tvUpdateTip.setVisibility(View.GONE);
            }
        } else {
            holder.tvUpdateTip.setVisibility(View.GONE);
        }

        // This runs after the text block and overrides it: loading hides the tip, and not loading
        // keeps the visibility that the block above decided.
        if (selectHouse.isShowTipProgress()) {
            holder.pbLoading.setVisibility(View.VISIBLE);
            holder.tvUpdateTip.setVisibility(View.GONE);
        } else {
            holder.pbLoading.setVisibility(View.GONE);
            // Repeats the text block's condition, so the final state is either the spinner alone
            // or the tip, shown only when text is on and the list is non-empty.
            holder.tvUpdateTip.setVisibility(selectHouse.isShowTipText()
                    && BrivazoApp.getInstance().getCardIdList().size() > 0 ? View.VISIBLE : View.GONE);
        }

        // Final locals let the anonymous listener reach this row's own tip and spinner from the
        // holder.
        final TextView updateTip = holder.tvUpdateTip;
        final ProgressBar pbLoading = holder.pbLoading;
        holder.llUpdateContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Once the shared list is empty, a later bind without loading hides the tip,
                // because the size check fails.
                BrivazoApp.getInstance().getCardIdList().clear(); // 清空list
                if (updateTip != null) {
                    updateTip.setVisibility(View.GONE);
                }

                if (pbLoading != null) {
                    pbLoading.setVisibility(View.VISIBLE);
                }

                // The spinner shown above stays visible until a later bind sees isShowTipProgress
                // false.
                EventHelper.getHelper().post(new UpdateWithNoLoading());
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        return convertView;
    }

}
