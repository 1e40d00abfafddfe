/*
 * Builds the rows of a list of sale commissions, choosing one of four row layouts per item from
 * its commission status and its brokers. getItemViewType picks the type and getItemView then
 * inflates and maps that layout into a ViewHolder once, or reuses the recycled holder. It next
 * fills the shared property header and then the type-specific part. Select rows report a tapped
 * broker to the listener passed in. Info and call rows share the exclusive-broker block filled by
 * initBrokerInfo, and the other taps start activities through the adapter's context.
 */
package com.brivazo.android.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.ChatActivity;
import com.brivazo.android.app.activity.MainActivity;
import com.brivazo.android.app.activity.delegate.SellPropertyListActivity;
import com.brivazo.android.app.activity.delegate.VisitFeedActivity;
import com.brivazo.android.app.activity.property.BrokerInfoActivity;
import com.brivazo.android.app.activity.property.PropDetailActivity;
import com.brivazo.android.app.model.Broker;
import com.brivazo.android.app.model.Commissions;
import com.brivazo.android.app.model.VisitTime;
import com.brivazo.android.app.utils.IntentUtil;
import com.brivazo.android.commonutils.widget.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Items come from mValues, inherited from BaseListAdapter, and getItemView reads them by position,
 * so the list must not change between getItemViewType and the binding calls for the same row.
 */
public class SellPropertyListAdapter extends BaseListAdapter<Commissions> {

    /**
     * Seven view types cover the values 0 to 6, so the largest type that getItemViewType returns,
     * TYPE_SELECT, is still in range.
     */
    private int TYPE_MAXCOUNT = 7;
    private final int TYPE_SELECT = 6;
    private final int TYPE_INFO = 2; // 挂牌中
    private final int TYPECALL = 1; // 经纪人来电
    private final int TYPELOADING = 0; // 加载中
    /**
     * Tab index handed to MainActivity when the pending-visit block of an info row is tapped.
     */
    private final int TAB_POSITION = 3;
    /**
     * Receives the row position and broker index when a broker's select button is pressed in a
     * select row.
     */
    private SellPropertyListActivity.OnListviewListener listener;

    /**
     * Sentinel value of the property's remaining notice seconds that makes a loading row show the
     * timed-out text instead of a countdown.
     */
    private static final int FLAG_PUSH_CC = 9999;
    private static final int BROKER_NUM_LIMIT = 5;
    /**
     * Total waiting time in seconds; a loading row shows how much of it has passed.
     */
    private static final int TIME_LIMIT = 300;

    public SellPropertyListAdapter(Context context, List<Commissions> values,
            SellPropertyListActivity.OnListviewListener listener) {
        super(context, values);
        this.listener = listener;
    }

    /**
     * Maps the commission status to a row type. Status 0 becomes TYPE_SELECT when it has at least
     * one optional broker, otherwise TYPECALL when it has an exclusive broker, and otherwise stays
     * 0, which is TYPELOADING. Statuses 3 and 4 become TYPE_INFO. Any other status is returned
     * unchanged, so status 1 falls on TYPECALL, status 2 on TYPE_INFO, and status 5 on a type with
     * no case of its own.
     */
    @Override
    public int getItemViewType(int position) {
        int type = mValues.get(position).getCommissionStatus();

        // Checking the optional brokers first means a status-0 item that has both candidates and
        // an exclusive broker is shown as a select row.
        if ((type == 0)) {

            // 如果有候选经纪人，就显示选择经纪人
            if (mValues.get(position).getOptionalBroker() != null
                    && mValues.get(position).getOptionalBroker().getBrokers().size() > 0) {

                type = TYPE_SELECT;
            } else if (mValues.get(position).getExclusiveBroker() != null) {

                type = TYPECALL;
            }
        }
        if (type == 3 || type == 4) {
            type = TYPE_INFO;
        }
        return type;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_MAXCOUNT;
    }

    /**
     * The position serves as the row id.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Row binding has two passes over the same type. The first pass runs only when there is no
     * recycled view: it inflates the layout and stores its child views in a new holder kept as the
     * view's tag. The second pass runs every time and writes this item's data into the holder.
     */
    @SuppressLint("InflateParams")
    @Override
    protected View getItemView(View convertView, final int position) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();

