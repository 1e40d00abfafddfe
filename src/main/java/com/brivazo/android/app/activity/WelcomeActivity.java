/*
 * Serves as the launch screen. onCreate sets up error logging and queues app initialisation on a
 * background queue. It also fires one-time and per-launch requests, then schedules the next screen
 * through a Handler 1500 ms later. handleMessage chooses between GuideLoginActivity and goNext,
 * which opens MainActivity or the intent from RedirectUtil.intentWeiliao; each path finishes this
 * activity. isBack and mHandler are shared with onDestroy so that a message arriving after
 * destruction does nothing.
 */
package com.brivazo.android.app.activity;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.activity.newland.GuideLoginActivity;
import com.brivazo.android.app.manager.NotificationCenter;
import com.brivazo.android.app.net.helper.AppConfigHelper;
import com.brivazo.android.app.share.ShareUtil;
import com.brivazo.android.app.utils.ActionUtil;
import com.brivazo.android.app.utils.BaseDataUtil;
import com.brivazo.android.app.utils.GetWechatImageUtil;
import com.brivazo.android.app.utils.RedirectUtil;
import com.brivazo.android.app.utils.SHTask;
import com.brivazo.android.app.utils.TencentStatistics;
import com.brivazo.android.app.utils.Utilities;
import com.brivazo.android.commonutils.common.DevUtil;
import com.brivazo.android.commonutils.data.SharedPreferencesHelper;
import com.brivazo.android.errorlog.ErrorLog;
import com.brivazo.chat.client.ChatManager;

/**
 * 欢迎界面
 *
 */
public class WelcomeActivity extends BaseActivity {

	@InjectView(R.id.iv_logo)
	ImageView ivLogo;
	
	private static final int GO_NEXT = 1000; // 进入app
	private static final int GO_GUIDE = 1001; // 进入指南
	private static final int GO_LOGIN = 1002; // 进入登录页面
	/**
	 * Set to true only in onDestroy; handleMessage checks it so a delayed message that still
	 * arrives after the screen is gone starts nothing.
	 */
	boolean isBack = false;

	private int REQUEST_LOGIN = 101; // 启动登录界面 

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// When isBack is true even super.handleMessage is skipped.
			if (!isBack) {
				switch (msg.what) {
				case GO_NEXT:
					
					// Sends the user to GuideLoginActivity only when all four conditions hold: a
					// user exists, isWeixinLogin is true, the phone is empty and the config does
					// not skip phone binding. For example, such a user with an empty phone never
					// reaches goNext.
					if( BrivazoApp.getUser_2() != null && BrivazoApp.getUser_2().isWeixinLogin() && TextUtils.isEmpty(BrivazoApp.getUser_2().getPhone()) && !BrivazoApp.getInstance().getConfig().isSkipBindPhone() ) {
						startActivity(new Intent(WelcomeActivity.this, GuideLoginActivity.class));
						finish();
					} else {
						goNext();
					}
					
					break;
                case GO_GUIDE:
                    goGuide();
                    break;
				case GO_LOGIN:
                    startActivity(new Intent(WelcomeActivity.this, GuideLoginActivity.class));
                    finish();
                    break;
				}
				super.handleMessage(msg);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isShowToolbar(false);
		
		setContentView(R.layout.activity_welcome);
		ButterKnife.inject(this);

		// The user id is set before sendLog so logs sent now carry it; with no user an empty
		// string is used.
		ErrorLog.getInstance(BrivazoApp.applicationContext).setUserId(BrivazoApp.getUser_2() != null ? BrivazoApp.getUser_2().getUserId() : "");
		ErrorLog.getInstance(BrivazoApp.applicationContext).sendLog(true);
		
        // 初始化app
		Utilities.globalQueue.postRunnable(new Runnable() {
            @Override
            public void run() {
                // 注册到微信
                ShareUtil.registerWeixin(BrivazoApp.getInstance());
                // 初始化运行全局数据
                BaseDataUtil.init(BrivazoApp.getInstance());

            }
        });
	    
		activateStatistic();
		
		// 请求好友
	    reqAllFriends();
	    
        // 请求远程AppConfig并init
        AppConfigHelper.getAndSetAppConfig();
	    
	    // 清空所有通知
        NotificationCenter.getInstance().removeAll();
        
        ChatManager.updateExceptionMsgStatus(BrivazoApp.getInstance());
        
        GetWechatImageUtil.getWechatImage();
        
        // Only the exact extra value "default" records the push action; if no user is logged in, a
        // second action is recorded as well.
        String fromPush = getIntent().getStringExtra("EXTRA_FROM_PUSH");
        if("default".equals(fromPush)){
            ActionUtil.setAction("1-960073");
            
            if(BrivazoApp.getUser_2() == null){
                ActionUtil.setAction("1-960098");
            }
        }
		
		// The delayed message is queued after all setup calls; SHTask.postData below still runs
		// before onCreate returns.
		initGo();

        // Any exception from SHTask.postData is caught and printed so it cannot stop the launch;
        // its int result is only logged.
        try{
            int res = SHTask.postData(this);
            DevUtil.e("fred", "LoadJNI::"+res);
        }catch (Exception e){
            e.printStackTrace();
        }
	}
	
