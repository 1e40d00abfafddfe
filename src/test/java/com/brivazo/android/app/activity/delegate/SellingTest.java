/*
 * Robolectric tests that walk the selling screens the way a user does: each screen is launched
 * from the intent the screen before it started, results are handed back with receiveResult, and
 * what the app sent is then read back from the ApiStandIn server, either by API calls through
 * ApiClient or by kept. SellScreens holds the shared helpers and the server, which is started once
 * for the class, so homes published by one test are still there in the next. Each test that needs
 * a user signs in with its own phone number, so that user's own home list holds only that test's
 * home.
 */
package com.brivazo.android.app.activity.delegate;

import static com.brivazo.android.app.activity.delegate.SellScreens.api;
import static com.brivazo.android.app.activity.delegate.SellScreens.app;
import static com.brivazo.android.app.activity.delegate.SellScreens.call;
import static com.brivazo.android.app.activity.delegate.SellScreens.confirmDialog;
import static com.brivazo.android.app.activity.delegate.SellScreens.home;
import static com.brivazo.android.app.activity.delegate.SellScreens.inShanghai;
import static com.brivazo.android.app.activity.delegate.SellScreens.kept;
import static com.brivazo.android.app.activity.delegate.SellScreens.launch;
import static com.brivazo.android.app.activity.delegate.SellScreens.pickInDialog;
import static com.brivazo.android.app.activity.delegate.SellScreens.publish;
import static com.brivazo.android.app.activity.delegate.SellScreens.row;
import static com.brivazo.android.app.activity.delegate.SellScreens.rows;
import static com.brivazo.android.app.activity.delegate.SellScreens.signIn;
import static com.brivazo.android.app.activity.delegate.SellScreens.text;
import static com.brivazo.android.app.activity.delegate.SellScreens.type;
import static com.brivazo.android.app.activity.delegate.SellScreens.waitFor;
import static com.brivazo.android.app.activity.delegate.SellScreens.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.ImageGridActivity;
import com.brivazo.android.app.activity.MainActivity;
import com.brivazo.android.app.activity.property.CommunityPropertyActivity;
import com.brivazo.android.app.model.PropFilterParm;
import com.brivazo.android.app.model.Property;
import com.brivazo.android.app.model.PropertyTag;
import com.brivazo.android.app.model.User;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.app.widget.NumberPicker;
import com.brivazo.android.imageupload.model.BaseImage;
import com.brivazo.android.imageupload.service.ImageUploadService;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;

import javax.imageio.ImageIO;

