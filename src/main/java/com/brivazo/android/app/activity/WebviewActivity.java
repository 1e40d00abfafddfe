package com.brivazo.android.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.fragment.WebViewFragment;

/**
 * 网页界面：标题栏显示传入的标题，内容由 WebViewFragment 加载传入的网址
 */
public class WebviewActivity extends BaseActivity {

    // 与直接 putExtra 打开本界面的调用方一致
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_WEB_URL = "weburl";
    private static final String EXTRA_PROP_PRICE = "propPrice";

    private WebViewFragment webViewFragment;

    public static Intent newIntent(Context context, String title, String url) {
        return newIntent(context, title, url, null);
    }

    /**
     * @param propPrice 不为空时作为 propPrice 参数附加在网址后
     */
    public static Intent newIntent(Context context, String title, String url, String propPrice) {
        Intent intent = new Intent(context, WebviewActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_WEB_URL, url);
        intent.putExtra(EXTRA_PROP_PRICE, propPrice);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        String title = getIntent().getStringExtra(EXTRA_TITLE);
        getSupportActionBar().setTitle(TextUtils.isEmpty(title) ? "" : title);

        if (savedInstanceState == null) {
            webViewFragment = WebViewFragment.newInstance(getIntent().getStringExtra(EXTRA_WEB_URL), getIntent().getStringExtra(EXTRA_PROP_PRICE));
            getSupportFragmentManager().beginTransaction().replace(R.id.container, webViewFragment).commit();
        } else {
            webViewFragment = (WebViewFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        }
    }

    /**
     * 网页有历史时返回上一页，否则关闭界面
     */
    @Override
    public void onBackPressed() {
        WebView webView = webViewFragment != null ? webViewFragment.getWebView() : null;
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
