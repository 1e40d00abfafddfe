package com.brivazo.android.app.activity.delegate;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.Screens;
import com.brivazo.android.app.activity.user.LoginActivity;
import com.brivazo.android.app.model.City;
import com.brivazo.android.app.model.Community;
import com.brivazo.android.app.model.Property;
import com.brivazo.android.app.model.PropertyTag;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.retrofit.request.ApiCallBack;
import com.brivazo.android.retrofit.response.ErrorResponse;
import com.brivazo.stub.api.ApiStandIn;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

/**
 * What the selling tests share: the API stand-in in-process, opening a screen, waiting for the stand-in,
 * signing in as LoginActivity does, answering the app's dialogs and calling its API client.
 */
final class SellScreens {

    /**
     * Set by startApi; signIn, stopApi and the tests read it, so startApi must run first.
     */
    static ApiStandIn.Handle api;

    private SellScreens() {
    }

    /** Before Robolectric creates BrivazoApp: the app's host is the stand-in, the device stands in Shanghai. */
    static void startApi() throws Exception {
        api = ApiStandIn.start(0);
        System.setProperty("brivazo.api.host", api.url());
        System.setProperty("brivazo.location", "31.2304,121.4737,021");
    }

    static void stopApi() {
        api.stop();
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        // Copying keeps setClass from changing the caller's intent; null gives an empty intent for
        // screens opened with no extras.
        Intent i = intent == null ? new Intent() : new Intent(intent);
        // setup() takes the activity through create, start, resume and visible; idle then drains
        // what the resumed screen posted.
        T activity = Robolectric.buildActivity(cls, i.setClass(app(), cls)).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        Screens.waitFor(done);
    }

