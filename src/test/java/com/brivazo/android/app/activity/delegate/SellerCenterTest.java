package com.brivazo.android.app.activity.delegate;

import static com.brivazo.android.app.activity.delegate.SellScreens.call;
import static com.brivazo.android.app.activity.delegate.SellScreens.home;
import static com.brivazo.android.app.activity.delegate.SellScreens.idle;
import static com.brivazo.android.app.activity.delegate.SellScreens.inShanghai;
import static com.brivazo.android.app.activity.delegate.SellScreens.launch;
import static com.brivazo.android.app.activity.delegate.SellScreens.publish;
import static com.brivazo.android.app.activity.delegate.SellScreens.signIn;
import static com.brivazo.android.app.activity.delegate.SellScreens.text;
import static com.brivazo.android.app.activity.delegate.SellScreens.type;
import static com.brivazo.android.app.activity.delegate.SellScreens.waitFor;
import static com.brivazo.android.app.activity.delegate.SellScreens.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.DelegateActivity;
import com.brivazo.android.app.activity.MainActivity;
import com.brivazo.android.app.model.Property;
import com.brivazo.android.app.model.PropertyTag;
import com.brivazo.android.app.net.ApiClient;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import retrofit.mime.TypedByteArray;

/** The landlord tab (管家) as the seller's state gives it, and the owners' news on the selling page. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SellerCenterTest {

    @BeforeClass
    public static void startApi() throws Exception {
        SellScreens.startApi();
    }

    @AfterClass
    public static void stopApi() {
        SellScreens.stopApi();
    }

    @Test
    public void aHomeTheSellerRecordedOpensForEditingFromTheLandlordTabAndKeepsTheEdit() throws Exception {
        signIn("13900000311");
        inShanghai();
        Property home = home("0311");
        // A fitment other than the one home gives shows that the edit screen's decoration field
        // reads the stored home.
        home.setFitment(new PropertyTag(2L, "普通装修"));
        publish(home, "820");

        // The title and decoration checks show that the screen opened in edit mode, filled from
        // the published home.
        EditPropertyActivity edit = editFromLandlordTab();
        assertEquals("编辑房源", edit.getTitle().toString());
        assertEquals("普通装修", text(edit, R.id.tv_decoration));
        type(edit, R.id.tv_price_num, "900");
        edit.findViewById(R.id.btn_next).performClick();
        // Finishing marks the save as over, so the reopen below reads the stored values.
        waitFor(edit::isFinishing);

        // opened again, the edit screen shows the home as edited
        EditPropertyActivity again = editFromLandlordTab();
        assertEquals("900", text(again, R.id.tv_price_num));
        assertEquals("普通装修", text(again, R.id.tv_decoration));
    }

    @Test
    public void aDelegationShowsOnTheLandlordTabAndItsBrokersProgressOnceBound() throws Exception {
        signIn("13900000312");
        inShanghai();
        // 委托, as the estimate screen sends it
        String body = JSON.toJSONString(Map.of("city_id", "1", "community_id", "301", "community_name", "滨江花园", "bedrooms", "2",
                "living_rooms", "1", "price", "800", "phone", "13900000312"));
        // The reply's id is the delegation that autoBind binds below.
        String id = JSON.parseObject(call(cb -> ApiClient.getDelegateApi().postCommission(
                new TypedByteArray("application/json", body.getBytes()), cb)).body).getString("id");

        MainActivity waiting = landlordTab();
        // Either prompt is accepted, since the tab shows one of two texts while no broker is
        // bound.
        waitFor(() -> "赶快聊聊，顾问会帮你挂牌出售房源".equals(text(waiting, R.id.tv_broker_words))
                || "选择顾问，帮你挂牌出售".equals(text(waiting, R.id.tv_broker_words)));
        assertNotEquals("服务器数据格式错误", ShadowToast.getTextOfLatestToast());

        // Binding must come before the tab is reopened, because only a new MainActivity loads the
        // bound state.
        call(cb -> ApiClient.getDelegateApi().autoBind(id, cb));
        MainActivity bound = landlordTab();
        ViewGroup progress = (ViewGroup) bound.findViewById(R.id.layout_delegate_visit_history);
        waitFor(() -> progress.getChildCount() > 0);
        assertEquals("王磊", text(progress.getChildAt(0), R.id.tv_listitem_name));
    }

    @Test
    public void ownersNewsFromTheHomesDelegateEntryTellsHowManyMinutesAgo() throws Exception {
        signIn("13900000313");
        inShanghai();
        MainActivity main = launch(MainActivity.class, null);
        // This click starts DelegateActivity; launch builds it from the intent waitForStart
        // catches.
        main.findViewById(R.id.view_discovery).performClick();
        DelegateActivity page = launch(DelegateActivity.class, waitForStart(main, DelegateActivity.class));
        // tv_time exists only once a news row is inflated, so its presence marks that the list has
        // loaded.
        waitFor(() -> page.findViewById(R.id.tv_time) != null);
        // the newest first: minutes, within the hour
        String ago = text(page, R.id.tv_time);
        // The text itself is the failure message. Example: "12分钟前" passes, while "60分钟前" or any
        // other form fails.
        assertTrue(ago, ago.matches("\\d+分钟前") && Integer.parseInt(ago.replace("分钟前", "")) < 60);
    }

    /** The edit screen of the seller's recorded home, opened from the landlord tab. */
    private static EditPropertyActivity editFromLandlordTab() throws InterruptedException {
        MainActivity main = landlordTab();
        // The edit mark shows only once the tab has loaded the seller's home, so a click before
        // then could start nothing.
        waitFor(() -> main.findViewById(R.id.tv_delegate_edit).getVisibility() == View.VISIBLE);
        // The click goes to the demand layout, not to the edit mark itself.
        main.findViewById(R.id.layout_delegate_demand).performClick();
        return launch(EditPropertyActivity.class, waitForStart(main, EditPropertyActivity.class));
    }

    /** The main screen on its landlord tab. */
    private static MainActivity landlordTab() {
        MainActivity main = launch(MainActivity.class, null);
        // Switching tabs is a click; idle runs what the switch posted before callers read views.
        main.findViewById(R.id.tv_tab_landlord).performClick();
        idle();
        return main;
    }
}
