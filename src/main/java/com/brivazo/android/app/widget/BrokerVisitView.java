/*
 * Shows one visit with a broker as a compound view: the broker's avatar, name, visit time, meeting
 * place, status, an optional review and contact buttons. Each constructor inflates the layout into
 * this view and injects the child fields. setVisit then stores a non-null visit and copies its
 * data into those fields. The three click handlers read the stored visit to open the broker's
 * profile, start a chat or place a call. The chat and call handlers first log an action with the
 * broker id.
 */
package com.brivazo.android.app.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.ChatActivity;
import com.brivazo.android.app.activity.property.BrokerInfoActivity;
import com.brivazo.android.app.model.Broker;
import com.brivazo.android.app.model.Review;
import com.brivazo.android.app.model.Visit;
import com.brivazo.android.app.utils.ActionUtil;
import com.brivazo.android.app.utils.ImageHelper;
import com.brivazo.android.app.utils.ImageSize;
import com.brivazo.android.app.utils.IntentUtil;
import com.brivazo.android.commonutils.widget.RoundedImageView;

public class BrokerVisitView extends LinearLayout {

    /**
     * Shared by the renderer and the click handlers. It stays null after the attribute
     * constructors until setVisit receives a non-null visit; until then every handler does
     * nothing.
     */
    private Visit visit;

    @InjectView(R.id.iv_broker_visit_avatar)
    RoundedImageView ivBrokerVisitAvatar;

    @InjectView(R.id.tv_broker_visit_name)
    TextView tvBrokerVisitName;

    @InjectView(R.id.tv_broker_visit_desc)
    TextView tvBrokerVisitDesc;

    @InjectView(R.id.btn_broker_visits_wechat)
    CustomText btnBrokerVisitsWechat;

    @InjectView(R.id.btn_broker_visits_call)
    CustomText btnBrokerVisitsCall;

    @InjectView(R.id.tv_broker_visit_time)
    TextView tvBrokerVisitTime;

    @InjectView(R.id.tv_broker_visit_adr)
    TextView tvBrokerVisitAdr;

    @InjectView(R.id.tv_broker_visit_state)
    TextView tvBrokerVisitState;

    @InjectView(R.id.tv_broker_visit_rated_level)
    TextView tvBrokerVisitRatedLevel;

    @InjectView(R.id.tv_broker_visit_rated_words)
    TextView tvBrokerVisitRatedWords;

    @InjectView(R.id.view_broker_visit_rated)
    RelativeLayout viewBrokerVisitRated;

    @InjectView(R.id.view_broker_visits_btns)
    LinearLayout viewBrokerVisitsBtns;

    /**
     * Stores the visit for the click handlers but fills no labels; the text appears only after
     * setVisit.
     */
    public BrokerVisitView(Context context, Visit visit) {
        super(context);
        this.visit = visit;
        init();
    }

    public BrokerVisitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BrokerVisitView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Inflation has to come before injection, because injection looks the child ids up in the
     * inflated layout and throws if one is missing.
     */
    private void init() {
        inflate(getContext(), R.layout.view_broker_visit_widget, this);
        ButterKnife.inject(this);
    }

    /**
     * A null visit is ignored, keeping the previous visit and the labels as they were.
     */
    public void setVisit(Visit visit) {
        if (visit != null) {
            this.visit = visit;
            notifyDataHasChanged();
        }
    }

    /**
     * Requires a non-null visit, and also a non-null meeting place once a broker is present. If
     * the visit has no broker, nothing is updated, not even time or status. The avatar is only
     * requested when a URL is present; otherwise the previous image stays.
     */
    private void notifyDataHasChanged() {
        Broker broker = visit.getBroker();
        if (null != broker) {
            if (null != broker.getAvatarImage() && !TextUtils.isEmpty(broker.getAvatarImage().getUrl())) {
                ImageHelper.displayImage(broker.getAvatarImage().getUrl(), ImageSize.s100x100, ivBrokerVisitAvatar);
            }

            tvBrokerVisitName.setText(broker.getName());

            // Time and place are each shown after a fixed label prefix.
            tvBrokerVisitTime.setText("看房时间：" + visit.getVisitTime());
            tvBrokerVisitAdr.setText("见面地点：" + visit.getMeetingPlace().getLocation());
            tvBrokerVisitState.setText(visit.getStatusString());

            if (visit.getReview() != null) {
                viewBrokerVisitRated.setVisibility(VISIBLE);
                Review review = visit.getReview();

                // Level types 2 and 1 select two different label prefixes. Any other value leaves
                // the label empty while the review text is still shown.
                if (review.getLevelType() == 2) {
                    tvBrokerVisitRatedLevel.setText("好评：");
                } else if (review.getLevelType() == 1) {
                    tvBrokerVisitRatedLevel.setText("差评：");
                } else {
                    tvBrokerVisitRatedLevel.setText("");
                }

                tvBrokerVisitRatedWords.setText(review.getContent());
            } else {
                viewBrokerVisitRated.setVisibility(GONE);
            }

            // The call button's visibility follows whether the broker has an assigned phone. The
            // WeChat button is never hidden here.
            if (TextUtils.isEmpty(broker.getAssignedPhone())) {
                btnBrokerVisitsCall.setVisibility(GONE);
            } else {
                btnBrokerVisitsCall.setVisibility(VISIBLE);
            }
        }
    }

    @OnClick(R.id.iv_broker_visit_avatar)
    protected void onAvatarClicked() {
        if (visit != null) {
            Broker broker = visit.getBroker();
            if (broker != null) {
                getContext().startActivity(BrokerInfoActivity.newIntent(getContext(), broker.getId()));
            }
        }
    }

    @OnClick(R.id.btn_broker_visits_wechat)
    protected void onWechatClicked() {
        if (visit != null) {
            Broker broker = visit.getBroker();
            if (broker != null) {
                // The action code is logged with the broker id before the chat screen starts.
                ActionUtil.setActionWithBrokerId("1-4600006", visit.getBroker().getId());

                getContext().startActivity(ChatActivity.newIntent(getContext(), broker));
            }
        }
    }

    @OnClick(R.id.btn_broker_visits_call)
    protected void onCallClicked() {
        if (visit != null) {
            Broker broker = visit.getBroker();
            if (broker != null) {
                ActionUtil.setActionWithBrokerId("1-4600007", visit.getBroker().getId());

                // Dials the same assigned phone whose emptiness hides this button in
                // notifyDataHasChanged.
                IntentUtil.startCall(getContext(), broker.getAssignedPhone());
            }
        }
    }

}
