/*
 * Renders a list of selectable tags as labels in a scrolling container and tracks which of them
 * are chosen. setTags copies each given tag, marks its initial selection and builds a clickable
 * label for it. The click handler enforces single or multiple choice and an optional mutually
 * exclusive tag, then scrolls and notifies the listener. The mutex id and default positions are
 * read while labels are built, so they must be set before setTags. Selection is read back from the
 * labels' selected state through getSelectTags or getSelectTag.
 */
package com.brivazo.android.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivazo.android.app.R;
import com.brivazo.android.app.model.PropertyTag;
import com.brivazo.android.commonutils.concurrent.HandlerUtil;
import com.brivazo.android.commonutils.view.ScreenUtil;
import com.brivazo.android.libs.widget.AnimateCheckBox;
import com.brivazo.android.libs.widget.AutoDivideView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

public class CustomOptionGroup extends LinearLayout {

    @InjectView(R.id.tags_container)
    AutoDivideView tagsContainer;

    @InjectView(R.id.scrollView)
    ScrollView scrollView;

    @InjectView(R.id.bottom_cover)
    View bottomCover;

    /**
     * The most recently selected label. In single-choice mode this is the label cleared when
     * another one is clicked.
     */
    private View lastSelectedView;

    private OnTagClickListener onTagClickListener;

    /**
     * Milliseconds before the listener is told of a click; 0 calls it at once.
     */
    private int delay = 500;

    /**
     * Indexes into the list passed to setTags; these labels start selected when no selectTags list
     * is given.
     */
    private int[] defaultPosition;

    // 这些tag标签是互斥的
    private int mutexId = -1;

    /**
     * The label whose tag id equals mutexId, captured in createLabel. It stays null if no such tag
     * was added after setMutexId.
     */
    private View mutexTagView;

    private boolean isMultiChoice = false;

    public CustomOptionGroup(Context context) {
        super(context);
        init();
    }

