/*
 * Shows how complete the user's home-buying demand is and lets the user fill it in or edit it.
 * onCreateView binds the views, draws whatever demand PropDemand.getCurrentDemand holds and
 * requests the demand from the server. onHttpSuccess stores the reply with PropDemand.saveDemand,
 * records in SP_IS_SEND_PROP whether a demand exists, and redraws. setDemand fills the score panel
 * and two lists, one of filled fields and one of optional fields still missing, and these decide
 * which buttons show. Bus events refetch on a city change, a login or a system save, and a demand
 * posted from elsewhere is drawn at once.
 */
package com.brivazo.android.app.fragment.buyingprocess;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.demand.GuideDemandActivity;
import com.brivazo.android.app.activity.newland.PropDemandActivity;
import com.brivazo.android.app.fragment.base.BaseFragment;
import com.brivazo.android.app.model.PropDemand;
import com.brivazo.android.app.model.event.BuyingProcessPageEvent;
import com.brivazo.android.app.model.event.HasPropScoreChangeEvent;
import com.brivazo.android.app.model.event.IsSendPropEvent;
import com.brivazo.android.app.model.event.LoginStatusChangeEvent;
import com.brivazo.android.app.model.event.NewPropDemandEvent;
import com.brivazo.android.app.model.event.SelectCityEvent;
import com.brivazo.android.app.model.event.SystemSaveUserDemandEvent;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.app.utils.ActionUtil;
import com.brivazo.android.app.utils.SPUserUtil;
import com.brivazo.android.app.widget.ArcPanel;
import com.brivazo.android.commonutils.common.EventHelper;
import com.brivazo.android.retrofit.response.ErrorResponse;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.squareup.otto.Subscribe;

import java.util.HashMap;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 网上找房 fragment
 */
public class FindPropertyDemandFragment extends BaseFragment {
    /**
     * Full score. The panel and the improve button act only below it, and the panel opens the
     * demand page at exactly this value.
     */
    public static final int MAX_SCORE = 100;

    /**
     * Request code passed to getCallBack and matched in onHttpSuccess to pick out the demand
     * reply.
     */
    private static final int REQUEST_DEMAND = 101;

    @InjectView(R.id.id_stickynavlayout_innerscrollview)
    ScrollView stickynavLayout;

    //需求完成的容器布局
    @InjectView(R.id.my_demanded_container)
    LinearLayout mDemandContainer;

    //需求待完成的容器布局
    @InjectView(R.id.demand_to_be_add_container)
    LinearLayout demandToBeAddContainer;

    //完成需求布局
    @InjectView(R.id.layout_demanded)
    RelativeLayout demandedLayout;

    //待完成需求布局
    @InjectView(R.id.layout_demand_to_be_add)
    RelativeLayout demandToBeAddLayout;

    //获取待完成的需求布局的点击事件
    @InjectView(R.id.tv_advance)
    TextView demandToBeAddBtn;

    @InjectView(R.id.arc_panel)
    ArcPanel arcPanel;

    //没有需求时提交按钮的点击事件
    @InjectView(R.id.no_demand)
    TextView noDemandBtn;

    //线
    @InjectView(R.id.prop_line)
    View propLine;

    //需求完成时显示的内容
    @InjectView(R.id.tv_max_score)
    TextView maxScoreContentTv;

    //点击跳转到下一页面
    @OnClick(R.id.tv_to_next)
    void onNextClick() {
        // Posts 2, which BuyingProcessFragment handles by moving its pager forward one page.
        ActionUtil.setAction("1-112-8");
        EventHelper.getHelper().post(new BuyingProcessPageEvent(2));
    }

    @OnClick(R.id.layout_demanded)
    void onMyDemandChange() {
        // Logs the current score as a column before opening the demand page with the stored
        // demand.
        HashMap<String, String> maps = new HashMap<>();
        maps.put("score", String.valueOf(PropDemand.getCurrentDemand().getScore()));
        ActionUtil.setActionWithCols("1-112-6", maps);
        startActivity(PropDemandActivity.newIntent(getActivity(), PropDemand.getCurrentDemand()));
    }

