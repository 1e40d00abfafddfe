/*
 * Screen for writing and posting a diary entry, in either a text-only mode or a photo mode chosen
 * by the EXTRA_MODE extra. In text mode the image area is hidden and a stored draft is loaded back
 * into the input. In photo mode the image list from the intent feeds a PropertyImagesFragment
 * grid, which grows through ImageGridActivity and is edited through ImageTagEditActivity, with
 * both results handled in onActivityResult. Submitting first validates, then either hands the
 * images to the fragment's upload and waits for the all-success bus event, or posts straight away.
 * requestCommit sends a JSON body, and onHttpSuccess clears the draft, broadcasts CreateDiaryEvent
 * and closes the screen.
 */
package com.brivazo.android.app.activity.diary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.ImageGridActivity;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.activity.delegate.ImageTagEditActivity;
import com.brivazo.android.app.fragment.delegate.PropertyImagesFragment;
import com.brivazo.android.app.model.event.CreateDiaryEvent;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.app.utils.ActionUtil;
import com.brivazo.android.app.utils.SPUserUtil;
import com.brivazo.android.commonutils.common.EventHelper;
import com.brivazo.android.imageupload.event.AllCompleteImagesUploadEvent;
import com.brivazo.android.imageupload.event.AllFailImagesUploadEvent;
import com.brivazo.android.imageupload.event.AllSuccessImagesUploadEvent;
import com.brivazo.android.imageupload.model.BaseImage;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit.client.Response;
import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedInput;

/**
 * 发布日记页面
 *
 */
public class CreateDiaryActivity extends BaseActivity implements PropertyImagesFragment.OnClickImageItemListener {
    /**
     * 选择文件
     **/
    public static final int REQUEST_PICTURES = 0x001;

    /**
     * 编辑图片
     **/
    public static final int REQUEST_EDIT_IMG = 0x003;

    /**
     * 发送日记时候的请求常量
     **/
    public static final int REQUEST_SUBMIT = 0x065;

    /**
     * Filled by CreateDiaryActivity$$ViewInjector when ButterKnife.inject runs in onCreate.
     */
    @InjectView(R.id.view_select_image)
    LinearLayout viewSelectImage;
    @InjectView(R.id.et_content)
    EditText etContent;

    /**
     * 图片网格容器
     **/
    private PropertyImagesFragment mImageGridFragment;
    /**
     * 图片列表
     **/
    private ArrayList<BaseImage> propertyImages = new ArrayList<>();

    /**
     * 普通模式下发送的图片
     */
    public static final String EXTRA_IMAGE = "EXTRA_IMAGE";

    /**
     * 编辑模式，是什么样的日记，普通日记还是对话日记
     */
    public static final String EXTRA_MODE= "EXTRA_MODE";

    /**
     * 模式：用于确定是属于普通模式还是对话模式
     */
    public static final int MODE_NORMAL = 1;
    public static final int MODE_TEXT = 2;

    /**
     * Set once in onCreate from EXTRA_MODE and read by initView and onBackPressed.
     */
    int mode;