	private void activateStatistic() {
		// "isFirstIn" defaults to false, so the stage-queue request is posted only on the first
		// launch; the flag is written right after posting, not after the request finishes.
		if (!SharedPreferencesHelper.getInstance(BrivazoApp.getInstance()).getBoolean("isFirstIn", false)) {
			Utilities.stageQueue.postRunnable(new Runnable() {
				@Override
				public void run() {
					TencentStatistics.requestGDT();
				}
			});
			SharedPreferencesHelper.getInstance(BrivazoApp.getInstance()).putBoolean("isFirstIn", true);
		}
	}
	
	 private void startAnim() {
        ObjectAnimator.ofFloat(ivLogo, "alpha", 0f, 1.0f).setDuration(700).start();
    }
    
    /**
     * 获取全部好友
     */
    private void reqAllFriends() {
        if (BrivazoApp.getUser_2() != null) {
            ChatManager.getFriends(BrivazoApp.getInstance());
        }
    }
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
	    super.onDestroy();
	    if (mHandler != null) {
            // Passing null removes every pending message and callback, which drops the scheduled
            // GO_LOGIN or GO_NEXT.
            mHandler.removeCallbacksAndMessages(null);
        }
	    mHandler = null;
	    isBack = true;
	}
	
	/**
	 * 发送 handler 消息，进入下一个界面
	 */
	private void initGo() {

		if (BrivazoApp.getUser_2() == null) {
		    // With no user object the login guide is scheduled; otherwise GO_NEXT, which can still
		    // lead to login through the check in handleMessage.
		    mHandler.sendEmptyMessageDelayed(GO_LOGIN, 1500);
		} else {
		    mHandler.sendEmptyMessageDelayed(GO_NEXT, 1500);
		}

	}
	
    private void goGuide() {

        int from = 0;
        
        // from is 0 by default and 2 only while the delegate-know flag is unset; the flag is set
        // here, so later calls pass 0.
        if (!BrivazoApp.isHasClickDelegateKnowBtn()) {
            from = 2;
            BrivazoApp.setHasClickDelegateKnowBtn(true);
        }
        Intent intent = MainActivity.newIntent(this, from);

        startActivity(intent);
        finish();
    }
	
	private void goNext() {
	    
        Intent intent = new Intent();
        
        String action = getIntent().getAction();
        
        // Only a VIEW intent whose data URI string contains "weiliao" is redirected; other VIEW
        // intents and all other launches open MainActivity.
        if(Intent.ACTION_VIEW.equals(action)){
            Uri uri = getIntent().getData();
            // 启动微聊
            if(uri != null && uri.toString().contains("weiliao")){
                intent = RedirectUtil.intentWeiliao(this);
            }else{
                intent.setClass(this, MainActivity.class);
            }
        }else{
            intent.setClass(this, MainActivity.class);
        }
             

        startActivity(intent);
        finish();

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

}
