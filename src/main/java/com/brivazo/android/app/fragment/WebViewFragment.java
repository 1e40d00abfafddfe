/*
 * Hosts a web page in a fragment, loading either raw HTML passed at creation or a URL that is
 * normalized and may get a price query appended. Before a URL loads, the signed-in user's token is
 * set as a cookie, and it is also sent as a Token header when the host is under the cookie domain.
 * MyWebViewClient intercepts link taps and turns them into the dialer, in-app screens, share
 * calls, same-domain reloads or browser intents. The page calls back into the app through the
 * object registered as AGJJSCalledApp, and results from the screens it starts come back through
 * onActivityResult.
 */
package com.brivazo.android.app.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.ChatActivity;
import com.brivazo.android.app.activity.WebviewActivity;
import com.brivazo.android.app.activity.delegate.EditSellerPropActivity;
import com.brivazo.android.app.activity.delegate.VisitFeedActivity;
import com.brivazo.android.app.activity.property.BrokerInfoActivity;
import com.brivazo.android.app.activity.property.CommunityDetailActivity;
import com.brivazo.android.app.activity.property.PropDetailActivity;
import com.brivazo.android.app.activity.user.LoginActivity;
import com.brivazo.android.app.constant.ApiConstant;
import com.brivazo.android.app.dialog.ShareDialog;
import com.brivazo.android.app.fragment.base.BaseFragment;
import com.brivazo.android.app.model.Broker;
import com.brivazo.android.app.model.User;
import com.brivazo.android.app.share.Share;
import com.brivazo.android.app.share.ShareUtil;
import com.brivazo.android.app.utils.RedirectUtil;
import com.brivazo.android.app.utils.statistics.WechatStatistics;
import com.brivazo.android.commonutils.common.DevUtil;
import com.brivazo.android.imageupload.model.BaseImage;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

public class WebViewFragment extends BaseFragment {
    /**
     * Passed as the last argument to ChatActivity.newIntent when the page asks for a chat with
     * type 3.
     */
    private static final int SELLER_COMMISSION_ID_TYPE = 1;
    
    private WebView mWebView;
    private ProgressBar mProgress;
    /**
     * Holds the final URL once initData has normalized it. synCookies also uses it as the cookie
     * target, so initData must assign it before calling synCookies.
     */
    private String mUrl;
    /**
     * Raw HTML. When it is non-empty it takes priority over mUrl, and initData then skips the
     * cookie setup.
     */
    private String mContent;
    private String mPropPrice;
    /**
     * Created on the first showShareModule call and reused afterwards, so later calls show the
     * dialog built from the first share data.
     */
    ShareDialog shareDialog;
    /**
     * Request codes that onActivityResult tells apart: REQUEST_REFRESH reloads the page and
     * REQUEST_LOGIN hands the token to it.
     */
    private static final int REQUEST_REFRESH = 0x65;
    private static final int REQUEST_LOGIN = 0x4;

    /**
     * Passes a null price, so initData appends no propPrice query.
     */
    public static WebViewFragment newInstance(String url) {
        return newInstance(url, (String) null);
    }

    /**
     * Stores the URL under "weburl" and the price under "propPrice". initData reads both keys
     * back.
     */
    public static WebViewFragment newInstance(String url, String propPrice) {
        WebViewFragment webViewFragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("weburl", url);
        bundle.putString("propPrice", propPrice);
        webViewFragment.setArguments(bundle);
        return webViewFragment;
    }

    /**
     * Stores only the HTML under "webcontent". The boolean only makes Java pick this overload
     * instead of the URL-and-price one.
     */
    public static WebViewFragment newInstance(String content, boolean hasModle) {
        WebViewFragment webViewFragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("webcontent", content);
        webViewFragment.setArguments(bundle);
        return webViewFragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_webview, container, false);
        mProgress = (ProgressBar) rootView.findViewById(R.id.progressBar);
        mWebView = (WebView) rootView.findViewById(R.id.web_webView);

