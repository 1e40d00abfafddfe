/*
 * Binds an optional exclusive broker panel into a property list row. Subclasses call
 * initBrokerView once, when a row view is created, to cache the broker widgets in the holder. They
 * then call initBrokerInfo on each bind to show or hide the panel for the given commission. When a
 * broker is present, getIsCc picks one of two layouts: a passive panel with no chat and a
 * non-clickable avatar and info area, or an interactive one. In the interactive layout the avatar
 * and info open the broker page and the chat icon opens a chat. The call icon is wired in both
 * layouts.
 */
package com.brivazo.android.app.adapter.delegate;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.ChatActivity;
import com.brivazo.android.app.activity.property.BrokerInfoActivity;
import com.brivazo.android.app.model.Commission;
import com.brivazo.android.app.utils.ImageHelper;
import com.brivazo.android.app.utils.ImageSize;
import com.brivazo.android.app.utils.IntentUtil;
import com.brivazo.android.app.utils.RedirectUtil;
import com.brivazo.android.commonutils.widget.RoundedImageView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 带经纪人的出售虚拟房源列表
 *
 */
public abstract class SellPropertyWithBrokerBuilder extends SellPropertyItemBuilder {

    /**
     * 带经纪人的出售虚拟房源列表
     *
     */
    static class SellPropertyWithBrokerHolder extends BaseViewHolder {

        /**
         * Container for the whole broker panel; initBrokerInfo shows or hides it as one unit,
         * together with the vvLine5 separator.
         */
        LinearLayout llBrokerContainer;
        /**
         * Tip text whose visibility, together with vvLine2, depends on the broker's getIsCc value
         * and the noTip argument.
         */
        TextView tvTip;
        View vvLine2;

        View vvLine5;

        LinearLayout llPeopleInfo;
        RoundedImageView imgPeopleIcon;
        TextView tvPeopleName;

        /**
         * Shows the broker's getStar value unchanged.
         */
        RatingBar rbPeopleLavel;

        ImageView imgPeopleChat;
        ImageView imgPeopleCall;

    }

    /**
     * Looks up each broker widget by id in the row layout and stores it in the holder. The layout
     * must contain all these ids; otherwise findViewById leaves a field null and initBrokerInfo
     * throws a NullPointerException when binding.
     */
    protected void initBrokerView(View view, SellPropertyWithBrokerHolder holder) {

        holder.imgPeopleIcon = (RoundedImageView) view.findViewById(R.id.img_people_icon);
        holder.tvPeopleName = (TextView) view.findViewById(R.id.tv_people_name);
        holder.rbPeopleLavel = (RatingBar) view.findViewById(R.id.rb_people_lavel);
        holder.imgPeopleChat = (ImageView) view.findViewById(R.id.img_people_chat);
        holder.imgPeopleCall = (ImageView) view.findViewById(R.id.img_people_call);
        holder.llPeopleInfo = (LinearLayout) view.findViewById(R.id.ll_people_info);
        holder.vvLine2 = view.findViewById(R.id.vv_line2);

        // 经纪人
        holder.vvLine5 = view.findViewById(R.id.vv_line5);
        holder.vvLine2 = view.findViewById(R.id.vv_line2);
        holder.llBrokerContainer = (LinearLayout) view.findViewById(R.id.ll_broker_container);
        holder.tvTip = (TextView) view.findViewById(R.id.tv_tip);

    }

    /**
     * Runs on every bind of a possibly recycled row, so visibility and clickability are set
     * explicitly in each branch. noTip only matters when getIsCc equals 1: true hides the tip and
     * its line, and false leaves them untouched.
     */
    protected void initBrokerInfo(SellPropertyWithBrokerHolder holder, final Commission commission, boolean noTip) {

        if (commission.getExclusiveBroker() != null) {
            holder.llBrokerContainer.setVisibility(View.VISIBLE);
            holder.vvLine5.setVisibility(View.VISIBLE);

            // A getIsCc value of exactly 1 selects the passive layout: the chat button is hidden
            // and the avatar and info area stop responding to taps. Any other value, for example
            // 0, takes the interactive branch.
            if (commission.getExclusiveBroker().getIsCc() == 1) {
                if (noTip) {
                    holder.vvLine2.setVisibility(View.GONE);
                    holder.tvTip.setVisibility(View.GONE);
                }
                holder.imgPeopleChat.setVisibility(View.GONE);
                holder.imgPeopleIcon.setClickable(false);
                holder.llPeopleInfo.setClickable(false);
            } else {
                // The listener captures this bind's commission. The chat intent is handed to
                // RedirectUtil.loginAndRedirct instead of being started directly.
                holder.imgPeopleChat.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        RedirectUtil.loginAndRedirct(context, ChatActivity.newIntent(context, commission.getExclusiveBroker()));
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });

                // One listener is shared by the avatar and the info area, so both open the same
                // broker page by id.
                View.OnClickListener listener = new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        context.startActivity(BrokerInfoActivity.newIntent(context, commission.getExclusiveBroker().getId()));
                        NBSEventTraceEngine.onClickEventExit();
                    }
                };
                // Clickable is set back to true because an earlier bind through the passive branch
                // may have turned it off on this recycled view.
                holder.imgPeopleIcon.setClickable(true);
                holder.llPeopleInfo.setClickable(true);
                holder.imgPeopleIcon.setOnClickListener(listener);
                holder.llPeopleInfo.setOnClickListener(listener);

                holder.vvLine2.setVisibility(View.VISIBLE);
                holder.tvTip.setVisibility(View.VISIBLE);
                holder.imgPeopleChat.setVisibility(View.VISIBLE);


            }
            // Avatar, name and rating are filled in for both layouts.
            ImageHelper.displayImage(commission.getExclusiveBroker().getAvatar(), ImageSize.s250x250, holder.imgPeopleIcon);
            holder.tvPeopleName.setText(commission.getExclusiveBroker().getName());
            holder.rbPeopleLavel.setRating(commission.getExclusiveBroker().getStar());

            // The call button dials getAssignedPhone in both layouts, so it stays active even in
            // the passive one.
            holder.imgPeopleCall.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    IntentUtil.startCall(context, commission.getExclusiveBroker().getAssignedPhone());
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        } else {
            // No exclusive broker, so the whole panel and its separator are hidden; a GONE view
            // receives no taps, so any listeners left from an earlier bind cannot fire.
            holder.llBrokerContainer.setVisibility(View.GONE);
            holder.vvLine5.setVisibility(View.GONE);
        }
    }

}
