/*
 * Shows score detail records in a list, one row per record. getItemView gets the row's holder back
 * from the view tag, or creates it. It then writes the content, date, score with unit and an
 * optional expiry line, and colors the score by the record's direction.
 */
package com.brivazo.android.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivazo.android.app.R;
import com.brivazo.android.app.model.ScoreDetail;

import java.util.List;

/**
 * 积分明细适配器
 *
 */
public class ScoreDetailAdapter extends BaseListAdapter<ScoreDetail> {

    public ScoreDetailAdapter(Context context, List<ScoreDetail> values) {
        super(context, values);
    }

    @Override
    protected View getItemView(View convertView, int position) {

        ViewHolder vh;

        if (convertView == null) {

            // View.inflate with a null root inflates the row without attaching it to a parent.
            convertView = View.inflate(mContext, R.layout.listitem_scoredetail, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);

        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        
        // The record is read straight from mValues by position.
        ScoreDetail sd = mValues.get(position);
        
        vh.tvName.setText(sd.getContent());
        vh.tvTime.setText(sd.getDate());
        vh.tvValue.setText(sd.getScore() + sd.getScoreUnit());
        
        // A null or empty expiry sets the text to empty, so a reused row drops an older date.
        // Otherwise a fixed label comes before the date.
        if(!TextUtils.isEmpty(sd.getExpiredAt())) {
            vh.tvValid.setText("有效期至"+sd.getExpiredAt());
        } else {
            vh.tvValid.setText("");
        }
        
        // Only io equal to "in" gives red; any other value, such as "out", gives green. getIo()
        // must not be null here, since equals is called on it.
        if(sd.getIo().equals("in")) {
            vh.tvValue.setTextColor(mContext.getResources().getColor(R.color.agjRedColor));
        } else {
            vh.tvValue.setTextColor(mContext.getResources().getColor(R.color.agjGreenColor));
        }
        
        return convertView;
    }

    static class ViewHolder {

        @InjectView(R.id.tv_name) TextView tvName;
        @InjectView(R.id.tv_time) TextView tvTime;
        @InjectView(R.id.tv_value) TextView tvValue;
        @InjectView(R.id.tv_valid) TextView tvValid;
        
        private ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
