/*
 * Plays a looping intro video full screen while it fetches area data for the next screen. onCreate
 * sizes the SurfaceView to cover the screen at the video's aspect ratio and starts the request.
 * The surface callback starts playback once the surface exists and releases the player when the
 * surface goes away. The reply is kept in guideMapInfo, and the start button hands it to
 * BrokerIntroMapActivity and finishes this screen.
 */
package com.brivazo.android.app.activity;

import android.annotation.SuppressLint;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.model.GuideMapInfo;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.commonutils.view.ScreenUtil;

import retrofit.client.Response;

@SuppressLint("ClickableViewAccessibility")
public class GuideActivity extends BaseActivity {

    @InjectView(R.id.surfaceView)
    SurfaceView surfaceView;

    @InjectView(R.id.tv_start)
    TextView tvStart;

    @InjectView(R.id.tv_tip)
    TextView tvTip;

    @InjectView(R.id.tv_title)
    TextView tvTitle;

    @InjectView(R.id.rl_bg)
    RelativeLayout rlBg;

    /**
     * 视频播放器
     */
    private MediaPlayer     mediaPlayer;

    /**
     * 常量
     */
    public static final String TAG    = "Videoplayer";

    /**
     * Null until the request succeeds; if the user taps start first, the next screen receives null
     * and requests the data itself.
     */
    GuideMapInfo               guideMapInfo;

    private static final int   REQUEST_GUIDE_MAP_INFO = 101;

    /**
     * 视频宽高
     */
    private static final float height = 720f;
    /**
     * With height 720 and width 406, the ratio height / width is about 1.773, which
     * setLayoutParams compares with the screen's.
     */
    private static final float width  = 406f;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 保持屏幕长亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        isShowToolbar(false);

        setContentView(R.layout.activity_guide);

        ButterKnife.inject(this);

        setLayoutParams(surfaceView);

        surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        // 视频尺寸的一半
        surfaceView.getHolder().setFixedSize((int) (width / 2), (int) (height / 2));

        surfaceView.getHolder().setKeepScreenOn(true);// 保持屏幕高亮
        // Playback starts from this callback and not from onCreate, because the holder can only
        // serve as a display once the surface exists.
        surfaceView.getHolder().addCallback(new SurfaceCallback());

        requestGuideMapInfo();
    }

    /**
     * 根据当前屏幕宽高 适应视频比例
     *
     * @param surfaceView
     */
    private void setLayoutParams(SurfaceView surfaceView) {
        // The cast requires the SurfaceView's parent in the layout to be a FrameLayout.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) surfaceView.getLayoutParams();

        int screenWidth = ScreenUtil.getScreenWidth(this);
        int screenHeight = ScreenUtil.getScreenHeight(this);

        // A screen taller than the video fills the height and overflows the width: 1080 by 1920
        // gives 1.778 > 1.773, so the height is 1920 and the width is (int)(1920 * 406 / 720) + 10
        // = 1092. Otherwise the width is filled; 1080 by 1800 gives a height of 1915 + 10 = 1925.
        if ((float) screenHeight / screenWidth > (height / width)) {

            lp.height = screenHeight;
            lp.width = (int) (screenHeight * (width / height)) + 10;  // 10是消除白色细线

        } else {

            lp.width = screenWidth;
            lp.height = (int) (screenWidth * (height / width)) + 10; // 10是消除白色细线
        }

        surfaceView.setLayoutParams(lp);
    }

    @OnClick(R.id.tv_start)
    public void startApp(View view) {
        startActivity(BrokerIntroMapActivity.newIntent(this, guideMapInfo));
        // finish removes the guide from the back stack, so pressing back on the next screen does
        // not return here.
        finish();
    }

    @Override
    protected void onStop() {
        // Stopping releases the player; surfaceCreated starts a new one if the surface is created
        // again.
        releaseMediaPlayer();
        super.onStop();
    }

    /**
     * 请求商圈数据
     */
    private void requestGuideMapInfo() {
        ApiClient.getPropertyApi().getGuideMapInit(getCallBack(REQUEST_GUIDE_MAP_INFO));
    }

    @Override
    protected void onDestroy() {
        releaseMediaPlayer();
        super.onDestroy();
    }

    /**
     * 释放MediaPlayer
     */
    private void releaseMediaPlayer() {

        // Setting the field to null makes later calls from onStop, onDestroy and surfaceDestroyed
        // do nothing.
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 播放视频
     */
    private void play() {
        try {
            // MediaPlayer.create returns null on failure; the exception the next call then throws
            // is caught below, and no video plays.
            mediaPlayer = MediaPlayer.create(this, R.raw.brivazo);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);//播放时音量调节的关键

            mediaPlayer.setDisplay(surfaceView.getHolder());

            mediaPlayer.setLooping(true);//循环播放
            mediaPlayer.start();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private final class SurfaceCallback implements SurfaceHolder.Callback {

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            play();
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            releaseMediaPlayer();
        }
    }

    @Override
    protected void onHttpSuccess(int requestCode, String json, Response response) {
        switch (requestCode) {
            case REQUEST_GUIDE_MAP_INFO:
                com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSON.parseObject(json);
                // Stored for startApp; this activity's own views are not updated.
                guideMapInfo = com.alibaba.fastjson.JSON.parseObject(object.toString(), GuideMapInfo.class);
                break;
        }
    }

    /**
     * The same two-press exit as the map screen: the flag lasts 2000 ms after the first press.
     */
    boolean doubleBackPressed = false;

    @Override
    public void onBackPressed() {

        if (doubleBackPressed) {
            BrivazoApp.getInstance().exitApp();
        } else {
            doubleBackPressed = true;
            showToast("再按一次退出安个家");

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackPressed = false;
                }
            }, 2000);
        }
    }
}
