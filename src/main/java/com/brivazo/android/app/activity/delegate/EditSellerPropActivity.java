/*
 * Lets a seller edit a listed property: area, room counts, floor, orientation, decoration,
 * description and up to nine tagged images, and take the listing off sale. onCreate gets the
 * property either from the intent or, given only a commission id, from the getSellHouse response.
 * init then parses room counts, matches config options to the property's current values and fills
 * the views. Saving validates the form, uploads images through the image fragment and, once an
 * all-success upload event arrives, posts every field to editProperty. HTTP replies come back
 * through onHttpSuccess, keyed by the code given to getCallBack, while picker and tag screens
 * return through onActivityResult.
 */
package com.brivazo.android.app.activity.delegate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.ImageGridActivity;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.dialog.FloorSelectDialog;
import com.brivazo.android.app.dialog.NewHouseTypeSelectDialog;
import com.brivazo.android.app.fragment.delegate.PropertyImagesFragment;
import com.brivazo.android.app.model.Commission;
import com.brivazo.android.app.model.Orientation;
import com.brivazo.android.app.model.Property;
import com.brivazo.android.app.model.PropertyTag;
import com.brivazo.android.app.model.UploadImage;
import com.brivazo.android.app.model.config.AppConfig;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.commonutils.common.EventHelper;
import com.brivazo.android.imageupload.event.AllCompleteImagesUploadEvent;
import com.brivazo.android.imageupload.event.AllFailImagesUploadEvent;
import com.brivazo.android.imageupload.event.AllSuccessImagesUploadEvent;
import com.brivazo.android.imageupload.model.BaseImage;
import com.brivazo.android.libs.widget.DynamicBox;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.client.Response;
import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedInput;

/**
 * 编辑自助挂牌房源信息
 */
@Deprecated
public class EditSellerPropActivity extends BaseActivity implements PropertyImagesFragment.OnClickImageItemListener{

    /**
     * Description limits are counted in characters of the untrimmed text. Over 256 is rejected,
     * and non-blank text under 5 is rejected.
     */
    private static final int DESC_MAX_NUM = 256;
    private static final int DESC_MIN_NUM = 5;

    /**
     * Codes 1 to 3 tag startActivityForResult calls. Codes 4, 5 and 104 tag HTTP callbacks that
     * onHttpSuccess switches on.
     */
    public static final int REQUEST_PICTURES = 1;
    public static final int REQUEST_IMAGE_TAG = 2;
    public static final int REQUEST_EDIT_IMG = 3;
    public static final int REQUEST_EDIT_PROPERTY = 4;
    private static final int REQUEST_CHANGE_STATUS = 104;
    private static final String EXTRA_PROPERTY = "property";
    private static final String EXTRA_COMMISSION_ID = "EXTRA_COMMISSION_ID";
    private static final int REQUEST_COMMISSION = 5;
    @InjectView(R.id.tv_info)
    TextView tvInfo;
    @InjectView(R.id.view_select_image)
    LinearLayout viewSelectImage;
    @InjectView(R.id.tv_area_num)
    EditText tvAreaNum;
    @InjectView(R.id.ll_area_container)
    LinearLayout llAreaContainer;
    @InjectView(R.id.tv_house_type)
    TextView tvHouseType;
    @InjectView(R.id.ll_housetype_container)
    LinearLayout llHousetypeContainer;
    @InjectView(R.id.tv_floor)
    TextView tvFloor;
    @InjectView(R.id.ll_floor_container)
    LinearLayout llFloorContainer;
    @InjectView(R.id.tv_orientation)
    TextView tvOrientation;
    @InjectView(R.id.ll_orientation_container)
    LinearLayout llOrientationContainer;
    @InjectView(R.id.tv_decoration)
    TextView tvDecoration;
    @InjectView(R.id.ll_decoration_container)
    LinearLayout llDecorationContainer;
    @InjectView(R.id.et_prop_desc)
    EditText etPropDesc;
    @InjectView(R.id.tv_remain_words)
    TextView tvRemainWords;
    @InjectView(R.id.tv_save)
    TextView tvSave;
    @InjectView(R.id.iv_area_error)
    ImageView ivAreaError;
    @InjectView(R.id.iv_housetype_error)
    ImageView ivHousetypeError;
    @InjectView(R.id.iv_floor_error)
    ImageView ivFloorError;
    @InjectView(R.id.iv_orientation_error)
    ImageView ivOrientationError;
    @InjectView(R.id.iv_decoration_error)
    ImageView ivDecorationError;
    @InjectView(R.id.tv_prop_status)
    TextView tvPropStatus;