    /** Waits until the activity starts a screen of the class and gives its intent. */
    static Intent waitForStart(Activity from, Class<?> cls) throws InterruptedException {
        Intent[] found = new Intent[1];
        // getNextStartedActivity removes each intent it returns, so non-matching intents read here
        // are gone for later callers; polling repeats until a match appears.
        waitFor(() -> {
            // The loop stops at the first match, leaving later intents queued.
            for (Intent i = shadowOf(from).getNextStartedActivity(); i != null && found[0] == null; i = shadowOf(from).getNextStartedActivity()) {
                if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Whether the activity has started a screen of the class (the screens it started are read off). */
    static boolean startedNow(Activity from, Class<?> cls) {
        boolean found = false;
        // Reads the whole queue at once and never waits, so false means no such screen had been
        // started before the call.
        for (Intent i = shadowOf(from).getNextStartedActivity(); i != null; i = shadowOf(from).getNextStartedActivity()) {
            found |= i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName());
        }
        return found;
    }

    /** Signs in by phone on LoginActivity with the code the stand-in sent. */
    static void signIn(String phone) throws Exception {
        Activity login = launch(LoginActivity.class, LoginActivity.newIntent(app()));
        type(login, R.id.et_mobile, phone);
        login.findViewById(R.id.btn_getverify).performClick();
        waitFor(() -> api.lastSmsCode(phone) != null);
        type(login, R.id.et_verify, api.lastSmsCode(phone));
        login.findViewById(R.id.btn_verify).performClick();
        // Sign-in counts as done only once the app's user carries this phone, so a user left over
        // from an earlier sign-in cannot end the wait.
        waitFor(() -> BrivazoApp.getUser_2() != null && phone.equals(BrivazoApp.getUser_2().getPhone()));
    }

    /** Types into a field as a user does: the field takes the focus, then the text. */
    static void type(Activity activity, int id, String text) {
        TextView field = (TextView) activity.findViewById(id);
        // Focus goes to the view and to the shadow activity, so code that asks the activity for
        // its current focus finds this field.
        field.requestFocus();
        shadowOf(activity).setCurrentFocus(field);
        // idle afterwards runs what the text change posted to the main looper.
        field.setText(text);
        idle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The dialog shown last, a MaterialDialog (the house type, floor and list pickers). */
    static com.afollestad.materialdialogs.MaterialDialog dialog() {
        idle();
        Dialog d = ShadowDialog.getLatestDialog();
        // Fails the test when no dialog has been shown; the cast throws if the last one is another
        // kind.
        assertNotNull(d);
        return (com.afollestad.materialdialogs.MaterialDialog) d;
    }

    /** The text of a view in the custom view of the dialog shown last, or "" while that is no MaterialDialog. */
    static String dialogText(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        // Returning "" instead of failing lets waitFor poll this until the wanted dialog appears.
        if (!(d instanceof com.afollestad.materialdialogs.MaterialDialog)) {
            return "";
        }
        View custom = ((com.afollestad.materialdialogs.MaterialDialog) d).getCustomView();
        return custom == null || custom.findViewById(id) == null ? "" : text(custom, id);
    }

    /** Confirms the last picker with its positive button. */
    static void confirmDialog() {
        dialog().getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick();
        idle();
    }

    /** Picks item `which` of the last list dialog. */
    static void pickInDialog(int which) {
        com.afollestad.materialdialogs.MaterialDialog d = dialog();
        // Calls the item-click handler directly, with position and id both set to which, so no row
        // view is needed.
        d.onItemClick(d.getListView(), null, which, which);
        idle();
    }

    /** The rows of a list, its headers and footers left out. */
    static int rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        // Example: an adapter count of 7 with one header and one footer gives 5 rows; no adapter
        // gives 0.
        return adapter == null ? 0 : adapter.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    static View row(ListView list, int i) {
        // Adding the header count makes i count data rows from 0; a new row view is built each
        // time, since no view is passed for reuse.
        return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
    }

    /** Keeps what the app's API callback is handed. */
    static final class Answer extends ApiCallBack<String> {
        /**
         * done is written last in each callback, so once a reader sees it true, body or error is
         * already visible through these volatile fields.
         */
        volatile boolean done;
        volatile String body;
        volatile ErrorResponse error;

        @Override
        protected void onSuccess(String s, Response response) {
            body = s;
            done = true;
        }

        @Override
        protected void onFailure(RetrofitError e, ErrorResponse errorResponse) {
            error = errorResponse;
            done = true;
        }
    }

    /** Runs one call of the app's API client and waits for its answer. */
    static Answer call(Consumer<Answer> request) throws InterruptedException {
        Answer answer = new Answer();
        request.accept(answer);
        // Either callback ends the wait, so the error check after it is what turns a failure into
        // a failed test.
        waitFor(() -> answer.done);
        assertTrue(answer.error == null);
        return answer;
    }

    /** Picks 上海 (city 1, where 滨江花园 lies) as the user's city, the way the city screen does. */
    static void inShanghai() {
        City c = new City();
        // Both id setters get 1, so whichever field a reader uses finds city 1.
        c.setId(1);
        c.set_id(1);
        c.setName("上海");
        BrivazoApp.getInstance().setCurrentCity(c);
    }

    /** A home of 90 m² in 滨江花园 (community 301) as the form fills it in. */
    static Property home(String doorNum) {
        // Every field the form asks for is filled; callers vary the door number and may replace
        // the fitment, as SellerCenterTest does.
        Property p = new Property();
        Community c = new Community();
        c.setId(301);
        c.setName("滨江花园");
        p.setCommunity(c);
        p.setBuildingNum("8");
        p.setBuildingUnit("号");
        p.setDoorNum(doorNum);
        p.setFloorArea("90");
        p.setBedrooms("2");
        p.setLivingRooms("1");
        p.setBathrooms("1");
        p.setFloor("6");
        p.setTotalFloors("18");
        p.setOrientation("南");
        p.setOrientationId("s");
        p.setFitment(new PropertyTag(1L, "精装修"));
        return p;
    }

    /** Publishes the home as EvaluateActivity does and gives it its id. */
    static Property publish(Property home, String price) throws InterruptedException {
        // The price is set on the passed object, which is returned with its new id.
        home.setPrice(price);
        Answer a = call(cb -> ApiClient.getDelegateApi().sellProperty(
                new TypedByteArray("text/json", home.toSellJsonObject(null).toString().getBytes()), cb));
        // fastjson's getLongValue gives 0 when the reply has no id.
        home.setId(JSON.parseObject(a.body).getLongValue("id"));
        return home;
    }

    /** The signed-in seller's home with this id, as the stand-in keeps it. */
    static JSONObject kept(long id) throws InterruptedException {
        Answer a = call(cb -> ApiClient.getDelegateApi().getProperty(cb));
        // A linear scan of the seller's list; null when no item has the id.
        for (Object o : JSON.parseObject(a.body).getJSONArray("items")) {
            if (((JSONObject) o).getLongValue("id") == id) {
                return (JSONObject) o;
            }
        }
        return null;
    }
}
