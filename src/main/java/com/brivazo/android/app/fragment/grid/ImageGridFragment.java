/*
 * Shows a grid of local images from one media-store bucket and reports the chosen images to the
 * host activity. newInstance stores the bucket id, pick action and maximum count as arguments, and
 * the getters read them back. onCreate loads the bucket's images into the adapter, and
 * onCreateView sets single or multiple selection from the action. In multiple-pick mode, taps
 * toggle selections up to the limit and the save menu item hands them over through
 * SelectPicListener. With any other action, a tap returns the tapped image at once.
 */
package com.brivazo.android.app.fragment.grid;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore.Images.Media;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.brivazo.android.app.R;
import com.brivazo.android.app.adapter.grid.ImagesGridAdapter;
import com.brivazo.android.app.model.grid.LocalImage;
import com.brivazo.android.app.model.grid.LocalImageFloder;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ImageGridFragment extends Fragment implements AdapterView.OnItemClickListener {

    private GridView mGridView;
    private ImagesGridAdapter mAdapter;
    private SelectPicListener mListener;

    public static ImageGridFragment newInstance(LocalImageFloder mFloder, String action, int num) {
        ImageGridFragment f = new ImageGridFragment();
        Bundle args = new Bundle();
        args.putInt("bucket_id", mFloder.getBucket_id());
        args.putString("action", action);
        args.putInt("num", num);
        f.setArguments(args);
        return f;
    }

    public int getPickNum() {
        // Falls back to a limit of 1 when no count was stored.
        return getArguments().getInt("num", 1);
    }

    public int getBucketId() {
        return getArguments().getInt("bucket_id", 0);
    }

    public String getAction() {
        return getArguments().getString("action");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement SelectPicListener; a failed cast is rethrown with a
            // message naming the activity.
            mListener = (SelectPicListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement SelectPicListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAdapter = new ImagesGridAdapter(getActivity(), ImageLoader.getInstance());
        // The media query runs synchronously here, so the adapter is already filled when the grid
        // is created.
        mAdapter.addAll(getPhotos(getBucketId()));
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.grid_image_fragment, container, false);
        mGridView = (GridView) v.findViewById(R.id.gridView);

        // An action other than these two leaves the adapter in its default selection mode.
        if (getAction().equalsIgnoreCase("luminous.ACTION_MULTIPLE_PICK")) {
            mAdapter.setMultiplePick(true);
        } else if (getAction().equalsIgnoreCase("luminous.ACTION_PICK")) {
            mAdapter.setMultiplePick(false);
        }
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(this);

        return v;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The save item is shown for every action except single pick, because single pick returns
        // its result on tap.
        if (!getAction().equalsIgnoreCase("luminous.ACTION_PICK")) {
            inflater.inflate(R.menu.select_photo, menu);
        }
    }

    private ArrayList<LocalImage> getPhotos(int bucketId) {
        ArrayList<LocalImage> galleryList = new ArrayList<LocalImage>();

        String[] columns = {Media._ID, Media.BUCKET_ID, Media.BUCKET_DISPLAY_NAME, Media.DISPLAY_NAME, Media.DATA};
        // Keeps only images in the given bucket whose size is over 500 bytes, newest id first.
        Cursor cursor = getActivity().getContentResolver().query(Media.EXTERNAL_CONTENT_URI, columns, Media.BUCKET_ID + "=" + bucketId + " AND " + Media.SIZE + " > 500",
                null, Media._ID + " desc");

        if (cursor != null) {
            // Column indexes are looked up once, before the loop, rather than for every row.
            int folderIdColumn = cursor.getColumnIndex(Media.BUCKET_ID);
            int folderColumn = cursor.getColumnIndex(Media.BUCKET_DISPLAY_NAME);
            int fileIdColumn = cursor.getColumnIndex(Media._ID);
            int fileNameColumn = cursor.getColumnIndex(Media.DISPLAY_NAME);
            int pathColumn = cursor.getColumnIndex(Media.DATA);

            while (cursor.moveToNext()) {
                LocalImage mImage = new LocalImage();
                mImage.setBucket_display_name(cursor.getString(folderColumn));
                mImage.setBucket_id(cursor.getInt(folderIdColumn));
                mImage.setDisplay_name(cursor.getString(fileNameColumn));
                mImage.setData(cursor.getString(pathColumn));

                mImage.setId(cursor.getInt(fileIdColumn));
                galleryList.add(mImage);
            }

            cursor.close();
        }

        return galleryList;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                getActivity().finish();
                break;

            case R.id.action_save:
                // The selection count is checked against the limit again on save; for example,
                // with num 9 and 10 selected, a toast is shown and nothing is delivered.
                if (mAdapter.getSelected().size() > getPickNum())
                    Toast.makeText(getActivity(), "当前最多可选" + getPickNum() + "张", Toast.LENGTH_SHORT).show();
                else
                    mListener.onSelectPicsListener(mAdapter.getSelected());
                break;

            default:
                break;
        }

        // Returns the superclass result even for items handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (getAction().equalsIgnoreCase("luminous.ACTION_MULTIPLE_PICK")) {
            // A false return from the limited changeSelection means the tap was refused, which
            // triggers the limit toast.
            if (!mAdapter.changeSelection(view, position, getPickNum()))
                Toast.makeText(getActivity(), "最多选择" + getPickNum() + "张图片", Toast.LENGTH_SHORT).show();
        } else {
            // Every selection is cleared first, so getSelected holds only the tapped image when it
            // is passed to the listener.
            mAdapter.selectAll(false);
            mAdapter.changeSelection(view, position);

            // 直接返回结果
            mListener.onSelectPicsListener(mAdapter.getSelected());
        }
    }

    /**
     * 回调接口
     *
     */
    public interface SelectPicListener {

        public void onSelectPicsListener(ArrayList<LocalImage> mSelected);
    }
}
