/*
 * Robolectric tests of the buyer-demand screens against a local API, which DemandScreens starts
 * once for the class; every screen is closed after each test. Most tests walk GuideDemandActivity
 * step by step. tapTag picks options, and submit clicks next and idles the paused looper so the
 * next step is drawn before its title is checked. Results are checked on the current demand kept
 * by PropDemand, on screens that read the demand back from the API, and on the result codes and
 * intents the screens leave. Each test signs in with its own number, so demands stored by one test
 * do not feed another.
 */
package com.brivazo.android.app.activity.demand;

import static com.brivazo.android.app.activity.demand.DemandScreens.idle;
import static com.brivazo.android.app.activity.demand.DemandScreens.idleFor;
import static com.brivazo.android.app.activity.demand.DemandScreens.launch;
import static com.brivazo.android.app.activity.demand.DemandScreens.row;
import static com.brivazo.android.app.activity.demand.DemandScreens.rows;
import static com.brivazo.android.app.activity.demand.DemandScreens.signIn;
import static com.brivazo.android.app.activity.demand.DemandScreens.tapTag;
import static com.brivazo.android.app.activity.demand.DemandScreens.text;
import static com.brivazo.android.app.activity.demand.DemandScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.newland.PropDemandActivity;
import com.brivazo.android.app.activity.property.BrokerGuideActivity;
import com.brivazo.android.app.activity.property.CreatePropDemandActivity;
import com.brivazo.android.app.activity.user.GetScoreActivity;
import com.brivazo.android.app.activity.user.MyDemandActivity;
import com.brivazo.android.app.activity.user.ScoreActivity;
import com.brivazo.android.app.manager.DemandManager;
import com.brivazo.android.app.model.Community;
import com.brivazo.android.app.model.Location;
import com.brivazo.android.app.model.MyDemands;
import com.brivazo.android.app.model.PropDemand;
import com.brivazo.android.app.model.PropertyTag;
import com.brivazo.android.app.widget.titlebar.SearchTitleBar;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The buyer's demand: filling it through the guide's steps, editing its communities, a single-choice edit, and
 * the rules the guide's steps rest on. The stand-in serves Shanghai's seed (浦东: 陆家嘴, 张江).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BuyerDemandTest {

    /**
     * One API serves the whole class.
     */
    @BeforeClass
    public static void startApi() throws Exception {
        DemandScreens.startApi();
    }

    /**
     * Closing every screen after each test means no activity from an earlier test is still open
     * when the next one runs.
     */
    @After
    public void closeScreens() {
        DemandScreens.closeAll();
    }

    @AfterClass
    public static void stopApi() {
        DemandScreens.stopApi();
    }

    /**
     * The Robolectric application, which the screens' newIntent factories take as their context.
     */
    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * The container holding a step's option tags, indexed by tapTag.
     */
    private static ViewGroup tags(Activity a) {
        return (ViewGroup) a.findViewById(R.id.tags_container);
    }

    /**
     * Under the paused looper the step change is posted work, so idling after the click lets the
     * next step render before anything is asserted.
     */
    private static void submit(Activity a) {
        a.findViewById(R.id.tv_submit).performClick();
        idle();
    }

    @Test
    public void fillingADemandThroughItsStepsSendsItAndTheStandInKeepsIt() throws Exception {
        signIn("13900000901");
        // A null demand makes the guide start from the first step.
        GuideDemandActivity guide = launch(GuideDemandActivity.class, GuideDemandActivity.newIntent(app(), null));

        assertEquals("想买多少钱的房子", text(guide, R.id.tv_title));
        tapTag(tags(guide), 3);                                   // 500万以上
        submit(guide);
        assertEquals("想买的户型", text(guide, R.id.tv_title));
        tapTag(tags(guide), 2);                                   // 三室
        submit(guide);

        // the places: 浦东, where the device is, with its blocks 不限, 陆家嘴, 张江
        ListView blocks = (ListView) guide.findViewById(R.id.lv_sub);
        // Row 0 is 不限, so the first real block, 陆家嘴, is row 1.
        assertEquals("陆家嘴", text(row(blocks, 1), R.id.tv_name));
        row(blocks, 1).performClick();
        idle();
        submit(guide);

        assertEquals("置业类型", text(guide, R.id.tv_title));
        submit(guide);                                            // the first option, chosen at the start
        assertEquals("个人情况", text(guide, R.id.tv_title));
        submit(guide);
        submit(guide);                                            // community preferences: the first two
        waitFor(guide::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(guide).getResultCode());

        PropDemand sent = PropDemand.getCurrentDemand();
        // The summary joins price, house type, block and the first two community preferences with
        // 、.
        assertEquals("500万以上、三室、陆家嘴、近地铁、学区房", sent.getDescText());
        // A demand filled through every step scores 100.
        assertEquals(100, sent.getScore());

        // the demand screen reads it back from the stand-in
        PropDemand.saveDemand(null);
        Activity shown = launch(PropDemandActivity.class, PropDemandActivity.newIntent(app(), null));
        // The house type appears only when the fetch returns, so this wait also covers the price
        // and place.
        waitFor(() -> "三室".equals(text(shown, R.id.tv_house_type)));
        assertEquals("500万以上", text(shown, R.id.tv_price));
        assertEquals("陆家嘴", text(shown, R.id.tv_location));
    }

    @Test
    public void theOldDemandFormSendsWhatItSetsAndTheBrokerGuideShowsIt() throws Exception {
        signIn("13900000905");
        ScoreActivity score = launch(ScoreActivity.class, null);
        score.findViewById(R.id.ll_getscore).performClick();
        // started returns the intent a screen started for the given class, which launch then
        // builds.
        Activity earn = launch(GetScoreActivity.class, DemandScreens.started(score, GetScoreActivity.class));
        earn.findViewById(R.id.ll_score_demand).performClick();
        CreatePropDemandActivity form = launch(CreatePropDemandActivity.class, DemandScreens.started(earn, CreatePropDemandActivity.class));

        form.findViewById(R.id.tv_location).performClick();
        idle();
        MaterialDialog where = (MaterialDialog) ShadowDialog.getLatestDialog();
        NumberPicker district = (NumberPicker) where.findViewById(R.id.np_district);
        // Index 1 is the first district with all of its blocks.
        district.setValue(1);                                     // the first district, all its blocks
        // The district's shown name is recorded, because the broker guide's hint repeats it.
        String place = district.getDisplayedValues()[1];
        where.getActionButton(DialogAction.POSITIVE).performClick();
        form.findViewById(R.id.tv_area).performClick();
        idle();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick(); // 2室1厅
        ((TextView) form.findViewById(R.id.et_price)).setText("300");
        // OK sends the form; the broker guide starts only after the reply, hence the poll below.
        form.findViewById(R.id.btn_ok).performClick();

        Intent[] toGuide = new Intent[1];
        // The assignment sits inside the condition, so the poll stores the intent the first time
        // it appears and stops checking after that.
        waitFor(() -> toGuide[0] != null || (toGuide[0] = DemandScreens.started(form, BrokerGuideActivity.class)) != null);
        Activity guide = launch(BrokerGuideActivity.class, toGuide[0]);
        waitFor(() -> text(guide, R.id.tv_hint).startsWith("我将为您寻找"));
        // The hint quotes place, house type and price in the order the form set them.
        assertEquals("我将为您寻找“" + place + "、2室1厅、300万”的房子，稍后与您联系。", text(guide, R.id.tv_hint));
        // the broker's buyers: none got in touch with him yet, this one's demand is his now
        assertEquals("王磊正在为1位买家服务", text(guide, R.id.tv_tip));
    }

    @Test
    public void editingTheCommunitiesAddsOneAndDeletesOne() throws Exception {
        signIn("13900000902");
        // The list starts with one community, id 301, 滨江花园.
        Community kept = new Community();
        kept.setId(301);
        kept.setName("滨江花园");
        EditCommunityActivity edit = launch(EditCommunityActivity.class,
                EditCommunityActivity.newIntent(app(), new ArrayList<>(Arrays.asList(kept))));
        ListView list = (ListView) edit.findViewById(R.id.lv_community);
        assertEquals(1, rows(list));

        // add: search the stand-in's communities by name
        edit.findViewById(R.id.tv_add_community).performClick();
        ShadowActivity.IntentForResult toSelect = shadowOf(edit).getNextStartedActivityForResult();
        // The add button must open the demand's own community search.
        assertEquals(DemandSelectCommunityActivity.class.getName(), toSelect.intent.getComponent().getClassName());
        DemandSelectCommunityActivity select = launch(DemandSelectCommunityActivity.class, toSelect.intent);
        ((SearchTitleBar) select.findViewById(R.id.searchTitleBar)).getTextBox().setText("静安");
        ListView found = (ListView) select.findViewById(R.id.lv_community);
        // Searching 静安 returns exactly one community.
        waitFor(() -> rows(found) == 1);
        // This list has no header, so the first row is position 0.
        found.performItemClick(row(found, 0), 0, 0);
        // Picking a row finishes the search at once.
        assertTrue(select.isFinishing());
        // The search's code and data are handed back to the edit screen by hand.
        shadowOf(edit).receiveResult(toSelect.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals(2, rows(list));
        // The added community is appended after the one already there.
        assertEquals("静安华庭", text(row(list, 1), R.id.tv_name));

        // delete the first
        row(list, 0).findViewById(R.id.iv_delete).performClick();
        assertEquals(1, rows(list));

        // Finishing hands the edited list back in the result's communities extra.
        edit.finish();
        ArrayList<Community> result = shadowOf(edit).getResultIntent().getParcelableArrayListExtra("communities");
        assertEquals(1, result.size());
        // Id 305 is the added community, so the deleted one was 301.
        assertEquals(305, result.get(0).getId());
    }

    @Test
    public void aSingleChoiceEditChangesOneField() throws Exception {
        signIn("13900000903");
        // The first self type becomes the current value, so the screen opens with tag 0 selected.
        PropertyTag now = BrivazoApp.getDemandConfig().getSelfType().get(0);
        SingleChoiceEditActivity edit = launch(SingleChoiceEditActivity.class,
                SingleChoiceEditActivity.newIntent(app(), DemandManager.TYPE_SELF_TYPE, now));
        assertTrue(tags(edit).getChildAt(0).isSelected());

        tapTag(tags(edit), 2);
        // Lets 600 ms of looper time pass, after which the pick must have finished the screen.
        idleFor(600);
        assertTrue(edit.isFinishing());
        Intent result = shadowOf(edit).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // The result echoes the field type it was opened for, so the caller knows which field
        // changed.
        assertEquals(DemandManager.TYPE_SELF_TYPE, result.getIntExtra("type", 0));
        // Tag 2 in the self-type list is 投资.
        assertEquals("投资", ((PropertyTag) result.getParcelableExtra("tag")).getName());
    }

    /** The guide shows only the steps a demand lacks; its price, place and last steps; closing it. */
    @Test
    public void guideStepRules() throws Exception {
        signIn("13900000904");
        PropDemand base = new PropDemand();
        // With the bedroom already known, the house-type step is skipped and the guide goes
        // straight from price to places.
        base.setBedroom(BrivazoApp.getDemandConfig().getBedrooms().get(2));

        // the bedroom known: price, then places
        GuideDemandActivity guide = launch(GuideDemandActivity.class, GuideDemandActivity.newIntent(app(), base));
        assertEquals("想买多少钱的房子", text(guide, R.id.tv_title));
        tapTag(tags(guide), 3);
        submit(guide);
        // the option, a plain tag, becomes the demand option of its id, with the bedroom it suggests
        assertEquals(3, guide.getPropDemand().getPrice().getBedroomId());

        // nothing picked: no next; a district's 不限 clears its blocks and stands for the whole district
        ListView blocks = (ListView) guide.findViewById(R.id.lv_sub);
        // With no place picked the next button stays disabled.
        assertFalse(guide.findViewById(R.id.tv_submit).isEnabled());
        row(blocks, 1).performClick();                            // 陆家嘴
        idle();
        // Tapping 不限 after 陆家嘴 clears that block instead of adding to it.
        row(blocks, 0).performClick();                            // 不限
        idle();
        assertTrue(guide.findViewById(R.id.tv_submit).isEnabled());
        submit(guide);
        ArrayList<Location> places = guide.getPropDemand().getLocations();
        assertEquals(1, places.size());
        assertEquals("浦东", places.get(0).getLocationName());
        // A block id of 0 stands for the whole of 浦东.
        assertEquals(0, places.get(0).getBlockId());

        // closing leaves without sending
        assertEquals("置业类型", text(guide, R.id.tv_title));
        // Closing mid-way finishes without sending, so the current demand keeps a score of 0.
        guide.findViewById(R.id.close).performClick();
        assertTrue(guide.isFinishing());
        assertEquals(0, PropDemand.getCurrentDemand().getScore());

        // a finished demand lacking only the personal situation: one step, labelled as the last
        PropDemand done = guide.getPropDemand();
        done.setPropertyType(BrivazoApp.getDemandConfig().getPropertyType().get(0));
        done.setCommunityLike(new ArrayList<>(BrivazoApp.getDemandConfig().getCommunityLike().subList(0, 1)));
        GuideDemandActivity add = launch(GuideDemandActivity.class, GuideDemandActivity.newIntent(app(), done));
        assertEquals("个人情况", text(add, R.id.tv_title));
        // The only step is also the last, so its button reads 完成.
        assertEquals("完成", text(add, R.id.tv_submit));
        submit(add);
        waitFor(add::isFinishing);
        // Finishing that single step sends the demand, which then scores 100.
        assertEquals(100, PropDemand.getCurrentDemand().getScore());
    }

    /** Save tapped on my demand before its reply is handled (the looper not yet run) does nothing; once in, save sends it. */
    @Test
    public void savingMyDemandBeforeItHasComeBackWaitsForIt() throws Exception {
        signIn("13900000906");
        // The form opens without an intent, as an empty new demand.
        CreatePropDemandActivity form = launch(CreatePropDemandActivity.class, null);
        form.findViewById(R.id.tv_location).performClick();
        idle();
        MaterialDialog where = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((NumberPicker) where.findViewById(R.id.np_district)).setValue(1);
        where.getActionButton(DialogAction.POSITIVE).performClick();
        form.findViewById(R.id.tv_area).performClick();
        idle();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        ((TextView) form.findViewById(R.id.et_price)).setText("300");
        form.findViewById(R.id.btn_ok).performClick();
        Intent[] toGuide = new Intent[1];
        // Waiting for the broker guide means the demand has been sent, so my-demand screen has
        // something to read back.
        waitFor(() -> toGuide[0] != null || (toGuide[0] = DemandScreens.started(form, BrokerGuideActivity.class)) != null);

        // The screen is built step by step instead of with launch, and the controller is kept so
        // it can be torn down in finally.
        ActivityController<MyDemandActivity> mine = Robolectric.buildActivity(MyDemandActivity.class,
                MyDemandActivity.newIntent(app(), new MyDemands())).create().start().postCreate(null).resume();
        try {
            // At this point the screen's load has not been handled yet, so save must neither send
            // nor finish.
            shadowOf(mine.get()).clickMenuItem(R.id.action_save);
            assertFalse(mine.get().isFinishing());
            // Once the loaded house type appears, the demand is in and save can send it.
            waitFor(() -> "2室1厅".equals(text(mine.get(), R.id.tv_area)));
            shadowOf(mine.get()).clickMenuItem(R.id.action_save);
            waitFor(mine.get()::isFinishing);
        } finally {
            // Torn down even when an assertion fails, because closeAll does not cover this
            // hand-built controller.
            mine.pause().stop().destroy();
        }
    }

    /** With no price yet, choosing 500万以上 shows the like and dislike options of that price. */
    @Test
    public void choosingTheTopPriceFirstShowsItsTagOptions() throws Exception {
        signIn("13900000907");
        // The signed-in account has no price yet, so the like tags start from the default list,
        // whose first tag is 近地铁.
        PropDemandActivity edit = launch(PropDemandActivity.class, PropDemandActivity.newIntent(app(), PropDemand.getCurrentDemand()));
        ViewGroup likes = (ViewGroup) edit.findViewById(R.id.like_tag_container);
        assertEquals("近地铁", text(likes.getChildAt(0), R.id.tv_tag));

        edit.findViewById(R.id.view_price).performClick();
        ListView prices = ((MaterialDialog) ShadowDialog.getLatestDialog()).getListView();
        // Item 3 of the price dialog is 500万以上.
        prices.performItemClick(prices.getAdapter().getView(3, null, prices), 3, 3);
        idle();
        assertEquals("500万以上", text(edit, R.id.tv_price));
        // Choosing that price replaces both tag lists with the options of that price.
        assertEquals("景观好", text(likes.getChildAt(0), R.id.tv_tag));
        assertEquals("临街", text(((ViewGroup) edit.findViewById(R.id.dislike_tag_container)).getChildAt(0), R.id.tv_tag));
    }
}
