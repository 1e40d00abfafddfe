/*
 * Builds the community screen: a title bar with a camera button, and a two-tab pager of diary
 * lists whose second tab holds diaries from followed users. The camera button opens a chooser
 * between the image grid and the camera; the chosen images come back through onActivityResult and
 * are passed to CreateDiaryActivity. A preference flag, SP_IS_GET_FOLLOW, ties the event bus to
 * the tabs: a GetFollowEvent sets it and marks tab 1 with a red dot, and selecting tab 1 while it
 * is set posts FollowsChangeEvent and clears it. The fragment registers on the bus when its view
 * is created and unregisters when the view is destroyed.
 */
package com.brivazo.android.app.fragment.diary;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.CameraTrickActivity;
import com.brivazo.android.app.activity.ImageGridActivity;
import com.brivazo.android.app.activity.diary.CreateDiaryActivity;
import com.brivazo.android.app.fragment.base.BaseFragment;
import com.brivazo.android.app.model.event.FollowsChangeEvent;
import com.brivazo.android.app.model.event.GetFollowEvent;
import com.brivazo.android.app.utils.SPUserUtil;
import com.brivazo.android.app.widget.CanScrollViewPager;
import com.brivazo.android.app.widget.PagerSlidingTabStrip;
import com.brivazo.android.app.widget.titlebar.TitleBar;
import com.brivazo.android.app.widget.titlebar.TitleMenuItem;
import com.brivazo.android.commonutils.common.DevUtil;
import com.brivazo.android.commonutils.common.EventHelper;
import com.brivazo.android.commonutils.view.ScreenUtil;
import com.brivazo.android.imageupload.model.BaseImage;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.squareup.otto.Subscribe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class NewDiaryFragment extends BaseFragment {

    /**
     * Request codes for the two image sources; onActivityResult switches on them, and the photo
     * code is also sent to the camera activity as an extra.
     */
    private static final int REQUEST_CODE_SELECT_PICTURE = 1000;
    private static final int REQUEST_CODE_TAKE_PHOTO = 2000;
    /**
     * Extra keys shared with the camera activity: the request code and file name go in, and the
     * photo path comes back.
     */
    private static final String EXTRA_REQUEST_CODE = "requestCode";
    private static final String EXTRA_ALBUM_NAME = "albumName";
    private static final String EXTRA_PHOTO_PATH = "photoPath";

    @InjectView(R.id.pagerslidingtabstrip_indicator)
    PagerSlidingTabStrip indicator;

    @InjectView(R.id.viewpager)
    CanScrollViewPager viewPager;

    @InjectView(R.id.titlebar)
    TitleBar titlebar;

    private boolean getFollowEvent;

    public static NewDiaryFragment getInstance() {
        NewDiaryFragment fragment = new NewDiaryFragment();
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are injected before the bus registration and the init calls, because initView and
        // the event handler both use indicator and viewPager.
        View view = inflater.inflate(R.layout.fragment_new_diary, container, false);
        ButterKnife.inject(this, view);
        EventHelper.getHelper().register(this);

        initTitleBar();
        initView();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Subscribe
    public void getFollowEvent(GetFollowEvent event) {
        // Only an event that arrives while the flag is clear adds the red dot to tab 1 and sets
        // the flag; later events do nothing until selecting tab 1 clears it again.
        if (!SPUserUtil.getInstance(getActivity().getApplicationContext()).getBoolean("SP_IS_GET_FOLLOW", false)) {
            indicator.showRedDot(1, true);
            indicator.notifyDataSetChanged();
            SPUserUtil.getInstance(getActivity()).putBoolean("SP_IS_GET_FOLLOW", true);
        }
    }
    private void initView() {
        // The child fragment manager is used because the two list fragments are nested inside this
        // fragment.
        DiaryViewPagerAdapter adapter = new DiaryViewPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        indicator.setViewPager(viewPager);
        viewPager.setCurrentItem(0);
        // With only two pages, a limit of 2 keeps both list fragments alive while switching tabs.
        viewPager.setOffscreenPageLimit(2);

        //是否显示红点
        if (SPUserUtil.getInstance(getActivity().getApplicationContext()).getBoolean("SP_IS_GET_FOLLOW", false)) {
            // The flag lives in preferences, so a dot that was set before this view was created is
            // shown again here.
            indicator.showRedDot(1, true);
            indicator.notifyDataSetChanged();
        }

        // Fetched once and captured by the listener below, which uses it to close the keyboard on
        // page changes.
        final InputMethodManager inputMethodManager = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Trace engine enter and exit calls bracket the handler body, as they do in the
                // title button's click handler.
                NBSEventTraceEngine.onPageSelectedEnter(position, this);
                // Hides the keyboard on a tab change unless the window's soft input mode is
                // already the hidden state, and only when some view has focus to supply a window
                // token.
                if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
                    if (getActivity().getCurrentFocus() != null)
                        inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                }
                // Selecting tab 1 while the flag is set posts FollowsChangeEvent and clears the
                // flag; selecting other tabs leaves it set.
                if (SPUserUtil.getInstance(getActivity().getApplicationContext()).getBoolean("SP_IS_GET_FOLLOW", false)) {
                    if (position == 1) {
                        EventHelper.getHelper().post(new FollowsChangeEvent());
                        SPUserUtil.getInstance(getActivity()).putBoolean("SP_IS_GET_FOLLOW", false);
                    }
                }
                NBSEventTraceEngine.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }

    private void initTitleBar() {
        titlebar.setTitle("社区");
        titlebar.setShowBack(false);

        TitleMenuItem titleMenuItem = new TitleMenuItem(mContext);
        titleMenuItem.setMenuDrawable(3, R.drawable.icon_date_camera);
        titleMenuItem.setPadding(ScreenUtil.dip2Px(4), 0, ScreenUtil.dip2Px(8), 0);
        titleMenuItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                showSelectImageDialog();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        titleMenuItem.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press opens the diary editor directly with no images; returning false
                // leaves the long press unconsumed.
                startActivity(CreateDiaryActivity.newIntent(getActivity(), 2, null));
                return false;
            }
        });

        titlebar.addMenuItem(titleMenuItem);

    }

    private void showSelectImageDialog() {
        String[] options = new String[]{"从手机相册中选择", "拍照"};

        new MaterialDialog.Builder(getActivity())
                .items(options)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        // Index 0 is the album item and index 1 the camera item, matching the
                        // order of options.
                        switch (which) {
                            case 0:
                                //图片查看
                                Intent mPicPictureIntent = new Intent(getActivity(), ImageGridActivity.class);
                                mPicPictureIntent.putExtra("num", 9);
                                startActivityForResult(mPicPictureIntent, REQUEST_CODE_SELECT_PICTURE);
                                break;
                            case 1:
                                // The camera is started only when external storage is mounted;
                                // otherwise a toast explains why.
                                if (hasSdcard()) {
                                    Intent mTakePictureIntent = new Intent(getActivity(), CameraTrickActivity.class);
                                    // The file name is a timestamp from getPhotoFileName, sent
                                    // under the album-name key.
                                    mTakePictureIntent.putExtra(EXTRA_ALBUM_NAME, getPhotoFileName());
                                    mTakePictureIntent.putExtra(EXTRA_REQUEST_CODE, REQUEST_CODE_TAKE_PHOTO);
                                    startActivityForResult(mTakePictureIntent, REQUEST_CODE_TAKE_PHOTO);
                                } else {
                                    showToast("存储卡不可用，不能拍照");
                                }

                                break;
                        }
                    }
                })
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored; both branches open CreateDiaryActivity with
        // argument 1 and a list of BaseImage.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SELECT_PICTURE:
                    if (data != null) {
                        DevUtil.e("grj", "选择图片完成");

                        // The grid returns its selection as a parcelable list under images, which
                        // is passed on unchanged.
                        ArrayList<BaseImage> images = data.getParcelableArrayListExtra("images");
                        startActivity(CreateDiaryActivity.newIntent(getActivity(), 1, images));
                    }
                    break;

                case REQUEST_CODE_TAKE_PHOTO:
                    DevUtil.e("grj", "拍照完成");

                    if (data != null && data.getExtras() != null) {
                        // A photo result carries only a path, so it is wrapped as a one-item list
                        // whose url is that path.
                        String path = data.getStringExtra(EXTRA_PHOTO_PATH);

                        BaseImage baseImage = new BaseImage();
                        baseImage.setUrl(path);

                        ArrayList<BaseImage> images = new ArrayList<BaseImage>();
                        images.add(baseImage);

                        startActivity(CreateDiaryActivity.newIntent(getActivity(), 1, images));
                    }

                    break;
            }
        }
    }

    @SuppressLint("SimpleDateFormat")
    private String getPhotoFileName() {
        // The quoted literal keeps IMG as text, so names take the shape IMG_yyyyMMdd_HHmmss.jpg
        // from the local clock.
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    private boolean hasSdcard() {
        // True only for the mounted state; read-only mounts and every other state count as
        // unavailable.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registration made in onCreateView, so no bus event reaches a handler after
        // its views are gone.
        EventHelper.getHelper().unregister(this);
    }

    /**
     * Two fixed pages: page 0 is the diary list with an empty filter, titled as popular, and page
     * 1 is the follow list, titled as followed; getItem and getPageTitle keep the same order.
     */
    private class DiaryViewPagerAdapter extends FragmentPagerAdapter {

        public DiaryViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            // A position outside 0 and 1 would yield null, which the fixed count of 2 keeps from
            // being requested.
            Fragment fragment = null;
            switch (i) {
                case 0:
                    fragment = DiaryListFragment.getInstance("");
                    break;
                case 1:
                    fragment = DiaryListFragment.getInstance("follow");
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String title = null;
            switch (position) {
                case 0:
                    title = "热门";
                    break;
                case 1:
                    title = "我关注的";
                    break;
            }

            return title;
        }
    }
}
