/*
 * Shows a chat message's full text in an emoji-capable text view and closes the screen when the
 * user lifts a finger. onCreate hides the toolbar and inflates the layout. It then calls initView
 * before initData, because initData writes into the view that initView looks up.
 */
package com.brivazo.android.app.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.rockerhieu.emojicon.EmojiconTextView;

@SuppressLint("ClickableViewAccessibility")
public class ChatContentActivity extends BaseActivity {
    
    EmojiconTextView tv_detail_label;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        isShowToolbar(false);
        setContentView(R.layout.activity_chat_content);
        
        initView();
        
        initData();
    }
    
    /**
     * 初始化页面数据
     */
    private void initData() {
        
        String path = getIntent().getStringExtra("content");
        
        // A missing or empty "content" extra leaves the layout's default text in place.
        if (!TextUtils.isEmpty(path)) {
            tv_detail_label.setText(path);
        }
    }
    
    /**
     * 初始化View
     */
    private void initView() {
        tv_detail_label = (EmojiconTextView) findViewById(R.id.tv_detail_label);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        
        int key = event.getAction();
        
        switch (key) {
            // Only the finger-up action closes the page, so a press and drag keeps it open until
            // release.
            case MotionEvent.ACTION_UP:
                // 手指抬起时关闭页面
                finish();
                break;
        }
        
        // The event still reaches the base class after finish(), and its result is what gets
        // returned.
        return super.onTouchEvent(event);
    }
}
