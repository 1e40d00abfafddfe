/*
 * Renders a chat message whose content is a JSON card into a titled card with one row per entry;
 * the JSON holds a "title" string, a "props" array of PublicMessage2 entries and an optional
 * "color". getInstance keeps one shared builder and calls init on it with each message's arguments
 * before getView is used. getView parses the content and asks the inner adapter for a freshly
 * inflated row per entry. It places thin separator views between rows and paints a top color strip
 * when a color is given. Tapping a row opens WebviewActivity with that entry's text1 as title and
 * its webview_url.
 */
package com.brivazo.android.app.adapter.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.WebviewActivity;
import com.brivazo.android.app.model.chat.PublicMessage2;
import com.brivazo.android.commonutils.view.ScreenUtil;
import com.brivazo.chat.client.model.Friend;
import com.brivazo.chat.client.model.Message;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;

public class Public2ItemBuilder extends ChatItemBuilder {
    private static Public2ItemBuilder builder;
    
    /**
     * Creates the builder on first use only; synchronized so two threads cannot both see null and
     * build two instances. Every call, including the first, passes its arguments to init on the
     * same object.
     */
    public synchronized static Public2ItemBuilder getInstance(
            Context context, Message msg, Friend friend,
            HashMap<Integer, Boolean> times, int position,
            OnMessageListener onMessageListener) {
        if (builder == null) {
            builder = new Public2ItemBuilder();
        }
        
        builder.init(context, msg, friend, times, position, onMessageListener);
        
        return builder;
    }

    private Public2ItemBuilder() {}

    /**
     * Caches the title view and the row container of a card layout so a recycled view skips the
     * findViewById lookups.
     */
    static class PublicCardListViewHolder {
        TextView txt_1;
        LinearLayout list;
    }

    @SuppressLint({ "InflateParams", "NewApi" })
    @Override
    public View getView(View convertView) {
        PublicCardListViewHolder holder = null;

        // A null convertView means there is no recycled card to reuse; otherwise the holder stored
        // in its tag is reused.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.chat_public_card_wrap, null);
            holder = new PublicCardListViewHolder();
            holder.txt_1 = (TextView)convertView.findViewById(R.id.txt_1);
            holder.list = (LinearLayout)convertView.findViewById(R.id.list);
            convertView.setTag(holder);
        } else {
            holder = (PublicCardListViewHolder) convertView.getTag();
        }

        try {
            JSONObject obj = JSONObject.parseObject(msg.getContent());
            
            holder.txt_1.setText(obj.getString("title"));
            List<PublicMessage2> list_2 = JSON.parseArray(obj.getString("props"), PublicMessage2.class);
            PublicCardListAdapter listadapter = new PublicCardListAdapter(list_2);
            
            // Clears rows left over from whatever message the recycled view last showed, so rows
            // never pile up across binds.
            holder.list.removeAllViews();
            // For three entries this adds row, line, row, line, row: five children in all, with no
            // separator after the last row.
            for (int j = 0; j < list_2.size(); j++) {
                holder.list.addView(listadapter.getView(j, null, null));
                
                if (j != list_2.size() - 1) {
                    View line = new View(context);
                    line.setBackgroundColor(context.getResources().getColor(R.color.agjLine));
                    line.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
                    holder.list.addView(line);
                }
            }
            
            // A missing or empty "color" hides the strip instead of trying to parse it.
            if (obj.getString("color") != null && !"".equals(obj.getString("color"))) {
                float r = ScreenUtil.dip2Px(3);
                // RoundRectShape takes x/y radius pairs for the top-left, top-right, bottom-right
                // and bottom-left corners, so only the two top corners are rounded.
                float[] outR = { r, r, r, r, 0, 0, 0, 0 };
                ShapeDrawable d = new ShapeDrawable(new RoundRectShape(outR, null, null));
                // parseColor throws IllegalArgumentException for a string it cannot read, which
                // the catch below turns into a hidden strip.
                int c = Color.parseColor(obj.getString("color"));
                d.getPaint().setColor(c);
                // setBackground exists only from API 16, so older devices fall back to
                // setBackgroundDrawable.
                if (no16()) {
                    convertView.findViewById(R.id.topcolor).setBackgroundDrawable(d);
                } else {
                    convertView.findViewById(R.id.topcolor).setBackground(d);
                }
                convertView.findViewById(R.id.topcolor).setVisibility(View.VISIBLE);
            } else {
                if (no16()) {
                    convertView.findViewById(R.id.topcolor).setBackgroundDrawable(null);
                }
                convertView.findViewById(R.id.topcolor).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Other failures, such as malformed JSON, leave the view as the last completed step
            // left it; only this exception type hides the strip.
            if(e instanceof IllegalArgumentException) {
                convertView.findViewById(R.id.topcolor).setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    private boolean no16() {
        return Build.VERSION.SDK_INT < 16; 
    }

    /**
     * Builds one card row per PublicMessage2. The outer builder calls getView directly with a null
     * convertView and parent, so rows are never recycled.
     */
    private class PublicCardListAdapter extends BaseAdapter {

        private List<PublicMessage2> list;

        public PublicCardListAdapter(List<PublicMessage2> l) {
            list = l;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @SuppressLint("ViewHolder")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // With a null parent, inflate returns the new row's root unattached, ready for the
            // outer builder to add.
            View view = inflater.inflate(R.layout.chat_public_card_list, parent);
            ImageLoader.getInstance().displayImage(list.get(position).getPhoto(),
                    (ImageView) view.findViewById(R.id.img_1));
            ((TextView) view.findViewById(R.id.txt_1)).setText(list.get(position).getText1());
            ((TextView) view.findViewById(R.id.txt_2)).setText(list.get(position).getText2());
            ((TextView) view.findViewById(R.id.txt_3)).setText(list.get(position).getText3());
            ((TextView) view.findViewById(R.id.txt_4)).setText(list.get(position).getText4());

            // The row index travels in the tag so the click handler can find its entry.
            view.setTag(position);

            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int position = (Integer) v.getTag();
                    Intent intent = new Intent(context, WebviewActivity.class);
                    intent.putExtra("title", list.get(position).getText1());
                    intent.putExtra("weburl", list.get(position).getWebview_url());
                    context.startActivity(intent);
                }
            });

            return view;
        }

    }
}
