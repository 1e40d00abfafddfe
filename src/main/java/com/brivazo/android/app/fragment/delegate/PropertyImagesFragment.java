/*
 * Shows a property's images in a grid, optionally with a trailing add cell, and uploads the images
 * that have no server id. The images and the mode come from the fragment arguments set by
 * newInstance, and onResume rebuilds the adapter from them. Grid clicks go to an
 * OnClickImageItemListener. addPicsToUploadService picks the images with an empty id, requests an
 * upload token over the image API, then hands those images to ImageUploadService. Progress,
 * per-image success, error and all-success events then arrive through the event bus subscription
 * that lasts from onCreateView to onDestroyView. The uploadImages and percentMap fields are shared
 * between the upload start and these handlers, which update a progress dialog and write returned
 * ids back into the image objects.
 */
package com.brivazo.android.app.fragment.delegate;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.R;
import com.brivazo.android.app.dialog.ProgressBarDialogFragment;
import com.brivazo.android.app.fragment.base.BaseFragment;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.commonutils.common.DevUtil;
import com.brivazo.android.commonutils.common.EventHelper;
import com.brivazo.android.imageupload.event.AllSuccessImagesUploadEvent;
import com.brivazo.android.imageupload.event.OneErrorImageUploadEvent;
import com.brivazo.android.imageupload.event.OneOkImageUploadEvent;
import com.brivazo.android.imageupload.event.ProgressImageUploadEvent;
import com.brivazo.android.imageupload.model.BaseImage;
import com.brivazo.android.imageupload.service.ImageUploadService;
import com.brivazo.android.libs.widget.OptimizeGridView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedInput;

public class PropertyImagesFragment extends BaseFragment {

    /**
     * Argument keys for the image list and the display mode; they only need to match between
     * newInstance and the two getters.
     */
    private static final String KEY_ROOM_IMAGES = "rommImages";
    private static final String KEY_MODE = "mode";
    /**
     * MODE_OPTION adds a trailing add-image cell to the grid, while MODE_NORMAL shows only the
     * images.
     */
    public static final int MODE_OPTION = 100;
    public static final int MODE_NORMAL = 101;

    /**
     * Holds the images from the last addPicsToUploadService call that still had no server id; the
     * upload event handlers use event indexes as positions in this list, not in the grid.
     */
    private ArrayList<BaseImage> uploadImages = new ArrayList<>();

    GridView mGridView;
    ImageAdapter mAdapter = null;
    ImageLoader imageLoader;

    // 提示上传图片dialog
    private ProgressBarDialogFragment mProgressBarDialogFragment;

    // 上传图片进度
    Hashtable<Integer, Double> percentMap;    //存放上传图片进度的哈希表

