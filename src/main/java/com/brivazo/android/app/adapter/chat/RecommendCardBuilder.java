/*
 * Renders a recommendation card message: a title followed by one clickable row per recommended
 * property, each opening a new-house detail page or a property detail page. getInstance
 * re-initialises one shared builder with the current message. getView then inflates the card
 * layout if needed, looks its views up into a fresh holder, shows or hides the time, parses the
 * content and fills the rows through bindMultiView. The rows come from MultTypeRecommendAdapter
 * and are rebuilt on every bind.
 */
package com.brivazo.android.app.adapter.chat;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.newhouse.NewHouseDetailActivity;
import com.brivazo.android.app.activity.property.PropDetailActivity;
import com.brivazo.android.app.adapter.MultTypeRecommendAdapter;
import com.brivazo.android.app.model.MultTypeProperty;
import com.brivazo.android.app.model.Property;
import com.brivazo.android.app.model.chat.RecommendPropCardMessage;
import com.brivazo.android.app.utils.ActionUtil;
import com.brivazo.android.app.utils.ChatTimeUtil;
import com.brivazo.android.commonutils.common.DateUtil;
import com.brivazo.chat.client.model.Friend;
import com.brivazo.chat.client.model.Message;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;
import java.util.List;

public class RecommendCardBuilder extends ChatItemBuilder{
    private static RecommendCardBuilder mInstance;

    private RecommendCardBuilder() {
    }

    /**
     * One instance serves every row, so getView must run right after the getInstance call for the
     * same message.
     */
    public static synchronized RecommendCardBuilder getInstance(Context mContext, Message message, Friend mFriend, HashMap<Integer, Boolean> isShowTimes,
                                                                int position, OnMessageListener onMessageListener) {


        if (mInstance == null) {
            mInstance = new RecommendCardBuilder();
        }

        mInstance.init(mContext, message, mFriend, isShowTimes, position, onMessageListener);
        return mInstance;
    }

    @Override
    public View getView(View convertView) {

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.chat_item_recommend, null);
        }
        // The view's tag holds the position rather than a holder, so a new holder is filled by
        // findViewById on every call.
        RecommendViewHolder holder = new RecommendViewHolder();
        initMultiView(convertView,holder);
        isShowTime(isShowTimes.get(position), holder);
        // 设置数据到Tag中
        convertView.setTag(position);
        // A parse failure or a null result leaves the title and rows from the previous bind in
        // place.
        try {
            RecommendPropCardMessage recommendPropCardMessage = JSON.parseObject(msg.getContent(), RecommendPropCardMessage.class);
            if (recommendPropCardMessage != null) {
                bindMultiView(recommendPropCardMessage,holder);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }



    /**
     * 初始化推荐房源视图
     * @param holder
     */
    private void bindMultiView(RecommendPropCardMessage recommendPropCardMessage,final  RecommendViewHolder holder) {
        holder.tv_recommend_title.setText(recommendPropCardMessage.getTitle());
        List<MultTypeProperty> recommendPropCardMessageProperties = recommendPropCardMessage.getProperties();


        // The adapter is used only as a row factory: getView(i, null, null) makes a fresh row for
        // each property. The container is cleared first so rows from a recycled card don't pile
        // up. With three properties it ends up holding exactly three rows; with a null list it is
        // left empty.
        MultTypeRecommendAdapter multTypeRecommendAdapter = new MultTypeRecommendAdapter(context, recommendPropCardMessageProperties, 2,"fromChatCard");
        holder.ll_recommend_properties.removeAllViews();
        if(recommendPropCardMessageProperties != null){
            for (int i = 0; i < recommendPropCardMessageProperties.size(); ++i) {
                View item = multTypeRecommendAdapter.getView(i, null, null);
                // The row's tag carries its property, so the click listener reads the property
                // back from the clicked view.
                item.setTag(recommendPropCardMessageProperties.get(i));
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        ActionUtil.setAction("1-520034");
                        // A property with a house opens the new-house page by house id. Otherwise,
                        // one with an inventory opens the property page by its id and aid. One
                        // with neither only records the action.
                        if (((MultTypeProperty) v.getTag()).getHouse() != null) {
                            context.startActivity(NewHouseDetailActivity.newIntent(context, ((MultTypeProperty) v.getTag()).getHouse().getId()));
                        } else if (((MultTypeProperty) v.getTag()).getInventory() != null) {
                            Property property = ((MultTypeProperty) v.getTag()).getInventory();
                            context.startActivity(PropDetailActivity.newIntent(context, property.getId(), property.getAid()));
                        }
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
                holder.ll_recommend_properties.addView(item);
            }
        }

    }

    /**
     * 是否取消时间显示.
     *
     * @param isShow     the is show
     * @param mViewHolder the m view holder
     */
    private void isShowTime(boolean isShow, RecommendViewHolder mViewHolder) {
        // Parses createdAt with the pattern "yyyy-MM-dd HH:mm:ss" into a time value and shows it
        // as formatted by ChatTimeUtil. When isShow is false, the time view is set to GONE, so it
        // takes no space.
        if (isShow) {
            String source = msg.getCreatedAt();
            long time = DateUtil.getLongTime(source, "yyyy-MM-dd HH:mm:ss");
            mViewHolder.tv_time.setText(ChatTimeUtil.getChatTime(time));
            mViewHolder.tv_time.setVisibility(View.VISIBLE);
        } else {
            mViewHolder.tv_time.setVisibility(View.GONE);
        }
    }

    private void initMultiView(View view,RecommendViewHolder holder) {
        holder.tv_recommend_title = (TextView) view.findViewById(R.id.tv_title);
        holder.ll_recommend_properties = (LinearLayout) view.findViewById(R.id.ll_recommend);
        holder.tv_time= (TextView) view.findViewById(R.id.tv_time);
    }

    static class RecommendViewHolder {
        TextView tv_time;// 显示时间
        TextView tv_recommend_title;
        LinearLayout ll_recommend_properties;
    }
}