    /**
     * Working image list, passed to the image fragment when it is created. Picker and editor
     * results change this list and then ask the fragment to refresh, and requestCommit sends it.
     */
    private ArrayList<BaseImage> propertyImages = new ArrayList<>();
    private PropertyImagesFragment mImageGridFragment;

    /**
     * -1 means no value. initDefaultData and the two selection dialogs overwrite these, and
     * requestCommit sends them as they are.
     */
    private int bedrooms = -1;
    private int livingrooms = -1;
    private int bathrooms = -1;
    private int totalfloors= -1;

    private int isfloors = -1;
    /**
     * Positions matched from the property in getConfigData or picked in the selection dialogs. requestCommit turns them into ids through
     * orientations and decorations.
     */
    private int selectOrientationIndex = 0;
    private int selectDecorationIndex = 0;

    /**
     * Names of the config entries that match the property, found by getConfigData and shown by
     * bindView. They stay empty when nothing matches.
     */
    private String defaultOrientation = "";
    private String defaultDecoration = "";

    /**
     * Display names kept in config order, so index i here and in the list below refer to the same
     * entry. Both stay null when the config lacks such entries, and then the selection dialogs do
     * not open.
     */
    private String[] orientationData;
    private String[] decorationData;
    private List<Orientation> orientations;
    private List<PropertyTag> decorations;

    /**
     * property is set before init runs. commission is set only on the commission-id path, and
     * refreshStatus does nothing without it.
     */
    private Property property;
    private Commission commission;

    /**
     * Two entry points: one passes the property itself, the other only a commission id, which
     * onCreate then fetches.
     */
    public static Intent newIntent(Context context, Property property) {
        Intent intent = new Intent(context, EditSellerPropActivity.class);
        intent.putExtra(EXTRA_PROPERTY, property);
        return intent;
    }
    public static Intent newIntent(Context context, long id) {
        Intent intent = new Intent(context, EditSellerPropActivity.class);
        intent.putExtra(EXTRA_COMMISSION_ID, id);
        return intent;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dynamicBox = new DynamicBox(this, R.layout.activity_edit_seller_prop);
        ButterKnife.inject(this);
        // A property extra takes precedence. The commission id is used only when no property was
        // passed, and an id of 0, the default when the extra is absent, loads nothing.
        property = getIntent().getParcelableExtra(EXTRA_PROPERTY);
        long commissionId = getIntent().getLongExtra(EXTRA_COMMISSION_ID, 0);
        // Registered before any upload can start so the @Subscribe methods receive upload events;
        // onDestroy unregisters.
        EventHelper.getHelper().register(this);
        if (property != null) {
            init();
        } else if (commissionId != 0) {
            requestCommission(commissionId);
        }

    }

    /**
     * Order matters. Counts are parsed first, then getConfigData sets defaultOrientation and
     * defaultDecoration, and only after that does bindView show them.
     */
    private void init() {
        initDefaultData();
        getConfigData();
        initView();
    }

    public void requestCommission(long commissionId) {
        // The response arrives in onHttpSuccess under REQUEST_COMMISSION, which then runs init.
        ApiClient.getDelegateApi().getSellHouse("" + commissionId, getCallBack(REQUEST_COMMISSION));
    }


