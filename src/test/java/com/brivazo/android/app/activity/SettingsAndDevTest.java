/*
 * Drives DevActivity and SettingsActivity under Robolectric against an ApiStandIn server that is
 * started once per class on a free port. The server's URL reaches the app through the
 * brivazo.api.host system property. Each test launches a screen with Screens.launch, clicks its
 * rows and answers the MaterialDialog that opens. It then idles the paused main looper so posted
 * work runs before the asserts. After each test the user is signed out, the saved host is reset to
 * empty and ApiClient is initialised again, so a host switched in one test does not carry into the
 * next.
 */
package com.brivazo.android.app.activity;

import static com.brivazo.android.app.activity.Screens.launch;
import static com.brivazo.android.app.activity.Screens.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.newland.GuideLoginActivity;
import com.brivazo.android.app.constant.ApiConstant;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.app.utils.SPUserUtil;
import com.brivazo.stub.api.ApiStandIn;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings screen and the developer screen: the host the app talks to, signing out, the update check. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SettingsAndDevTest {

    /**
     * Shared by every test of the class. It is created in startApi and stopped in stopApi, so the
     * same server and the SMS codes it recorded live across tests.
     */
    private static ApiStandIn.Handle api;

    @BeforeClass
    public static void startApi() throws Exception {
        // Port 0 lets the server pick a free port, and url() then carries that port.
        api = ApiStandIn.start(0);
        // The app's host comes from this property; the dev screen is expected to show exactly
        // api.url() as its host.
        System.setProperty("brivazo.api.host", api.url());
        System.setProperty("brivazo.location", "31.2304,121.4737,021,浦东");
    }

    @AfterClass
    public static void stopApi() {
        api.stop();
    }

    @After
    public void signedOutAndBackToTheSetHost() {
        // loginOut runs only when a user is signed in, so tests that never signed in skip it.
        if (BrivazoApp.getUser_2() != null) {
            BrivazoApp.loginOut();
        }
        // Saving an empty host and re-running ApiClient.init() drops any host typed on the dev
        // screen. The first test ends with ApiConstant.getHostName() pointing at a server that it
        // then stops, so without this reset later tests would call a dead host.
        ApiConstant.saveApiHost("");
        ApiClient.init();
    }

    @Test
    public void theHostSetOnTheDevScreenTakesTheNextRequest() throws Exception {
        // A second server on its own free port is the target of the switch. finally stops it even
        // when an assertion fails.
        ApiStandIn.Handle other = ApiStandIn.start(0);
        try {
            DevActivity dev = launch(DevActivity.class, null);
            assertEquals(api.url(), ((TextView) dev.findViewById(R.id.tv_host_name)).getText().toString());

            // The dialog only exists after the looper runs, so idle comes before reading the
            // latest dialog.
            dev.findViewById(R.id.tv_host_switch).performClick();
            Screens.idle();
            MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
            ((EditText) dialog.getCustomView().findViewById(R.id.et_host_name)).setText(other.url());
            dialog.getActionButton(DialogAction.POSITIVE).performClick();
            Screens.idle();

            // the next request, a sign-in, goes to the new host only
            signIn(other, "13800007001");
            // The first server never saw an SMS code request for this number, which shows that the
            // sign-in reached the other server only.
            assertNull(api.lastSmsCode("13800007001"));
            assertEquals(other.url(), ApiConstant.getHostName());
        } finally {
            other.stop();
        }
    }

    @Test
    public void signingOutInSettingsClearsTheStoredUser() throws Exception {
        signIn(api, "13800007002");
        // The stored user sits under the sp_login_user key. It must be present after sign-in so
        // that its absence later proves the sign-out cleared it.
        SPUserUtil stored = SPUserUtil.getInstance(RuntimeEnvironment.getApplication());
        assertNotNull(stored.getString("sp_login_user"));

        SettingsActivity settings = launch(SettingsActivity.class, null);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.ll_loginout).getVisibility());
        settings.findViewById(R.id.ll_loginout).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        Screens.idle();

        assertNull(BrivazoApp.getUser_2());
        assertNull(stored.getString("sp_login_user"));
        assertNotNull(Screens.started(settings, GuideLoginActivity.class));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void updateCheckAndRowsFollowTheServerAndTheUser() throws Exception {
        // not signed in: no sign-out row; the stand-in's version is the one installed
        SettingsActivity settings = launch(SettingsActivity.class, null);
        // With no user signed in, the sign-out row is hidden.
        assertEquals(View.GONE, settings.findViewById(R.id.ll_loginout).getVisibility());
        // The update check answers off the main thread, so waitFor repeats the click and idle
        // until the latest toast carries the expected text.
        Screens.waitFor(() -> {
            settings.findViewById(R.id.ll_check_update).performClick();
            Screens.idle();
            return "此版本为最新版本".equals(ShadowToast.getTextOfLatestToast());
        });
        // and its row says the same
        assertFalse(((TextView) settings.findViewById(R.id.tv_update_value)).getText().toString().contains("有新版本了"));
    }
}