/**
 * Selling a home: delegating it through the form, the estimate and the description; managing and editing it;
 * its photos; the estimate; and the buyers who follow it.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SellingTest {

    @BeforeClass
    public static void startApi() throws Exception {
        SellScreens.startApi();
    }

    @AfterClass
    public static void stopApi() {
        SellScreens.stopApi();
    }

    /** The delegate form, recreated by a turn of the phone, still closes with the other selling screens. */
    @Test
    public void theDelegateFormRecreatedStaysInTheSellingScreens() throws Exception {
        signIn("13900000310");
        RedirectActivity redirect = launch(RedirectActivity.class, RedirectActivity.newIntent(app(), RedirectActivity.FROM_MY_PROP));
        redirect.findViewById(R.id.ll_delegate).performClick();
        // Built with an ActivityController rather than launch, so the test holds the controller
        // and can recreate the activity as a rotation would.
        ActivityController<SellPropertyActivity> form = Robolectric.buildActivity(SellPropertyActivity.class,
                waitForStart(redirect, SellPropertyActivity.class)).setup();
        form.recreate();
        // closePartActivities is expected to finish the recreated instance, which get() now
        // returns, so that instance must be among the screens it closes, not only the one first
        // created.
        BrivazoApp.getInstance().closePartActivities();
        assertTrue(form.get().isFinishing());
    }

    @Test
    public void delegatingAHomeThroughItsStepsLeavesItAtTheStandInAndMarksItPublished() throws Exception {
        signIn("13900000301");
        inShanghai();
        // The published flag is app-wide state; it must still be false before this user has
        // delegated anything, so the final check can only pass through this flow.
        assertFalse(BrivazoApp.isHasDelegatePublished());

        // 卖房: the owner records his home himself
        RedirectActivity redirect = launch(RedirectActivity.class, RedirectActivity.newIntent(app(), RedirectActivity.FROM_MY_PROP));
        redirect.findViewById(R.id.ll_sell).performClick();
        FillOutPropertyActivity form = launch(FillOutPropertyActivity.class, waitForStart(redirect, FillOutPropertyActivity.class));

        // the community, found on the search screen
        form.findViewById(R.id.tv_community_name).performClick();
        // The form asks for a community with startActivityForResult; the test plays the system's
        // part, launching the search screen from that intent and handing its result intent back
        // further down.
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        SelectCommunityActivity search = launch(SelectCommunityActivity.class, pick.intent);
        // The search view is filled in after launch, so the test waits before setting a query on
        // it.
        waitFor(() -> search.mSearchView != null);
        search.mSearchView.setQuery("滨江", true);
        ListView found = (ListView) search.findViewById(R.id.lv_community);
        waitFor(() -> rows(found) > 0);
        // ListView positions count header rows, so the first data row sits at
        // getHeaderViewsCount().
        found.performItemClick(row(found, 0), found.getHeaderViewsCount(), 0);
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        assertEquals("滨江花园", text(form, R.id.tv_community_name));

        type(form, R.id.tv_building_num, "8");
        type(form, R.id.tv_room_num, "1201");
        type(form, R.id.tv_area_num, "90");
        type(form, R.id.tv_contact, "王先生");
        form.findViewById(R.id.tv_house_type).performClick();
        // Accepting the picker as it opens gives its preselected type, 2室1厅1卫.
        confirmDialog();
        assertEquals("2室1厅1卫", text(form, R.id.tv_house_type));
        form.findViewById(R.id.tv_floor).performClick();
        confirmDialog();
        form.findViewById(R.id.tv_orientation).performClick();
        pickInDialog(0);
        form.findViewById(R.id.tv_decoration).performClick();
        pickInDialog(0);
        form.findViewById(R.id.btn_next).performClick();

        // the estimate, then publishing at the price picked there
        EvaluateActivity evaluate = launch(EvaluateActivity.class, waitForStart(form, EvaluateActivity.class));
        NumberPicker price = (NumberPicker) evaluate.findViewById(R.id.np_price);
        // The estimate picker settles on 801, that is 90 m² at 89000 元/m², 8,010,000 元 or 801 万;
        // submitting publishes at that price.
        waitFor(() -> price.getValue() == 801);
        evaluate.findViewById(R.id.btn_submit).performClick();

        // the description, then the manage page
        AddPropertyInfoActivity info = launch(AddPropertyInfoActivity.class, waitForStart(evaluate, AddPropertyInfoActivity.class));
        type(info, R.id.et_prop_desc, "南北通透，业主自住");
        info.findViewById(R.id.btn_commit).performClick();
        Intent toManage = waitForStart(info, MainActivity.class);

        // The home is read back from the server through the delegate API as this user; one item,
        // since only this flow published under this number.
        JSONArray mine = JSON.parseObject(call(cb -> ApiClient.getDelegateApi().getProperty(cb)).body).getJSONArray("items");
        assertEquals(1, mine.size());
        JSONObject home = mine.getJSONObject(0);
        assertEquals("滨江花园", home.getJSONObject("community").getString("name"));
        // buildingUnit is expected to be 号, so building 8 and door 1201 join to 8号1201.
        assertEquals("8号1201", home.getString("buildingNum") + home.getString("buildingUnit") + home.getString("doorNum"));
        assertEquals("90", home.getString("floorArea"));
        assertEquals("801", home.getString("price"));
        assertEquals("南北通透，业主自住", home.getString("propDescription"));

        // the landlord tab reads the delegation back and keeps it as published
        launch(MainActivity.class, toManage);
        // The flag is set once the landlord tab has read the delegation back from the server,
        // which happens only after the screen is launched, hence the wait.
        waitFor(BrivazoApp::isHasDelegatePublished);
    }

    @Test
    public void theLandlordTabDelegatesAHomeOnceAHouseTypeIsChosenThenShowsItsDetails() throws Exception {
        signIn("13900000309");
        inShanghai();
        // Built by hand so that the test can pause and resume the main screen around the
        // house-type screen, as the system does when another screen covers it and then closes.
        ActivityController<MainActivity> tab = Robolectric.buildActivity(MainActivity.class,
                MainActivity.newIntent(app(), MainActivity.TAB_LANDLORD)).setup();
        MainActivity main = tab.get();
        // the community, found by its name
        waitFor(() -> main.findViewById(R.id.et_community) != null && main.findViewById(R.id.et_community).isShown());
        ((TextView) main.findViewById(R.id.et_community)).setText("滨江");
        ListView found = (ListView) main.findViewById(R.id.lv_community);
        // Search results arrive from the server after the text changes, so the test waits for the
        // list to show rows.
        waitFor(() -> found.isShown() && rows(found) > 0);
        found.performItemClick(row(found, 0), found.getHeaderViewsCount(), 0);

        // 完成 waits for a house type
        GuideDelegateHouseTypeActivity type = launch(GuideDelegateHouseTypeActivity.class, waitForStart(main, GuideDelegateHouseTypeActivity.class));
        tab.pause();
        View done = type.findViewById(R.id.tv_submit);
        // 完成 stays disabled until one house type is tapped.
        assertFalse(done.isEnabled());
        ((ViewGroup) type.findViewById(R.id.houseType_container)).getChildAt(0).performClick();
        assertTrue(done.isEnabled());
        done.performClick();
        waitFor(type::isFinishing);
        // Resuming brings the tab back to the front, where it is expected to replace the search
        // with the new delegation.
        tab.resume();

        // back on the tab: the delegation, no longer the search over it
        waitFor(() -> main.findViewById(R.id.tv_view_count).isShown() && !main.findViewById(R.id.view_commission_empty).isShown());
        assertFalse(main.findViewById(R.id.layout_home_delegate_container).isShown());
        // The controller was built outside launch, so the test tears it down itself.
        tab.pause().stop().destroy();
    }

    @Test
    public void theManageScreenReadsTheHomeBackAndAnEditIsKept() throws Exception {
        signIn("13900000302");
        // The returned home carries the id used below to read the server's copy.
        Property home = publish(home("0302"), "780");

        MyPropertyManageActivity manage = launch(MyPropertyManageActivity.class, null);
        // The manage screen fills in from the server after launch; the price 780 comes back shown
        // as 780万.
        waitFor(() -> "780万".equals(text(manage, R.id.tv_price)));
        assertEquals("滨江花园", text(manage, R.id.tv_communityName));
        assertEquals("90平", text(manage, R.id.tv_area));
        assertEquals("（挂牌中）", text(manage, R.id.tv_prop_status));

        manage.findViewById(R.id.ll_prop_edit).performClick();
        ShadowActivity.IntentForResult toEdit = shadowOf(manage).getNextStartedActivityForResult();
        EditSellerPropActivity edit = launch(EditSellerPropActivity.class, toEdit.intent);
        assertEquals("90", text(edit, R.id.tv_area_num));
        type(edit, R.id.tv_area_num, "96");
        type(edit, R.id.et_prop_desc, "精装修，拎包入住");
        edit.findViewById(R.id.tv_save).performClick();
        waitFor(edit::isFinishing);
        // Handing RESULT_OK back to the manage screen is expected to make it read the home again,
        // so that the area then shows 96平.
        shadowOf(manage).receiveResult(toEdit.intent, Activity.RESULT_OK, null);

        waitFor(() -> "96平".equals(text(manage, R.id.tv_area)));
        // The description is checked on the server's copy of the home.
        assertEquals("精装修，拎包入住", kept(home.getId()).getString("propDescription"));
    }

    @Test
    public void anEditOfAnotherFieldKeepsTheHomesOrientationAndFitment() throws Exception {
        // 北 and 豪华装修 are not the first of their pickers: an edit that opens neither keeps them
        signIn("13900000307");
        Property home = home("0307");
        // The id n goes with 北; the save must send both as they were published, not the pickers'
        // first entries.
        home.setOrientation("北");
        home.setOrientationId("n");
        home.setFitment(new PropertyTag(3L, "豪华装修"));
        publish(home, "780");

        MyPropertyManageActivity manage = launch(MyPropertyManageActivity.class, null);
        waitFor(() -> "780万".equals(text(manage, R.id.tv_price)));
        manage.findViewById(R.id.ll_prop_edit).performClick();
        EditSellerPropActivity edit = launch(EditSellerPropActivity.class, shadowOf(manage).getNextStartedActivityForResult().intent);
        type(edit, R.id.tv_area_num, "96");
        edit.findViewById(R.id.tv_save).performClick();
        waitFor(edit::isFinishing);

        JSONObject saved = kept(home.getId());
        assertEquals("96", saved.getString("floorArea"));
        // Only the area was edited, so the orientation id and the fitment id 3 must come back
        // unchanged.
        assertEquals("n", saved.getString("orientationId"));
        assertEquals(3, saved.getJSONObject("fitment").getIntValue("id"));
    }

    @Test
    public void photosUploadToTheStandInWithTheirTags() throws Exception {
        signIn("13900000303");
        Property home = publish(home("0303"), "800");
        AddPropertyInfoActivity info = launch(AddPropertyInfoActivity.class, AddPropertyInfoActivity.newIntent(app(), home));

        // the add cell opens the album; the picked photo goes to tagging first
        GridView grid = (GridView) info.findViewById(R.id.property_images_grid_room);
        // The last cell of the grid is the add cell; it has no options button, so its tv_options
        // view is gone.
        assertEquals(View.GONE, grid.getAdapter().getView(grid.getAdapter().getCount() - 1, null, grid).findViewById(R.id.tv_options).getVisibility());
        grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
        ShadowActivity.IntentForResult toAlbum = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(ImageGridActivity.class.getName(), toAlbum.intent.getComponent().getClassName());
        ArrayList<BaseImage> picked = new ArrayList<>();
        picked.add(picture("room.png"));
        // The album's answer: the picked images as a parcelable list under the key images.
        shadowOf(info).receiveResult(toAlbum.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("images", picked));

        // Receiving the photos makes the info screen start the tag list for result before anything
        // else.
        ShadowActivity.IntentForResult toTags = shadowOf(info).getNextStartedActivityForResult();
        PropertyImageTagListActivity tags = launch(PropertyImageTagListActivity.class, toTags.intent);
        Thread.sleep(600);   // taps closer than 500 ms are dropped
        row((ListView) tags.findViewById(R.id.lv_tag), 0).findViewById(1).performClick();   // 客厅
        Thread.sleep(600);
        // The OK action of the menu is played by calling onOptionsItemSelected with a RoboMenuItem
        // carrying its id.
        tags.onOptionsItemSelected(new RoboMenuItem(R.id.action_ok));
        assertTrue(tags.isFinishing());
        shadowOf(info).receiveResult(toTags.intent, Activity.RESULT_OK, shadowOf(tags).getResultIntent());

        type(info, R.id.et_prop_desc, "客厅朝南，采光好");
        info.findViewById(R.id.btn_commit).performClick();
        // The commit starts ImageUploadService; Robolectric does not run started services, so
        // runUpload does the service's work here before the screen moves on.
        runUpload();
        waitForStart(info, MainActivity.class);

        JSONArray images = kept(home.getId()).getJSONArray("images");
        assertEquals(1, images.size());
        assertEquals("客厅", images.getJSONObject(0).getJSONObject("tag").getString("name"));
        // The uploaded photo is kept under a URL on the server's own host.
        assertTrue(images.getJSONObject(0).getString("url").startsWith(api.url()));
    }

    @Test
    public void theEstimateScreenChartsTheStandInsPrices() throws Exception {
        // 90 m² in 滨江花园 at 89000 元/m²: about 801 万
        EvaluateActivity evaluate = launch(EvaluateActivity.class, EvaluateActivity.newIntent(app(), home("0304"), 12));
        waitFor(() -> text(evaluate, R.id.tv_evaluate_label).length() > 0);
        // 761 and 841 lie 40 万 either side of the 801 万 estimate, about 5 per cent each way.
        assertEquals("您的房子目前合理售价在761-841万之间，预估可获得以下效果：", text(evaluate, R.id.tv_evaluate_label));
        assertEquals("89000元/平", text(evaluate, R.id.tv_community_price));
        assertEquals("2室总价：761-841万", text(evaluate, R.id.tv_total_label));
        // the count of the community's two-room homes on sale (those the other tests published), not a price
        assertTrue(text(evaluate, R.id.tv_onsale), text(evaluate, R.id.tv_onsale).matches("在售\\d套"));

        // the picker climbs from the lowest price to the stand-in's default and shows the calls expected there
        NumberPicker price = (NumberPicker) evaluate.findViewById(R.id.np_price);
        waitFor(() -> price.getValue() == 801);
        assertEquals("10", text(evaluate, R.id.tv_phone_num));
        assertTrue(((LinearLayout) evaluate.findViewById(R.id.ll_surrounding)).getChildCount() > 0);
    }

    @Test
    public void aNearbyRowOfTheEstimateOpensItsHomesWithTheHomesBedrooms() throws Exception {
        // a three-room home in 汇景公寓, which has neighbours within 5 km
        Property three = home("0306");
        // Changing the id and the name moves the home to 汇景公寓; the bedroom count 3 is what the
        // nearby filter must carry.
        three.getCommunity().setId(303);
        three.getCommunity().setName("汇景公寓");
        three.setBedrooms("3");
        EvaluateActivity evaluate = launch(EvaluateActivity.class, EvaluateActivity.newIntent(app(), three, 12));
        LinearLayout nearby = (LinearLayout) evaluate.findViewById(R.id.ll_surrounding);
        // More than one child is waited for because the row tapped is the second child of the
        // nearby list.
        waitFor(() -> nearby.getChildCount() > 1);
        nearby.getChildAt(1).findViewById(R.id.ll_container).performClick();
        // The filter travels as a parcelable extra under EXTRA_PROP_FILTER_PARM, with its
        // bedroomsId taken from the home's bedrooms.
        PropFilterParm filter = waitForStart(evaluate, CommunityPropertyActivity.class).getParcelableExtra("EXTRA_PROP_FILTER_PARM");
        assertEquals("3", filter.bedroomsId);
    }

    @Test
    public void theIntendedBuyerAndConsultListsShowWhatTheStandInHolds() throws Exception {
        signIn("13900000305");
        Property home = publish(home("0305"), "820");
        // The seller is kept so that the test can switch back to that user after the buyer signs
        // in.
        User seller = BrivazoApp.getUser_2();

        // a buyer wishes for the home and asks its seller about it
        signIn("13900000306");
        String buyer = BrivazoApp.getUser_2().getUserId();
        call(cb -> ApiClient.getPropertyApi().addWish(buyer, home.getId() + "", cb));
        call(cb -> ApiClient.getPropertyApi().consultSeller(seller.getUserId(), "13900000306", "还在卖吗", home.getId() + "", cb));

        // the seller, signed in again, sees both
        BrivazoApp.setUser(seller);
        IntendBuyerListActivity buyers = launch(IntendBuyerListActivity.class, IntendBuyerListActivity.newIntent(app(), home.getId()));
        ListView buyerList = (ListView) buyers.findViewById(R.id.lv_base_list);
        waitFor(() -> rows(buyerList) == 1);
        // The buyer list masks the middle of the number, 139****0306, while the consult list below
        // shows it whole.
        assertTrue(text(row(buyerList, 0), R.id.tv_tel_number).endsWith("139****0306"));

        ConsultListActivity consults = launch(ConsultListActivity.class, ConsultListActivity.newIntent(app(), home.getId()));
        ListView consultList = (ListView) consults.findViewById(R.id.lv_base_list);
        waitFor(() -> rows(consultList) == 1);
        assertEquals("13900000306", text(row(consultList, 0), R.id.tv_tel_number));
        assertTrue(text(row(consultList, 0), R.id.tv_intent_detail).endsWith("咨询"));
    }

    private static BaseImage picture(String name) throws Exception {
        File file = new File(app().getCacheDir(), name);
        // A blank 64 by 48 PNG written to the cache dir is enough to upload; the image's url is
        // the local file path.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", file);
        BaseImage image = new BaseImage();
        image.setUrl(file.getPath());
        return image;
    }

    /** Runs the upload the app started, as the system runs an IntentService's work. */
    private static void runUpload() throws Exception {
        // A one-element array lets the lambda record the intent, since a lambda can only capture
        // effectively final locals.
        Intent[] upload = new Intent[1];
        waitFor(() -> {
            // Drains Robolectric's queue of started services until the upload intent turns up;
            // services of any other class are skipped.
            for (Intent i = shadowOf(app()).getNextStartedService(); i != null && upload[0] == null; i = shadowOf(app()).getNextStartedService()) {
                if (ImageUploadService.class.getName().equals(i.getComponent().getClassName())) {
                    upload[0] = i;
                }
            }
            return upload[0] != null;
        });
        ImageUploadService service = Robolectric.buildService(ImageUploadService.class, upload[0]).create().get();
        // onHandleIntent is protected, so it is reached by reflection and run on the test thread,
        // which blocks until the upload finishes.
        Method work = ImageUploadService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        work.setAccessible(true);
        work.invoke(service, upload[0]);
    }
}
