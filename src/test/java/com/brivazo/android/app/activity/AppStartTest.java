package com.brivazo.android.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.brivazo.android.app.activity.Screens.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.newland.GuideHouseTypeActivity;
import com.brivazo.android.app.activity.newland.GuideLocationActivity;
import com.brivazo.android.app.activity.newland.GuideLoginActivity;
import com.brivazo.android.app.activity.newland.GuidePropPriceActivity;
import com.brivazo.android.app.activity.user.LoginActivity;
import com.brivazo.android.app.fragment.MainContainerFragment;
import com.brivazo.android.app.fragment.UserCenterFragment;
import com.brivazo.android.app.fragment.WechatFragment;
import com.brivazo.android.app.fragment.delegate.LandlordFragment;
import com.brivazo.android.app.fragment.home.NewHomeFragment;
import com.brivazo.android.app.model.BannerImage;
import com.brivazo.android.app.widget.titlebar.TitleBar;
import com.brivazo.stub.api.ApiStandIn;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The program's start as a phone starts it: the launcher, the guide on a first start, the main screen and its tabs.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AppStartTest {

    private static ApiStandIn.Handle api;

    /** The screens a test opened: the event bus is static, so each is destroyed after the test. */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /** Before Robolectric creates BrivazoApp: the app's host is the stand-in, the device stands in Hangzhou. */
    @BeforeClass
    public static void startApi() throws Exception {
        api = ApiStandIn.start(0);
        System.setProperty("brivazo.api.host", api.url());
        System.setProperty("brivazo.location", "30.2741,120.1551,0571");
    }

    @After
    public void closeScreens() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            if (!opened.get(i).get().isDestroyed()) {
                opened.get(i).pause().stop().destroy();
            }
        }
        opened.clear();
        idle();
    }

    /** Each test is a new install, whose process starts with no user in memory: one left by an earlier test signs out. */
    @Before
    public void newInstall() {
        if (BrivazoApp.getUser_2() != null) {
            BrivazoApp.loginOut();
            idle();
        }
    }

    @AfterClass
    public static void stopApi() {
        api.stop();
    }

    @Test
    public void firstStartShowsGuideThenMainScreenWithBannerCityAndTabs() throws Exception {
        MainActivity main = signInFromGuide(launch(WelcomeActivity.class, null), "13800138001");
        // and the main screen shows its guide cover, once
        assertTrue(started(main, HintCoverDemandActivity.class));

        // the home tab: its title bar names the city the stand-in gives for the device's place
        ViewPager pager = (ViewPager) main.findViewById(R.id.vp_main);
        assertEquals(MainActivity.TAB_HOME, pager.getCurrentItem());
        TextView city = ((TitleBar) main.findViewById(R.id.titleBar)).getTvLeft();
        waitFor(() -> "杭州".equals(city.getText().toString()));
        // the stand-in's config with its banner
        List<BannerImage> images = BrivazoApp.getInstance().getConfig().getBanner().getBannerImages();
        assertEquals(2, images.size());
        assertTrue(images.get(0).getImageUrl().startsWith(api.url()));

        // each tab opens its fragment
        int[] tabs = {R.id.tv_tab_wechat, R.id.tv_tab_landlord, R.id.tv_tab_user_center, R.id.tv_tab_discover, R.id.tv_tab_home};
        List<Class<? extends Fragment>> fragments = Arrays.asList(WechatFragment.class, LandlordFragment.class, UserCenterFragment.class, MainContainerFragment.class, NewHomeFragment.class);
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            idle();
            assertEquals(i == tabs.length - 1 ? MainActivity.TAB_HOME : i + 1, pager.getCurrentItem());
            Fragment shown = fragment(main, fragments.get(i));
            assertTrue(fragments.get(i).getSimpleName(), shown.getUserVisibleHint() && shown.getView() != null);
            assertTrue(main.findViewById(tabs[i]).isSelected());
        }
        // 微聊 and 我的 are tabs: no back arrow in their title bars
        assertEquals(View.GONE, fragment(main, WechatFragment.class).getView().findViewById(R.id.ll_back).getVisibility());
        assertEquals(View.GONE, fragment(main, UserCenterFragment.class).getView().findViewById(R.id.ll_back).getVisibility());
        // the device's identity is kept in the app's own files, not on storage that other apps read
        assertTrue(new File(main.getFilesDir(), "brivazo_cache/tmp").exists());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "brivazo_cache/tmp").exists());
    }

    @Test
    public void laterStartSkipsGuide() throws Exception {
        MainActivity first = signInFromGuide(launch(WelcomeActivity.class, null), "13800138002");
        // Robolectric keeps one list of started screens for the app: the first start's (its guide cover) are done with
        assertTrue(started(first, HintCoverDemandActivity.class));

        Activity welcome = launch(WelcomeActivity.class, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        Intent toMain = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        assertTrue(!started(launch(MainActivity.class, toMain), HintCoverDemandActivity.class));
    }

    @Test
    public void firstStartInHangzhouOffersItsDistrictsAtTheDemandsAreaStep() throws Exception {
        MainActivity main = signInFromGuide(launch(WelcomeActivity.class, null), "13800138003");
        TextView city = ((TitleBar) main.findViewById(R.id.titleBar)).getTvLeft();
        waitFor(() -> "杭州".equals(city.getText().toString()));

        // 发现 → 填写需求: a price, the house type it suggests, then the area
        main.findViewById(R.id.tv_tab_discover).performClick();
        idle();
        main.findViewById(R.id.btn_demand).performClick();
        Activity price = launch(GuidePropPriceActivity.class, Screens.started(main, GuidePropPriceActivity.class));
        ((ViewGroup) price.findViewById(R.id.price_container)).getChildAt(1).performClick();
        price.findViewById(R.id.tv_next).performClick();
        Activity type = launch(GuideHouseTypeActivity.class, Screens.started(price, GuideHouseTypeActivity.class));
        type.findViewById(R.id.tv_submit).performClick();
        ListView districts = (ListView) launch(GuideLocationActivity.class, Screens.started(type, GuideLocationActivity.class))
                .findViewById(R.id.lv_group);
        assertEquals(2, districts.getChildCount());
        assertEquals("滨江", ((TextView) districts.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("西湖", ((TextView) districts.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
    }

    private static boolean started(Activity from, Class<?> cls) {
        for (Intent i = shadowOf(from).getNextStartedActivity(); i != null; i = shadowOf(from).getNextStartedActivity()) {
            if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) {
                return true;
            }
        }
        return false;
    }

    /** On a first start the welcome screen opens the guide; signing in there by phone opens the home tab. */
    private static MainActivity signInFromGuide(Activity welcome, String phone) throws Exception {
        // the welcome screen's start-up fetch of the app config lands while it shows
        waitFor(() -> BrivazoApp.getInstance().getConfig().getVersionUniqueId() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        Intent toGuide = shadowOf(welcome).getNextStartedActivity();
        assertEquals(GuideLoginActivity.class.getName(), toGuide.getComponent().getClassName());

        Activity guide = launch(GuideLoginActivity.class, toGuide);
        guide.findViewById(R.id.view_phone_login).performClick();
        ShadowActivity.IntentForResult toLogin = shadowOf(guide).getNextStartedActivityForResult();
        Activity login = launch(LoginActivity.class, toLogin.intent);
        assertEquals("手机号登录", login.getTitle().toString());
        type(login, R.id.et_mobile, phone);
        login.findViewById(R.id.btn_getverify).performClick();
        waitFor(() -> api.lastSmsCode(phone) != null);
        type(login, R.id.et_verify, api.lastSmsCode(phone));
        login.findViewById(R.id.btn_verify).performClick();
        waitFor(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(BrivazoApp.getUser_2() != null);

        shadowOf(guide).receiveResult(toLogin.intent, Activity.RESULT_OK, null);
        Intent toMain = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        return launch(MainActivity.class, toMain);
    }

    private static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent == null ? null : new Intent(intent).setClass(RuntimeEnvironment.getApplication(), cls));
        T activity = controller.setup().get();
        opened.add(controller);
        idle();
        return activity;
    }

    /** Types as a person does: the field takes the focus, then the text. */
    private static void type(Activity activity, int id, String text) {
        TextView field = (TextView) activity.findViewById(id);
        field.requestFocus();
        // Robolectric's activity reports the focus only as told
        shadowOf(activity).setCurrentFocus(field);
        field.setText(text);
        idle();
    }

    private static <F extends Fragment> F fragment(MainActivity main, Class<F> cls) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
            if (f != null && f.getChildFragmentManager().getFragments() != null) {
                for (Fragment c : f.getChildFragmentManager().getFragments()) {
                    if (cls.isInstance(c)) {
                        return cls.cast(c);
                    }
                }
            }
        }
        throw new AssertionError("no " + cls.getSimpleName() + " in the main screen");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
