/*
 * Renders a chat message whose content JSON holds an "articles" array of PublicMessage3 into a
 * stacked list of image-and-title rows. The first row uses a distinct top layout. getInstance
 * returns one shared builder after passing each call's arguments to init. getView ignores
 * convertView, inflates a fresh wrapper every time, and adds one row per article with one-pixel
 * separator lines between them. Each row opens WebviewActivity with the article's title and url
 * when tapped.
 */
package com.brivazo.android.app.adapter.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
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
import com.brivazo.android.app.model.chat.PublicMessage3;
import com.brivazo.chat.client.model.Friend;
import com.brivazo.chat.client.model.Message;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;

public class Public3ItemBuilder extends ChatItemBuilder {
    private static Public3ItemBuilder builder;
    
    /**
     * Lazily creates the single instance under the class lock; init runs on it for every call.
     */
    public synchronized static Public3ItemBuilder getInstance(
            Context context, Message msg, Friend friend,
            HashMap<Integer, Boolean> times, int position,
            OnMessageListener onMessageListener) {
        if (builder == null) {
            builder = new Public3ItemBuilder();
        }
        
        builder.init(context, msg, friend, times, position, onMessageListener);
        
        return builder;
    }

    private Public3ItemBuilder() {}
    
    @SuppressLint("InflateParams")
    @Override
    public View getView(View convertView) {
        // Inflating a new view per call means nothing from an earlier message survives, at the
        // cost of inflating even when a view could be reused.
        View view = mInflater.inflate(R.layout.chat_public_card_image_wrap, null);

        try {
            // Any exception thrown while parsing or building rows lands in the catch, and the view
            // is returned with whatever rows were added so far.
            List<PublicMessage3> list = JSON.parseArray(JSONObject.parseObject(msg.getContent())
                    .getString("articles"), PublicMessage3.class);
            PublicCardImageListAdapter adapter = new PublicCardImageListAdapter(list);
            
            ((LinearLayout) view.findViewById(R.id.list)).removeAllViews();
            
            // Two articles give row, line, row; the separator is skipped after the last row.
            for (int i = 0; i < list.size(); i++) {
                ((LinearLayout) view.findViewById(R.id.list)).addView(adapter.getView(i, null, null));
                if (i != list.size() - 1) {
                    View line = new View(context);
                    line.setBackgroundColor(context.getResources().getColor(R.color.agjLine));
                    line.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
                    ((LinearLayout) view.findViewById(R.id.list)).addView(line);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    /**
     * Inflates one row per article on request from getView above; rows are built fresh each time
     * and never recycled.
     */
    private class PublicCardImageListAdapter extends BaseAdapter {

        private List<PublicMessage3> list;

        public PublicCardImageListAdapter(List<PublicMessage3> l) {
            list = l;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = null;

            // Index 0 gets the top layout, so the first article is shown differently from the
            // rest; both layouts must contain img_1 and txt_1.
            if (position == 0) {
                view = inflater.inflate(R.layout.chat_public_card_image_top, parent);
            } else {
                view = inflater.inflate(R.layout.chat_public_card_image, parent);
            }

            ImageLoader.getInstance().displayImage(list.get(position).getImg(),
                    (ImageView) view.findViewById(R.id.img_1));
            ((TextView) view.findViewById(R.id.txt_1)).setText(list.get(position).getTitle());

            // Storing the index in the tag lets the click handler look up the article for the
            // tapped row.
            view.setTag(position);

            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int position = (Integer) v.getTag();
                    Intent intent = new Intent(context, WebviewActivity.class);
                    intent.putExtra("title", list.get(position).getTitle());
                    intent.putExtra("weburl", list.get(position).getUrl());
                    context.startActivity(intent);
                }
            });

            return view;
        }
    }
}
