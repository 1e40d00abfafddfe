/*
 * Checks account rules that need no server round trip to observe: which login buttons are enabled
 * as the mobile and code are typed, that ModifyMobileActivity refuses a malformed new number
 * before any code request reaches the API, and how ScoreDetailAdapter renders an earned and a
 * spent line. The API is started once for the class and the screens are closed after each test, as
 * in the other account tests. The refusal is proven through UserScreens.api.lastSmsCode, which
 * stays null when no code was sent to that number.
 */
package com.brivazo.android.app.activity.user;

import static com.brivazo.android.app.activity.user.UserScreens.api;
import static com.brivazo.android.app.activity.user.UserScreens.app;
import static com.brivazo.android.app.activity.user.UserScreens.launch;
import static com.brivazo.android.app.activity.user.UserScreens.signIn;
import static com.brivazo.android.app.activity.user.UserScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brivazo.android.app.R;
import com.brivazo.android.app.adapter.ScoreDetailAdapter;
import com.brivazo.android.app.model.ScoreDetail;

import com.alibaba.fastjson.JSON;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The rules the account screens rest on: when a code may be asked for and sent, that a wrong number never reaches
 * the stand-in, and how a score line reads.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AccountRulesTest {

    @BeforeClass
    public static void startApi() throws Exception {
        UserScreens.startApi();
    }

    @After
    public void closeScreens() {
        UserScreens.closeAll();
    }

    @AfterClass
    public static void stopApi() {
        UserScreens.stopApi();
    }

    @Test
    public void aCodeIsAskedForAValidNumberAndSentWithOne() {
        // The login screen is started fresh, so both buttons begin in the state that empty fields
        // give them.
        LoginActivity login = launch(LoginActivity.class, LoginActivity.newIntent(app()));
        View ask = login.findViewById(R.id.btn_getverify);
        View send = login.findViewById(R.id.btn_verify);
        assertFalse(send.isEnabled());

        // A seven-digit number is too short, so asking for a code stays disabled.
        type(login, R.id.et_mobile, "1390000");
        assertFalse(ask.isEnabled());
        // With eleven digits the ask button turns on, but sending still needs a code.
        type(login, R.id.et_mobile, "13900000021");
        assertTrue(ask.isEnabled());
        assertFalse(send.isEnabled());
        // A six-digit code together with the valid number enables sending.
        type(login, R.id.et_verify, "123456");
        assertTrue(send.isEnabled());
        // a number not starting with 1 disables both again
        type(login, R.id.et_mobile, "23900000021");
        assertFalse(ask.isEnabled());
        assertFalse(send.isEnabled());
    }

    @Test
    public void aWrongNewMobileIsRefusedBeforeAnyCodeIsSent() throws Exception {
        signIn("13900000022");
        ModifyMobileActivity modify = launch(ModifyMobileActivity.class, new Intent(app(), ModifyMobileActivity.class));
        // The new number has ten digits, one short of a valid mobile.
        type(modify, R.id.et_remobile, "1390000002");
        modify.findViewById(R.id.btn_getverify).performClick();
        assertEquals("手机号输入有误", ShadowToast.getTextOfLatestToast());
        // No code was recorded for the short number, so the request was refused before any call
        // reached the API.
        assertNull(api.lastSmsCode("1390000002"));
        // The screen stays open after the refusal, so the user can correct the number.
        assertFalse(modify.isFinishing());
    }

    @Test
    public void aScoreLineJoinsValueAndUnitAndShowsWhereItCameFrom() {
        // fastjson accepts the unquoted keys and single-quoted values, and only the earned line
        // carries an expiry date.
        ScoreDetail in = JSON.parseObject("{content:'注册奖励',date:'2016-03-01',score:'20',scoreUnit:'分',io:'in',expiredAt:'2017-03-01'}", ScoreDetail.class);
        ScoreDetail out = JSON.parseObject("{content:'兑换',date:'2016-03-02',score:'5',scoreUnit:'分',io:'out'}", ScoreDetail.class);
        ScoreDetailAdapter adapter = new ScoreDetailAdapter(app(), java.util.Arrays.asList(in, out));

        // Rows are built with no recycled view and no parent, so each one is freshly inflated from
        // the adapter's layout.
        View first = adapter.getView(0, null, null);
        assertEquals("注册奖励", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        // The value and the unit are joined with no space: the score and the unit from the parsed
        // line give the expected text.
        assertEquals("20分", ((TextView) first.findViewById(R.id.tv_value)).getText().toString());
        assertEquals("有效期至2017-03-01", ((TextView) first.findViewById(R.id.tv_valid)).getText().toString());
        // earned and spent lines differ in colour
        int earned = ((TextView) first.findViewById(R.id.tv_value)).getCurrentTextColor();
        int spent = ((TextView) adapter.getView(1, null, null).findViewById(R.id.tv_value)).getCurrentTextColor();
        // The spent line's value colour must differ from the earned one's.
        assertTrue(earned != spent);
    }
}