        WebSettings webSetting = mWebView.getSettings();
        webSetting.setDisplayZoomControls(false); // 不显示缩放控件
        // Appends a client marker to the default user agent so the server can tell requests from
        // this app apart from browser requests.
        webSetting.setUserAgentString(webSetting.getUserAgentString() + " ClientType/APP AppName/a-brivazo"); // 在 UA 中追加客户端标识
        
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            // Tests the FLAG_DEBUGGABLE bit in the application flags, so remote debugging is
            // switched on only for debuggable builds.
            if ((0 != (getActivity().getApplicationInfo().flags &
                ApplicationInfo.FLAG_DEBUGGABLE))) { // 仅在可调试的包中开启
                WebView.setWebContentsDebuggingEnabled(true); // 远程调试 html
            }
        }

        // setWebView must run before any load so the clients and the JS interface are in place.
        // initData must run before the branch below because it fills mContent and mUrl.
        setWebView();
        initData();
        if (!TextUtils.isEmpty(mContent)) {
            // A null base URL loads the HTML without an origin, and no cookie or header is set in
            // this mode.
            mWebView.loadDataWithBaseURL(null, mContent, "text/html", "utf-8", null);
        } else {
            loadData(mUrl);
        }

        return rootView;
    }

    public WebView getWebView() {
        return mWebView;
    }

    private void initData() {
        mUrl = getArguments().getString("weburl");
        mContent = getArguments().getString("webcontent");

        mPropPrice = getArguments().getString("propPrice");

        if (TextUtils.isEmpty(mContent)) {
            if (mUrl != null) {
                if (!mUrl.startsWith("http")) {
                    mUrl = "http://" + mUrl;
                }

                if (mPropPrice != null) {
                    mUrl = mUrl + "?propPrice=" + mPropPrice;
                }
            }
            // 将token置于cookies中；
            User user = BrivazoApp.getUser_2();
            // The token cookie is set only in URL mode and only when a user is signed in.
            if (user != null) {
                synCookies(user.getToken());
            }
        }
    }
    
    /**
     * Exposes JavascriptInterfaceImpl to page scripts under the name AGJJSCalledApp. setWebView
     * calls it before any page loads.
     */
    protected void addJavaScriptInterface() { // 添加 js 接口
        mWebView.addJavascriptInterface(new JavascriptInterfaceImpl(getActivity()), "AGJJSCalledApp");
    }
    
    /**
     * URL-encodes the token and stores it as the cookie "Token" for the ApiConstant cookie domain
     * with path "/", set against mUrl. If encoding throws, the error is printed, no cookie is set
     * and the sync below still runs.
     */
    private void synCookies(String token) {
    	DevUtil.i("grj","cookies-token set");
        // createInstance has to run before CookieSyncManager.getInstance() at the end of this
        // method.
        CookieSyncManager.createInstance(mContext);
        CookieManager cookieManager = CookieManager.getInstance();
        
        try {
        	String encoderToken = URLEncoder.encode(token, "utf-8");
        	DevUtil.i("grj","domain="+ ApiConstant.getCookieDomain()+";path=/");
            cookieManager.setCookie(mUrl, "Token="+ encoderToken+";domain="+ ApiConstant.getCookieDomain()+";path=/");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        
        CookieSyncManager.getInstance().sync();
    }

    /**
     * Loads url with an extra Token header only when a user is signed in and the host passes
     * isCookieDomainUrl. Otherwise the header map stays empty. shouldOverrideUrlLoading also
     * routes same-domain links here, so each such navigation carries the header again.
     */
    private void loadData(String url) {
        User user = BrivazoApp.getUser_2();
        Map<String, String> additionalHttpHeaders = new HashMap<String, String>();
        if (user != null && isCookieDomainUrl(url)) {
            additionalHttpHeaders.put("Token", user.getToken());
        }

        DevUtil.v("mUrl", "loadData ======>" + mUrl);
        mWebView.loadUrl(url, additionalHttpHeaders);
    }

    /**
     * Tells whether the URL's host equals the cookie domain or is a subdomain of it. It returns
     * false when the URL, the domain or the parsed host is empty.
     */
    private boolean isCookieDomainUrl(String url) {
        String domain = ApiConstant.getCookieDomain();
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(domain)) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        // Both sides are lowercased with Locale.US so the comparison ignores case and does not
        // depend on the device language.
        host = host.toLowerCase(Locale.US);
        domain = domain.toLowerCase(Locale.US);
        if (domain.startsWith(".")) {
            domain = domain.substring(1);
        }
        // Example: domain ".site.com" becomes "site.com". Host "m.site.com" matches through the
        // ".site.com" suffix, and "site.com" matches exactly. "othersite.com" fails because the
        // suffix check needs the leading dot.
        return host.equals(domain) || host.endsWith("." + domain);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setWebView() {
        WebSettings ws = mWebView.getSettings();

        ws.setBuiltInZoomControls(true);
        ws.setSupportZoom(true);
        // DOM storage and JavaScript are switched on here, followed by the JS bridge, before the
        // clients are attached.
        ws.setDomStorageEnabled(true);
        ws.setJavaScriptEnabled(true);
        addJavaScriptInterface();
        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.setWebChromeClient(new MyWebChromeClient());
    }

    class MyWebViewClient extends WebViewClient {
        @SuppressLint("JavascriptInterface")
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Hides the progress bar once a page has finished loading.
            mProgress.setVisibility(View.GONE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            DevUtil.i("grj", "shouldOverrideUrlLoading url:" + url);
            boolean handled = true;
            if (!TextUtils.isEmpty(url)) {
                if (url.startsWith("tel:")) {
                    // Opens the dialer with the number filled in. ACTION_DIAL does not place the
                    // call.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    startActivity(intent);
                } else if (url.contains("appaction=usercenter")) {
                    Intent intent = RedirectUtil.intentUserCenter(mContext);
                    
                    // 回到用户中心并清除其上的页面
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (url.contains("brivazo.wechat.share.com")) {
                    try {
                        Share share = new Share();
                        URI uri = URI.create(url);
                        List<NameValuePair> params = URLEncodedUtils.parse(uri, "UTF-8");
                        if (params != null) {
                            for (NameValuePair param : params) {
                                if (param.getName().equals("title")) {
                                    share.setTitle(param.getValue());
                                } else if (param.getName().equals("desc")) {
                                    share.setDesc(param.getValue());
                                } else if (param.getName().equals("link")) {
                                    share.setUrl(param.getValue());
                                } else if (param.getName().equals("imgUrl")) {
                                    share.setImage(param.getValue());
                                } else if (param.getName().equals("shareId")) {
                                    share.setShareId(param.getValue());
                                }
                            }
                            // shareId "1" shares with isTimeLine true, and any other non-empty
                            // shareId shares with false. With an empty or missing shareId nothing
                            // is shared at all.
                            boolean isTimeLine = false;
                            if (!TextUtils.isEmpty(share.getShareId())) {
                                if (share.getShareId().equals("1")) {
                                    isTimeLine = true;
                                }
                                ShareUtil.shareWeixin(mContext, isTimeLine, share);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (url.contains("redirect_app_inventory")) { // 到房源详情
                    try {
                        String aId = "";
                        String propertyId = "";
                        long mPropertyId = 0;
                        long mAId = 0;
                        URI uri = URI.create(url);
                        List<NameValuePair> params = URLEncodedUtils.parse(uri, "UTF-8");
                        if (params != null) {
                            for (NameValuePair param : params) {
                                if (param.getName().equals("redirect_app_inventory")) {
                                    propertyId = param.getValue();
                                } else if (param.getName().equals("redirect_app_aId")) {
                                    aId = param.getValue();
                                }
                            }

                            try {
                                mPropertyId = Long.parseLong(propertyId);
                                mAId = Long.parseLong(aId);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // This runs even when parsing failed, so the detail screen can open
                            // with ids of 0.
                            startActivity(PropDetailActivity.newIntent(mContext, mPropertyId, mAId, null, 0L));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (url.contains("redirect_app_broker")) { // 到经纪人的详情
                    try {
                        String brId = "";
                        long wapBrokerId = 0;
                        URI uri = URI.create(url);
                        List<NameValuePair> params = URLEncodedUtils.parse(uri, "UTF-8");
                        if (params != null) {
                            for (NameValuePair param : params) {
                                if (param.getName().equals("redirect_app_broker")) {
                                    brId = param.getValue();
                                }
                            }

                            try {
                                wapBrokerId = Long.parseLong(brId);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            startActivity(BrokerInfoActivity.newIntent(mContext, wapBrokerId));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (url.contains("redirect_app_feedback_inventory_id")) { // 到带看反馈页
                    try {
                        String brId = "";
                        long wapBrokerId = 0;
                        URI uri = URI.create(url);
                        List<NameValuePair> params = URLEncodedUtils.parse(uri, "UTF-8");
                        if (params != null) {
                            for (NameValuePair param : params) {
                                if (param.getName().equals("redirect_app_feedback_inventory_id")) {
                                    brId = param.getValue();
                                }
                            }

                            try {
                                wapBrokerId = Long.parseLong(brId);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            startActivity(VisitFeedActivity.newIntent(mContext, wapBrokerId));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (url.contains("redirect_app_community_id")) { // 到小区的详情
                    try {
                        String brId = "";
                        long wapBrokerId = 0;
                        URI uri = URI.create(url);
                        List<NameValuePair> params = URLEncodedUtils.parse(uri, "UTF-8");
                        if (params != null) {
                            for (NameValuePair param : params) {
                                if (param.getName().equals("redirect_app_community_id")) {
                                    brId = param.getValue();
                                }
                            }

                            try {
                                wapBrokerId = Long.parseLong(brId);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            startActivity(CommunityDetailActivity.newIntent(mContext, wapBrokerId));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (isCookieDomainUrl(url)) {
                    loadData(url);
                } else { // 站外链接交给浏览器，不在带 js 接口的页面里打开
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
            } else {
                handled = super.shouldOverrideUrlLoading(view, url);
            }

            return handled;
        }
    }

    /**
     * Feeds the 0–100 load progress into the progress bar and mirrors page console output to the
     * log.
     */
    class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            mProgress.setProgress(newProgress);
            mProgress.postInvalidate();
        }
 
        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            // The log line shows the level and the message, followed by the source and line in
            // parentheses.
            DevUtil.i("tw-console", "[" + consoleMessage.messageLevel() + "] " + consoleMessage.message() + "("
                    + consoleMessage.sourceId() + ":" + consoleMessage.lineNumber() + ")");
            return super.onConsoleMessage(consoleMessage);
        }
    }
    
    class JavascriptInterfaceImpl {
        Context ctx;

        JavascriptInterfaceImpl(Context ctx) {
            this.ctx = ctx;
        }

        @JavascriptInterface
        public void login() { // 需要登录
        	// The screen is started for REQUEST_LOGIN, and on success onActivityResult gives the
        	// new token to the page.
        	Intent intent =LoginActivity.newIntent(mContext,"",true); 
            startActivityForResult(intent, REQUEST_LOGIN);
        }

        @JavascriptInterface
        public void goChatUploadPic(String str) { // 跳转到聊天页
            DevUtil.i("grj",str);
            Broker mBroker = null;
            int type = 0;
            long inventoryId=0;
            String statisTag =null;

            try {
                JSONObject chatJsonSStringObject = JSON.parseObject(str);
                // The parsed object is turned back into a string, and Broker is then bound from
                // that string.
                str = chatJsonSStringObject.toString();
                mBroker = JSON.parseObject(str, Broker.class);
                if(mBroker.getAvatarImage()==null){
                	BaseImage baseImage=new BaseImage();
                	baseImage.setUrl(mBroker.getAvatar());
                	mBroker.setAvatarImage(baseImage);
                }
                type = chatJsonSStringObject.getInteger("type");
                if (chatJsonSStringObject.containsKey("logCode")) {
                    statisTag = chatJsonSStringObject.getString("logCode");
                }
                inventoryId= chatJsonSStringObject.getLong("inventoryId");
            } catch (Exception e) {
                e.printStackTrace();
            }
            
            // Nothing opens unless a broker was parsed with a non-zero id. Example:
            // {"id":5,"type":3,"inventoryId":77} opens the chat with "77" and
            // SELLER_COMMISSION_ID_TYPE.
            if (mBroker != null && mBroker.getId() != 0) {
            	if (type==3) {
            		startActivity(ChatActivity.newIntent(getActivity(), mBroker,inventoryId+"", SELLER_COMMISSION_ID_TYPE));
				}else{
					Intent chatIntent = ChatActivity.newIntent(getActivity(), mBroker, type);
                    // The statistics tag and the link parameter with the published delegate id are
                    // attached only when logCode was present and type is not 3.
                    if (!TextUtils.isEmpty(statisTag)) {
                        chatIntent.putExtra("extra_path_key", statisTag);
                        WechatStatistics.LinkParm linkParm = new WechatStatistics.LinkParm();
                        BrivazoApp.getInstance();
                        linkParm.delegateId = String.valueOf(BrivazoApp.getDelegatePublishedId());
                        chatIntent.putExtra("EXTRA_LINK_PARM", linkParm);
                    }
                    startActivity(chatIntent);
				}
            }
        }

        @JavascriptInterface
        public void openNewWebView(String str) {
            DevUtil.i("grj", "openNewWebView==>" + str);
            String title = null;
            String url = null;

            try {
                JSONObject chatJsonSStringObject = JSON.parseObject(str);
                title = chatJsonSStringObject.getString("title");
                url = chatJsonSStringObject.getString("url");
            } catch (Exception e) {
                e.printStackTrace();
            }

            startActivity(WebviewActivity.newIntent(ctx, title, url, null));
        }

        @JavascriptInterface
        @Deprecated
        public void goEditInventoryPage(String str) { // 编辑房源
            DevUtil.i("grj", "goEditInventoryPage==>" + str);
            try {
                JSONObject chatJsonSStringObject = JSON.parseObject(str);
                long  inventoryId= chatJsonSStringObject.getLong("commissionId");
                Intent intent = EditSellerPropActivity.newIntent(mContext, inventoryId);
                startActivityForResult(intent, REQUEST_REFRESH);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 到跟进页
         */
        @JavascriptInterface
        public void goFeedbackListPage() {
        }

        /**
         * 展示分享模块
         */
        @JavascriptInterface
        public void showShareModule(final String str) {
            // js 接口在后台线程调用，对话框要在主线程创建和显示
            mWebView.post(new Runnable() {
                // Runs on the thread of the WebView's handler, where the dialog can be created and
                // shown.
                @Override
                public void run() {
                    DevUtil.i("grj", "showShareModule==>" + str);
                    // A dialog that already exists is shown again as it is, and the str of this
                    // call is not used.
                    if (shareDialog != null) {
                        shareDialog.show();
                        return;
                    }
            
                    try {
                        // The whole JSON string binds to Share. A parse error is printed and no
                        // dialog is created, so the next call tries again.
                        final Share share = JSON.parseObject(str,Share.class);
            			shareDialog = new ShareDialog(getActivity(), new ShareDialog.ShareItemClickListener() {
            				@Override
            				public void onWxpyqClick() {
            					// The two share entries call shareWeixin with the same share data.
            					// The first passes true for the timeline and the second passes
            					// false.
            					ShareUtil.shareWeixin(getActivity(), true, share);
            				}
            				@Override
            				public void onWxhyClick() {
            					ShareUtil.shareWeixin(getActivity(), false, share);
            				}
            				@Override
            				public void onSinaWeiboClick() {
            				}
            				@Override
            				public void onCopyLink() {
            					// Above API level 11 the ClipData-based clipboard manager is used.
            					// Otherwise the older text clipboard manager is used. Both copy
            					// the share URL.
            					if (Build.VERSION.SDK_INT > 11) {
            						android.content.ClipboardManager c = (android.content.ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            						ClipData clipData = ClipData.newPlainText("data",share.getUrl());
            						c.setPrimaryClip(clipData);
            					} else {
            						android.text.ClipboardManager c = (android.text.ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            						c.setText(share.getUrl());
            					}
            					showToast("链接已经成功复制");
            					// After copying, a toast confirms it and the dialog closes. The
            					// same dialog stays stored for later calls.
            					if (shareDialog != null) {
            						shareDialog.dismiss();
            					}
            				}
            				@Override
            				public void onCancleClick() {
            				}

                            @Override
                            public void onWxShareSuccess() {
                                // The dialog closes after a reported share success and is kept for
                                // reuse.
                                if (shareDialog != null) {
                                    shareDialog.dismiss();
                                }
                            }

                            @Override
                            public void onBrokerClick(Broker broker) {
                            }

                            @Override
                            public void onBrokerMoreClick() {
                            }
            			}, true, 0, null);
            			shareDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == REQUEST_LOGIN) {
                User user = BrivazoApp.getUser_2();
                if (user != null && isCookieDomainUrl(getWebView().getUrl())) {
                    getWebView().loadUrl("javascript:setToken('" + user.getToken() + "')");
                    showToast("登录成功");
                }
            } else if (requestCode == REQUEST_REFRESH) {
                getWebView().reload();
            }
        }
    }
    
    
}