            // Every case runs mapTopInfoView through its own map method, so initTopView can always
            // use the header fields. The other holder fields stay null unless the chosen layout
            // maps them.
            switch (this.getItemViewType(position)) {

                case TYPECALL: {
                    convertView = mInflater.inflate(R.layout.listitem_sellproperty_call, null);
                    mapCallView(convertView, holder);
                    break;
                }
                case TYPE_INFO: {
                    convertView = mInflater.inflate(R.layout.listitem_sellproperty_info, null);
                    mapInfoView(convertView, holder);
                    break;
                }
                case TYPE_SELECT: {
                    convertView = mInflater.inflate(R.layout.listitem_sellproperty_select, null);
                    mapSelectView(convertView, holder);
                    break;
                }
                case TYPELOADING: {
                    convertView = mInflater.inflate(R.layout.listitem_sellproperty_loading, null);
                    mapLoadingView(convertView, holder);
                    break;
                }
                // 为了处理其他情况
                default: {
                    convertView = mInflater.inflate(R.layout.listitem_sellproperty_loading, null);
                    mapLoadingView(convertView, holder);
                    break;
                }
            }

            convertView.setTag(holder);
        } else {
            // The recycled view was created for the same row type, because the list reuses views
            // by type, so its holder already holds the fields that this type's init method uses.
            holder = (ViewHolder) convertView.getTag();
        }

        final Commissions commission = mValues.get(position);

        // Filled for every row type. initTopView disables the header, and only info rows enable it
        // again, so a recycled header does not stay tappable on other row types.
        initTopView(holder, commission);

        switch (this.getItemViewType(position)) {
            case TYPECALL: {
                initCallView(holder, commission, position);
                break;
            }
            case TYPE_INFO: {

                initInfoView(holder, commission, position);
                break;
            }
            case TYPE_SELECT: {

                initSelectView(holder, commission, position);
                break;
            }
            case TYPELOADING: {

                initLoadingView(holder, commission, position);
                break;
            }

            default:
                break;
        }

        return convertView;
    }

    /**
     * Finds the header present in all four layouts: the property name, a summary line and the
     * arrow that info rows show.
     */
    private void mapTopInfoView(View convertView, ViewHolder holder) {
        holder.llTopinfo = (LinearLayout) convertView.findViewById(R.id.in_top);
        holder.tvPropertyName = (TextView) convertView.findViewById(R.id.tv_property_name);
        holder.tvPropertyType = (TextView) convertView.findViewById(R.id.tv_property_type);

        // 房源的箭头
        holder.imgPropertyArrow = (ImageView) convertView.findViewById(R.id.img_property_arrow);
    }

    /**
     * A select row maps no broker-detail fields; each candidate broker gets a view of its own,
     * inflated later into llSelectPeople.
     */
    private void mapSelectView(View convertView, ViewHolder holder) {
        mapTopInfoView(convertView, holder);
        holder.llSelectPeople = (LinearLayout) convertView.findViewById(R.id.ll_select_people);
        holder.tvSelectNumber = (TextView) convertView.findViewById(R.id.tv_select_number);
        holder.tvSelectTime = (TextView) convertView.findViewById(R.id.tv_select_time);
        holder.vvBottom = (LinearLayout) convertView.findViewById(R.id.vv_bottom);
        holder.vvSelectLine = convertView.findViewById(R.id.vv_select_line);
        holder.ivLoading = (ImageView) convertView.findViewById(R.id.iv_loading);
    }

    /**
     * Info rows map the calendar blocks as well as the same broker fields as call rows, because
     * initBrokerInfo fills both kinds of row.
     */
    private void mapInfoView(View convertView, ViewHolder holder) {
        mapTopInfoView(convertView, holder);
        holder.vvLine3 = convertView.findViewById(R.id.vv_line3);
        holder.vvLine4 = convertView.findViewById(R.id.vv_line4);
        holder.vvLine5 = convertView.findViewById(R.id.vv_line5);
        holder.tvCalendarStateValue = (TextView) convertView.findViewById(R.id.tv_calendar_state_value);

        holder.llCalendarVisit = (LinearLayout) convertView.findViewById(R.id.ll_calendar_visit);
        holder.tvCalendarVisitValue = (TextView) convertView.findViewById(R.id.tv_calendar_visit_value);
        holder.tvCalendarVisitNum = (TextView) convertView.findViewById(R.id.tv_calendar_visit_num);
        holder.rlCalendarWeikan = (RelativeLayout) convertView.findViewById(R.id.rl_calendar_weikan);
        holder.tvCalendarWeikanNum = (TextView) convertView.findViewById(R.id.tv_calendar_weikan_num);
        holder.rlCalendarTime = (RelativeLayout) convertView.findViewById(R.id.rl_calendar_time);
        holder.tvCalendarTimeValueUp = (TextView) convertView.findViewById(R.id.tv_calendar_time_value_up);
        holder.imgPeopleIcon = (RoundedImageView) convertView.findViewById(R.id.img_people_icon);
        holder.tvPeopleName = (TextView) convertView.findViewById(R.id.tv_people_name);
        holder.rbPeopleLavel = (RatingBar) convertView.findViewById(R.id.rb_people_lavel);
        holder.imgPeopleChat = (ImageView) convertView.findViewById(R.id.img_people_chat);
        holder.imgPeopleCall = (ImageView) convertView.findViewById(R.id.img_people_call);
        holder.llPeopleInfo = (LinearLayout) convertView.findViewById(R.id.ll_people_info);

        // vvLine1 holds the divider shown next to the tip, which initBrokerInfo hides or shows
        // together with tvTip.
        holder.vvLine1 = convertView.findViewById(R.id.vv_line2);
        holder.tvTip = (TextView) convertView.findViewById(R.id.tv_tip);
    }

    /**
     * Call rows map the header and the exclusive-broker fields only; initCallView then fills them
     * through initBrokerInfo.
     */
    private void mapCallView(View convertView, ViewHolder holder) {
        mapTopInfoView(convertView, holder);
        holder.llCall = (LinearLayout) convertView.findViewById(R.id.ll_call);
        holder.imgPeopleIcon = (RoundedImageView) convertView.findViewById(R.id.img_people_icon);
        holder.tvPeopleName = (TextView) convertView.findViewById(R.id.tv_people_name);
        holder.rbPeopleLavel = (RatingBar) convertView.findViewById(R.id.rb_people_lavel);
        holder.imgPeopleChat = (ImageView) convertView.findViewById(R.id.img_people_chat);
        holder.imgPeopleCall = (ImageView) convertView.findViewById(R.id.img_people_call);
        holder.llPeopleInfo = (LinearLayout) convertView.findViewById(R.id.ll_people_info);

        holder.vvLine1 = convertView.findViewById(R.id.vv_line2);
        holder.tvTip = (TextView) convertView.findViewById(R.id.tv_tip);
    }

    /**
     * Loading rows map the header, the countdown text, the notified-broker count and the animation
     * image.
     */
    private void mapLoadingView(View convertView, ViewHolder holder) {
        mapTopInfoView(convertView, holder);
        holder.tvLoadingNumber = (TextView) convertView.findViewById(R.id.tv_loading_number);
        holder.tvLoadingTime = (TextView) convertView.findViewById(R.id.tv_loading_time);

        // 加载动画
        holder.imgLoading = (ImageView) convertView.findViewById(R.id.img_loading);
    }

    /**
     * The summary joins bedrooms, living rooms, price and unit; for example 3, 2, 500 and a unit
     * string give "3室2厅  500" followed by that unit.
     */
    private void initTopView(ViewHolder holder, final Commissions commission) {
        holder.llTopinfo.setEnabled(false);
        holder.tvPropertyName.setText(commission.getProperty().getCommunity().getName());
        holder.tvPropertyType.setText(commission.getProperty().getBedrooms() + "室"
                + commission.getProperty().getLivingRooms() + "厅  "
                + commission.getProperty().getPrice() + commission.getProperty().getPriceUnit());
    }

    /**
     * Lists every candidate broker with a select button and shows the remaining selection time as
     * mm:ss. The method reads brokers at indexes 0 to count-1, so the broker list must hold at
     * least getOptionalBrokerCount entries.
     */
    @SuppressLint("InflateParams")
    private void initSelectView(ViewHolder holder, final Commissions commission, final int position) {

        // 选择经纪人的人数
        int num = commission.getOptionalBroker().getOptionalBrokerCount();

        // 选择剩余多少秒
        final int time = commission.getOptionalBroker().getRemainingSelectSec();
        holder.tvSelectNumber.setText(num + "位经纪人想为你卖房");

        holder.tvSelectTime.setText(Html.fromHtml("请在" + "<font color='#ff8000'>"
                + parseTime(time) + "</font>" + "内选择一位为您服务"));
        // A recycled select row still holds the broker views of its previous item, so they are
        // removed before new ones are added.
        if (holder.llSelectPeople.getChildCount() > 0) {
            holder.llSelectPeople.removeAllViewsInLayout();
        }

        holder.ivLoading.setBackgroundResource(R.drawable.loadmore_loading);
        // The cast needs loadmore_loading to be an animation-list drawable; the animation is
        // started again on every bind.
        AnimationDrawable lld = (AnimationDrawable) holder.ivLoading.getBackground();
        lld.start();

        if (num > 0) {
            for (int i = 0; i < num; i++) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.view_select_people, null);
                // Copied into a final local so that each button's listener keeps its own index and
                // not the loop's last value.
                final int brokerPosition = i;
                Broker broker = commission.getOptionalBroker().getBrokers().get(i);
                RoundedImageView imgIcon = (RoundedImageView) view.findViewById(R.id.img_people_icon);
                TextView name = (TextView) view.findViewById(R.id.tv_people_name);
                RatingBar peopleLavel = (RatingBar) view.findViewById(R.id.rb_people_lavel);
                TextView peopleLabel = (TextView) view.findViewById(R.id.tv_people_label);
                Button peopleSelect = (Button) view.findViewById(R.id.btn_people_select);

                ImageLoader.getInstance().displayImage(broker.getAvatar(), imgIcon);
                name.setText(broker.getName());
                peopleLavel.setRating(broker.getStar());
                peopleLabel.setText("服务过" + broker.getPrivateInventoryCount() + "位房东");
                peopleSelect.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // position is the row index, so the listener receives both the commission
                        // row and the index of the chosen broker within it.
                        listener.onSelect(position, brokerPosition);
                    }
                });
                holder.llSelectPeople.addView(view);

                // A divider goes between brokers but not after the last one; for 3 brokers the
                // children are broker, line, broker, line, broker.
                if (i != (num - 1)) {
                    View line = LayoutInflater.from(mContext).inflate(R.layout.view_line_horizontal_margin, null);
                    holder.llSelectPeople.addView(line);
                }
            }

            // 最后一个出现的，底部线条消失
            if (num == 5) {
                holder.vvSelectLine.setVisibility(View.GONE);
                holder.vvBottom.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Call rows show only the header and the exclusive broker, so all the row's work is in
     * initBrokerInfo.
     */
    private void initCallView(ViewHolder holder, final Commissions commission, int position) {

        // 如果只有专属经纪人，就显示下来
        initBrokerInfo(holder, commission);

    }

    /**
     * Turns the header into a link to the property detail and fills the feedback count, the unread
     * badge, pending visits for status 2, the visit times, the broker and the status text with its
     * tip.
     */
    private void initInfoView(ViewHolder holder, final Commissions commission, final int position) {

        // Kept in a final local so the click listener below can hide the unread badge.
        final View view = holder.tvCalendarVisitNum;

        holder.llTopinfo.setEnabled(true);
        holder.imgPropertyArrow.setVisibility(View.VISIBLE);

        // 房源图标的间距
        holder.tvPropertyName.setCompoundDrawablePadding(10);
        holder.llTopinfo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                mContext.startActivity(PropDetailActivity.newIntent(mContext, commission.getProperty().getId()));
            }
        });

        holder.llCalendarVisit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The badge is hidden right away, before the feedback screen opens, so the row no
                // longer shows an unread count after the tap.
                view.setVisibility(View.GONE);
                mContext.startActivity(VisitFeedActivity.newIntent(mContext, commission.getProperty().getId()));
            }
        });

        holder.rlCalendarWeikan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                mContext.startActivity(MainActivity.newIntent(mContext, TAB_POSITION));

            }
        });

        holder.tvCalendarVisitValue.setText(commission.getProperty().getFeedback().getTotal() + "条");

        // A count of 0 hides the badge; any other value is shown as a plain number.
        if (commission.getProperty().getFeedback().getUnread() != 0) {
            holder.tvCalendarVisitNum.setText(commission.getProperty().getFeedback().getUnread() + "");
            holder.tvCalendarVisitNum.setVisibility(View.VISIBLE);
        } else {
            holder.tvCalendarVisitNum.setVisibility(View.GONE);
        }

        // Only status 2 shows the pending-visit block with its divider; statuses 3 and 4 hide
        // both.
        if (commission.getCommissionStatus() == 2) {
            holder.tvCalendarWeikanNum.setText(commission.getProperty().getPendingVisitCount() + "次");
            holder.vvLine3.setVisibility(View.VISIBLE);
            holder.rlCalendarWeikan.setVisibility(View.VISIBLE);
        } else {
            holder.vvLine3.setVisibility(View.GONE);
            holder.rlCalendarWeikan.setVisibility(View.GONE);
        }

        // Each visit-time entry becomes "week time", with a newline between entries but not after
        // the last, so two entries give two lines and an empty list gives an empty string.
        String visitTime = "";
        for (int i = 0; i < commission.getProperty().getVisitTime().size(); i++) {
            visitTime = visitTime + commission.getProperty().getVisitTime().get(i).getWeek() + " "
                    + commission.getProperty().getVisitTime().get(i).getTime();

            if (i != (commission.getProperty().getVisitTime().size() - 1)) {
                visitTime = visitTime + "\n";
            }
        }
        holder.tvCalendarTimeValueUp.setText(visitTime);

        // 是否显示经纪人
        initBrokerInfo(holder, commission);

        // The status text and tip are set after initBrokerInfo, so the tip text here wins over
        // what is already in tvTip. Statuses 3 and 4 change the tip only when their time is
        // present.
        switch (commission.getCommissionStatus()) {
            case 2: {
                String str = "挂牌中";

                // For status 2 the text reads "挂牌中", with "(已实拍)" appended when the property is
                // marked as surveyed.
                if (commission.getProperty().isSurveyed()) {
                    str = str + "(已实拍)";
                }

                holder.tvCalendarStateValue.setText(str);
                holder.tvTip.setText("调整看房时间、售价等可随时联系经纪人");
                break;
            }

            case 3: {
                holder.tvCalendarStateValue.setText("取消委托");

                if (commission.getCancelTime() != null) {
                    holder.tvTip.setText("此房源已在" + commission.getCancelTime() + "取消委托，如有疑问可随时联系经纪人");
                }
                break;
            }

            case 4: {
                holder.tvCalendarStateValue.setText("已售出");

                if (commission.getSoldTime() != null) {
                    holder.tvTip.setText("此房源已在" + commission.getSoldTime() + "成功售出，如有疑问可随时联系经纪人");
                }
                break;
            }

            default:
                break;
        }
    }

    /**
     * Shared by the call and info rows, and it clears the broker views when there is no exclusive broker.
     * Both layouts must provide every people field used here.
     */
    private void initBrokerInfo(ViewHolder holder, final Commissions commission) {

        // 经纪人来电界面和挂牌时，经纪人信息是相同的
        if (commission.getExclusiveBroker() != null) {

            // isCc 为 1 时隐藏聊天入口和提示
            if (commission.getExclusiveBroker().getIsCc() == 1) {
                // When isCc is 1 the chat entry, tip and its divider are hidden, and the profile
                // click listeners are cleared.
                holder.imgPeopleIcon.setOnClickListener(null);
                // Both profile entry points lose their listener, so a recycled row does not open
                // the profile of the broker it showed before.
                holder.llPeopleInfo.setOnClickListener(null);
                holder.vvLine1.setVisibility(View.GONE);
                holder.tvTip.setVisibility(View.GONE);
                holder.imgPeopleChat.setVisibility(View.GONE);
            } else {

                // 聊天功能
                holder.imgPeopleChat.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        Intent intent = ChatActivity.newIntent(mContext, commission.getExclusiveBroker());

                        if (intent != null) {
                            mContext.startActivity(intent);
                        }
                    }
                });

                // 进入经纪人信息
                View.OnClickListener listener = new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {

                        mContext.startActivity(BrokerInfoActivity.newIntent(mContext, commission.getExclusiveBroker()
                                .getId()));
                    }
                };

                holder.imgPeopleIcon.setOnClickListener(listener);
                holder.llPeopleInfo.setOnClickListener(listener);
                holder.vvLine1.setVisibility(View.VISIBLE);
                holder.tvTip.setVisibility(View.VISIBLE);
                holder.imgPeopleChat.setVisibility(View.VISIBLE);
            }

            // The avatar, name, rating and call button are set whatever the isCc value, so only
            // chat and the profile taps depend on it.
            ImageLoader.getInstance().displayImage(commission.getExclusiveBroker().getAvatar(), holder.imgPeopleIcon);
            holder.tvPeopleName.setText(commission.getExclusiveBroker().getName());
            holder.rbPeopleLavel.setRating(commission.getExclusiveBroker().getStar());
            // The listener reads the broker from the commission at tap time and dials its assigned
            // phone number through IntentUtil.
            holder.imgPeopleCall.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // 拨打电话
                    IntentUtil.startCall(mContext, commission.getExclusiveBroker().getAssignedPhone());
                }
            });
        } else {
            // Stops any image load still pending for this reused view, so an avatar from an
            // earlier item cannot arrive after the view is cleared.
            ImageLoader.getInstance().cancelDisplayTask(holder.imgPeopleIcon);
            holder.imgPeopleIcon.setImageDrawable(null);
            holder.tvPeopleName.setText("");
            holder.rbPeopleLavel.setRating(0);
            holder.imgPeopleIcon.setOnClickListener(null);
            holder.llPeopleInfo.setOnClickListener(null);
            // With no exclusive broker, all four taps are removed, so a recycled row keeps no
            // action from its previous item.
            holder.imgPeopleChat.setOnClickListener(null);
            holder.imgPeopleCall.setOnClickListener(null);
        }
    }

    /**
     * Shows either a countdown of the waiting time with the number of brokers notified and a
     * running animation, or a timed-out message when the remaining seconds equal FLAG_PUSH_CC.
     */
    private void initLoadingView(ViewHolder holder, final Commissions commission, final int position) {

        // 剩余的秒数，然后通过秒数，将秒数转换为钟分
        if (commission.getProperty().getRemainingNoticeSec() != FLAG_PUSH_CC) {

            // Elapsed time is the limit minus the remaining seconds; for example 180 seconds left
            // gives 300 - 180 = 120, shown as "02:00".
            int time = TIME_LIMIT - commission.getProperty().getRemainingNoticeSec();
            holder.tvLoadingTime.setText(Html.fromHtml("等待 " + "<font color='#ff8000'>"
                    + parseTime(time) + "</font>"));

            holder.tvLoadingNumber.setText(Html.fromHtml("已通知" + "<font color='#ff8000'>"
                    + commission.getNotifiedBrokerCount() + "</font>" + "位经纪人"));

            holder.imgLoading.setBackgroundResource(R.drawable.sell_loading);
            AnimationDrawable lld = (AnimationDrawable) holder.imgLoading.getBackground();
            lld.start();
        } else {
            // This branch already has remaining seconds equal to FLAG_PUSH_CC, so the timed-out
            // text always replaces the countdown, and the broker count is cleared.
            if (commission.getProperty().getRemainingNoticeSec() == FLAG_PUSH_CC) {
                holder.tvLoadingTime.setText("已经超时，正在委托给小安...");
                holder.tvLoadingNumber.setText("");
            }
        }
    }

    /**
     * 显示时间的格式，比如05:02
     */
    private String parseTime(int time) {
        // Whole minutes and the leftover seconds are each padded to two digits; 302 seconds gives
        // 5 and 2, which become "05:02". Values of 100 minutes or more print with three or more
        // digits.
        int minite = time / 60;
        int second = time % 60;
        String timeStr = (minite >= 10 ? ("" + minite) : "0" + minite) + ":"
                + (second >= 10 ? ("" + second) : "0" + second);

        return timeStr;
    }

    /**
     * Caches the child views of one inflated row so each bind skips findViewById. A given layout
     * fills only the fields set by its map method, and any other field stays null for that row.
     */
    static final class ViewHolder {
        TextView tvPropertyName;
        TextView tvPropertyType;
        ImageView imgPropertyArrow;
        // -------------------------------------calendar-------------------------------------
        TextView tvCalendarStateValue;
        TextView tvCalendarVisitValue;
        TextView tvCalendarVisitNum;
        TextView tvCalendarWeikanNum;
        TextView tvCalendarTimeValueUp;

        LinearLayout llCalendarVisit;
        RelativeLayout rlCalendarWeikan;
        RelativeLayout rlCalendarCall;
        RelativeLayout rlCalendarTime;
        TextView tvCalendarCallValue;
        TextView tvCallName;

        // -------------------------------------select-------------------------------------
        LinearLayout llSelectPeople;
        TextView tvSelectNumber;
        TextView tvSelectTime;

        // -------------------------------------people-------------------------------------
        RoundedImageView imgPeopleIcon;
        TextView tvPeopleName;
        RatingBar rbPeopleLavel;
        TextView tvTip;

        ImageView imgPeopleChat;
        ImageView imgPeopleCall;
        ImageView ivLoading;

        // -------------------------------------loading-------------------------------------
        TextView tvLoadingNumber;
        TextView tvLoadingTime;

        ImageView imgLoading;

        // -------------------------------------线条-------------------------------------
        View vvLine1;
        View vvLine2;
        View vvLine3;
        View vvLine4;
        View vvLine5;
        View vvSelectLine;

        LinearLayout vvBottom;
        LinearLayout llCall;
        LinearLayout llPeopleInfo;
        LinearLayout llTopinfo;
    }

}
