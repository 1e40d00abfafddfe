/*
 * Lists the images from the launching intent next to the app config's ImageTag list so each image
 * can be given a type, and returns that same image list when the user confirms. The OK menu item
 * finishes only once every image has a tag; otherwise a toast asks for one on each image.
 */
package com.brivazo.android.app.activity.delegate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.adapter.delegate.PropertyImageTagListAdapter;
import com.brivazo.android.app.utils.BrivazoUtil;
import com.brivazo.android.imageupload.model.BaseImage;
import com.brivazo.android.imageupload.model.ImageTag;

import java.util.ArrayList;
import java.util.List;

public class PropertyImageTagListActivity extends BaseActivity {
    private ListView mTagList;
    private PropertyImageTagListAdapter mAdapter;
    private ArrayList<BaseImage> mImages;
    private List<ImageTag> propertyTags;

    public static Intent newIntent(Context context, ArrayList<BaseImage> imageList) {
        Intent intent = new Intent(context, PropertyImageTagListActivity.class);
        intent.putParcelableArrayListExtra("images", imageList);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_property_add_tag_list);
        propertyTags = BrivazoApp.getInstance().getConfig().getImageTag();
        initView();
    }

    private void initView() {
        mImages = getIntent().getParcelableArrayListExtra("images");

        mTagList = (ListView) findViewById(R.id.lv_tag);
        // The adapter is given the same mImages list that is later returned, so the result carries
        // whatever tags these BaseImage objects hold when OK is tapped.
        mAdapter = new PropertyImageTagListAdapter(this, mImages, propertyTags);
        mTagList.setAdapter(mAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.property_add_tag_list, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Taps rejected by BrivazoUtil.isClickable are consumed without action.
        if (BrivazoUtil.isClickable()) {
            int id = item.getItemId();
            switch(id) {
                case R.id.action_ok:
                    // 校验图片是否都设置了类型
                    if (isTagAllSet()) {
                        Intent i = new Intent();
                        i.putParcelableArrayListExtra("images", mImages);
                        setResult(RESULT_OK, i);
                        finish();
                    } else {
                        showToast("请为每张图片设置类型");
                    }
                    break;
            }
            // Every accepted tap, including one on OK, is still passed to the base class
            // afterwards.
            return super.onOptionsItemSelected(item);
        } else {
            return true;
        }
    }

    /**
     * Fails at the first image with a null tag; an empty list passes.
     */
    private boolean isTagAllSet() {
        for (BaseImage image : mImages) {
            if (image.getTag() == null) {
                return false;
            }
        }
        return true;
    }
}
