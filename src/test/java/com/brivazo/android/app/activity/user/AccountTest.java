/*
 * Covers the account flows end to end against the API that UserScreens.startApi starts once per
 * class: login with a code that the API records, editing liked tags, changing the mobile, the
 * score page and logging out. Each test signs in with its own number, or enters one through the
 * login screen. This keeps a user, a code or saved tags left from another test from mixing into
 * its checks. Login state is read back in three places that must agree: BrivazoApp.getUser_2,
 * Config.getAuthToken and the user saved through SPUserUtil under "sp_login_user". Screens are
 * closed after every test.
 */
package com.brivazo.android.app.activity.user;

import static com.brivazo.android.app.activity.user.UserScreens.api;
import static com.brivazo.android.app.activity.user.UserScreens.app;
import static com.brivazo.android.app.activity.user.UserScreens.launch;
import static com.brivazo.android.app.activity.user.UserScreens.signIn;
import static com.brivazo.android.app.activity.user.UserScreens.started;
import static com.brivazo.android.app.activity.user.UserScreens.text;
import static com.brivazo.android.app.activity.user.UserScreens.type;
import static com.brivazo.android.app.activity.user.UserScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.LogoutTipDialogActivity;
import com.brivazo.android.app.activity.newland.GuideLoginActivity;
import com.brivazo.android.app.model.User;
import com.brivazo.android.app.utils.BrivazoUtil;
import com.brivazo.android.app.utils.SPUserUtil;
import com.brivazo.android.retrofit.http.Config;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The account: sign-in with the stand-in's code, the profile's tags and mobile, the score page, and signing out.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AccountTest {

    /**
     * Started once for the class, because every test signs in through this API.
     */
    @BeforeClass
    public static void startApi() throws Exception {
        UserScreens.startApi();
    }

    /**
     * Runs after every test, so activities launched by one test are closed before the next one
     * starts.
     */
    @After
    public void closeScreens() {
        UserScreens.closeAll();
    }

    @AfterClass
    public static void stopApi() {
        UserScreens.stopApi();
    }

    @Test
    public void signInTakesTheSentCodeAndRefusesAWrongOne() throws Exception {
        String phone = "13900000001";
        Activity login = launch(LoginActivity.class, LoginActivity.newIntent(app()));
        type(login, R.id.et_mobile, phone);
        login.findViewById(R.id.btn_getverify).performClick();
        // The API records the code it sends for each number, so the test waits for it rather than
        // reading it from the screen.
        waitFor(() -> api.lastSmsCode(phone) != null);
        String code = api.lastSmsCode(phone);

        // The wrong code is chosen to differ from the real one: if the sent code were "000000",
        // "111111" is typed instead.
        type(login, R.id.et_verify, code.equals("000000") ? "111111" : "000000");
        login.findViewById(R.id.btn_verify).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        // After a refused code there is either no user or one with another phone, so the wrong
        // code signed no one in.
        assertTrue(BrivazoApp.getUser_2() == null || !phone.equals(BrivazoApp.getUser_2().getPhone()));

        type(login, R.id.et_verify, code);
        login.findViewById(R.id.btn_verify).performClick();
        // The screen finishes only after the right code is accepted, so the wait also proves the
        // login succeeded.
        waitFor(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        User user = BrivazoApp.getUser_2();
        assertEquals(phone, user.getPhone());
        // The token held by the user must be the one Config sends with later requests.
        assertEquals(user.getToken(), Config.getAuthToken());
        // The user is also persisted under this key, so the login outlives the in-memory state.
        assertEquals(phone, SPUserUtil.getInstance(app()).getObject("sp_login_user", User.class).getPhone());
    }

    @Test
    public void aLikedTagAndANewMobileAreKept() throws Exception {
        // Signs in directly, without going through the login screen.
        signIn("13900000002");

        // a recommended tag picked and saved is among the user's own when the page opens again
        UserTagEditActivity tags = launch(UserTagEditActivity.class, UserTagEditActivity.newIntent(app(), UserTagEditActivity.TYPE_TAGS_LIKE));
        ViewGroup recommended = (ViewGroup) tags.findViewById(R.id.tags_recommend);
        // Recommended tags load asynchronously, so the first one is picked only once it exists.
        waitFor(() -> recommended.getChildCount() > 0);
        TextView picked = (TextView) recommended.getChildAt(0);
        picked.performClick();
        // The save menu item sends the picked tag, and the screen finishes when the save returns.
        shadowOf(tags).clickMenuItem(R.id.action_save);
        waitFor(tags::isFinishing);
        UserTagEditActivity again = launch(UserTagEditActivity.class, UserTagEditActivity.newIntent(app(), UserTagEditActivity.TYPE_TAGS_LIKE));
        ViewGroup mine = (ViewGroup) again.findViewById(R.id.tags_my);
        // The reopened page is waited on until its own tags hold more than one child, and the
        // saved tag must be the first of them.
        waitFor(() -> mine.getChildCount() > 1);
        assertEquals(picked.getText().toString(), text(mine.getChildAt(0), R.id.tv_tag));

        // the mobile changed with a code sent to the new number
        String newPhone = "13900000012";
        ModifyMobileActivity modify = launch(ModifyMobileActivity.class, new Intent(app(), ModifyMobileActivity.class));
        type(modify, R.id.et_remobile, newPhone);
        modify.findViewById(R.id.btn_getverify).performClick();
        waitFor(() -> api.lastSmsCode(newPhone) != null);
        type(modify, R.id.et_verify, api.lastSmsCode(newPhone));
        // The code sent to the new number, not to the signed-in one, is what the API accepts for
        // the change.
        modify.findViewById(R.id.btn_next).performClick();
        waitFor(modify::isFinishing);
        // CHANGE_SUCCESS is the result the screen reports once the API has accepted the new
        // number.
        assertEquals(ModifyMobileActivity.CHANGE_SUCCESS, shadowOf(modify).getResultCode());
        assertEquals(newPhone, SPUserUtil.getInstance(app()).getObject("sp_login_user", User.class).getPhone());
        UserInfoActivity info = launch(UserInfoActivity.class, null);
        // The profile shows the number as BrivazoUtil.toPhoneString formats it, so the expected
        // text is built with the same call.
        assertEquals(BrivazoUtil.toPhoneString(newPhone), text(info.getWindow().getDecorView(), R.id.tv_mobile_value));
        assertEquals("更换手机号", text(info.getWindow().getDecorView(), R.id.tv_mobile_label));
    }

    @Test
    public void aNewMobileTypedWithATrailingSpaceIsSavedTrimmed() throws Exception {
        // the number typed with a trailing space is the user's phone without it
        signIn("13900000005");
        String newPhone = "13900000013";
        ModifyMobileActivity modify = launch(ModifyMobileActivity.class, new Intent(app(), ModifyMobileActivity.class));
        // The number is typed with a trailing space.
        type(modify, R.id.et_remobile, newPhone + " ");
        modify.findViewById(R.id.btn_getverify).performClick();
        // The code is looked up under the trimmed number, so finding it shows that the request
        // already dropped the space.
        waitFor(() -> api.lastSmsCode(newPhone) != null);
        type(modify, R.id.et_verify, api.lastSmsCode(newPhone));
        modify.findViewById(R.id.btn_next).performClick();
        waitFor(modify::isFinishing);
        // Both the in-memory user and the saved one hold the trimmed number.
        assertEquals(newPhone, BrivazoApp.getUser_2().getPhone());
        assertEquals(newPhone, SPUserUtil.getInstance(app()).getObject("sp_login_user", User.class).getPhone());
    }

    @Test
    public void aSavedTagRetypedAndThenRemovedIsDeleted() throws Exception {
        // a saved tag whose name is typed again and which is then removed is gone when the page opens again
        signIn("13900000006");
        // A tag is saved first, so the second visit has one of the user's own tags to remove.
        UserTagEditActivity tags = launch(UserTagEditActivity.class, UserTagEditActivity.newIntent(app(), UserTagEditActivity.TYPE_TAGS_LIKE));
        ViewGroup recommended = (ViewGroup) tags.findViewById(R.id.tags_recommend);
        waitFor(() -> recommended.getChildCount() > 0);
        recommended.getChildAt(0).performClick();
        shadowOf(tags).clickMenuItem(R.id.action_save);
        waitFor(tags::isFinishing);

        UserTagEditActivity again = launch(UserTagEditActivity.class, UserTagEditActivity.newIntent(app(), UserTagEditActivity.TYPE_TAGS_LIKE));
        ViewGroup mine = (ViewGroup) again.findViewById(R.id.tags_my);
        waitFor(() -> mine.getChildCount() > 1);
        TextView input = (TextView) again.findViewById(R.id.et_tag);
        type(again, R.id.et_tag, text(mine.getChildAt(0), R.id.tv_tag));
        // IME_NULL fires the editor action, submitting the retyped name while the same tag is
        // already among the user's.
        input.onEditorAction(EditorInfo.IME_NULL);
        mine.getChildAt(0).findViewById(R.id.tv_tag).performClick();
        // Clicking the popup's content view confirms the removal offered when the tag was tapped.
        shadowOf(app()).getLatestPopupWindow().getContentView().performClick();
        shadowOf(again).clickMenuItem(R.id.action_save);
        waitFor(again::isFinishing);

        UserTagEditActivity third = launch(UserTagEditActivity.class, UserTagEditActivity.newIntent(app(), UserTagEditActivity.TYPE_TAGS_LIKE));
        ViewGroup recommendedNow = (ViewGroup) third.findViewById(R.id.tags_recommend);
        // Waiting for the recommended tags ensures the third page has loaded before its own tags
        // are counted.
        waitFor(() -> recommendedNow.getChildCount() > 0);
        // Only one child is left in the user's tags once the retyped and removed tag is deleted.
        assertEquals(1, ((ViewGroup) third.findViewById(R.id.tags_my)).getChildCount());
    }

    @Test
    public void scorePageListsItsDetailsAndOpensTheWaysToEarn() throws Exception {
        signIn("13900000003");
        ScoreActivity score = launch(ScoreActivity.class, null);
        ViewGroup details = (ViewGroup) score.findViewById(R.id.ll_scoredetail);
        // The score details are added once they load, and the first line is the earned one.
        waitFor(() -> details.getChildCount() > 0);
        assertEquals("注册奖励", text(details.getChildAt(0), R.id.tv_name));
        assertEquals("20分", text(details.getChildAt(0), R.id.tv_value));

        score.findViewById(R.id.ll_getscore).performClick();
        // Launching the intent started by the entry shows that its screen opens.
        launch(GetScoreActivity.class, started(score, GetScoreActivity.class));
    }

    @Test
    public void signingOutClearsTheUser() throws Exception {
        signIn("13900000004");
        // The tip screen is launched with the message it must show.
        LogoutTipDialogActivity tip = launch(LogoutTipDialogActivity.class, LogoutTipDialogActivity.newIntent(app(), "请重新登录"));
        assertEquals("请重新登录", text(tip.getWindow().getDecorView(), R.id.tv_tip));

        // The button clears the user from memory, from Config and from storage, then starts the
        // guide login screen.
        tip.findViewById(R.id.tv_btn).performClick();
        assertNull(BrivazoApp.getUser_2());
        assertNull(Config.getAuthToken());
        assertNull(SPUserUtil.getInstance(app()).getObject("sp_login_user", User.class));
        Intent toGuide = started(tip, GuideLoginActivity.class);
        // The extra tells the guide screen that it was opened from the logout notice.
        assertEquals(LogoutTipDialogActivity.EXTRA_FROM_LOGOUTNOTIFY, toGuide.getIntExtra(LogoutTipDialogActivity.EXTRA_FROM, 0));
        assertTrue(tip.isFinishing());
    }
}
