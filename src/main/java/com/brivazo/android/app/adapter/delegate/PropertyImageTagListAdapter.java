/*
 * Shows a list of local images, each with a row of selectable labels, one label per property tag,
 * and records the chosen tag on the image model. getItemView creates the labels only when it
 * inflates a row and keys them by tag id. On every bind it highlights the label matching the
 * image's current tag and makes this adapter each label's click listener. Each label's tag points
 * to its container, and the container's tag holds the row position, so onClick can find the image
 * to update. clearStatus resets every label before one is colored, so at most one label per row is
 * highlighted.
 */
package com.brivazo.android.app.adapter.delegate;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivazo.android.app.R;
import com.brivazo.android.app.adapter.BaseListAdapter;
import com.brivazo.android.app.utils.BrivazoUtil;
import com.brivazo.android.app.utils.ImageHelper;
import com.brivazo.android.app.utils.ImageSize;
import com.brivazo.android.imageupload.model.BaseImage;
import com.brivazo.android.imageupload.model.ImageTag;
import com.brivazo.android.libs.widget.AutoNewLineView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PropertyImageTagListAdapter extends BaseListAdapter<BaseImage> implements
        View.OnClickListener {

    private List<ImageTag> mPropertyTags;

    /**
     * Position of the row last clicked, read from the container's tag in onClick.
     */
    private int selectedPos = 0;

    public PropertyImageTagListAdapter(Context context, List<BaseImage> values, List<ImageTag> propertyTags) {
        super(context, values);

        mPropertyTags = propertyTags;
    }

    @Override
    protected View getItemView(View convertView, int position) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_property_image_tag, null);
            holder = new ViewHolder(convertView);

            TextView tempTextView;
            // Each label's view id is set to its tag id, which lets onClick match a clicked label
            // back to its ImageTag. textViewMap keys the labels by that same id.
            for (ImageTag tag : mPropertyTags) {
                tempTextView = (TextView) mInflater.inflate(R.layout.item_image_tag, null);

                tempTextView.setId(tag.getId());
                tempTextView.setText(tag.getName());

                holder.gl_tag_container.addView(tempTextView);
                holder.textViewMap.put(tag.getId(), tempTextView);
            }

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ImageHelper.displayImage("file://" + mValues.get(position).getUrl(), ImageSize.s250x250, holder.propImage);

        // Cleared first because a recycled row may still show the highlight of a previous image.
        clearStatus(holder.gl_tag_container);

        if (mValues.get(position).getTag() != null) {
            // The image's tag id must be one of the property tag ids, because the map returns null
            // for any other id.
            TextView tempView = holder.textViewMap.get(mValues.get(position).getTag().getId());
            tempView.setTextColor(mContext.getResources().getColor(R.color.agjWhiteColor));
            tempView.setBackgroundResource(R.drawable.bg_light_orange_round_rectangle);
        }

        // Refreshed on every bind because a recycled row's position changes; onClick reads it
        // back.
        holder.gl_tag_container.setTag(position);

        Set<Integer> keys = holder.textViewMap.keySet();
        for (Integer key : keys) {
            holder.textViewMap.get(key).setOnClickListener(this);
            holder.textViewMap.get(key).setTag(holder.gl_tag_container);
        }

        return convertView;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // When isClickable returns false the click is ignored. The exit trace is still recorded so
        // it pairs with the enter call.
        if (!BrivazoUtil.isClickable()) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }

        // The label's tag is its container, and the container's tag is the row position set in
        // getItemView.
        AutoNewLineView tagContainer = (AutoNewLineView) view.getTag();
        selectedPos = (Integer)tagContainer.getTag();

        clearStatus(tagContainer);

        TextView tempTextView = (TextView)view;
        tempTextView.setTextColor(mContext.getResources().getColor(R.color.agjWhiteColor));
        view.setBackgroundResource(R.drawable.bg_light_orange_round_rectangle);

        ImageTag tempImageTag = null;
        // Copies the matching tag into a new ImageTag. If no id matches, tempImageTag stays null
        // and the image's tag is cleared.
        for (ImageTag tag : mPropertyTags) {
            if (tag.getId() == view.getId()) {
                tempImageTag = new ImageTag(tag.getId(), tag.getName(), 0);
            }
        }

        // Only the model changes. The clicked row was already restyled above, so the list is not
        // notified.
        mValues.get(selectedPos).setTag(tempImageTag);
        NBSEventTraceEngine.onClickEventExit();
    }

    static class ViewHolder {

        @InjectView(R.id.iv_image)
        public ImageView propImage;

        @InjectView(R.id.gl_tag_container)
        public AutoNewLineView gl_tag_container;

        /**
         * Maps tag id to its label view. It is filled once when the row is inflated and reused for
         * recycled rows.
         */
        public Map<Integer, TextView> textViewMap = new HashMap<Integer, TextView>();

        public ViewHolder(View v) {
            ButterKnife.inject(this, v);
        }

    }

    /**
     * Resets every child to gray text on a gray frame, which assumes every child of the container
     * is a TextView.
     */
    private void clearStatus(ViewGroup tagContainer) {
        for (int i = 0; i < tagContainer.getChildCount(); i++) {
            ((TextView) tagContainer.getChildAt(i)).setTextColor(mContext.getResources().getColor(R.color.agjGrayTextColor));
            tagContainer.getChildAt(i).setBackgroundResource(R.drawable.bg_gray_frame_round_rectangle);
        }
    }

}
