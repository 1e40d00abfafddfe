/*
 * Lists deals, one row per Deal, showing the deal's property (price, house type, area, title or
 * community, address) next to its broker. Buttons open a chat with the broker or call them, and a
 * tap on the avatar or name opens the broker's info page. Rows are recycled through a tagged
 * ButterKnife holder. Each click handler picks its tracking action from the simple class name of
 * the adapter's context, so the adapter logs different codes under MainActivity and MyDealActivity
 * and nothing under any other context.
 */
package com.brivazo.android.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.ChatActivity;
import com.brivazo.android.app.activity.property.BrokerInfoActivity;
import com.brivazo.android.app.model.Broker;
import com.brivazo.android.app.model.Deal;
import com.brivazo.android.app.model.Property;
import com.brivazo.android.app.utils.ActionUtil;
import com.brivazo.android.app.utils.ImageHelper;
import com.brivazo.android.app.utils.ImageSize;
import com.brivazo.android.app.utils.IntentUtil;
import com.brivazo.android.commonutils.widget.RoundedImageView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

public class DealPropAdapter extends BaseListAdapter<Deal> {


    public DealPropAdapter(Context context, List<Deal> values) {
        super(context, values);
    }

    @Override
    protected View getItemView(View convertView, final int position) {

        final ViewHolder vh;

        // Without a row to recycle, the layout is inflated and its holder kept in the tag;
        // otherwise the tagged holder is reused, so views are looked up once per row view.
        if (convertView == null) {

            convertView = View.inflate(getContext(), R.layout.listitem_deal, null);

            vh = new ViewHolder(convertView);

            convertView.setTag(vh);
        } else {

            vh = (ViewHolder)convertView.getTag();
        }
        // 获取数据
        final Property property = mValues.get(position).getInventory();
        // Both are final because the click listeners below capture them. They are read without
        // null checks, so each Deal must carry an inventory and a broker.
        final Broker broker = mValues.get(position).getBroker();

        // 设置成交价字段
        vh.dealPrice.setText(property.getPrice() + property.getPriceUnit());

        // 设置户型字段，含室厅卫
        vh.propType.setText(property.getFullHouseTypeString());

        // 设置面积
        vh.propArea.setText(property.getFloorArea() + property.getFloorAreaUnit());

        // 设置成交状态字段
        vh.dealStatus.setText(mValues.get(position).getDesc());

        // 设置房源标题，若标题为空则显示小区名称
        if (!TextUtils.isEmpty(property.getTitle())) {
            vh.propName.setText(property.getTitle());
        } else {
            vh.propName.setText(property.getCommunity().getName());
        }

        // The address line always reads the community, so a property without one fails here even
        // when it has a title.
        vh.propAddress.setText("地址: " + property.getCommunity().getAddress());

        // 经纪人头像
        ImageHelper.displayImage(broker.getAvatar(), ImageSize.s100x100, vh.brokerAvatar);

        // 经纪人姓名
        vh.brokerName.setText(broker.getName());

        // 给按钮绑定点击事件
        // 根据当前Activity记录对应的统计事件
        vh.brokerWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);

                // The match uses only the simple class name of the context; the MyDealActivity
                // branch also passes the broker ID along with the recorded action.
                if ("MainActivity".equals(getContext().getClass().getSimpleName())) {
                    ActionUtil.setAction("1-112-17");
                } else if ("MyDealActivity".equals(getContext().getClass().getSimpleName())) {
                    ActionUtil.setActionWithBrokerId("1-78-3", broker.getId());
                }

                mContext.startActivity(
                        ChatActivity.newIntent(mContext, broker)
                );
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // 电话
        vh.brokerPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);

                if ("MainActivity".equals(getContext().getClass().getSimpleName())) {
                    ActionUtil.setAction("1-112-18");
                } else if ("MyDealActivity".equals(getContext().getClass().getSimpleName())) {
                    ActionUtil.setActionWithBrokerId("1-78-4", broker.getId());
                }

                IntentUtil.startCall(mContext, broker.getAssignedPhone());
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // 跳转经纪人信息页
        vh.brokerAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);

                if ("MainActivity".equals(getContext().getClass().getSimpleName())) {

                } else if ("MyDealActivity".equals(getContext().getClass().getSimpleName())) {
                    ActionUtil.setAction("1-78-5");
                }
                // Avatar and name taps behave the same way: the broker's info page opens by broker
                // ID, and action 1-78-5 is recorded only under MyDealActivity.
                Intent intent = BrokerInfoActivity.newIntent(mContext, broker.getId());
                mContext.startActivity(intent);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        vh.brokerName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);

                if ("MainActivity".equals(getContext().getClass().getSimpleName())) {

                } else if ("MyDealActivity".equals(getContext().getClass().getSimpleName())) {
                    ActionUtil.setAction("1-78-5");
                }

                Intent intent = BrokerInfoActivity.newIntent(mContext, broker.getId());
                mContext.startActivity(intent);
                NBSEventTraceEngine.onClickEventExit();
            }
        });


        return convertView;
    }

    /**
     * This non-static inner holder keeps a reference to its adapter. Its constructor hands the row
     * view to ButterKnife, which fills the annotated fields.
     */
    class ViewHolder {
        @InjectView(R.id.deal_prop_name)
        TextView propName;
        @InjectView(R.id.deal_price)
        TextView dealPrice;
        @InjectView(R.id.deal_prop_type)
        TextView propType;
        @InjectView(R.id.deal_prop_area)
        TextView propArea;
        @InjectView(R.id.deal_status)
        TextView dealStatus;

        @InjectView(R.id.deal_prop_address)
        TextView propAddress;
        @InjectView(R.id.deal_broker_avatar)
        RoundedImageView brokerAvatar;
        @InjectView(R.id.deal_broker_name)
        TextView brokerName;
        @InjectView(R.id.deal_broker_wechat)
        Button brokerWechat;
        @InjectView(R.id.deal_broker_phone)
        Button brokerPhone;

        public ViewHolder(View v) {
            ButterKnife.inject(this, v);
        }
    }

}