    /**
     * Image count at which onResume drops the add cell by forcing MODE_NORMAL.
     */
    public static final int MAX_NUM = 9;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_property_images, container, false);
        mGridView = (OptimizeGridView) rootView.findViewById(R.id.property_images_grid_room);
        // Registered here and unregistered in onDestroyView, so upload events are only handled
        // while the view exists, since the handlers touch the progress dialog and show toasts.
        EventHelper.getHelper().register(this);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventHelper.getHelper().unregister(this);
    }

    /**
     * Set by newInstance. After the system restores this fragment, it is taken from the parent
     * fragment or the activity when either implements the interface.
     */
    OnClickImageItemListener mListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A listener from newInstance is kept. Otherwise the parent fragment is checked before the
        // activity, and if neither implements the interface the listener stays null and grid
        // clicks are ignored.
        if (mListener == null) {
            if (getParentFragment() instanceof OnClickImageItemListener) {
                mListener = (OnClickImageItemListener) getParentFragment();
            } else if (activity instanceof OnClickImageItemListener) {
                mListener = (OnClickImageItemListener) activity;
            }
        }
    }

    /**
     * roomImages may be null; the adapter then counts zero images, so in MODE_OPTION the grid
     * shows only the add cell.
     */
    public static PropertyImagesFragment newInstance(OnClickImageItemListener listener, ArrayList<BaseImage> roomImages, int mode) {
        PropertyImagesFragment fragment = new PropertyImagesFragment();
        fragment.mListener = listener;

        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(KEY_ROOM_IMAGES, roomImages);
        bundle.putInt(KEY_MODE, mode);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Redraws the grid after the caller changes the image list in place; does nothing before the
     * first onResume has built an adapter.
     */
    public void notifyDataChange() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    private ArrayList<BaseImage> getImages() {
        return getArguments().getParcelableArrayList(KEY_ROOM_IMAGES);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is rebuilt on every resume. At MAX_NUM or more images the mode is forced to
        // MODE_NORMAL, so 9 images in MODE_OPTION give 9 cells and no add cell, while 8 images
        // give 8 cells plus the add cell. A null list keeps the requested mode.
        ArrayList<BaseImage> roomImages = getImages();

        if (roomImages == null) {
            mAdapter = new ImageAdapter(roomImages, getMode());
        } else if (roomImages.size() < MAX_NUM) {
            mAdapter = new ImageAdapter(roomImages, getMode());
        } else if (roomImages.size() >= MAX_NUM) {
            mAdapter = new ImageAdapter(roomImages, MODE_NORMAL);
        }

        // The adapter is also the item click handler, so clicks are resolved with the same mode
        // and count it uses for drawing.
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(mAdapter);
    }

    private int getMode() {
        return getArguments().getInt(KEY_MODE);
    }

    // 初始化uploadImages属性
    private void initUploadImages(ArrayList<BaseImage> images) {
        // Replaces the list rather than clearing it, then keeps only images whose id is null or
        // empty. The kept entries are the same objects as in the passed list, so ids written later
        // by onOneImageUploadCompleted show up there too.
        uploadImages = new ArrayList<>();
        for (BaseImage image : images) {
            if (TextUtils.isEmpty(image.getId())) {
                this.uploadImages.add(image);
            }
        }
    }

    /**
     * 提交图片上传到UploadService
     * <p>
     * TODO 优化：
     * * 判断是不是有本地图片，有才提交
     * * 本地图片有更新，更新的就不限制
     */
    public void addPicsToUploadService(ArrayList<BaseImage> images) {
        // 初始化
        initUploadImages(images);

        // 是否有图片上传
        if (uploadImages.size() > 0) {
            // Only reached when at least one image needs uploading. With none, the else branch
            // posts the all-success event at once, and the handler below and any other subscribers
            // treat that as a finished upload.
            showUploadProgress();
            JSONObject jsonObject = new JSONObject();
            // The token request body is a JSON object carrying the image bucket from the app
            // config.
            jsonObject.put("bucket", BrivazoApp.getInstance().getConfig().getBucket().getImage());
            TypedInput body = new TypedByteArray("application/json", jsonObject.toJSONString().getBytes());

            // 初始化进度txt
            percentMap = new Hashtable<>();
            // A one-entry map is set before the token request so that early progress events find a
            // map; it is replaced once the token arrives.
            percentMap.put(0, 0d);

            // 获取token
            ApiClient.getImageApi().getChatImageToken(body, new Callback<String>() {
                @Override
                public void success(String result, Response response) {
                    // 初始化进度txt
                    percentMap = new Hashtable<>();
                    percentMap.put(0, 0d);
                    // Adding one zero entry per pending image makes the map size equal the upload
                    // count, which is the denominator of the average in onUploadingImage; the map
                    // must be ready before startUploadImages runs.
                    for (int index = 0; index < uploadImages.size(); index++) {
                        percentMap.put(index, 0d);
                    }
                    JSONObject jsonObject = JSON.parseObject(result);
                    // Only the first token in the items array is passed, and it serves every
                    // pending image; with an empty items array, get(0) throws
                    // IndexOutOfBoundsException.
                    List<String> tokens = JSON.parseArray(jsonObject.getString("items"), String.class);

                    // 开始上传
                    ImageUploadService.startUploadImages(getActivity(), uploadImages, tokens.get(0));
                }

                @Override
                public void failure(RetrofitError error) {
                    // On token failure the user is asked to retry and the dialog is closed;
                    // nothing reaches the upload service and uploadImages keeps its entries.
                    DevUtil.e("grj", "上传凭证token获取失败，暂时不能上传");
                    showToast("上传凭证缺失，请重新上传");
                    hideUploadProgress();
                }
            });
        } else {
            EventHelper.getHelper().post(new AllSuccessImagesUploadEvent());
        }
    }

    private void showUploadProgress() {
        // 添加进度提示
        mProgressBarDialogFragment = ProgressBarDialogFragment.newInstance("正在上传图片");
        // Shown through the child fragment manager, so the dialog belongs to this fragment; the
        // reference is kept for progress updates and for dismissal.
        mProgressBarDialogFragment.show(getChildFragmentManager(), "");
    }

    private void hideUploadProgress() {
        if (mProgressBarDialogFragment != null) {
            // dismissAllowingStateLoss lets the dialog close even when a callback or event arrives
            // after the fragment's state was saved, where a plain dismiss would throw.
            mProgressBarDialogFragment.dismissAllowingStateLoss();
        }
    }

    @Subscribe
    public void onUploadingImage(ProgressImageUploadEvent event) {
        // Progress can be posted before any upload was started here, while percentMap is still
        // null; such events are dropped.
        if (event == null || percentMap == null) {
            return;
        }

        // 只处理来源为2的上传进度
        if (event.getSource() == 2) {
            // Each event overwrites the entry for its own index, and the shown figure is the mean
            // of all entries times 100. With 3 pending images and index 1 at 0.6 while the rest
            // are 0, the sum is 0.6, and 0.6 / 3 * 100 gives 20. An index outside 0..n-1 adds a
            // new entry and enlarges the denominator.
            percentMap.put(event.getIndex(), event.getProgress());

            double allPecent = 0;
            int size = percentMap.size();
            Set<Map.Entry<Integer, Double>> set = percentMap.entrySet();
            for (Map.Entry<Integer, Double> entrySet : set) {
                allPecent += entrySet.getValue();
            }

            // The cast truncates, so 19.9 becomes 19.
            int pececent = (int) (allPecent / size * 100);

            if (mProgressBarDialogFragment != null) {
                mProgressBarDialogFragment.setPogressNum(pececent);
            }
            DevUtil.e("cmy", "上传进度" + pececent);
        }
    }

    @Subscribe
    public void onOneImageUploadCompleted(OneOkImageUploadEvent event) {
        // Writes the server id back and marks the image as uploaded and not needing a reupload; an
        // index at or past the end of uploadImages is ignored.
        int index = event.getIndex();
        String imgId = event.getId();
        if (uploadImages != null && uploadImages.size() > index) {
            uploadImages.get(index).setId(imgId);
            uploadImages.get(index).setIsUpload(1);
            uploadImages.get(index).setIsReupload(0);
            DevUtil.e("grj", "第" + (index + 1) + "张上传完成");
        }
    }

    @Subscribe
    public void onAllImagesUploadSuccessCompleted(AllSuccessImagesUploadEvent event) {
        // Posted either by the upload service or directly by addPicsToUploadService when nothing
        // needed uploading; in both cases only the dialog is closed here.
        hideUploadProgress();
    }

    @Subscribe
    public void onOneImageUploadError(OneErrorImageUploadEvent event) {
        // One failed image is enough to close the dialog and show a retry toast.
        showToast("图片上传失败，请检查网络后重试");
        hideUploadProgress();
    }

    /**
     * Grid adapter and click handler in one: the cell count and the kind of each cell both depend
     * on mMode, and outside MODE_NORMAL the extra last cell is the add button.
     */
    private class ImageAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

        private ArrayList<BaseImage> mImages;

        private int mImagesType;
        private int mMode;

        /**
         * Used only for local files in MODE_NORMAL: placeholders for loading, empty and failed
         * loads, no memory or disk cache, EXIF orientation applied, and RGB_565 bitmaps, which
         * take two bytes per pixel.
         */
        private DisplayImageOptions imageSpOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.icon_photo_loading) // resource or drawable
                .showImageForEmptyUri(R.drawable.icon_photo_loading) // resource or drawable
                .showImageOnFail(R.drawable.icon_photo_lose) // resource or drawable
                .cacheInMemory(false).cacheOnDisc(false)
                .considerExifParams(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

        /**
         * @param images
         * @param mode   判断是否显示添加图片按钮,100显示上传按钮，101上传按钮不显示
         */
        public ImageAdapter(ArrayList<BaseImage> images, int mode) {
            this.mImages = images;
            this.mMode = mode;
        }

        public ArrayList<BaseImage> getDatas() {
            return mImages;
        }

        int count;

        @Override
        public int getCount() {
            // Image count, plus one add cell unless the mode is MODE_NORMAL; a null list counts as
            // zero images. The result is also stored in the count field.
            int imageSize = 0;
            if (mImages != null) {
                imageSize = mImages.size();
            }

            if (mMode == MODE_NORMAL) {
                count = imageSize;
            } else {
                count = imageSize + 1;
            }

            return count;
        }

        @Override
        public BaseImage getItem(int position) {
            // Positions map straight to list indexes because the add cell, when present, is the
            // last position and is never passed here by getView or onItemClick.
            return mImages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImagesViewHolder mViewHolder = null;

            // Cells are inflated once and then reused by the grid, with the holder stored as the
            // view's tag so the child lookups are not repeated.
            if (convertView == null) {
                mViewHolder = new ImagesViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_publish_images, null);
                mViewHolder.vImageIv = (ImageView) convertView.findViewById(R.id.publish_iv);
                mViewHolder.tv_options = (TextView) convertView.findViewById(R.id.tv_options);
                mViewHolder.tv_image_tag = (TextView) convertView.findViewById(R.id.tv_image_tag);
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ImagesViewHolder) convertView.getTag();
            }

            // MODE_NORMAL draws every position as an image; any other mode keeps the last position
            // for the add button.
            if (mMode == MODE_NORMAL) {

                String path = getItem(position).getUrl();
                // The tag label is shown with the tag's name when the image has a tag and hidden
                // otherwise, so a reused cell does not keep an old label.
                if(getItem(position).getTag() != null){
                    mViewHolder.tv_image_tag.setVisibility(View.VISIBLE);
                    mViewHolder.tv_image_tag.setText(getItem(position).getTag().getName());
                }else{
                    mViewHolder.tv_image_tag.setVisibility(View.GONE);
                }

                if (path.startsWith("http://")) {

                    Uri imgUri = Uri.parse(path);
                    String uri = imgUri.toString();
                    imageLoader.displayImage(uri, mViewHolder.vImageIv);// 显示网络上的图片
                } else {
                    imageLoader.displayImage("file://" + path, mViewHolder.vImageIv, imageSpOptions);
                }

                int isReload = getItem(position).getIsReupload();//0:不需再上传， 1：需要再上传

                // A reupload flag of 1 shows the options label for the image; any other value
                // hides it.
                if (isReload == 1) {
                    mViewHolder.tv_options.setVisibility(View.VISIBLE);
                } else {
                    mViewHolder.tv_options.setVisibility(View.GONE);
                }

            } else {
                if (position == getCount() - 1) {
                    // 添加图片按钮
                    String imageUri = "drawable://" + R.drawable.btn_add_photo;
                    imageLoader.displayImage(imageUri, mViewHolder.vImageIv);
                    mViewHolder.tv_image_tag.setVisibility(View.GONE);
                } else {
                    String path = getItem(position).getUrl();

                    if(getItem(position).getTag() != null){
                        mViewHolder.tv_image_tag.setVisibility(View.VISIBLE);
                        mViewHolder.tv_image_tag.setText(getItem(position).getTag().getName());
                    }else{
                        mViewHolder.tv_image_tag.setVisibility(View.GONE);
                    }

                    if (path.startsWith("http://")) {
                        Uri imgUri = Uri.parse(path);
                        String uri = imgUri.toString();
                        imageLoader.displayImage(uri, mViewHolder.vImageIv);// 显示网络上的图片
                    } else {
                        // Unlike in MODE_NORMAL, local files here use the loader's default options
                        // rather than imageSpOptions.
                        imageLoader.displayImage("file://" + path, mViewHolder.vImageIv);// 显示本地图片
                    }

                    int isReload = getItem(position).getIsReupload();//0:不需再上传， 1：需要再上传

                    if (isReload == 1) {
                        mViewHolder.tv_options.setVisibility(View.VISIBLE);
                    } else {
                        mViewHolder.tv_options.setVisibility(View.GONE);
                    }
                }
            }

            return convertView;
        }

        private class ImagesViewHolder {
            public ImageView vImageIv;
            public TextView tv_options;
            public TextView tv_image_tag;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (mListener == null) {
                return;
            }

            // The add cell is checked first, since getItem at that position would be past the end
            // of the list. Images flagged for reupload then go to onCLickUpload and the others to
            // onClickImageItem, both with the grid position, which equals the list index.
            if (mMode == MODE_OPTION && position == getCount() - 1) {
                mListener.onCLickAddBtn();
            } else {
                if (getItem(position).getIsReupload() == 1) {
                    mListener.onCLickUpload(position);
                } else {
                    mListener.onClickImageItem(position);
                }
            }
        }
    }

    /**
     * Callbacks for grid clicks; the position arguments index the image list the adapter was built
     * from.
     */
    public interface OnClickImageItemListener {
        public void onClickImageItem(int position);

        public void onCLickAddBtn();

        public void onCLickUpload(int position);
    }
}
