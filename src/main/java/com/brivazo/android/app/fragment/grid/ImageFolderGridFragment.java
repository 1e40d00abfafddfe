/*
 * Reads the picture rows of the external media store once, in onCreate, and groups them by bucket
 * id into Folder records. FolderAdapter holds these records, and the grid view built in
 * onCreateView shows them. The host activity is cast to SelectFolderListener in onAttach, and
 * onItemClick passes the tapped Folder's LocalImageFloder to it. The list is built only at
 * fragment creation, so pictures added while the fragment lives do not appear.
 */
package com.brivazo.android.app.fragment.grid;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore.Images.Media;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivazo.android.app.R;
import com.brivazo.android.app.model.grid.LocalImageFloder;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * First step of the picker: the folders (buckets) of the media store that hold pictures, newest
 * folder first, each with its newest picture as cover and its picture count. A tap hands the
 * folder to the host, which must implement SelectFolderListener.
 */
public class ImageFolderGridFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Created in onCreate, before onCreateView hands it to the grid, so a recreated view reuses
     * the same folder list.
     */
    private FolderAdapter mAdapter;
    private SelectFolderListener mListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Casting at attach time makes a host without the interface fail at once with a clear
            // message, rather than at the first tap.
            mListener = (SelectFolderListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement SelectFolderListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAdapter = new FolderAdapter(getActivity(), ImageLoader.getInstance());
        mAdapter.setFolders(getFolders());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.grid_image_fragment, container, false);
        GridView gridView = (GridView) v.findViewById(R.id.gridView);
        gridView.setAdapter(mAdapter);
        gridView.setOnItemClickListener(this);
        return v;
    }

    /**
     * The same pictures as ImageGridFragment lists (larger than 500 bytes), grouped by bucket in
     * the order of their newest picture.
     */
    private List<Folder> getFolders() {
        // Keyed by bucket id; LinkedHashMap keeps insertion order, and since rows arrive in
        // descending _ID order, each folder's place is set by its highest-id picture.
        Map<Integer, Folder> folders = new LinkedHashMap<Integer, Folder>();

        String[] columns = {Media._ID, Media.BUCKET_ID, Media.BUCKET_DISPLAY_NAME, Media.DATA};
        Cursor cursor = getActivity().getContentResolver().query(Media.EXTERNAL_CONTENT_URI, columns,
                Media.SIZE + " > 500", null, Media._ID + " desc");

        // A null cursor yields an empty list, and the grid then shows nothing.
        if (cursor != null) {
            int folderIdColumn = cursor.getColumnIndex(Media.BUCKET_ID);
            int folderColumn = cursor.getColumnIndex(Media.BUCKET_DISPLAY_NAME);
            int pathColumn = cursor.getColumnIndex(Media.DATA);

            while (cursor.moveToNext()) {
                int bucketId = cursor.getInt(folderIdColumn);
                Folder folder = folders.get(bucketId);
                if (folder == null) {
                    folder = new Folder();
                    folder.floder = new LocalImageFloder();
                    folder.floder.setBucket_id(bucketId);
                    folder.floder.setBucket_display_name(cursor.getString(folderColumn));
                    // Cover and name come only from the first row seen for a bucket, the one with
                    // the highest _ID; later rows only raise the count.
                    folder.cover = cursor.getString(pathColumn);
                    folders.put(bucketId, folder);
                }
                // Counted for every row including the first, so a bucket with three pictures ends
                // with count 3.
                folder.count++;
            }

            cursor.close();
        }

        // Rows of buckets A, B, A, C in that order give folders A (2), B (1), C (1) in that order.
        return new ArrayList<Folder>(folders.values());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Grid position equals list position because the adapter keeps the list in the order built
        // by getFolders.
        mListener.onSelectFolder(mAdapter.getItem(position).floder);
    }

    /**
     * 回调接口
     */
    public interface SelectFolderListener {

        public void onSelectFolder(LocalImageFloder folder);
    }

    /**
     * One grid cell: the bucket record passed to the listener, the file path of its cover picture
     * and how many pictures it holds.
     */
    static class Folder {
        LocalImageFloder floder;
        String cover;
        int count;
    }

    static class FolderAdapter extends BaseAdapter {

        private final LayoutInflater mInflater;
        private final ImageLoader mImageLoader;
        private final List<Folder> mFolders = new ArrayList<Folder>();

        FolderAdapter(Context context, ImageLoader imageLoader) {
            mInflater = LayoutInflater.from(context);
            mImageLoader = imageLoader;
        }

        /**
         * Copies into the adapter's own list, so later changes to the caller's list do not reach
         * the grid.
         */
        void setFolders(List<Folder> folders) {
            mFolders.clear();
            mFolders.addAll(folders);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mFolders.size();
        }

        @Override
        public Folder getItem(int position) {
            return mFolders.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The bucket id serves as the row id, so the id argument of onItemClick is that bucket
            // id.
            return mFolders.get(position).floder.getBucket_id();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Cells are recycled; name and count are rewritten and the cover requested again, so a
            // reused cell shows the new folder.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_image_folder, parent, false);
            }
            Folder folder = getItem(position);
            ((TextView) convertView.findViewById(R.id.tv_folder_name)).setText(folder.floder.getBucket_display_name());
            ((TextView) convertView.findViewById(R.id.tv_folder_count)).setText(folder.count + "张");
            mImageLoader.displayImage("file://" + folder.cover, (ImageView) convertView.findViewById(R.id.iv_folder_cover));
            return convertView;
        }
    }
}