    public CustomOptionGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_custom_option_group, this);
        ButterKnife.inject(this);
    }

    /**
     * A label starts selected if the tag's own flag is set or its id matches defaultId. When
     * several labels start selected, lastSelectedView ends on the last one built.
     */
    private View createLabel(final PropertyTag propertyTag, final long defaultId) {
        final View view = View.inflate(getContext(), R.layout.item_tag_selector, null);
        TextView textView = (TextView) view.findViewById(R.id.tv_tag);
        textView.setText(propertyTag.getName());
        view.setTag(propertyTag);

        boolean isSelected = propertyTag.isSelected() || (defaultId == propertyTag.getId());
        view.setSelected(isSelected);

        AnimateCheckBox selectView = (AnimateCheckBox) view.findViewById(R.id.cb_select);
        selectView.setCheckedWithNoAnim(isSelected);


        if (isSelected) {
            lastSelectedView = view;
        }

        if (propertyTag.getId() == mutexId) {
            mutexTagView = view;
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);

                AnimateCheckBox selectView = (AnimateCheckBox) v.findViewById(R.id.cb_select);

                // Clicking an already selected label does nothing, so a label cannot be deselected
                // by clicking, even in multi-choice mode.
                if (v.isSelected()) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }

                if (!isMultiChoice && lastSelectedView != null) {
                    lastSelectedView.setSelected(false);
                    ((AnimateCheckBox)lastSelectedView.findViewById(R.id.cb_select)).setChecked(false);
                }

                PropertyTag selectedTag = (PropertyTag) v.getTag();

                // Selecting the mutex tag clears every other label, and selecting any other tag
                // clears the mutex tag. Example: with mutex id 0 and tags 0, 1 and 2 in
                // multi-choice, choosing 1, then 2, then 0 leaves only 0 selected.
                if (selectedTag.getId() == mutexId) {
                    for (int i = 0; i < tagsContainer.getChildCount(); i++) {
                        View child = tagsContainer.getChildAt(i);
                        if (((PropertyTag) child.getTag()).getId() != mutexId) {
                            child.setSelected(false);
                            ((AnimateCheckBox)child.findViewById(R.id.cb_select)).setChecked(false);
                        }
                    }
                } else {
                    if (mutexTagView != null) {
                        mutexTagView.setSelected(false);
                        ((AnimateCheckBox)mutexTagView.findViewById(R.id.cb_select)).setChecked(false);
                    }
                }

                lastSelectedView = v;
                v.setSelected(true);
                selectView.setChecked(true);

                if (onTagClickListener != null) {

                    // Both values are screen Y positions. If the label sits below the bottom
                    // cover, say at 900 with the cover at 800, the scroll view moves down 100
                    // pixels to reveal it. This scroll only runs when a listener is set.
                    int bottomCoverYOnScreen = ScreenUtil.getYOnScreen(bottomCover);
                    int clickViewYOnScreen = ScreenUtil.getYOnScreen(view);

                    if (clickViewYOnScreen > bottomCoverYOnScreen) {
                        int scrollHeight = clickViewYOnScreen - bottomCoverYOnScreen;

                        scrollView.smoothScrollBy(0, scrollHeight);
                    }
                    if (delay == 0) {
                        onTagClickListener.onTagClick((PropertyTag) v.getTag(), v.isSelected());
                    } else {
                        // The delayed runnable reads the label's tag and selected state when it
                        // runs, not at click time.
                        HandlerUtil.postDelay(new Runnable() {
                            @Override
                            public void run() {
                                onTagClickListener.onTagClick((PropertyTag) v.getTag(), v.isSelected());
                            }
                        }, delay);
                    }
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        return view;
    }

    public void setMultiChoice(boolean isMultiChoice) {
        this.isMultiChoice = isMultiChoice;
    }

    /**
     * Appends labels without removing earlier ones. Each tag is rebuilt from its id and name only,
     * so incoming selection flags are dropped. A non-null selectTags list, even an empty one,
     * takes precedence over defaultPosition. Example: tags A, B, C with default positions {1} and
     * no selectTags leaves only B selected.
     */
    public void setTags(List<? extends PropertyTag> tags, long defaultId, List<? extends PropertyTag> selectTags) {
        if (tags != null) {
            for (int i = 0; i < tags.size(); i++) {
                PropertyTag baseTag = tags.get(i);
                PropertyTag tag = new PropertyTag(baseTag.getId(), baseTag.getName());

                if (selectTags != null) { // 优先使用初始化选择的
                    for (PropertyTag selectTag : selectTags) {
                        if (selectTag.getId() == tag.getId()) {
                            tag.setIsSelected(1);
                        }
                    }
                } else { // 其次是默认选择
                    if (defaultPosition != null) {
                        for (int position : defaultPosition) {
                            if (position == i) {
                                tag.setIsSelected(true);
                            }
                        }
                    }
                }

                tagsContainer.addView(createLabel(tag, defaultId));
            }
        }
    }

    public void setDefaultPosition(int... positions) {
        defaultPosition = positions;
    }

    /**
     * Returns the copies made in setTags, not the caller's tag objects, in label order; the list
     * is empty when nothing is selected.
     */
    public ArrayList<PropertyTag> getSelectTags() {
        ArrayList<PropertyTag> selectTags = new ArrayList<>();

        for (int i = 0; i < tagsContainer.getChildCount(); i++) {
            View child = tagsContainer.getChildAt(i);
            if (child.isSelected()) {
                selectTags.add((PropertyTag) child.getTag());
            }
        }

        return selectTags;
    }

    /**
     * Returns the first selected label's tag in child order, or null if none is selected.
     */
    public PropertyTag getSelectTag() {
        for (int i = 0; i < tagsContainer.getChildCount(); i++) {
            View child = tagsContainer.getChildAt(i);
            if (child.isSelected()) {
                return (PropertyTag) child.getTag();
            }
        }

        return null;
    }

    /**
     * Only labels built afterwards can become mutexTagView, since that field is only captured in
     * createLabel.
     */
    public void setMutexId(int id) {
        mutexId = id;
    }

    /**
     * Passes -1 as defaultId, so only a tag whose id is -1 would be preselected through it.
     */
    public void setTags(List<? extends PropertyTag> tags) {
        setTags(tags, -1, null);
    }

    public void setTags(List<? extends PropertyTag> tags, List<? extends PropertyTag> selectTags) {
        setTags(tags, -1, selectTags);
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public static interface OnTagClickListener {
        void onTagClick(PropertyTag tag, boolean isSelect);
    }
}
