/*
 * Shows one question of the guided demand flow as a single-choice option list, with the question
 * type fixed by the fragment arguments. newInstance stores type and showClose, and onCreateView
 * reads them to fill the title and options from DemandManager and to set up the submit and close
 * buttons. setLast and setAdd are plain fields, so they must be called before the view is created
 * or started to take effect. On submit the chosen tag is written into the host
 * GuideDemandActivity's demand object by type, then the activity is told to submit or advance.
 * Each type maps to fixed action ids reported through ActionUtil.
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

import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.demand.GuideDemandActivity;
import com.brivazo.android.app.fragment.base.BaseFragment;
import com.brivazo.android.app.manager.DemandManager;
import com.brivazo.android.app.model.PropertyTag;
import com.brivazo.android.app.utils.ActionUtil;
import com.brivazo.android.app.widget.CustomOptionGroup;

public class SingleChoiceDemandFragment extends BaseFragment {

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
     * Read in onCreateView to pick the button label and in onSubmit to choose between submitting
     * and advancing.
     */
    private boolean isLast = false;
    /**
     * Only adds a second action in onStart, and only types 3 and 4 have an id for it.
     */
    private boolean isAdd = false;
    /**
     * Read from the arguments in onCreateView; until then it is 0, which no switch below matches.
     */
    int type;

    /**
     * Both values go into the arguments bundle, which the system restores when the fragment is
     * recreated, unlike isLast and isAdd.
     */
    public static SingleChoiceDemandFragment newInstance(int type, boolean showClose) {
        SingleChoiceDemandFragment fragment = new SingleChoiceDemandFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putBoolean("showClose", showClose);
        fragment.setArguments(bundle);

        return fragment;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_single_choice_demand, container, false);
        ButterKnife.inject(this, view);
        // type has to be set before the title, the tags and the click listener below use it.
        type = getArguments().getInt("type");
        tvTitle.setText(DemandManager.getText(type));
        optionGroup.setDefaultPosition(0);
        optionGroup.setTags(DemandManager.getTags(this.type));
        optionGroup.setDelay(0);
        optionGroup.setOnTagClickListener(new CustomOptionGroup.OnTagClickListener() {
            @Override
            public void onTagClick(PropertyTag propertyTag, boolean isSelected) {
                // Selecting an option enables submit and reports the type's click action;
                // deselecting disables submit. For types 1 and 2 the click id is the empty string.
                if (isSelected) {
                    ActionUtil.setAction(getActionClickByType(type));
                    tvSubmit.setEnabled(true);
                } else {
                    tvSubmit.setEnabled(false);
                }
            }
        });
        // Submit starts enabled whatever is selected; only a tag click changes this.
        tvSubmit.setEnabled(true);
        // The label depends on isLast, so setLast must run before the view is created or the
        // middle-step label is shown.
        if (isLast) {
            tvSubmit.setText("完成");
        } else {
            tvSubmit.setText("下一步");
        }
        if (getArguments().getBoolean("showClose")) {
            close.setVisibility(View.VISIBLE);
        } else {
            close.setVisibility(View.GONE);
        }
        return view;
    }

    @OnClick(R.id.tv_submit)
    public void onSubmit() {
        PropertyTag tag = optionGroup.getSelectTag();
        // A type outside 1 to 4 writes nothing into the demand but still submits or advances
        // below.
        switch (type) {
            case 1:
                getMyActivity().getPropDemand().setPrice(tag);
                break;
            case 2:
                getMyActivity().getPropDemand().setBedroom(tag);
                break;
            case 3:
                getMyActivity().getPropDemand().setSelfType(tag);
                break;
            case 4:
                getMyActivity().getPropDemand().setPropertyType(tag);
                break;
        }
        // On the last step the activity submits. Otherwise the next-click action carries the
        // selected tag id as its content id, for example tag id 7 becomes "7", before the activity
        // moves on.
        if (isLast) {
            getMyActivity().onSubmit();
        } else {
            ActionUtil.setActionWithContentId(getActionClickNext(type), tag.getId() + "");
            getMyActivity().onNext();
        }
    }

    @OnClick(R.id.close)
    public void onCloseClick() {
        ActionUtil.setAction(getActionCloseIdByType(type));
        getMyActivity().onClose();
    }

    public void setLast(boolean last) {
        isLast = last;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    /**
     * Assumes the host is GuideDemandActivity; any other host makes this cast throw
     * ClassCastException.
     */
    private GuideDemandActivity getMyActivity() {
        return (GuideDemandActivity) getActivity();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs after onCreateView has set type, so this reports the real type's view
        // action.
        ActionUtil.setAction(getActionOnViewByType(type));
        if (isAdd) {
            ActionUtil.setAction(getActionOnAdd(type));
        }

    }

    /**
     * The id helpers below all switch on the same types 1 to 4; an unmatched type returns null
     * here.
     */
    private String getActionCloseIdByType(int type) {
        String onViewId = null;
        switch (type) {
            case 1:
                onViewId = "1-1400002";
                break;
            case 2:
                onViewId = "1-1500002";
                break;
            case 3:
                onViewId = "1-108-4";
                break;
            case 4:
                onViewId = "1-106-4";
                break;
        }
        return onViewId;
    }

    private String getActionOnViewByType(int type) {
        String onViewId = null;
        switch (type) {
            case 1:
                onViewId = "1-1400001";
                break;
            case 2:
                onViewId = "1-1500001";
                break;
            case 3:
                onViewId = "1-108-2";
                break;
            case 4:
                onViewId = "1-106-2";
                break;
        }
        return onViewId;
    }

    private String getActionOnAdd(int type) {
        String onViewId = null;
        switch (type) {
            case 3:
                onViewId = "1-108-9";
                break;
            case 4:
                onViewId = "1-106-9";
                break;
        }
        return onViewId;
    }

    private String getActionClickNext(int type) {
        String onViewId = null;
        switch (type) {
            case 1:
                onViewId = "1-1400003";
                break;
            case 2:
                onViewId = "1-1500003";
                break;
            case 3:
                onViewId = "1-108-8";
                break;
            case 4:
                onViewId = "1-106-8";
                break;
        }
        return onViewId;
    }

    /**
     * Unlike the other helpers this one defaults to the empty string, so types 1 and 2 pass "" to
     * ActionUtil.
     */
    private String getActionClickByType(int type) {
        String onViewId = "";
        switch (type) {
            case 3:
                onViewId = "1-108-3";
                break;
            case 4:
                onViewId = "1-106-3";
                break;
        }

        return onViewId;
    }

    /**
     * Starts from the base page id and overrides it only for types 1 to 4; any other type keeps
     * the base value.
     */
    @Override
    public String getPageId() {
        String pageId = super.getPageId();
        switch (type) {
            case 1:
                pageId = "1-1400000";
                break;
            case 2:
                pageId = "1-1500000";
                break;
            case 3:
                pageId = "1-108-1";
                break;
            case 4:
                pageId = "1-106-1";
                break;
        }
        return pageId;
    }
}