    private void initDefaultData() {
        // Each value is parsed on its own; null, "" or non-numeric text leaves only that value at
        // -1. Bedrooms "3" with living rooms "" gives 3, -1 and the other three as parsed.
        try {
            bedrooms = EditPropertyActivity.parseCount(property.getBedrooms());
            livingrooms = EditPropertyActivity.parseCount(property.getLivingRooms());
            bathrooms = EditPropertyActivity.parseCount(property.getBathrooms());
            totalfloors = EditPropertyActivity.parseCount(property.getTotalFloors());
            isfloors = EditPropertyActivity.parseCount(property.getFloor());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        // Existing images are appended to the working list before the fragment is created with it.
        propertyImages.addAll(property.getImages());
        attachImageFragment();
        bindView();
    }

    private void bindView() {
        // Builds the summary from the community name, building number and unit, the unit number
        // only when non-empty, and the door number.
        String info = "基本信息：" + property.getCommunity().getName() +" "+ property.getBuildingNum() +
                property.getBuildingUnit() + " ";
        if (!TextUtils.isEmpty(property.getUnitNum())) {
            info += property.getUnitNum() + "单元 ";
        }
        info += property.getDoorNum() + "室";
        tvInfo.setText(info);
        tvAreaNum.setText(property.getFloorArea());
        // Shows the stored property strings, while the values sent on save are the parsed ints
        // held in the count fields.
        tvHouseType.setText(property.getBedrooms() + "室" + property.getLivingRooms() + "厅" + property
                .getBathrooms() + "卫");
        tvFloor.setText(property.getFloor() + "层，" + "共" + property.getTotalFloors() + "层");
        tvOrientation.setText(defaultOrientation);
        tvDecoration.setText(defaultDecoration);

        tvRemainWords.setEms(DESC_MAX_NUM);
        etPropDesc.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Counts down from 256 on each edit. 250 characters gives remain 6 and the "can still
            // type 6" text. At exactly 256, remain is 0 and the over-limit branch shows 0. 260
            // characters shows 4 over.
            public void afterTextChanged(Editable s) {
                int remain = DESC_MAX_NUM - s.length();
                if (remain > 0) {
                    tvRemainWords.setText("还可输入" + remain + "字");
                } else {
                    tvRemainWords.setText("超出" + (- remain) + "字");
                }
            }
        });
        // Setting the text also runs the watcher above; the label is then set directly from the
        // stored description's length.
        if (!TextUtils.isEmpty(property.getPropDescription())) {
            etPropDesc.setText(property.getPropDescription());
            tvRemainWords.setText("还可输入" + (DESC_MAX_NUM - property.getPropDescription()
                    .length()) + "字");
        }
        refreshStatus();
    }


    private void refreshStatus() {
        if (commission != null) {
            // Status 3 or 4 shows the off-shelf label and turns clicks off. Any other status
            // offers the stop-selling action behind a confirm dialog.
            if (commission.getStatus() == 3 || commission.getStatus() == 4) {
                tvPropStatus.setText("已下架");
                tvPropStatus.setClickable(false);
                tvPropStatus.setTextColor(getResources().getColor(R.color.agjDefaultTextColor));
            } else {
                tvPropStatus.setClickable(true);
                tvPropStatus.setText("不卖了");
                tvPropStatus.setTextColor(getResources().getColor(R.color.agjOrangeColor));
                tvPropStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MaterialDialog.Builder builder = new MaterialDialog.Builder(EditSellerPropActivity.this);
                        builder.content("确定不卖了吗")
                                .positiveText(R.string.agree)
                                .negativeText(R.string.cancel)
                                .callback(new MaterialDialog.ButtonCallback() {
                                    @Override
                                    public void onPositive(MaterialDialog dialog) {
                                        // Posts {"type":1} to offShelvesProperty. On success,
                                        // onHttpSuccess sets status 3 locally and reruns this
                                        // method, which switches the label to the off-shelf state.
                                        JSONObject jsonObject = new JSONObject();
                                        jsonObject.put("type", 1);
                                        TypedInput body = new TypedByteArray("text/json", jsonObject.toString().getBytes());
                                        showLoading();
                                        ApiClient.getDelegateApi().offShelvesProperty("" + property.getId(), body, getCallBack(REQUEST_CHANGE_STATUS));
                                    }

                                    @Override
                                    public void onNegative(MaterialDialog dialog) {
                                    }
                                });
                        builder.show();
                    }
                });
            }
        }
    }

    /**
     * 检查输入信息是否合法
     */
    private boolean checkData() {
        boolean result = false;
        // Checks stop at the first failure, with a toast. "abc" fails the minimum because 3 < 5.
        // All spaces passes because the trimmed text is empty. "  abcd" passes because the minimum
        // uses the untrimmed length, 6.
        if (etPropDesc.getText().toString().length() > DESC_MAX_NUM) {
            showToast("房源描述请不要超过" + DESC_MAX_NUM + "字");
        } else if (!TextUtils.isEmpty(etPropDesc.getText().toString().trim()) && etPropDesc.getText().toString().length() < DESC_MIN_NUM) {
            showToast("房源描述不能少于" + DESC_MIN_NUM+ "个字");
        } else {
            result = true;
        }
        return result;
    }

    // 添加ImageFragmentGrid
    private void attachImageFragment() {
        // No fragment is attached once the activity is finishing.
        if (!this.isFinishing()) {
            // 实例化一个新的Fragment
            mImageGridFragment = PropertyImagesFragment.newInstance(this, propertyImages, 100);
            // replace puts the fragment into the image container and drops any fragment already
            // there. 100 is passed to the fragment as is.
            getSupportFragmentManager().beginTransaction().replace(R.id.view_select_image, mImageGridFragment).commit();
        }
    }

    private void getConfigData() {
        // Without a config both arrays stay null and both indexes stay 0.
        if (BrivazoApp.getInstance().getConfig() != null) {
            AppConfig config = BrivazoApp.getInstance().getConfig();
            if (config.getOrientation() != null && config.getOrientation().size() > 0) {
                orientations = config.getOrientation();
                orientationData = new String[config.getOrientation().size()];
                for (int i = 0; i < config.getOrientation().size(); i++) {
                    Orientation orientation = config.getOrientation().get(i);
                    orientationData[i] = orientation.getName();
                    try {
                        // A null orientation id throws here, and the catch keeps the loop going so
                        // the remaining names are still filled. With no match the index stays 0,
                        // so saving without picking sends the first entry's id.
                        if (property.getOrientationId().equals(orientation.getId())) {
                            defaultOrientation = orientation.getName();
                            selectOrientationIndex = i;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
            if (config.getFitmentType() != null && config.getFitmentType().size() > 0) {
                decorations = config.getFitmentType();
                decorationData = new String[config.getFitmentType().size()];
                for (int j = 0; j < config.getFitmentType().size(); j++) {
                    PropertyTag propertyTag = config.getFitmentType().get(j);
                    decorationData[j] = propertyTag.getName();
                    // Same matching for decoration. The loop does not stop at a match, so the last
                    // equal id sets the name and index, and index 0 stays if none match.
                    if (property.getFitment().getId() == propertyTag.getId()) {
                        defaultDecoration = propertyTag.getName();
                        selectDecorationIndex = j;
                    }
                }
            }
        }

    }

    @Override
    public void onClickImageItem(int position) {
        // Opens the tag editor at the tapped position. Its result returns as REQUEST_EDIT_IMG and
        // replaces the whole list.
        startActivityForResult(ImageTagEditActivity.newIntent(getApplicationContext(), propertyImages, position, REQUEST_IMAGE_TAG), REQUEST_EDIT_IMG);
    }

    @Override
    public void onCLickAddBtn() {
        // Caps the list at 9 images. With 6 images, num is 3 and the picker is allowed 3 more.
        if (propertyImages.size() >= 9) {
            showToast("图片数量已达到上限");
            return;
        }
        int num = 9 - propertyImages.size();
        Intent mPicPictureIntent = new Intent(this, ImageGridActivity.class);
        mPicPictureIntent.putExtra("num", num);
        mPicPictureIntent.putExtra("max_num", num);
        startActivityForResult(mPicPictureIntent, REQUEST_PICTURES);
    }

    @Override
    public void onCLickUpload(int position) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, and each branch reads its list straight from data.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 选择图片成功
                case REQUEST_PICTURES:
                    // Picked images are not added yet. They go first to the tag list screen, and
                    // its REQUEST_IMAGE_TAG result appends them.
                    ArrayList<BaseImage> mList = data.getParcelableArrayListExtra("images");
                    startActivityForResult(PropertyImageTagListActivity.newIntent(getApplicationContext(), mList), REQUEST_IMAGE_TAG);
                    break;
                // 标记图片成功
                case REQUEST_IMAGE_TAG:
                    ArrayList<BaseImage> imageList = data.getParcelableArrayListExtra("images");
                    if (imageList != null && imageList.size() > 0) {
                        // Appends the tagged images, then refreshes the fragment or creates it if
                        // none exists yet.
                        propertyImages.addAll(imageList);
                        if (mImageGridFragment != null) {
                            mImageGridFragment.notifyDataChange();
                        } else {
                            attachImageFragment();
                        }
                    }
                    break;
                // 修改图片成功
                case REQUEST_EDIT_IMG:
                    ArrayList<BaseImage> mListEdit = data.getParcelableArrayListExtra("remain_images");
                    // Clears and refills the list in place, so this activity keeps the same list
                    // object.
                    propertyImages.clear();
                    propertyImages.addAll(mListEdit);
                    if (mImageGridFragment != null) {
                        mImageGridFragment.notifyDataChange();
                    } else {
                        attachImageFragment();
                    }
                    break;
            }
        }
    }

    @Subscribe
    public void onAllImagesUploadSuccessCompleted(AllSuccessImagesUploadEvent event) {
        requestCommit();
    }

    @Subscribe
    public void onAllImagesUploadFailCompleted(AllFailImagesUploadEvent event) {
    }

    @Subscribe
    public void onAllImagesUploadCompleted(AllCompleteImagesUploadEvent event) {
    }


    protected void donotsell () {
    }
    /**
     * 提交编辑数据
     */
    @OnClick(R.id.tv_save)
    protected void onSubmit() {
        // checkIsEmpty marks the first empty required field, and checkData runs only if every
        // field is filled. With images, the commit waits for the upload-success event; with none,
        // it posts at once.
        if (checkIsEmpty() && checkData()) {
            //如果有图片需要上传
            if (propertyImages != null && propertyImages.size() > 0) {
                mImageGridFragment.addPicsToUploadService(propertyImages);
            } else {
                requestCommit();
            }
        }

    }

    /**
     * 选择楼层
     *
     */
    @OnClick(R.id.tv_floor)
    protected void selectFloor(View view) {
        FloorSelectDialog dialog = new FloorSelectDialog();
        dialog.setOnFloorSelectListener(new FloorSelectDialog.OnFloorSelectListener() {
            @Override
            public void onFloorSelect(int isfloor, int totalfloor) {
                // Stores the picked numbers for requestCommit and shows the dialog's own labels
                // for them.
                totalfloors = totalfloor;
                isfloors = isfloor;
                String totalFloor = FloorSelectDialog.getTotalFloorStr(totalfloor);
                String isFloor = FloorSelectDialog.getIsFloorStr(isfloor);
                tvFloor.setText(isFloor + "，" + totalFloor);
            }
        });
        dialog.show(getSupportFragmentManager(), TAG);
    }

    /**
     * 选择户型
     *
     */
    @OnClick(R.id.tv_house_type)
    protected void selectHouseType(View view) {
        NewHouseTypeSelectDialog dialog = new NewHouseTypeSelectDialog();
        dialog.setOnHouseTypeSelectListener(new NewHouseTypeSelectDialog.OnHouseTypeSelectListener() {
            @Override
            public void onHouseTypeSelect(int bedroom, int livingroom, int bathroom) {
                // Stores the picked counts for requestCommit. The label is built from the dialog's
                // strings, and setting it runs onHouseTypeChange.
                bedrooms = bedroom;
                livingrooms = livingroom;
                bathrooms = bathroom;
                String bed = NewHouseTypeSelectDialog.getBedroomStr(bedroom);
                String living = NewHouseTypeSelectDialog.getLivingRoomStr(livingroom);
                String bath = NewHouseTypeSelectDialog.getBathRoomStr(bathroom);
                tvHouseType.setText(bed + living + bath);
            }
        });
        dialog.show(getSupportFragmentManager(), TAG);
    }

    /**
     * 选择朝向
     *
     */
    @OnClick(R.id.tv_orientation)
    protected void selectOrientation(View view) {
        if (orientationData != null) {
            new MaterialDialog.Builder(this)
                    .items(orientationData)
                    .itemsCallback(new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog dialog, View view, int which,
                                                CharSequence text) {
                            // which indexes orientations directly, because orientationData was
                            // built in the same order.
                            selectOrientationIndex = which;
                            tvOrientation.setText(text);
                        }
                    })
                    .show();
        }
    }

    /**
     * 选择装修标准
     *
     */
    @OnClick(R.id.tv_decoration)
    protected void selectDecoration(View view) {
        if (decorationData != null) {
            new MaterialDialog.Builder(this)
                    .items(decorationData)
                    .itemsCallback(new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog dialog, View view, int which,
                                                CharSequence text) {
                            // Same index rule as orientation: which points into decorations, which
                            // requestCommit reads.
                            selectDecorationIndex = which;
                            tvDecoration.setText(text);
                        }
                    })
                    .show();
        }
    }

    /**
     * 上传房源信息
     */
    private void requestCommit() {
        // Any exception while the body is built is printed and no request is sent. In that case no
        // loading indicator is shown either, since showLoading comes after the build.
        try {
            HashMap<String, Object> params = new HashMap<String, Object>();
            // Area is sent as trimmed text and room and floor counts as ints, which may still be
            // -1. Orientation and fitment are sent as config ids looked up by the selected
            // indexes.
            params.put("floor_area", tvAreaNum.getText().toString().trim());
            params.put("bedrooms", bedrooms);
            params.put("living_rooms", livingrooms);
            params.put("bathrooms", bathrooms);
            params.put("floor", isfloors);
            params.put("total_floors", totalfloors);
            params.put("orientation", orientations.get(selectOrientationIndex).getId());
            params.put("fitment", decorations.get(selectDecorationIndex).getId());
            params.put("description", etPropDesc.getText().toString().trim());
            if (propertyImages != null && propertyImages.size() > 0) {
                List<UploadImage> uploadImages = new ArrayList<>();
                // Each image is sent as its id plus its tag's id, so every image needs a tag at
                // this point.
                for (BaseImage propertyImage : propertyImages) {
                    UploadImage uploadImage = new UploadImage();
                    uploadImage.setImage_id(propertyImage.getId());
                    uploadImage.setTag(propertyImage.getTag().getId());
                    uploadImages.add(uploadImage);
                }
                params.put("images", uploadImages);
            }
            // Serialized with fastjson and sent as a raw body; the reply reaches onHttpSuccess
            // under REQUEST_EDIT_PROPERTY.
            TypedInput body = new TypedByteArray("text/json", JSON.toJSONString(params).getBytes());
            showLoading("正在提交房源信息");
            // 提交编辑
            ApiClient.getDelegateApi().editProperty("" + property.getId(), body, getCallBack(REQUEST_EDIT_PROPERTY));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onHttpSuccess(int requestCode, String result, Response response) {
        super.onHttpSuccess(requestCode, result, response);
        switch (requestCode) {
            // A successful edit returns RESULT_OK to the caller and closes. Going off sale also
            // returns RESULT_OK but keeps the screen open.
            case REQUEST_EDIT_PROPERTY:
                setResult(RESULT_OK);
                finish();
                break;
            case REQUEST_CHANGE_STATUS:
                commission.setStatus(3);
                refreshStatus();
                setResult(RESULT_OK);
                break;
            case REQUEST_COMMISSION:
                // The fetched commission supplies the property, and init runs only now, so the
                // form stays unfilled until this response arrives.
                commission = JSON.parseObject(result, Commission.class);
                property = commission.getProperty();
                init();
                break;
        }
    }


    /**
     * These handlers only clear an error mark once their field is non-empty. Clearing the text
     * again does not restore the mark.
     */
    @OnTextChanged(R.id.tv_area_num)
    public void onCommunityChange() {
        if (!TextUtils.isEmpty(tvAreaNum.getText())) {
            llAreaContainer.setBackgroundDrawable(getResources().getDrawable(R.drawable
                    .bg_white_top_line));
            ivAreaError.setImageBitmap(null);
        }
    }
    @OnTextChanged(R.id.tv_house_type)
    public void onHouseTypeChange() {
        if (!TextUtils.isEmpty(tvHouseType.getText())) {
            llHousetypeContainer.setBackgroundDrawable(getResources().getDrawable(R.drawable
                    .bg_white_top_line));
            ivHousetypeError.setImageBitmap(null);
        }
    }
    @OnTextChanged(R.id.tv_orientation)
    public void onOrientationChange() {
        if (!TextUtils.isEmpty(tvOrientation.getText())) {
            llOrientationContainer.setBackgroundDrawable(getResources().getDrawable(R.drawable
                    .bg_white_top_line));
            ivOrientationError.setImageBitmap(null);
        }
    }
    @OnTextChanged(R.id.tv_decoration)
    protected void onDecorationChange() {
        if (!TextUtils.isEmpty(tvDecoration.getText())) {
            llDecorationContainer.setBackgroundDrawable(getResources().getDrawable(R.drawable
                    .bg_white_top_line));
            ivDecorationError.setImageBitmap(null);
        }
    }
    /**
     * 判断编辑信息是否填全
     */
    private boolean checkIsEmpty() {
        boolean flag = true;
        // Fields are checked in screen order and only the first empty one is marked, so fixing it
        // and saving again reveals the next. Orientation and decoration hold the matched defaults,
        // which are empty when no config entry matched.
        if (TextUtils.isEmpty(tvAreaNum.getText())) {
            llAreaContainer.setBackgroundDrawable(getResources().getDrawable(R.drawable
                    .bg_input_error));
            ivAreaError.setImageResource(R.drawable.icon_baocuo);
            flag = false;
        } else if (TextUtils.isEmpty(tvHouseType.getText())) {
            llHousetypeContainer.setBackgroundDrawable(getResources().getDrawable(R.drawable
                    .bg_input_error));
            ivHousetypeError.setImageResource(R.drawable.icon_baocuo);
            flag = false;
        } else if (TextUtils.isEmpty(tvFloor.getText())) {
            llFloorContainer.setBackgroundDrawable(getResources().getDrawable(R.drawable
                    .bg_input_error));
            ivFloorError.setImageResource(R.drawable.icon_baocuo);
            flag = false;
        } else if (TextUtils.isEmpty(tvOrientation.getText())) {
            llOrientationContainer.setBackgroundDrawable(getResources().getDrawable(R.drawable
                    .bg_input_error));
            ivOrientationError.setImageResource(R.drawable.icon_baocuo);
            flag = false;
        } else if (TextUtils.isEmpty(tvDecoration.getText())) {
            llDecorationContainer.setBackgroundDrawable(getResources().getDrawable(R.drawable
                    .bg_input_error));
            ivDecorationError.setImageResource(R.drawable.icon_baocuo);
            flag = false;
        }
        return flag;
    }

    /**
     * Posting defers the scroll until work already queued on this thread's looper has run. new
     * Handler() needs the calling thread to have a looper.
     */
    public static void scrollToBottom(final ScrollView svRoot) {
        Handler mHandler = new Handler();
        mHandler.post(new Runnable() {
            public void run() {
                svRoot.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate, so upload events stop reaching this activity
        // once it is destroyed.
        EventHelper.getHelper().unregister(this);
    }
}
