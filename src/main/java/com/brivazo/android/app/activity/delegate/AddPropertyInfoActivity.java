/*
 * Screen for adding a description and up to six tagged images to a property passed in by intent,
 * then sending them to the server as an edit. Images are added by chaining two activities for
 * result (pick from album, then tag), and are edited through a third; each result updates the
 * shared propertyImages list and refreshes the image fragment. On commit, if images exist the
 * fragment uploads them first, and the edit request is sent only when the event bus delivers the
 * all-success event; otherwise it is sent directly. A successful response, the skip menu item and
 * the back key all close the grouped activities and open the seller manage page.
 */
package com.brivazo.android.app.activity.delegate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.ImageGridActivity;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.fragment.delegate.PropertyImagesFragment;
import com.brivazo.android.app.model.Property;
import com.brivazo.android.app.model.UploadImage;
import com.brivazo.android.app.model.event.NewSellPropertyEvent;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.app.utils.ActionUtil;
import com.brivazo.android.app.utils.RedirectUtil;
import com.brivazo.android.app.utils.ToastUtil;
import com.brivazo.android.commonutils.common.EventHelper;
import com.brivazo.android.imageupload.event.AllCompleteImagesUploadEvent;
import com.brivazo.android.imageupload.event.AllFailImagesUploadEvent;
import com.brivazo.android.imageupload.event.AllSuccessImagesUploadEvent;
import com.brivazo.android.imageupload.model.BaseImage;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.client.Response;
import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedInput;

public class AddPropertyInfoActivity extends BaseActivity implements PropertyImagesFragment.OnClickImageItemListener {
    
    /**
     * Passed to getCallBack so onHttpSuccess can tell the edit response apart; reused only for
     * that request.
     */
    public final static int REQUEST_SELL_PROPERTY = 101;
    /**
     * Inclusive bounds checked in checkData; the maximum also drives the remaining-words label.
     */
    private final static int DESC_MAX_NUM = 256;
    private final static int DESC_MIN_NUM = 5;

    /**
     * The three request codes below are matched in onActivityResult to decide how returned images
     * change propertyImages.
     */
    public static final int REQUEST_EDIT_IMG = 3;   // 编辑图片请求返回号
 
    public static final int REQUEST_IMAGE_TAG = 2;  // 图片标签请求返回号
    public static final int REQUEST_PICTURES = 1;   // 获取到的图片
    
    @InjectView(R.id.et_prop_desc)
    EditText etPropDesc;                            // 房源描述编辑框

    @InjectView(R.id.tv_remain_words)
    TextView tvRemainWords;                         // 剩余字数

    // 房源信息
    private Property property;  

    // 房源图片列表
    private ArrayList<BaseImage> propertyImages = new ArrayList<BaseImage>();
    /**
     * Created with propertyImages; after that list changes, notifyDataChange is called so the grid
     * shows it.
     */
    private PropertyImagesFragment mImageGridFragment;
    
    public static Intent newIntent(Context context, Property property) {

        Intent intent = new Intent(context, AddPropertyInfoActivity.class);
        // Read back in onCreate with getParcelableExtra under the same key.
        intent.putExtra("property", property);

        return intent;
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_add_property_info);
		ButterKnife.inject(this);

		// Joins the app's group of activities so closePartActivities on success, skip or back can
		// close this screen with the others; removed again in onDestroy.
		BrivazoApp.getInstance().getPartActivities().add(this);
		// Registration is needed for the @Subscribe upload events to arrive here; it is undone in
		// onDestroy.
		EventHelper.getHelper().register(this);

        attachImageFragment();
        
        property = getIntent().getParcelableExtra("property");
        tvRemainWords.setText("还可输入" + DESC_MAX_NUM + "字");
        tvRemainWords.setEms(256);

        etPropDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts raw characters, including spaces: 250 typed gives 6 left, while 260 typed
                // takes the else branch and shows 4 over.
                int remainWords = DESC_MAX_NUM - s.length();
                if (remainWords > 0) {
                    tvRemainWords.setText("还可输入" + (remainWords) + "字");
                } else {
                    tvRemainWords.setText("超出" + (-remainWords) + "字");
                }
            }
        });
        
        ActionUtil.setAction("1-350001");
	}

    /**
     * 添加图片管理
     */
    private void attachImageFragment() {

        // Skips the fragment transaction once the activity is finishing.
        if (!isFinishing()) {
            mImageGridFragment = PropertyImagesFragment.newInstance(this, propertyImages, 100);
            getSupportFragmentManager().beginTransaction().replace(R.id.view_select_image, mImageGridFragment).commit();
        }
    }

	/**
	 * 校验数据
	 * 
	 * @return
	 */
	private boolean checkData() {

		// Length is measured on the untrimmed text, so 5 to 256 characters pass; with 4 the
		// too-short toast shows and false is returned.
		if (etPropDesc.getText().toString().length() > DESC_MAX_NUM) {
			showToast("房源描述过长");
		} else if (etPropDesc.getText().toString().length() < DESC_MIN_NUM) {
			showToast("房源描述不能少于5个字");
		} else {
			return true;
		}

		return false;
	}
	
    /**
     * 提交操作
     */
    @OnClick(R.id.btn_commit)
    public void commit() {

        // On failure checkData has already shown a toast, so nothing else happens.
        if (checkData()) {
            ActionUtil.setAction("1-350004");
            property.setPropDescription(etPropDesc.getText().toString());
            // 判断有没有上传图片，有上传先上传图片，然后再上传内容
            if (propertyImages != null && propertyImages.size() > 0) {
                // Upload is handed to the fragment; the edit request then goes out from
                // onAllImagesUploadSuccessCompleted, not from here.
                mImageGridFragment.addPicsToUploadService(propertyImages);
            } else {
                // 没有图片的情况，判断有没有更改内容

                if (propertyImages.size() == 0 && etPropDesc.getText().toString().length() == 0) {
                    // 没有更改内容
                    ToastUtil.showMessage(this.mContext, "没有更改内容");
                } else {
                    requestCommit();
                }
            }
        }
    }
	
    /**
     * 请求修改内容接口
     */
    private void requestCommit() {
        
        // The body carries "description" only when the field is non-empty, and "images" only when
        // images exist, as a list of image id and tag id pairs.
        HashMap<String, Object> params = new HashMap<String, Object>();

        if (!TextUtils.isEmpty(etPropDesc.getText())) {
            params.put("description", etPropDesc.getText().toString().trim());
        }

        if (propertyImages != null && propertyImages.size() > 0) {

            List<UploadImage> uploadImages = new ArrayList<UploadImage>();

            for (BaseImage propertyImage : propertyImages) {
                UploadImage uploadImage = new UploadImage();                
                uploadImage.setImage_id(propertyImage.getId());                
                // Every image must carry a tag at this point, since getTag() is dereferenced
                // without a check.
                uploadImage.setTag(propertyImage.getTag().getId());
                uploadImages.add(uploadImage);
            }

            params.put("images", uploadImages);
        }

        // fastjson turns the map into the JSON text sent as the raw request body.
        TypedInput body = new TypedByteArray("text/json", JSON.toJSONString(params).getBytes());

        showLoading("正在提交房源信息");

        // The property id is sent as a string, and the response comes back through onHttpSuccess
        // under REQUEST_SELL_PROPERTY.
        ApiClient.getDelegateApi().editProperty(property.getId() + "", body, getCallBack(REQUEST_SELL_PROPERTY));

    }
    
    @Override
    public void onClickImageItem(int position) {

        // The edit screen gets the whole list and the tapped position, and returns the kept images
        // as "remain_images" under REQUEST_EDIT_IMG.
        startActivityForResult(ImageTagEditActivity.newIntent(getApplicationContext(), propertyImages, position, REQUEST_IMAGE_TAG),
                REQUEST_EDIT_IMG);
    }

    @Override
    public void onCLickUpload(int position) {

    }

    @Override
    public void onCLickAddBtn() {

        // Caps the list at six: with 4 images already, num is 2 and the album allows two more
        // picks.
        if (propertyImages.size() >= 6) {
            showToast("图片数量已达到上限");
        } else {

            int num = 6 - propertyImages.size();

            // 跳转到相册
            Intent mPicPictureIntent = new Intent(this, ImageGridActivity.class);
            mPicPictureIntent.putExtra("num", num);
            mPicPictureIntent.putExtra("max_num", num);

            startActivityForResult(mPicPictureIntent, REQUEST_PICTURES);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled or failed results are ignored, leaving propertyImages unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                case REQUEST_PICTURES:
                    // 从相册编辑返回
                    ArrayList<BaseImage> mList = data.getParcelableArrayListExtra("images");
                    if (mList != null && mList.size() > 0) {

                        // Picked images are not added yet; they go to the tag list screen first
                        // and are appended only when it returns under REQUEST_IMAGE_TAG.
                        startActivityForResult(PropertyImageTagListActivity.newIntent(getApplicationContext(), mList),
                                REQUEST_IMAGE_TAG);
                    }
                    break;

                case REQUEST_IMAGE_TAG:
                    ArrayList<BaseImage> addedList = data.getParcelableArrayListExtra("images");
                    if (addedList != null && addedList.size() > 0) {
                        // Tagged images are appended after those already present; the fragment is
                        // refreshed, or created if it does not exist yet.
                        propertyImages.addAll(addedList);
                        if (mImageGridFragment != null) {
                            mImageGridFragment.notifyDataChange();
                        } else {
                            attachImageFragment();
                        }
                    }
                    break;

                case REQUEST_EDIT_IMG:
                    // 编辑图片返回
                    ArrayList<BaseImage> mListEdit = data.getParcelableArrayListExtra("remain_images");
                    // The edit screen's result replaces the whole list, so images removed there
                    // disappear here; the "remain_images" extra must be present for addAll to
                    // succeed.
                    propertyImages.clear();
                    propertyImages.addAll(mListEdit);
                    if (mImageGridFragment != null) {
                        mImageGridFragment.notifyDataChange();
                    } else {
                        attachImageFragment();

                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * 所有图片上传成功
     * 
     * @param event
     */
	@Subscribe
    public void onAllImagesUploadSuccessCompleted(AllSuccessImagesUploadEvent event) {
		
	    // Second half of commit(): runs only after the fragment's upload reports success for all
	    // images.
	    requestCommit();
	}

    /**
     * 所有图片上传失败
     * 
     * @param event
     */
   @Subscribe
    public void onAllImagesUploadFailCompleted(AllFailImagesUploadEvent event) {

    }

    /**
     * 所有图片上传完成
     * 
     * @param event
     */
   @Subscribe
    public void onAllImagesUploadCompleted(AllCompleteImagesUploadEvent event) {

    }

	@Override
	protected void onDestroy() {
	    super.onDestroy();
        // Unregistering stops further upload events from reaching this destroyed activity.
        EventHelper.getHelper().unregister(this);
	    BrivazoApp.getInstance().getPartActivities().remove(this);
	}

	@Override
	protected void onHttpSuccess(int requestCode, String result, Response response) {
		super.onHttpSuccess(requestCode, result, response);

		switch (requestCode) {

		// Success closes the grouped activities, posts NewSellPropertyEvent for subscribers, opens
		// the manage page and finishes this screen.
		case REQUEST_SELL_PROPERTY:

			// 清空编辑房源activity
			BrivazoApp.getInstance().closePartActivities();
            EventHelper.getHelper().post(new NewSellPropertyEvent());

			// 跳转到房源管理页面
			startActivity(RedirectUtil.intentSellerManagePage(mContext));
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		getMenuInflater().inflate(R.menu.skip, menu);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		// 选择跳过
		case R.id.action_skip:
			// 清空编辑房源activity
			BrivazoApp.getInstance().closePartActivities();
            EventHelper.getHelper().post(new NewSellPropertyEvent());
			
			// 跳转到房源管理页面
			startActivity(RedirectUtil.intentSellerManagePage(mContext));
			finish();
			break;
		default:
			break;
		}

		// The item is handled above, yet the base class result is still returned.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {

		// Back also leads to the manage page and closes the grouped activities before the default
		// back handling finishes this screen.
		startActivity(RedirectUtil.intentSellerManagePage(mContext));

		// 清空编辑房源activity
		BrivazoApp.getInstance().closePartActivities();
		ActionUtil.setAction("1-350003");

		super.onBackPressed();
	}
	
	@Override
	public String getPageId() {
		
		return "1-350000";
	}
}
