/*
 * Renders recent visits as a day-grouped timeline, with one sub-view per property in each row.
 * getItemView reuses a ViewHolder kept in the view tag and uses isSameDay to compare the row's
 * visit day with the previous row's. bindDataToView then either hides the day header for a
 * repeated day or fills it from convertToTime, which gives 今天, 昨天, or an HTML day-and-month label
 * from getTime.
 */
package com.brivazo.android.app.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivazo.android.app.R;
import com.brivazo.android.app.model.Property;
import com.brivazo.android.app.model.Visit;
import com.brivazo.android.commonutils.widget.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class RecentVisitAdapter extends BaseListAdapter<Visit>{
	
	/**
	 * Chinese month numerals indexed by month minus one; getTime reads them only for months 1 to
	 * 12.
	 */
	private String[] UpperNum = new String[] { "一", "二", "三", "四", "五", "六", "七", "八", "九", "十", "十一", "十二" };

	public RecentVisitAdapter(Context context, List<Visit> values) {
		super(context, values);
	}

	@Override
	protected View getItemView(View convertView, int position) {

		ViewHolder vh = null;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.listitem_recent_visits, null);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder)convertView.getTag();
		}

		Visit current = mValues.get(position);
		if (position != 0) {
			Visit before = mValues.get(position-1);
			if (current != null && before != null && isSameDay(current.getVisitAt(), before.getVisitAt())) {
				//处理上下重复
				bindDataToView(vh,current,true);
			} else {
				bindDataToView(vh,current,false);
			}
		} else {
			bindDataToView(vh,current,false);
		}


		return convertView;
	}

	private void bindDataToView(ViewHolder vh,Visit visit,boolean isSame) {

		// Nothing is bound for a null visit or a null inventory list, and the row's views stay as
		// they were.
		if(visit == null || visit.getInventories() == null) return;

		int num = visit.getInventories().size();

		// For a repeated day, tvTime stays visible and shows a single space, so it keeps its room
		// in the row while the line and the spacer are removed.
		if(isSame){
			vh.vLine.setVisibility(View.GONE);
            vh.tvTime.setText(" ");
			vh.vvEmpty.setVisibility(View.GONE);
		}else{
			vh.vLine.setVisibility(View.VISIBLE);
            vh.tvTime.setVisibility(View.VISIBLE);
			vh.vvEmpty.setVisibility(View.VISIBLE);
            vh.tvTime.setText(Html.fromHtml(convertToTime(visit.getVisitAt())));
		}
		// A recycled row still holds the previous visit's property views, so they are cleared
		// before the new ones are added.
		if(vh.llItemContainer.getChildCount() > 0){
			vh.llItemContainer.removeAllViewsInLayout();
		}

		if(num > 0){
			for(int i = 0; i < num; i++){		
				View view = LayoutInflater.from(mContext).inflate(R.layout.view_recent_visit, null);
				
				Property property = visit.getInventories().get(i);
				
				RoundedImageView imgIcon = (RoundedImageView) view.findViewById(R.id.img_property_icon);
				TextView name = (TextView) view.findViewById(R.id.tv_property_name);
				TextView type = (TextView) view.findViewById(R.id.tv_property_type);
				
				ImageLoader.getInstance().displayImage(property.getImage() != null ? property.getImage().getUrl() : null, imgIcon);
				name.setText(property.getPropertyNameInfo());
				type.setText(property.getPropertyTypeInfo());
				
				vh.llItemContainer.addView(view);
			}
		}
	}


	/**
	 * Compares only the leading yyyy-MM-dd part, because DateFormat.parse(String) need not consume
	 * the whole text and ignores the clock time after it. A parse failure on either string gives
	 * false.
	 */
	private boolean isSameDay(String before ,String after) {
		boolean isSame = false;
		Date dateAfter = null;
		Date dateBefore = null;
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		try {
			dateAfter = formatter.parse(after);
			dateBefore = formatter.parse(before);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		if (dateAfter != null && dateBefore != null && dateAfter.equals(dateBefore)) {
			isSame = true;
		}
		return isSame;
	}
	
	
	/**
	 * 转换成今天、昨天或月日格式
	 */
	private String convertToTime(String time) {
		String result = "";
		// Expects a full date-time string; if it cannot be parsed, otherDay stays null and the
		// header text is empty.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat daySdf = new SimpleDateFormat("yyyy-MM-dd");
		Date today = new Date(System.currentTimeMillis());
		Date otherDay = null;
		try {
			otherDay = sdf.parse(time);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (otherDay != null) {
			// Compares whole calendar dates. For example, today the 15th and a visit on the
			// 14th of the same month give 1, which shows 昨天.
			Calendar yesterday = Calendar.getInstance();
			// Calendar rolls across month and year ends, so on the 1st this gives the last day of
			// the previous month.
			yesterday.add(Calendar.DAY_OF_MONTH, -1);
			String otherDayText = daySdf.format(otherDay);
			// Comparing formatted day strings ignores the time of day, so any visit on today's
			// date counts as today.
			int temp = otherDayText.equals(daySdf.format(today)) ? 0
					: otherDayText.equals(daySdf.format(yesterday.getTime())) ? 1 : 2;
			switch (temp) {
				case 0:
					result = "今天";
					break;
				case 1:
					result = "昨天";
					break;
				default:
					result = getTime(otherDay.getTime());
					break;
			}
		}
		return result;
	}
	
	private String getTime(long time) {
		// For example, month 3 and day 7 format as 3-07 and become <big>07</big><small>三月</small>.
		// If the split or the month check fails, the plain M-dd text is returned.
		SimpleDateFormat format = new SimpleDateFormat("M-dd");
		String result = format.format(new Date(time));
		if (!TextUtils.isEmpty(result) && result.contains("-")) {
			String[] monthDay = result.split("-");
			if (monthDay.length == 2) {
				try {
					int month = Integer.parseInt(monthDay[0]);
					if(month > 0 && month < 13){
						result = "<big>"+monthDay[1] + "</big><small>"+UpperNum[month-1] + "月</small>";
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}
	

	/**
	 * ButterKnife.inject fills the fields in the constructor through the matching injector class.
	 */
	static class ViewHolder {
		@InjectView(R.id.v_line)
		View vLine;

		@InjectView(R.id.ll_item_container)
		LinearLayout llItemContainer;

		@InjectView(R.id.tv_time)
		TextView tvTime;
		
		@InjectView(R.id.vv_empty)
		View vvEmpty;

		private ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
}
