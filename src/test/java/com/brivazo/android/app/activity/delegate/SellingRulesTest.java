package com.brivazo.android.app.activity.delegate;

import static com.brivazo.android.app.activity.delegate.SellScreens.app;
import static com.brivazo.android.app.activity.delegate.SellScreens.dialogText;
import static com.brivazo.android.app.activity.delegate.SellScreens.home;
import static com.brivazo.android.app.activity.delegate.SellScreens.idle;
import static com.brivazo.android.app.activity.delegate.SellScreens.launch;
import static com.brivazo.android.app.activity.delegate.SellScreens.publish;
import static com.brivazo.android.app.activity.delegate.SellScreens.signIn;
import static com.brivazo.android.app.activity.delegate.SellScreens.startedNow;
import static com.brivazo.android.app.activity.delegate.SellScreens.text;
import static com.brivazo.android.app.activity.delegate.SellScreens.type;
import static com.brivazo.android.app.activity.delegate.SellScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.MainActivity;
import com.brivazo.android.app.model.Property;
import com.brivazo.android.app.model.User;
import com.brivazo.android.commonutils.common.PhoneInfoUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The rules the selling screens rest on: the published-delegate keys per city and user, and the checks of the
 * home form and its description.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SellingRulesTest {

    @BeforeClass
    public static void startApi() throws Exception {
        SellScreens.startApi();
    }

    @AfterClass
    public static void stopApi() {
        SellScreens.stopApi();
    }

    @Test
    public void thePublishedDelegateIsKeptPerCityAndUserAndTheKnowMarkPerUser() {
        // the keys carry the code of the current city (ccid), as setCurrentCity leaves it
        BrivazoApp.setUser(user("sell-501"));
        // Writing ccid directly switches city without going through any screen.
        PhoneInfoUtil.ccid = "1";
        // A non-empty id marks the delegate as published for this user in city 1.
        BrivazoApp.setHasDelegatePublished("42");
        assertTrue(BrivazoApp.isHasDelegatePublished());
        assertEquals("42", BrivazoApp.getDelegatePublishedId());

        PhoneInfoUtil.ccid = "2";
        // City 2 has no record, and going back to city 1 finds it again, so the city is part of
        // the key.
        assertFalse(BrivazoApp.isHasDelegatePublished());
        PhoneInfoUtil.ccid = "1";
        assertTrue(BrivazoApp.isHasDelegatePublished());

        BrivazoApp.setUser(user("sell-502"));
        // Another user in the same city sees nothing, so the user is part of the key too.
        assertFalse(BrivazoApp.isHasDelegatePublished());
        BrivazoApp.setUser(user("sell-501"));
        BrivazoApp.setHasDelegatePublished("");
        assertFalse(BrivazoApp.isHasDelegatePublished());

        // the "I know" mark holds until stored false, for the user in every city
        assertTrue(BrivazoApp.isHasClickDelegateKnowBtn());
        BrivazoApp.setHasClickDelegateKnowBtn(false);
        PhoneInfoUtil.ccid = "2";
        assertFalse(BrivazoApp.isHasClickDelegateKnowBtn());
        BrivazoApp.setUser(user("sell-502"));
        // The stored false belongs to sell-501 only.
        assertTrue(BrivazoApp.isHasClickDelegateKnowBtn());
    }

    @Test
    public void theHomeFormMarksTheFirstMissingFieldAndRefusesAHomeListedBefore() throws Exception {
        signIn("13900000401");
        FillOutPropertyActivity form = launch(FillOutPropertyActivity.class, null);

        // nothing filled in: the community is marked and nothing is sent
        form.findViewById(R.id.btn_next).performClick();
        idle();
        assertTrue(marked(form, R.id.iv_community_error));
        assertFalse(startedNow(form, EvaluateActivity.class));

        // community, building and door pass the repeat check; then the house type is the first missing field
        pickCommunity(form);
        type(form, R.id.tv_building_num, "8");
        type(form, R.id.tv_room_num, "2201");
        // The mark is already gone before next is pressed again, so filling the field clears it.
        assertFalse(marked(form, R.id.iv_community_error));
        form.findViewById(R.id.btn_next).performClick();
        waitFor(() -> marked(form, R.id.iv_housetype_error));
        assertFalse(startedNow(form, EvaluateActivity.class));

        // a home this seller listed before is refused with the repeat tip
        publish(home("2202"), "800");
        type(form, R.id.tv_room_num, "2202");
        form.findViewById(R.id.btn_next).performClick();
        // dialogText yields "" until the tip's MaterialDialog shows, so the wait polls until its
        // content offers the listed home.
        waitFor(() -> dialogText(R.id.tv_content).contains("查看该房源"));
        assertFalse(startedNow(form, EvaluateActivity.class));
    }

    @Test
    public void theDescriptionTakesFiveTo256Characters() throws Exception {
        signIn("13900000402");
        Property home = publish(home("0402"), "800");
        AddPropertyInfoActivity info = launch(AddPropertyInfoActivity.class, AddPropertyInfoActivity.newIntent(app(), home));
        // The counter starts at the 256-character limit.
        assertEquals("还可输入256字", text(info, R.id.tv_remain_words));

        type(info, R.id.et_prop_desc, "太短");
        // Each character counts as one: two characters leave 254.
        assertEquals("还可输入254字", text(info, R.id.tv_remain_words));
        info.findViewById(R.id.btn_commit).performClick();
        // Two characters are under the five-character minimum, so commit only shows a toast.
        assertEquals("房源描述不能少于5个字", ShadowToast.getTextOfLatestToast());

        // A char array starts as 257 '\0' characters, each replaced by the same character, giving
        // 257 in all.
        type(info, R.id.et_prop_desc, new String(new char[257]).replace('\0', '好'));
        // 257 against the limit of 256 turns the counter into an over-by-one message.
        assertEquals("超出1字", text(info, R.id.tv_remain_words));
        info.findViewById(R.id.btn_commit).performClick();
        assertEquals("房源描述过长", ShadowToast.getTextOfLatestToast());
        // Neither refused commit started MainActivity; startedNow reads every start since the info
        // screen opened.
        assertFalse(startedNow(info, MainActivity.class));
    }

    /** Picks 滨江花园 the way the community search screen hands it back. */
    private static void pickCommunity(FillOutPropertyActivity form) {
        form.findViewById(R.id.tv_community_name).performClick();
        // The click started the search screen for a result; its request intent is what
        // receiveResult answers.
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        // The community comes from home, so it is the same community 301 that publish uses.
        Intent picked = new Intent().putExtra(SelectCommunityActivity.EXTRA, home("").getCommunity());
        // Delivers RESULT_OK with the picked community to the form, as if the search screen had
        // finished.
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, picked);
        idle();
    }

    /** Whether a field's error mark shows. */
    private static boolean marked(Activity activity, int id) {
        Drawable mark = ((ImageView) activity.findViewById(id)).getDrawable();
        // getDrawable gives a new Drawable object each time, but drawables of one resource share
        // their constant state, so that is what gets compared; a null drawable counts as unmarked.
        return mark != null && mark.getConstantState() == activity.getResources().getDrawable(R.drawable.icon_baocuo).getConstantState();
    }

    private static User user(String id) {
        // A user with only an id and a token is enough for the flag keys, which depend on the
        // user.
        User u = new User();
        u.setUserId(id);
        u.setToken("token-" + id);
        return u;
    }

}