    @OnClick(R.id.layout_demand_to_be_add)
    void onDemandToBeAddChange() {
        // The literal 100 equals MAX_SCORE, so at full score a tap on the to-be-added layout does
        // nothing.
        if (PropDemand.getCurrentDemand().getScore() < 100) {
            HashMap<String, String> maps = new HashMap<>();
            maps.put("score", String.valueOf(PropDemand.getCurrentDemand().getScore()));
            ActionUtil.setActionWithCols("1-112-7", maps);
            startActivity(GuideDemandActivity.newIntent(getActivity(), PropDemand.getCurrentDemand()));
        }

    }

    public static FindPropertyDemandFragment newInstance() {
        FindPropertyDemandFragment fragment = new FindPropertyDemandFragment();
        return fragment;
    }

    @Override
    public @Nullable View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_findprop_demand, container, false);
        // Views must be bound before initView and before the request, because the reply calls
        // initView again.
        ButterKnife.inject(this, view);

        initView();
        // Drawing first from the stored demand shows something before the reply arrives, and the
        // reply then redraws.
        requestDemand();

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here and unregistered in onDestroyView; bus events posted before this call
        // are not received.
        EventHelper.getHelper().register(this);
    }

    private void initView() {
        //用户的求购条件
        final PropDemand propDemand = PropDemand.getCurrentDemand();
        // checkDemand is false for both a null and an invalid demand. In that case the panel shows
        // 0, the submit button shows, and the other buttons, layouts and line are hidden.
        if(checkDemand(propDemand)) {
            setDemand(propDemand);
        } else {
            arcPanel.setPreScore(0);
            arcPanel.setScore(0);
            noDemandBtn.setVisibility(View.VISIBLE);
            demandToBeAddBtn.setVisibility(View.GONE);
            demandToBeAddLayout.setVisibility(View.GONE);
            demandedLayout.setVisibility(View.GONE);
            propLine.setVisibility(View.GONE);
        }
        // The listeners capture propDemand as it is read at this call. Each reply reruns initView
        // and replaces them with listeners that hold the newer demand.
        demandToBeAddBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The score comes from the captured demand, but the page opened gets the demand
                // stored at click time.
                if (propDemand.getScore() < MAX_SCORE) {
                    HashMap<String, String> maps = new HashMap<>();
                    maps.put("score", String.valueOf(propDemand.getScore()));
                    ActionUtil.setActionWithCols("1-112-5", maps);
                    startActivity(GuideDemandActivity.newIntent(getActivity(), PropDemand.getCurrentDemand()));
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        noDemandBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                ActionUtil.setAction("1-112-2");
                // Opens the guide without passing a demand, unlike the other entry points.
                startActivity(new Intent(getActivity(), GuideDemandActivity.class));
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        arcPanel.setOnPanelClickListener(new ArcPanel.OnPanelClickListener() {
            @Override
            public void onPanelClickListener() {
                // Below the maximum opens the guide and exactly the maximum opens the demand page.
                // A score above the maximum does nothing. With no demand the score counts as 0.
                int score = propDemand == null ? 0 : propDemand.getScore();
                // Example: a score of 0 logs 1-112-3 alone, and a score of 60 logs 1-112-4 with
                // score=60; both then open the guide.
                if (score < MAX_SCORE) {
                    if (score == 0) {
                        ActionUtil.setAction("1-112-3");
                    } else {
                        HashMap<String, String> maps = new HashMap<>();
                        maps.put("score", String.valueOf(score));
                        ActionUtil.setActionWithCols("1-112-4", maps);
                    }
                    startActivity(GuideDemandActivity.newIntent(getActivity(), PropDemand.getCurrentDemand()));
                } else if (score == MAX_SCORE) {
                    HashMap<String, String> maps = new HashMap<>();
                    // At full score the logged value is read from the stored demand, not from the
                    // captured one.
                    maps.put("score", String.valueOf(PropDemand.getCurrentDemand().getScore()));
                    ActionUtil.setActionWithCols("1-112-4", maps);
                    startActivity(PropDemandActivity.newIntent(getActivity(), PropDemand.getCurrentDemand()));
                }
            }
        });
    }

    private void setDemand(PropDemand propDemand) {
        // Persists the score under HAS_FINISHED_DEMAND and tells subscribers the score changed,
        // before any view work.
        if (propDemand != null) {
            SPUserUtil.getInstance(BrivazoApp.applicationContext)
                    .putInteger("HAS_FINISHED_DEMAND", propDemand.getScore());
            EventHelper.getHelper().post(new HasPropScoreChangeEvent(true));
        }

        // Both lists are cleared first, so repeated calls from a reply or an event do not stack
        // rows.
        mDemandContainer.removeAllViews();
        demandToBeAddContainer.removeAllViews();

        int score = propDemand.getScore();
        arcPanel.setScore(score);

        // Price, bedroom and location are always listed as filled. Only the next three fields can
        // land in the to-be-added list.
        addMyDemandView("总价:  " + propDemand.getPriceStr());

        addMyDemandView("户型:  " + propDemand.getBedroomStr());

        addMyDemandView("位置:  " + propDemand.getLocationStr());

        if (propDemand.getPropertyType() != null) {
            addMyDemandView("置业类型:  " + propDemand.getPropertyType().getName());
        } else {
            addDemandToBeAddView("置业类型");
        }

        if (propDemand.getSelfType() != null) {
            addMyDemandView("个人情况:  " + propDemand.getSelfType().getName());
        } else {
            addDemandToBeAddView("个人情况");
        }

        if (!TextUtils.isEmpty(propDemand.getCommunityLikeStr())) {
            addMyDemandView("小区偏好:  " + propDemand.getCommunityLikeStr());
        } else {
            addDemandToBeAddView("小区偏好");
        }

        // Example: a score of 60 with the property type missing shows the filled layout and the
        // improve button, labelled with getImmediatelyUpdate or the default text. A score of 100
        // shows the full-score text instead. Scores outside 0–100 match no branch and leave these
        // views as they were.
        if (score > 0 && score < 100) {
            demandedLayout.setVisibility(View.VISIBLE);
            noDemandBtn.setVisibility(View.GONE);
            demandToBeAddBtn.setVisibility(View.VISIBLE);
            maxScoreContentTv.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(propDemand.getImmediatelyUpdate())) {
                demandToBeAddBtn.setText(propDemand.getImmediatelyUpdate());
            } else {
                demandToBeAddBtn.setText("立即提升");
            }
        } else if (score == 0) {
            noDemandBtn.setVisibility(View.VISIBLE);
            demandToBeAddBtn.setVisibility(View.GONE);
            demandedLayout.setVisibility(View.VISIBLE);
            // This hide can be undone below, because the to-be-added check runs afterwards and
            // sets propLine from that list's size.
            propLine.setVisibility(View.GONE);
            maxScoreContentTv.setVisibility(View.GONE);
        } else if (score == 100) {
            demandedLayout.setVisibility(View.VISIBLE);
            noDemandBtn.setVisibility(View.GONE);
            demandToBeAddBtn.setVisibility(View.GONE);
            maxScoreContentTv.setVisibility(View.VISIBLE);
        }

        // The to-be-added layout and its line appear only when at least one optional field is
        // missing. With all three present, both are hidden whatever the score; with the property
        // type missing, one child makes both visible.
        if (demandToBeAddContainer.getChildCount() == 0) {
            demandToBeAddLayout.setVisibility(View.GONE);
            propLine.setVisibility(View.GONE);
        } else {
            demandToBeAddLayout.setVisibility(View.VISIBLE);
            propLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Inflates one row without a parent and adds it to the filled list; addDemandToBeAddView does
     * the same for the missing list.
     */
    private void addMyDemandView(String demandValue) {
        View myDemandView = View.inflate(getActivity(), R.layout.item_my_demand, null);
        TextView itemMyDemand = (TextView) myDemandView.findViewById(R.id.my_demand_item);
        itemMyDemand.setText(demandValue);
        mDemandContainer.addView(myDemandView);
    }

    private void addDemandToBeAddView(String toBeAddValue) {
        View toBeAddView = View.inflate(getActivity(), R.layout.item_demand_to_be_add, null);
        TextView itemToBeAdd = (TextView) toBeAddView.findViewById(R.id.demand_to_be_add_item);
        itemToBeAdd.setText(toBeAddValue);
        demandToBeAddContainer.addView(toBeAddView);
    }

    private void requestDemand() {
        ApiClient.getNewlandApi().getMyDemand(getCallBack(REQUEST_DEMAND));
    }

    @Override
    protected void onHttpSuccess(int requestCode, String result, Response response) {
        if (requestCode == REQUEST_DEMAND) {

            // An empty body clears the flag and the stored demand. The parse below then yields
            // null and reaches the else branch, which does the same again.
            if (TextUtils.isEmpty(result)) {
                SPUserUtil.getInstance(getActivity().getApplicationContext()).putBoolean("SP_IS_SEND_PROP", false);
                PropDemand.saveDemand(null);
            }

            JSONObject jsonObject = JSON.parseObject(result);
            // an empty body parses to null and is treated as no demand
            PropDemand propDemand = jsonObject == null ? null : JSON.parseObject(
                    jsonObject.getString("wantBuy"),
                    PropDemand.class
            );

            // checkDemand guarantees propDemand is non-null here, and a non-null demand means
            // jsonObject was non-null.
            if (checkDemand(propDemand)) {
                SPUserUtil.getInstance(getActivity().getApplicationContext()).putBoolean("SP_IS_SEND_PROP", true);

                // isIntentionNewHouse sits beside wantBuy at the top level of the reply and is
                // copied onto the demand before it is saved.
                String isIntentionNewHouse = jsonObject.getString("isIntentionNewHouse");
                propDemand.setIsIntentionNewHouse(isIntentionNewHouse);
                //persistDemand
                PropDemand.saveDemand(propDemand);
            } else {
                SPUserUtil.getInstance(getActivity().getApplicationContext()).putBoolean("SP_IS_SEND_PROP", false);
                PropDemand.saveDemand(null);
            }

            // Runs after saveDemand because initView reads the stored demand. The posted flag is
            // read back from the value just written.
            initView();
            EventHelper.getHelper().post(new IsSendPropEvent(SPUserUtil.getInstance(getActivity().getApplicationContext()).getBoolean("SP_IS_SEND_PROP", false)));
        }
    }

    //检查需求
    private boolean checkDemand(PropDemand propDemand) {
        // Null counts as no demand; otherwise the demand's own check decides.
        return propDemand != null ? propDemand.checkPropDemand() : false;
    }

    @Override
    protected boolean onHttpFailed(int requestCode, RetrofitError error, ErrorResponse errorResponse) {
        return true;
    }

    @Subscribe
    public void onNewPropDemandEvent(NewPropDemandEvent newPropDemandEvent) {
        // Scrolls to the top so the redrawn demand starts in view. This path does not call
        // PropDemand.saveDemand, so the stored demand stays as it was.
        stickynavLayout.scrollTo(0, 0);
        setDemand(newPropDemandEvent.getPropDemand());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views and stops bus delivery, so the subscribers no longer run against
        // released views.
        ButterKnife.reset(this);
        EventHelper.getHelper().unregister(this);
    }

    @Subscribe
    public void onSelectCity(SelectCityEvent event) {
        requestDemand();
    }

    @Subscribe
    public void onLoginStatusChange(LoginStatusChangeEvent event) {
        // Logouts and null events are ignored. Only a login resets the panel's previous score to 0
        // and refetches.
        if (event == null || !event.isLogin()) {
            return;
        }
        arcPanel.setPreScore(0);
        requestDemand();
    }

    /**
     * 使用该方法重新请求一下后台的需求
     */
    @Subscribe
    public void onSystemSaveUserDemand(SystemSaveUserDemandEvent event) {
        requestDemand();
    }
}
