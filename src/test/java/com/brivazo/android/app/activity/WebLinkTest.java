/*
 * Robolectric tests that open WebviewActivity on a page of the ApiStandIn server and hand URLs
 * straight to the page's WebViewClient, then read which intent was started or which URL the
 * WebView loaded. The server is started once for the class, and its address is given to the app as
 * its API host through a system property, which is what makes its pages count as the app's own
 * site. The looper is paused, so work posted to the main thread runs only when a test idles it.
 */
package com.brivazo.android.app.activity;

import static com.brivazo.android.app.activity.Screens.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.property.BrokerInfoActivity;
import com.brivazo.android.app.activity.property.CommunityDetailActivity;
import com.brivazo.android.app.activity.property.PropDetailActivity;
import com.brivazo.android.app.activity.user.UserCenterActivity;
import com.brivazo.android.app.dialog.ShareDialog;
import com.brivazo.stub.api.ApiStandIn;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;

/** The web page screen: a link that names a screen of the app opens that screen; other links of its site stay in the page, other sites open in the browser. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WebLinkTest {

    private static ApiStandIn.Handle api;

    /**
     * Runs before Robolectric sets up the application for any test, so the host property is
     * already in place when the app starts.
     */
    @BeforeClass
    public static void startApi() throws Exception {
        api = ApiStandIn.start(0);
        System.setProperty("brivazo.api.host", api.url());
    }

    @AfterClass
    public static void stopApi() {
        api.stop();
    }

    @Test
    public void aLinkOpensTheScreenItNames() {
        WebviewActivity web = launch(WebviewActivity.class, WebviewActivity.newIntent(RuntimeEnvironment.getApplication(), "买房指南", api.url() + "/pages/guide"));
        WebView page = (WebView) web.findViewById(R.id.web_webView);
        WebViewClient client = shadowOf(page).getWebViewClient();
        assertEquals(api.url() + "/pages/guide", shadowOf(page).getLastLoadedUrl());

        // Robolectric's WebView renders nothing, so a tap on a link is played by calling
        // shouldOverrideUrlLoading with the URL the page would hand over; here the
        // redirect_app_inventory parameter carries the property id 5001, which must arrive as a
        // long extra.
        client.shouldOverrideUrlLoading(page, api.url() + "/pages/x?redirect_app_inventory=5001&redirect_app_aId=5001");
        Intent property = Screens.started(web, PropDetailActivity.class);
        assertEquals(5001L, property.getLongExtra(PropDetailActivity.EXTRA_PROPERTY_ID, -1));
    }

    @Test
    public void brokerCommunityUserCentrePhoneAndPlainLinks() {
        WebviewActivity web = launch(WebviewActivity.class, WebviewActivity.newIntent(RuntimeEnvironment.getApplication(), "", api.url() + "/pages/sell"));
        WebView page = (WebView) web.findViewById(R.id.web_webView);
        WebViewClient client = shadowOf(page).getWebViewClient();

        client.shouldOverrideUrlLoading(page, api.url() + "/b?redirect_app_broker=2001");
        assertEquals(2001L, Screens.started(web, BrokerInfoActivity.class).getLongExtra(BrokerInfoActivity.EXTRA_BROKER_UID, -1));

        client.shouldOverrideUrlLoading(page, api.url() + "/c?redirect_app_community_id=301");
        assertEquals(301L, Screens.started(web, CommunityDetailActivity.class).getLongExtra(CommunityDetailActivity.EXTRA_COMMUNITY_ID, -1));

        // the user centre, brought back over the screens above it
        client.shouldOverrideUrlLoading(page, api.url() + "/pages/x?appaction=usercenter");
        // Masking the flags checks that FLAG_ACTIVITY_CLEAR_TOP is set, whatever other flags come
        // with it.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, Screens.started(web, UserCenterActivity.class).getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);

        client.shouldOverrideUrlLoading(page, "tel:13800000001");
        Intent dial = shadowOf(web).getNextStartedActivity();
        // A tel: link opens the dialer with the number filled in rather than placing the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:13800000001"), dial.getData());

        // any other link loads in the page itself
        client.shouldOverrideUrlLoading(page, api.url() + "/pages/agreement");
        assertEquals(api.url() + "/pages/agreement", shadowOf(page).getLastLoadedUrl());
        // Null here means the same-site link started no screen and only loaded in the page.
        assertNull(shadowOf(web).getNextStartedActivity());

        // a link to another site opens in the browser, away from the page's bridge to the app
        client.shouldOverrideUrlLoading(page, "https://example.org/news");
        Intent browser = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse("https://example.org/news"), browser.getData());
        // The page's last loaded URL is still the agreement page, so the other site never loaded
        // inside the WebView.
        assertEquals(api.url() + "/pages/agreement", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void theShareBridgeCalledOnThePagesThreadShowsTheShareDialog() throws Exception {
        WebviewActivity web = launch(WebviewActivity.class, WebviewActivity.newIntent(RuntimeEnvironment.getApplication(), "", api.url() + "/pages/guide"));
        WebView page = (WebView) web.findViewById(R.id.web_webView);
        // The page reaches the app through the object registered under this JavaScript name.
        Object bridge = shadowOf(page).getJavascriptInterface("AGJJSCalledApp");
        Method share = bridge.getClass().getMethod("showShareModule", String.class);
        share.setAccessible(true);
        // WebView calls JavaScript interface methods on a thread of its own, not the main thread,
        // so the test makes the call from a new thread to show that the bridge hands the dialog
        // over to the main thread.
        Thread pageThread = new Thread(() -> {
            try {
                share.invoke(bridge, "{\"title\":\"买房指南\",\"url\":\"" + api.url() + "/pages/guide\"}");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        pageThread.start();
        pageThread.join();
        // With the looper paused, what the bridge posted waits until the main looper is idled, so
        // the dialog is looked for only after this.
        Screens.idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
