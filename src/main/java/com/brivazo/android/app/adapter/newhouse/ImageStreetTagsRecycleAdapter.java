/*
 * Shows a row of tag chips for an image street in a RecyclerView, one per map in the list, and
 * tracks one selected position. Each bind colors the chip by whether its position equals
 * selectedIndex, disables the selected chip, records its item view as the checked view, and stores
 * the position as the view tag for the click listener. setSelectedIndex changes the selection and
 * rebinds all chips, after which getCheckedView returns the selected chip's view once that chip
 * has been bound.
 */
package com.brivazo.android.app.adapter.newhouse;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivazo.android.app.R;
import com.brivazo.android.app.adapter.BaseRecycleAdapter;
import com.brivazo.android.imageupload.model.ImageTag;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ImageStreetTagsRecycleAdapter extends BaseRecycleAdapter<HashMap<ImageTag, List>> {

    private View.OnClickListener onItemClickListener;
    /**
     * Written only when the selected position is bound, so it is null until then and still points
     * at the last bound selected view after the selection scrolls away.
     */
    private View checkedView = null;

    /**
     * Starts at 0, so the first chip is selected until setSelectedIndex is called.
     */
    private int selectedIndex;
    /**
     * Both colors are reloaded from resources on each onCreateViewHolder and shared by all
     * instances.
     */
    static int hightLightColor;
    static int normalColor;

    public void setOnItemClickListener(View.OnClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public ImageStreetTagsRecycleAdapter(List<HashMap<ImageTag, List>> values) {
        super(values);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_street_tag, parent, false);
        hightLightColor = parent.getContext().getResources().getColor(R.color.agjWhiteColor);
        normalColor = parent.getContext().getResources().getColor(R.color.agjGrayTextColor);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        final ViewHolder vh = (ViewHolder) viewHolder;
        if(selectedIndex != position) {
            vh.tvTag.setTextColor(normalColor);
        } else {
            vh.tvTag.setTextColor(hightLightColor);
        }

        // The enabled state is the inverse of selection: with selectedIndex 2, position 2 is
        // disabled and every other chip is enabled.
        vh.tvTag.setEnabled(selectedIndex != position);
        
        if(selectedIndex == position) {
            checkedView = vh.itemView;
        }

        HashMap<ImageTag,List> tagMap = getItem(position);

        if(onItemClickListener != null) {
            // The tag is the bound position boxed as an Integer, not the map, so a listener can
            // compare it with getSelectedIndex or pass it to setSelectedIndex.
            viewHolder.itemView.setTag(Integer.valueOf(position));
            viewHolder.itemView.setOnClickListener(onItemClickListener);
        }

        if(tagMap != null) {
            // Only the first key in the map's iteration order supplies the label, and a HashMap
            // has no fixed order, so a map with several tags shows whichever comes first; a null
            // or empty map leaves the previous text.
            Iterator<ImageTag> it =  tagMap.keySet().iterator();
            while(it.hasNext()){
                ImageTag imageTag=it.next();
                vh.tvTag.setText(String.valueOf(imageTag.getName()));
                break;
            }
        }
    }

    public View getCheckedView() {
        return checkedView;
    }

    /**
     * notifyDataSetChanged rebinds the visible chips, so both the old and the new selection
     * repaint and checkedView moves to the new chip.
     */
    public void setSelectedIndex(int index) {

        selectedIndex = index;
        notifyDataSetChanged();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.tv_item_image_street_tag_title)
        TextView tvTag;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }
}
