/*
 * Selection is kept as a set of grid positions, not pictures: addAll swaps in a new folder and
 * clears the set, selectAll and changeSelection edit it, and getView draws each tick from it. The
 * tick shows only in multiple pick mode, but the set is kept in either mode. getSelected walks the
 * positions in order, so its result follows grid order rather than tap order.
 */
package com.brivazo.android.app.adapter.grid;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.brivazo.android.app.R;
import com.brivazo.android.app.model.grid.LocalImage;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Grid of the pictures of one album folder. In multiple pick mode each tap toggles a picture, up
 * to a limit; getSelected returns the chosen pictures in grid order.
 */
public class ImagesGridAdapter extends BaseAdapter {

    private final LayoutInflater mInflater;
    private final ImageLoader mImageLoader;
    private final ArrayList<LocalImage> mImages = new ArrayList<LocalImage>();
    /**
     * Holds indexes into mImages; they stay valid only because every replacement of mImages also
     * clears this set.
     */
    private final Set<Integer> mSelected = new HashSet<Integer>();
    private boolean isMultiplePick;

    public ImagesGridAdapter(Context context, ImageLoader imageLoader) {
        this.mInflater = LayoutInflater.from(context);
        this.mImageLoader = imageLoader;
    }

    /**
     * Copies the given pictures into the adapter's own list, so later changes to the caller's list
     * have no effect; null just empties the grid.
     */
    public void addAll(ArrayList<LocalImage> images) {
        mImages.clear();
        mSelected.clear();
        if (images != null) {
            mImages.addAll(images);
        }
        notifyDataSetChanged();
    }

    public void setMultiplePick(boolean isMultiplePick) {
        this.isMultiplePick = isMultiplePick;
    }

    public boolean isMultiplePick() {
        return isMultiplePick;
    }

    public void selectAll(boolean selection) {
        mSelected.clear();
        if (selection) {
            for (int i = 0; i < mImages.size(); i++) {
                mSelected.add(i);
            }
        }
        notifyDataSetChanged();
    }

    public ArrayList<LocalImage> getSelected() {
        ArrayList<LocalImage> selected = new ArrayList<LocalImage>();
        for (int i = 0; i < mImages.size(); i++) {
            if (mSelected.contains(i)) {
                selected.add(mImages.get(i));
            }
        }
        return selected;
    }

    /**
     * Toggles the picture at position. Selecting one more than maxNum is refused: it returns
     * false and nothing changes.
     */
    public boolean changeSelection(View view, int position, int maxNum) {
        // Only adding is capped; deselecting is always allowed. Example: with maxNum 9 and 9
        // chosen, tapping a new picture returns false, and tapping a chosen one removes it and
        // returns true.
        if (!mSelected.contains(position) && mSelected.size() >= maxNum) {
            return false;
        }
        changeSelection(view, position);
        return true;
    }

    public void changeSelection(View view, int position) {
        // remove returns false when the position was not chosen, so this one call both tests and
        // clears, and the add runs only in that case.
        if (!mSelected.remove(position)) {
            mSelected.add(position);
        }
        // Updates just the tapped cell instead of redrawing the grid; a view without this
        // adapter's holder in its tag is left alone.
        if (view != null && view.getTag() instanceof ViewHolder) {
            ((ViewHolder) view.getTag()).ivSelected.setSelected(mSelected.contains(position));
        }
    }

    @Override
    public int getCount() {
        return mImages.size();
    }

    @Override
    public LocalImage getItem(int position) {
        return mImages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_images_grid, parent, false);
            holder = new ViewHolder();
            holder.ivImage = (ImageView) convertView.findViewById(R.id.iv_grid_image);
            holder.ivSelected = (ImageView) convertView.findViewById(R.id.iv_grid_image_selected);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.ivSelected.setVisibility(isMultiplePick ? View.VISIBLE : View.GONE);
        holder.ivSelected.setSelected(mSelected.contains(position));
        // getData is used as a file path, so the file scheme is put in front for the image loader.
        mImageLoader.displayImage("file://" + getItem(position).getData(), holder.ivImage);
        return convertView;
    }

    static class ViewHolder {
        ImageView ivImage;
        ImageView ivSelected;
    }
}
