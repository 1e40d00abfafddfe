/*
 * Renders visit cards whose controls open visit details, broker contact choices, broker profiles
 * and the comment screen. getItemView binds a recycled ViewHolder and fills in the time, location,
 * property and status. It then hands broker data to initBrokerView and the action button to
 * initControlButton, which chooses by processing status. The type given at construction,
 * MODEL_VISIT or MODEL_COMPLETED_VISIT, only decides which ActionUtil code the detail and comment
 * clicks record.
 */
package com.brivazo.android.app.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.ChatActivity;
import com.brivazo.android.app.activity.property.BrokerInfoActivity;
import com.brivazo.android.app.activity.visit.VisitCommentActivity;
import com.brivazo.android.app.activity.visit.VisitDetailActivity;
import com.brivazo.android.app.model.Broker;
import com.brivazo.android.app.model.Visit;
import com.brivazo.android.app.utils.ActionUtil;
import com.brivazo.android.app.utils.IntentUtil;
import com.brivazo.android.app.utils.RedirectUtil;
import com.brivazo.android.commonutils.view.ScreenUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class VisitAdapter extends BaseListAdapter<Visit> {

    public static final int MODEL_VISIT = 1;//待处理、已预约
    public static final int MODEL_COMPLETED_VISIT = 2;//已完成带看

    /**
     * Compared only with MODEL_VISIT, so any other value records the completed-visit action codes.
     */
    private int type;

    public VisitAdapter(Context context, List<Visit> values, int type) {
        super(context, values);
        this.type = type;
    }

    @Override
    protected View getItemView(View convertView, int position) {
        ViewHolder vh = null;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.listitem_visit, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        Visit visit = getItem(position);
        // 第一项额外留出顶部间距
        if (position == 0) {
            // Both branches set padding because a recycled view may have been row 0 and would
            // otherwise keep its top padding.
            vh.llRoot.setPadding(0, ScreenUtil.dip2Px(15), 0, ScreenUtil.dip2Px(15));
        }else {
            vh.llRoot.setPadding(0, 0, 0, ScreenUtil.dip2Px(15));
        }

        // Status 1 swaps the broker block for the hint view, and each branch sets the visibility
        // of both because rows are recycled.
        if (visit.getProcessingStatus() == 1) {// 管家分配中
            vh.brokerView.setVisibility(View.GONE);
            vh.viewHint.setVisibility(View.VISIBLE);
        } else {
            vh.brokerView.setVisibility(View.VISIBLE);
            vh.viewHint.setVisibility(View.GONE);

            if (visit.getBroker() != null) {
                initBrokerView(vh,visit.getBroker());
            }
        }

        vh.tvVisitTime.setText("时间：" + visit.getVisitAt());
        // TextUtils.isEmpty treats null and empty alike, so a missing location hides the line, and
        // the else branch shows it again on a recycled view.
        if (TextUtils.isEmpty(visit.getLocation())) {
            vh.tvLocation.setVisibility(View.GONE);
        } else {
            vh.tvLocation.setVisibility(View.VISIBLE);
            vh.tvLocation.setText("地点：" + visit.getLocation());
        }
        vh.tvPropertyDesc.setText("房源：" + visit.getPropertyDesc());
        vh.tvProcessingStatus.setText(visit.getStatusString());

        // The click handler reads the id back from this tag and casts it to Long, so the tag must
        // hold a boxed long.
        vh.tvDetail.setTag(visit.getId());

        initControlButton(vh.tvControl, visit);

        // A new listener is attached on every bind and replaces any listener set for this view's
        // earlier row.
        vh.tvDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long id = (Long) v.getTag();
                if (type == VisitAdapter.MODEL_VISIT) {
                    ActionUtil.setAction("1-400004");
                } else {
                    ActionUtil.setAction("1-410004");
                }

                // The id from the tag goes to VisitDetailActivity.newIntent to open that visit's
                // details.
                mContext.startActivity(VisitDetailActivity.newIntent(mContext, id));
            }
        });

        return convertView;
    }

    /**
     * broker is final so the contact, name and avatar listeners can use it after binding returns.
     */
    private void initBrokerView(ViewHolder vh,final Broker broker) {
        vh.tvBrokerName.setText(broker.getName());

        vh.tvBrokerContact.setTag(broker);
        vh.tvBrokerContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] contactArray;
                DialogInterface.OnClickListener onClickListener;
                // A broker id of 0 offers only the phone item. Because which is an index into
                // contactArray, each switch must follow its own array's order.
                if (broker.getId() != 0) {
                    contactArray = new String[]{"微聊联系", "电话联系"};
                    onClickListener = new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case 0:
                                    // Chat is started through RedirectUtil.loginAndRedirct with an
                                    // intent for this broker, not by starting the activity
                                    // directly.
                                    RedirectUtil.loginAndRedirct(mContext, ChatActivity.newIntent(mContext, broker));
                                    break;
                                case 1:
                                    IntentUtil.startCall(mContext, broker.getAssignedPhone());
                                    break;
                            }
                        }
                    };
                } else {
                    contactArray = new String[]{"电话联系"};
                    onClickListener = new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case 0:
                                    IntentUtil.startCall(mContext, broker.getAssignedPhone());
                                    break;
                            }
                        }
                    };
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("联系安家顾问").setItems(contactArray, onClickListener);

                AlertDialog alertDialog = builder.create();
                // Lets a tap outside the list close the dialog without a choice.
                alertDialog.setCanceledOnTouchOutside(true);
                alertDialog.show();
            }
        });

        ImageLoader.getInstance().displayImage(broker.getAvatar(), vh.ivBrokerAvatar);

        //点击头像或姓名进入管家详情页
        View.OnClickListener toBrokerDetail = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks on a broker with id 0 do nothing, matching the phone-only menu above.
                if (broker.getId() != 0) {
                    mContext.startActivity(BrokerInfoActivity.newIntent(mContext, broker.getId()));
                }
            }
        };
        vh.tvBrokerName.setOnClickListener(toBrokerDetail);
        vh.ivBrokerAvatar.setOnClickListener(toBrokerDetail);
    }

    /**
     * Chooses the button from the processing status: 0 to 3, 10 and 11 hide it; 4 shows it unless
     * the buyer denied and labels it by whether a review exists; 12 always shows it. Both shown
     * cases open VisitCommentActivity with the visit id.
     */
    private void initControlButton(TextView tvControl, final Visit visit) {
        //跳到 评价界面
        View.OnClickListener onCommentClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the code for the list mode this adapter was built with before opening
                // the comment screen.
                if (type == VisitAdapter.MODEL_VISIT) {
                    ActionUtil.setAction("1-400005");
                } else {
                    ActionUtil.setAction("1-410005");
                }

                if (visit != null) {
                    mContext.startActivity(VisitCommentActivity.newIntent(mContext, visit.getId()));
                }
            }
        };

        switch (visit.getProcessingStatus()) {
            case 0:
            case 1:
            case 2:
            case 3:
                tvControl.setVisibility(View.GONE);// 没有操作按钮
                break;
            case 4:
                if (visit.isBuyerDenied()) {
                    tvControl.setVisibility(View.GONE);
                } else {
                    tvControl.setVisibility(View.VISIBLE);
                }

                // The label depends only on isReview; for example, a reviewed visit in status 4
                // shows 查看评价.
                if(visit.isReview()) {
                    tvControl.setText("查看评价");
                } else {
                    tvControl.setText("确认看房并评价");
                }

                tvControl.setOnClickListener(onCommentClickListener);
                break;
            case 10:
            case 11:
                tvControl.setVisibility(View.GONE);// 没有操作按钮
                break;
            case 12:
                tvControl.setVisibility(View.VISIBLE);

                if(visit.isReview()) {//已评价
                    tvControl.setText("查看评价");
                } else {//未评价
                    tvControl.setText("评价服务");
                }

                tvControl.setOnClickListener(onCommentClickListener);
                break;
        }
    }

    /**
     * ButterKnife.inject fills the fields in the constructor through the matching injector class.
     */
    static class ViewHolder {
        @InjectView(R.id.ll_root)
        LinearLayout llRoot;

        @InjectView(R.id.view_hint)
        View viewHint;

        @InjectView(R.id.iv_brokerAvatar)
        ImageView ivBrokerAvatar;

        @InjectView(R.id.tv_brokerName)
        TextView tvBrokerName;

        @InjectView(R.id.tv_brokerContact)
        TextView tvBrokerContact;

        @InjectView(R.id.tv_processingStatus)
        TextView tvProcessingStatus;

        @InjectView(R.id.tv_visitTime)
        TextView tvVisitTime;

        @InjectView(R.id.tv_location)
        TextView tvLocation;

        @InjectView(R.id.tv_propertyDesc)
        TextView tvPropertyDesc;

        @InjectView(R.id.tv_detail)
        TextView tvDetail;

        @InjectView(R.id.tv_control)
        TextView tvControl;

        @InjectView(R.id.view_broker)
        View brokerView;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
