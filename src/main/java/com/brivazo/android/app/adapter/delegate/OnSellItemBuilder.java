/*
 * Builds and binds the list row for a commission whose status is on sale, cancelled, sold or off
 * sale. getInstance hands back one shared builder and calls init on it with the context,
 * commission and position each time. getView must therefore run right after getInstance, before
 * another call replaces that shared state. getView inflates the row once and caches its views in
 * an OnSellItemHolder stored as the view's tag. Each call then binds the base info, the broker
 * info and the status-specific content in that order. The click listeners capture the commission
 * parameter, so they stay tied to their own row.
 */
package com.brivazo.android.app.adapter.delegate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.delegate.VisitFeedActivity;
import com.brivazo.android.app.activity.property.PropDetailActivity;
import com.brivazo.android.app.model.Commission;
import com.brivazo.android.app.model.VisitTime;
import com.brivazo.android.app.utils.RedirectUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class OnSellItemBuilder extends SellPropertyWithBrokerBuilder {

    /**
     * The single shared builder. It is created lazily, and its context, commission and position
     * belong to whichever getInstance call came last.
     */
    private static OnSellItemBuilder builder = null;

    private OnSellItemBuilder() {

    }

    /**
     * synchronized only guards the lazy creation; init still overwrites the shared fields on every
     * call.
     */
    public synchronized static OnSellItemBuilder getInstance(Context context, final Commission commission, int position) {
        if (builder == null) {
            builder = new OnSellItemBuilder();
        }

        builder.init(context, commission, position);

        return builder;
    }

    @Override
    @SuppressLint("InflateParams")
    public View getView(View convertView) {
        OnSellItemHolder holder;
        // A new row is inflated without a parent and all findViewById lookups happen once. A
        // recycled row reuses the holder from its tag, which requires that the row was first built
        // by this builder.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.listitem_sellproperty_info, null);

            holder = new OnSellItemHolder();
            initBaseHolder(convertView, holder);
            initBrokerView(convertView, holder);
            initOnSellHolder(convertView, holder);

            convertView.setTag(holder);
        } else {
            holder = (OnSellItemHolder) convertView.getTag();
        }

        // Order matters: bindDataBaseHolder disables the top bar and bindOnSellView re-enables it,
        // so swapping the two calls would leave the bar unclickable.
        bindDataBaseHolder(commission, holder);

        initBrokerInfo(holder, commission, true);

        bindOnSellView(holder, commission);

        return convertView;
    }

    /**
     * 初始化挂牌的内容View
     *
     * @param convertView
     * @param holder
     */
    private void initOnSellHolder(View convertView, OnSellItemHolder holder) {
        // These lookups run once per inflated row, and recycled rows reuse the holder's
        // references.
        holder.vvLine3 = convertView.findViewById(R.id.vv_line3);
        holder.vvLine4 = convertView.findViewById(R.id.vv_line4);
        holder.vvLine5 = convertView.findViewById(R.id.vv_line5);


        holder.tvCalendarStateValue = (TextView) convertView.findViewById(R.id.tv_calendar_state_value);

        holder.llCalendarVisit = (LinearLayout) convertView.findViewById(R.id.ll_calendar_visit);
        holder.tvCalendarVisitValue = (TextView) convertView.findViewById(R.id.tv_calendar_visit_value);
        holder.tvCalendarVisitNum = (TextView) convertView.findViewById(R.id.tv_calendar_visit_num);

        holder.rlCalendarWeikan = (RelativeLayout) convertView.findViewById(R.id.rl_calendar_weikan);
        holder.tvCalendarWeikanNum = (TextView) convertView.findViewById(R.id.tv_calendar_weikan_num);

        holder.rlCalendarTime = (RelativeLayout) convertView.findViewById(R.id.rl_calendar_time);
        holder.tvCalendarTimeValueUp = (TextView) convertView.findViewById(R.id.tv_calendar_time_value_up);
    }

    /**
     * 绑定挂牌ItemView
     *
     * @param holder
     */
    private void bindOnSellView(OnSellItemHolder holder, final Commission commission) {

        // Captured as final so the visit-row click listener can hide the unread badge.
        final View visitNum = holder.tvCalendarVisitNum;

        // Undoes the setEnabled(false) from bindDataBaseHolder, so the header of these rows opens
        // the property detail.
        holder.llTopinfo.setEnabled(true);

        holder.imgPropertyArrow.setVisibility(View.VISIBLE);
        holder.tvPropertyName.setCompoundDrawablePadding(10);

        holder.llTopinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                NBSEventTraceEngine.onClickEventEnter(arg0, this);
                context.startActivity(PropDetailActivity.newIntent(context, commission.getProperty()));
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        holder.llCalendarVisit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                NBSEventTraceEngine.onClickEventEnter(arg0, this);
                // Hides the badge on screen before opening the feed. The model's unread count is
                // not changed, so the next bind shows the badge again while getUnread is non-zero.
                visitNum.setVisibility(View.GONE);
                context.startActivity(VisitFeedActivity.newIntent(context, commission.getProperty().getId()));
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        holder.rlCalendarWeikan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                context.startActivity(RedirectUtil.intentCalendar(context));
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // Total feedback count with the "条" suffix, e.g. a total of 3 shows "3条".
        holder.tvCalendarVisitValue.setText(commission.getProperty().getFeedback().getTotal() + "条");

        // A zero unread count hides the badge; for example, 5 unread shows "5". Both branches set
        // the visibility, so a recycled row never keeps a stale badge.
        if (commission.getProperty().getFeedback().getUnread() != 0) {
            holder.tvCalendarVisitNum.setText("" + commission.getProperty().getFeedback().getUnread());
            holder.tvCalendarVisitNum.setVisibility(View.VISIBLE);

        } else {
            holder.tvCalendarVisitNum.setVisibility(View.GONE);
        }


        // The pending-visit row and its divider appear only for TYPE_ON_SELL, e.g. a count of 2
        // shows "2次". Every other status hides both.
        if (commission.getCommissionStatus() == SellItemType.TYPE_ON_SELL) {
            holder.tvCalendarWeikanNum.setText(commission.getProperty().getPendingVisitCount() + "次");
            holder.vvLine3.setVisibility(View.VISIBLE);
            holder.rlCalendarWeikan.setVisibility(View.VISIBLE);

        } else {
            holder.vvLine3.setVisibility(View.GONE);
            holder.rlCalendarWeikan.setVisibility(View.GONE);
        }

        // Joins the visit times as "week time" per entry, with a newline between entries and none
        // after the last. Two entries give two lines, and an empty list gives an empty string.
        String temp = "";
        for (int i = 0; i < commission.getProperty().getVisitTime().size(); i++) {
            temp = temp + commission.getProperty().getVisitTime().get(i).getWeek() + " " + commission.getProperty().getVisitTime().get(i).getTime();

            if (i != commission.getProperty().getVisitTime().size() - 1) {
                temp += "\n";
            }
        }

        holder.tvCalendarTimeValueUp.setText(temp);

        initBrokerInfo(holder, commission, false);

        // Sets the status label for each of the four statuses. Each tip text is set only when its
        // matching time is non-null. Any other status leaves both texts as they are.
        switch (commission.getCommissionStatus()) {
            case SellItemType.TYPE_ON_SELL:
                // 判断已实拍的情况
                String status = "挂牌中";
                // A surveyed property gets the "(已实拍)" suffix, e.g. "挂牌中(已实拍)".
                if (commission.getProperty().isSurveyed()) {
                    status += "(已实拍)";
                }

                holder.tvCalendarStateValue.setText(status);
                holder.tvTip.setText("调整看房时间、售价等可随时联系经纪人");

                break;
            case SellItemType.TYPE_CANCEL_DELEGATE:
                holder.tvCalendarStateValue.setText("委托已取消");

                if (commission.getCancelTime() != null) {
                    holder.tvTip.setText("此房源已在" + commission.getCancelTime() + "取消委托，如有疑问可随时联系经纪人");
                }

                break;
            case SellItemType.TYPE_SOLD:
                holder.tvCalendarStateValue.setText("已售出");

                if (commission.getSoldTime() != null) {
                    holder.tvTip.setText("此房源已在" + commission.getSoldTime() + "成功售出，如有疑问可随时联系经纪人");
                }

                break;
            case SellItemType.TYPE_OFF_SELL:
                holder.tvCalendarStateValue.setText("已下架");

                if (commission.getRemoveTime() != null) {
                    holder.tvTip.setText("此房源已在" + commission.getRemoveTime() + "下架，如有疑问可随时联系经纪人");
                }

                break;
            default:
                break;
        }
    }

    /**
     * 挂出中的ItemView
     */
    static class OnSellItemHolder extends SellPropertyWithBrokerHolder {
        /**
         * Divider views. initOnSellHolder finds all three, but bindOnSellView toggles only
         * vvLine3, together with the pending-visit row.
         */
        View vvLine3;
        View vvLine4;
        View vvLine5;

        // 房源状态
        TextView tvCalendarStateValue;

        RelativeLayout rlCalendarCall;
        TextView tvCalendarCallValue;

        LinearLayout llCalendarVisit;
        TextView tvCalendarVisitValue;
        TextView tvCalendarVisitNum;

        RelativeLayout rlCalendarWeikan;
        TextView tvCalendarWeikanNum;

        RelativeLayout rlCalendarTime;
        TextView tvCalendarTimeValueUp;
    }

}
