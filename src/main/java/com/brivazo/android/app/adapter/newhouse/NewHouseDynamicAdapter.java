/*
 * Lists news entries for new developments, each showing a title, content and creation time, using
 * a ViewHolder kept as the row's tag. The position-based getItemView looks up the entry and
 * delegates to the public item-based overload, which can also render a single entry on its own.
 * maxLines is set to MAXLINES_ALL_WRAP by the constructor and selects between shortened and full
 * content.
 */
package com.brivazo.android.app.adapter.newhouse;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.brivazo.android.app.R;
import com.brivazo.android.app.adapter.BaseListAdapter;
import com.brivazo.android.app.model.NewHouseDynamic;

import java.util.List;

/**
 * 楼盘动态列表
 */
public class NewHouseDynamicAdapter extends BaseListAdapter<NewHouseDynamic> {

    public static final int MAXLINES_ALL_WRAP = 2;
    public static final int MAXLINES_SIMPLE = 1;
    
    /**
     * A mode flag compared with MAXLINES_SIMPLE, not a line count passed straight to the TextView.
     */
    private int maxLines;
    
    /**
     * 设置最大显示行数
     * @param maxLines
     */
    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }
    
    public NewHouseDynamicAdapter(Context context, List<NewHouseDynamic> values) {
        super(context, values);
        setMaxLines(MAXLINES_ALL_WRAP);
    }

    @Override
    protected View getItemView(View convertView, int position) {
        NewHouseDynamic item = mValues.get(position);

        return getItemView(convertView, item);
    }

    /**
     * A null item returns null and leaves convertView untouched.
     */
    public View getItemView(View convertView, NewHouseDynamic item) {
        
        ViewHolder holder = null;
        View view = null;
        
        if (item != null) {
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.listitem_new_situation, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.titleTv.setText(item.getTitle());
            holder.contentTv.setText(item.getContent());
            // In simple mode the content is capped at 2 lines (the value of MAXLINES_ALL_WRAP)
            // with an ellipsis at the end; any other mode removes the cap, which a recycled row
            // needs if it was capped before.
            if(maxLines == MAXLINES_SIMPLE) {
                holder.contentTv.setMaxLines(MAXLINES_ALL_WRAP);
                holder.contentTv.setEllipsize(TextUtils.TruncateAt.END);
            } else {
                holder.contentTv.setMaxLines(Integer.MAX_VALUE);
            }
            holder.dateTv.setText(item.getCreatedAt());
            view = convertView;
        }

        return view;
    }

    /**
     * Item ViewHolder
     */
    static class ViewHolder {
        TextView titleTv;
        TextView contentTv;
        TextView dateTv;

        /**
         * Looks up the three text views by id once per inflated row, so rebinding a reused row
         * costs no lookups.
         */
        public ViewHolder(View view) {
            titleTv = (TextView) view.findViewById(R.id.tv_title);
            contentTv = (TextView) view.findViewById(R.id.tv_content);
            dateTv = (TextView) view.findViewById(R.id.tv_time);
        }
    }
}
