/*
 * Turns an array of tag strings into styled TextViews and appends them to a container, cycling
 * through six color and border styles by position. For example, with eight tags, tags 0–5 take the
 * six styles in order, tag 6 is blue again and tag 7 orange. Existing children of the container
 * are kept; new tags are added after them.
 */
package com.brivazo.android.app.widget.controller;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivazo.android.app.R;

public class PropertyController {

    /**
     * 动态设置tag背景,颜色
     * @param listTag
     * @param flTag
     */
    public static void setTagBg(String[] listTag, ViewGroup flTag, Context mContext) {

        // A null or empty array adds nothing.
        if(listTag == null || listTag.length <= 0) {
            return;
        }
        Resources resources = mContext.getResources();

        for (int j = 0; j < listTag.length; j++) {
            // A fresh view is inflated for each tag, so the container never shares one view
            // between tags.
            TextView textView = (TextView) View.inflate(mContext, R.layout.tag_new_house_listitem, null);
            // j % 6 picks the style, so the six branches repeat every six tags and every index
            // matches exactly one branch.
            if(j%6==0){
                textView.setTextColor(resources.getColor(R.color.labelBlueColor));
                textView.setBackground(resources.getDrawable(R.drawable.bg_tag_blue_stroke));

            }else if(j%6==1){
                textView.setTextColor(resources.getColor(R.color.labelOrangeColor));
                textView.setBackground(resources.getDrawable(R.drawable.bg_tag_orange_stroke));

            }else if(j%6==2){
                textView.setTextColor(resources.getColor(R.color.labelPurpleColor));
                textView.setBackground(resources.getDrawable(R.drawable.bg_tag_purple_stroke));
            }else if(j%6==3){
                textView.setTextColor(resources.getColor(R.color.labelGreenColor));
                textView.setBackground(resources.getDrawable(R.drawable.bg_tag_green_stroke));
            }else if(j%6==4){
                textView.setTextColor(resources.getColor(R.color.labelMustardColor));
                textView.setBackground(resources.getDrawable(R.drawable.bg_tag_mustard_stroke));
            }else if(j%6==5){
                textView.setTextColor(resources.getColor(R.color.labelPinkColor));
                textView.setBackground(resources.getDrawable(R.drawable.bg_tag_pink_stroke));
            }
            String labels = listTag[j];
            textView.setText(labels);
            flTag.addView(textView);
        }
    }
}
