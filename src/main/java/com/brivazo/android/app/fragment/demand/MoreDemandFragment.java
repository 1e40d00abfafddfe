/*
 * Lets the user pick community preference tags as one step of the demand guide hosted by
 * GuideDemandActivity. onCreateView binds the views and fills a multi-choice tag group from the
 * app's demand config. Each tag click logs an action and keeps submit enabled only while at least
 * one tag is selected. Submit logs the chosen tag ids, stores the tags on the activity's demand
 * and calls onSubmit, while close calls onClose. setAdd, if called before onStart, adds one extra
 * logged action.
 */
package com.brivazo.android.app.fragment.demand;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.demand.GuideDemandActivity;
import com.brivazo.android.app.fragment.base.BaseFragment;
import com.brivazo.android.app.model.PropertyTag;
import com.brivazo.android.app.utils.ActionUtil;
import com.brivazo.android.app.utils.BrivazoUtil;
import com.brivazo.android.app.widget.CustomOptionGroup;

import java.util.ArrayList;

public class MoreDemandFragment extends BaseFragment {

    @InjectView(R.id.tv_title)
    TextView tvTitle;

    @InjectView(R.id.optionGroup)
    CustomOptionGroup optionGroup;

    @InjectView(R.id.close)
    ImageView close;

    @InjectView(R.id.tv_submit)
    TextView tvSubmit;

    @InjectView(R.id.view_bottom)
    RelativeLayout viewBottom;

    /**
     * Defaults to false, so the extra action in onStart is logged only after setAdd(true).
     */
    private boolean isAdd = false;

    @Override
    protected String getPageId() {
        return "1-110-1";
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_more_demand, container, false);
        ButterKnife.inject(this, view);

        // Runs after inject because it uses the bound optionGroup and tvSubmit.
        initTagsView();
        return view;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }

    @Override
    public void onStart() {
        super.onStart();
        ActionUtil.setAction("1-110-2");
        if (isAdd) {
            ActionUtil.setAction("1-110-9");
        }
    }

    private void initTagsView() {
        // Multi-choice and the default positions are configured before the tags are supplied.
        optionGroup.setMultiChoice(true);

        optionGroup.setDefaultPosition(0, 1);
        // Submit starts enabled to match the default selection; the tag listener updates it
        // afterwards.
        tvSubmit.setEnabled(true);

        optionGroup.setMutexId(5);

        optionGroup.setTags(BrivazoApp.getDemandConfig().getCommunityLike());
        optionGroup.setOnTagClickListener(new CustomOptionGroup.OnTagClickListener() {
            @Override
            public void onTagClick(PropertyTag tag, boolean isSelect) {
                // 1-110-3：更多选择项
                ActionUtil.setAction("1-110-3");
                if (optionGroup.getSelectTags().size() > 0) {
                    tvSubmit.setEnabled(true);
                } else {
                    tvSubmit.setEnabled(false);
                }
            }
        });

    }

    // 1-110-8:提交选择的
    @OnClick(R.id.tv_submit)
    void onSubmitClick() {

        // The selection is read once, so the logged ids and the stored tags come from the same
        // list.
        ArrayList<PropertyTag> selectTags = optionGroup.getSelectTags();
        ActionUtil.setActionWithContentId("1-110-8", BrivazoUtil.toIdStr(selectTags));
        getMyActivity().getPropDemand().setCommunityLike(selectTags);

        getMyActivity().onSubmit();
    }

    // 1-110-4:更多关闭
    @OnClick(R.id.close)
    public void onCloseClick() {
        ActionUtil.setAction("1-110-4");
        getMyActivity().onClose();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected fields when the view goes away; any use of them after this point
        // meets null.
        ButterKnife.reset(this);
    }

    /**
     * The cast assumes the host is GuideDemandActivity; any other host throws ClassCastException.
     */
    private GuideDemandActivity getMyActivity() {
        return (GuideDemandActivity) getActivity();
    }
}
