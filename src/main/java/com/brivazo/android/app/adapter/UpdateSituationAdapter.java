/*
 * Lays out Dynamic entries as a timeline, one row each, with content and time text. A date header
 * appears only when the entry's day differs from the previous item's day. When the entry has a
 * Visit, the row also holds one inflated sub-view per inventory property. How a row looks depends
 * on its neighbour at position - 1 and on the list size, so inserting items changes the rows after
 * them.
 */
package com.brivazo.android.app.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivazo.android.app.R;
import com.brivazo.android.app.model.Dynamic;
import com.brivazo.android.app.model.Property;
import com.brivazo.android.app.model.Visit;
import com.brivazo.android.app.utils.DateTimeUtils;
import com.brivazo.android.app.utils.ImageHelper;
import com.brivazo.android.app.utils.ImageSize;
import com.brivazo.android.commonutils.widget.RoundedImageView;

import java.util.List;

public class UpdateSituationAdapter extends BaseListAdapter<Dynamic> {
	private static int TYPE_TEXT = 1;// 纯文字布局
	private static int TYPE_VISIT_SAME = 2;// 同一天跟访布局
	private static int TYPE_VISIT_NOT_SAME = 3;// 不同一天跟访布局
	
	public UpdateSituationAdapter(Context context, List<Dynamic> values) {
        super(context, values);
    }
	
	@Override
    protected View getItemView(View convertView, int position) {
        ViewHolder vh;
        if (convertView == null) {
        	convertView = View.inflate(mContext, 
					R.layout.listitem_update_situations, null);
        	vh = new ViewHolder(convertView);
        	convertView.setTag(vh);
        } else {
        	vh = (ViewHolder) convertView.getTag();
        }
		Dynamic dynamic = mValues.get(position);
		// currentVisit is null both when the entry is null and when it has no visit.
		final Visit currentVisit = dynamic != null ? dynamic.getVisit() : null;
		
		if (dynamic != null) {
			// Only the first row's top spacer is white; the others are transparent.
			if (position == 0) {
				vh.vvEmpty.setBackgroundResource(R.color.agjWhiteColor);
			} else {
				vh.vvEmpty.setBackgroundResource(R.color.transparent);
			}
			
			// Only the last row shows the bottom spacer.
			if (position == mValues.size() -1) {
				vh.vvEmptyBottom.setVisibility(View.VISIBLE);
			} else {
				vh.vvEmptyBottom.setVisibility(View.GONE);
			}
			
			// An empty content or time leaves whatever text the reused view already held.
			if (!TextUtils.isEmpty(dynamic.getContent())) {
				vh.tvContent.setText(dynamic.getContent());
			}
			
			if (!TextUtils.isEmpty(dynamic.getDateTime())) {
				// 处理时间
				vh.tvTime.setText(DateTimeUtils.convertToHourAndMinute(dynamic.getDateTime()));
			}
			
			Dynamic dynamicBefore = null;
			Visit visitBefore = null;
			// The previous item is read so that entries on the same day as the one before share a
			// single header; position 0 has none, so it always shows a header.
			if (position >= 1) {
				dynamicBefore = mValues.get(position -1);
				
				if (dynamicBefore != null) {
					visitBefore = dynamicBefore.getVisit();
				}
			}
			
			boolean isSameDay = false;  //表示是否和上一个更新的信息是同一天
			// A null previous item counts as a different day.
			if (dynamicBefore != null && DateTimeUtils.isSameDay(dynamic.getDateTime(), dynamicBefore.getDateTime())) {
				isSameDay = true;
			}
			if (isSameDay) {
				vh.flDate.setVisibility(View.GONE);
				vh.vvEmpty.setVisibility(View.GONE);
				vh.tvDate.setText(" ");
				vh.tvDate.setVisibility(View.GONE);
				vh.vvEmpty.setVisibility(View.GONE);
			} else {
				vh.flDate.setVisibility(View.VISIBLE);
				vh.vvEmpty.setVisibility(View.VISIBLE);
				vh.tvDate.setVisibility(View.VISIBLE);
				vh.vvEmpty.setVisibility(View.VISIBLE);
				SpannableString ss = new SpannableString("'");
				vh.tvDate.setText(ss);
				// The formatted date replaces the text set just before it.
				vh.tvDate.setText(DateTimeUtils.convertToDate(dynamic.getDateTime()));
			}
			
			if (currentVisit == null) {
				vh.llItemContainer.setVisibility(View.GONE);
			} else {
				// getInventories must return a non-null list.
				int len = currentVisit.getInventories().size();
				vh.llItemContainer.setVisibility(View.VISIBLE);
				
				// A reused row still holds the previous visit's sub-views, which would pile up
				// without this; removing in layout skips the layout request, and the addView calls
				// below make one.
				if (vh.llItemContainer.getChildCount() > 0) {
					vh.llItemContainer.removeAllViewsInLayout();
				}
				
				if (len > 0) {
					
					for(int i=0; i<len; i++) {
						// With a null parent, the layout_* attributes on the root of
						// view_recent_visit are not applied.
						View viewItem = LayoutInflater.from(this.mContext).inflate(R.layout.view_recent_visit, null);
						
						Property property = currentVisit.getInventories().get(i);

						RoundedImageView imgIcon = (RoundedImageView) viewItem.findViewById(R.id.img_property_icon);
						TextView name = (TextView) viewItem.findViewById(R.id.tv_property_name);
						TextView proptype = (TextView) viewItem.findViewById(R.id.tv_property_type);
						
						// getImage() must be non-null; the image is requested at the w400 size
						// into the rounded icon.
						ImageHelper.displayImage(property.getImage().getUrl(), ImageSize.w400, imgIcon);
						name.setText(property.getPropertyNameInfo());
						proptype.setText(property.getPropertyTypeInfo());
						
						vh.llItemContainer.addView(viewItem);
					}
					
					
				}
			}
			
		}
		return convertView;
	}

	/**
	 * Filled by ButterKnife.inject through the matching ViewInjector; the fields are
	 * package-private so that class can assign them.
	 */
	static class ViewHolder {
		@InjectView(R.id.vv_empty)
		View vvEmpty;
		@InjectView(R.id.vv_empty_bottom)
		View vvEmptyBottom;
		@InjectView(R.id.tv_date)
		TextView tvDate;
		@InjectView(R.id.tv_time)
		TextView tvTime;
		@InjectView(R.id.ll_time)
		LinearLayout llTime;
		@InjectView(R.id.tv_content)
		TextView tvContent;
		@InjectView(R.id.ll_item_container)
		LinearLayout llItemContainer;
		@InjectView(R.id.rl_content)
		RelativeLayout rlContent;
		@InjectView(R.id.fl_date)
		FrameLayout flDate;

		private ViewHolder(View view) {
            ButterKnife.inject(this, view);
            
        }
	}
}
