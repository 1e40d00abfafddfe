/*
 * Lists scheduled property visits and can insert one extra reminder row, with its own text, at a
 * chosen position. `setScheduleView` stores that position and text and refreshes the list.
 * `getCount`, `getItemViewType` and `getScheduleView` then add that row and shift later visits
 * down by one index. Visit rows reuse a ButterKnife-filled ViewHolder and show the broker, time,
 * status, meeting place, description and an optional map image. Each visit row also has a link to
 * the visit detail screen.
 */
package com.brivazo.android.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.visit.VisitInfoActivity;
import com.brivazo.android.app.model.Visit;
import com.brivazo.android.app.utils.ActionUtil;
import com.brivazo.android.app.utils.ImageHelper;
import com.brivazo.android.app.utils.ImageSize;
import com.brivazo.android.commonutils.view.ScreenUtil;
import com.brivazo.android.commonutils.widget.RoundedImageView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

/**
 * 看房日程列表的适配器
 */
public class VisitPropScheduleAdapter extends BaseListAdapter<Visit> {

    /**
     * Text shown in the reminder row.
     */
    private String schedulePoint;

    /**
     * Position of the reminder row. -1 means there is none, and every check treats any negative
     * value the same way.
     */
    private int positionSchedule = -1;

    private static final int VIEW_TYPE_SCHEDULE = 0;

    private static final int VIEW_TYPE_POINT = 1;

    public VisitPropScheduleAdapter(Context mContext, List<Visit> values) {
        super(mContext, values);
    }

    /**
     * The refresh makes the list read `getCount` and the view types again with the new position.
     */
    public void setScheduleView(int position, String point) {
        this.positionSchedule = position;
        this.schedulePoint = point;
        this.notifyDataSetChanged();
    }

    public int getPositionSchedule() {
        return this.positionSchedule;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types only while a reminder position is set, otherwise just visit rows.
        return positionSchedule >= 0 ? 2 : 1;
    }

    /**
     * With `positionSchedule` at -1 no position matches, so every row is a visit row.
     */
    @Override
    public int getItemViewType(int position) {
        // the schedule point view sits at positionSchedule
        return position == positionSchedule ? VIEW_TYPE_POINT : VIEW_TYPE_SCHEDULE;
    }

    @Override
    public int getCount() {
        // The reminder adds a row only when its position is below the visit count. Example: 3
        // visits with the reminder at 1 gives 4 rows. A position of 3 or more adds none, and no
        // row ever reaches that position.
        if (mValues == null) return 0;

        // include Schedule Point
        return (mValues.size() > positionSchedule && positionSchedule >= 0) ? mValues.size() + 1 : mValues.size();
    }

    @Override
    protected View getItemView(View convertView, int position) {
        // The reminder row is inflated fresh each time. A recycled view is never reused for it.
        return getItemViewType(position) == VIEW_TYPE_POINT ? getPointView() : getScheduleView(convertView, position);
    }

    private View getPointView() {
        View pointView = View.inflate(getContext(), R.layout.view_visit_schedule_remind, null);
        TextView remindTv = (TextView) pointView.findViewById(R.id.tv_schedule_remind_content);
        remindTv.setText(schedulePoint);
        return pointView;
    }

    protected View getScheduleView(View view, int position) {
        ViewHolder viewHolder;

        if(null == view) {
            view = View.inflate(getContext(), R.layout.item_visit_property_schedule, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        Visit visit;
        // Rows after the reminder map to the visit one index earlier. Example: with the reminder
        // at 1, row 0 is visit 0, row 2 is visit 1 and row 3 is visit 2. `getItemView` never sends
        // the reminder's own position here.
        if (position >= positionSchedule && positionSchedule >= 0) {
            visit = getItem(position - 1);
        } else {
            visit = getItem(position);
        }

        // Final copy so the click listener can capture this row's visit.
        final Visit visitInfo = visit;

        // Built anew on each bind. It shows a placeholder while loading and the agent head image
        // when the url is empty or loading fails. It caches in memory and on disc and decodes
        // RGB_565 bitmaps.
        DisplayImageOptions agentOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.bg_empty_img)
                .showImageForEmptyUri(R.drawable.pic_agent_head)
                .showImageOnFail(R.drawable.pic_agent_head)
                .cacheOnDisc(true)
                .cacheInMemory(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        ImageHelper.displayImage(visit.getBroker().getAvatar(), ImageSize.s100x100, viewHolder.brokerAcatar, agentOptions);
        viewHolder.brokerName.setText(visit.getBroker().getName());
        viewHolder.lookPropTime.setText(visit.getVisitTime());
        viewHolder.propStatus.setText(visit.getStatusString());
        viewHolder.propAddress.setText(visit.getMeetingPlace().getLocation());
        viewHolder.propCommunity.setText(visit.getVisitDesc());

        // Status 3 in city 1 gets grey text and every other case gets orange. Both branches set
        // the color, so a recycled row never keeps the previous color.
        if (visit.getStatus() == 3 && BrivazoApp.getInstance().getCurrentCityId() == 1) {
            viewHolder.propStatus.setTextColor(getContext().getResources().getColor(R.color.agjGrayTextColor));
        } else {
            viewHolder.propStatus.setTextColor(getContext().getResources().getColor(R.color.agjOrangeColor));
        }

        // The map url gets a size of the screen width in dp by 110. Example: a 360 dp screen gives
        // "&size=360*110&zoom=13&scale=2". Without a url the map view is hidden.
        if (!TextUtils.isEmpty(visit.getUrl())) {
            String size = (ScreenUtil.px2Dip(ScreenUtil.getWidth()) + "*110");
            // pic size
            String visitUrl = visit.getUrl() + "&size=" + size + "&zoom=13&scale=2";
            viewHolder.mapView.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(visitUrl, viewHolder.mapView);
        } else {
            viewHolder.mapView.setVisibility(View.GONE);
        }

        viewHolder.visitDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // The action is recorded only when the adapter's context is a class whose simple
                // name is `MainActivity`.
                if ("MainActivity".equals(VisitPropScheduleAdapter.this.getContext().getClass().getSimpleName())) {
                    ActionUtil.setAction("1-112-14");
                }
                getContext().startActivity(VisitInfoActivity.newIntent(getContext(), visitInfo.getId()));
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        return view;
    }

    /**
     * Holds one visit row's views. The constructor has ButterKnife fill the annotated fields from
     * the row view.
     */
    static class ViewHolder {
        @InjectView(R.id.item_look_prop_broker_avatar)
        RoundedImageView brokerAcatar;
        @InjectView(R.id.item_look_prop_broker_name)
        TextView brokerName;
        @InjectView(R.id.item_look_prop_status)
        TextView propStatus;
        @InjectView(R.id.item_look_prop_time)
        TextView lookPropTime;
        @InjectView(R.id.item_look_prop_address)
        TextView propAddress;
        @InjectView(R.id.item_look_prop_community)
        TextView propCommunity;
        @InjectView(R.id.map)
        ImageView mapView;
        @InjectView(R.id.to_visit_detail)
        LinearLayout visitDetail;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

}