    /**
     * @param context
     * @param mode 标记日记的样式，MODE_NORMAL:普通日记、MODE_TEXT:消息日记这两种方式
     * @param images 照片，当模式为消息模式时候，images传null值
     * @return
     */
    public static Intent newIntent(Context context, int mode, ArrayList<BaseImage> images) {
        // images is stored under EXTRA_IMAGE even when null; in photo mode initView reads that
        // list back as propertyImages.
        Intent intent = new Intent(context, CreateDiaryActivity.class);
        intent.putExtra(EXTRA_IMAGE, images);
        intent.putExtra(EXTRA_MODE, mode);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_diary);
        ButterKnife.inject(this);
        // The default 0 matches neither mode constant, so a launch without EXTRA_MODE behaves as
        // photo mode.
        mode = getIntent().getIntExtra(EXTRA_MODE, 0);
        // After recreation the saved image list is written back into the launching intent.
        // initView's getParcelableArrayListExtra then sees the images added after launch rather
        // than only the original extra.
        if (savedInstanceState != null && savedInstanceState.containsKey(EXTRA_IMAGE)) {
            ArrayList<BaseImage> savedImages = savedInstanceState.getParcelableArrayList(EXTRA_IMAGE);
            getIntent().putParcelableArrayListExtra(EXTRA_IMAGE, savedImages);
        }
        initView();
        // Registration lets the upload event handlers below receive events; onDestroy undoes it.
        EventHelper.getHelper().register(this);
        //数据统计
        if(getPageId().equals("1-71-0")){
            // getPageId maps text mode to 1-71-0 and any other mode to 1-72-0, so exactly one of
            // these two branches fires.
            ActionUtil.setActionWithBp("1-71-1", getBeforePageId());
        } else if(getPageId().equals("1-72-0")){
            ActionUtil.setActionWithBp("1-72-1", getBeforePageId());
        }
    }

    /**
     * Text mode hides the image picker and restores the draft that onBackPressed saved under
     * SP_KEY_DIARY_TEXT. Other modes take the image list from the intent, possibly the one
     * restored from saved state, and attach the grid fragment.
     */
    private void initView() {
        //消息模式
        if (mode == MODE_TEXT) {
            viewSelectImage.setVisibility(View.GONE);
            //获取已经存储的日记数据
            String text = SPUserUtil.getInstance(BrivazoApp.getInstance()).getString("SP_KEY_DIARY_TEXT");
            etContent.setText(text);
        } else {
            //照片模式
            propertyImages = getIntent().getParcelableArrayListExtra(EXTRA_IMAGE);
            attachImageFragment();
        }

        // Focus goes to the input in both modes; tapping anywhere on the content area then hides
        // the soft keyboard.
        etContent.requestFocus();

        //捕获该区域的点击事件
        findViewById(R.id.content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.diary_submit, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Only the submit item is handled here; every item still falls through to the
            // superclass.
            case R.id.action_submit:
                onSubmitClick();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Skipped while the activity is finishing. Because replace is used, a repeated call swaps out
     * any earlier grid in the view_select_image container instead of adding a second one.
     */
    private void attachImageFragment() {
        if (!isFinishing()) {
            mImageGridFragment = PropertyImagesFragment.newInstance(this, propertyImages, 100);
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.view_select_image, mImageGridFragment)
                    .commit();
        }
    }

    @Override
    public void onClickImageItem(int position) {
        //数据统计
        ActionUtil.setAction("1-72-5");
        // Opens the tag editor on the whole list at the tapped position; its result arrives in
        // onActivityResult under REQUEST_EDIT_IMG and replaces the list.
        startActivityForResult(ImageTagEditActivity.newIntent(getApplicationContext(), propertyImages, position, 2), REQUEST_EDIT_IMG); 
    }

    @Override
    public void onCLickUpload(int position) {
        //记住隐藏显示，不要删除
    }

    @Override
    public void onCLickAddBtn() {
        // The cap is nine images in total. For example, with 7 already chosen the picker opens
        // with num = 2, and at 9 it does not open at all.
        if (propertyImages.size() >= 9) {
            showToast("图片数量已达到上限");
        } else {
            //数据统计
            ActionUtil.setAction("1-72-4");

            int num = 9 - propertyImages.size(); // 当前还可以添加的数量
            Intent mPicPictureIntent = new Intent(this, ImageGridActivity.class);
            mPicPictureIntent.putExtra("num", num);
            startActivityForResult(mPicPictureIntent, REQUEST_PICTURES);
        }
    }

    /**
     * Only the all-success event leads to submission; the fail and complete handlers below take no
     * action.
     */
    @Subscribe
    public void onAllImagsUploadSuccessCompleted(AllSuccessImagesUploadEvent event) {
        showToast("图片上传成功");
        requestCommit();
    }

    @Subscribe
    public void onAllImagesUploadFailCompleted(AllFailImagesUploadEvent event) {
        //记住隐藏显示，不要删除
    }

    @Subscribe
    public void onAllImagesUploadCompleted(AllCompleteImagesUploadEvent event) {
        //记住隐藏显示，不要删除
    }

    @Override
    public void onBackPressed() {

        String text = etContent.getText().toString();
        // Only text mode keeps a draft, and only when the field is non-empty; onHttpSuccess resets
        // it after a successful post.
        if (mode == MODE_TEXT && !TextUtils.isEmpty(text)) {
            SPUserUtil.getInstance(BrivazoApp.getInstance()).putString("SP_KEY_DIARY_TEXT", text);
        }
        //数据统计
        if(getPageId().equals("1-71-0")){
            ActionUtil.setAction("1-71-2");
        } else if(getPageId().equals("1-72-0")){
            ActionUtil.setAction("1-72-2");
        }
        
        super.onBackPressed();
    }

    /**
     * With images, the fragment's upload service sends them and submission resumes in
     * onAllImagsUploadSuccessCompleted; without images the post is made right away. The analytics
     * event is logged as soon as validation passes, before the post completes.
     */
    public void onSubmitClick() {

        // 检查数据格式是否正确
        if (checkData()) {
            //开始上传
            if (propertyImages != null && propertyImages.size() > 0) {
                mImageGridFragment.addPicsToUploadService(propertyImages);
            } else {
                requestCommit();
            }
            //数据统计
        	if(getPageId().equals("1-71-0")){
            	ActionUtil.setAction("1-71-3");
        	} else if(getPageId().equals("1-72-0")){
            	ActionUtil.setAction("1-72-3");
        	}
        }
    }

    /**
     * 检查数据格式是否正确
     *
     * @return
     */
    private boolean checkData() {
        // TOAST提示
        String text = etContent.getText().toString();

        // Rejects only when there are no images and the text is blank after trimming. For example,
        // one photo with empty text passes, as does the text "  hi " with no photos.
        if (propertyImages.size() == 0 && TextUtils.isEmpty(text.trim())) {
            showToast("日记为空");
            return false;
        }

        return true;
    }

    /**
     * 提交申请
     */
    private void requestCommit() {

        // content is added only when the field is non-empty, and its value is trimmed before
        // sending.
        HashMap<String, Object> params = new HashMap<String, Object>();

        if (!TextUtils.isEmpty(etContent.getText())) {
            params.put("content", etContent.getText().toString().trim());
        }

        if (propertyImages != null && propertyImages.size() > 0 ) {
            // Joins the image ids in list order with semicolons. For example, ids 12, 34 and 56
            // give "12;34;56" with no trailing separator.
            StringBuilder sb = new StringBuilder();

            for (int i = 0; i < propertyImages.size(); i++) {

                BaseImage baseImage = propertyImages.get(i);

                sb.append(baseImage.getId());

                if (i < propertyImages.size() - 1) {
                    sb.append(";");
                }
            }

            params.put("image_ids", sb.toString());
        }

        // The map is serialized with fastjson and sent as raw bytes with a text/json content type.
        TypedInput body = new TypedByteArray("text/json", JSON.toJSONString(params).getBytes());

        showLoading("正在提交...");
        // getCallBack ties the response to REQUEST_SUBMIT, which is the code onHttpSuccess checks
        // for.
        ApiClient.getDiaryApi().submitDiary(body, getCallBack(REQUEST_SUBMIT));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the current list, including picker and editor changes, so onCreate can put it back
        // into the intent after recreation.
        outState.putParcelableArrayList(EXTRA_IMAGE, propertyImages);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventHelper.getHelper().unregister(this);
    }

    @Override
    protected void onHttpSuccess(int requestCode, String result, Response response) {
        // Clears the stored draft so the next text-mode diary starts empty, tells bus subscribers
        // a diary was created, then closes the screen.
        if(requestCode == REQUEST_SUBMIT){
            SPUserUtil.getInstance(BrivazoApp.getInstance()).putString("SP_KEY_DIARY_TEXT", "");
            showToast("发送成功");

            // 提交成功 发送通知事件
            EventHelper.getHelper().post(new CreateDiaryEvent());
            
            //销毁当前activity
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored and leave the list unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PICTURES:
                    // Picked images are appended to the existing list. The grid is refreshed if it
                    // exists, or attached now if it was never created.
                    ArrayList<BaseImage> mList = data.getParcelableArrayListExtra("images");

                    propertyImages.addAll(mList);
                    if (mImageGridFragment != null) {
                        mImageGridFragment.notifyDataChange();
                    } else {
                        attachImageFragment();
                    }
                    break;

                case REQUEST_EDIT_IMG:
                    //获取编辑之后的图片列表
                    ArrayList<BaseImage> mListEdit = data.getParcelableArrayListExtra("remain_images");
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

    /**
     * Reads the mode from the intent rather than the mode field, with the same mapping as
     * initView: MODE_TEXT gives 1-71-0, anything else gives 1-72-0.
     */
    @Override
    public String getPageId(){

        //消息模式-1-71-0
        if(getIntent().getIntExtra(EXTRA_MODE,0) == MODE_TEXT){
            return "1-71-0";
        } else{
            //照片模式-1-72-0
            return "1-72-0";
        }
    }
}
