/*
 * Drives the app as a user would, one step at a time, inside a single Robolectric test method.
 * start prepares the device and opens the launcher activity. Each step then goes through run,
 * which acts on the shown windows; settle, which runs the main looper and carries out the starts,
 * stops and results the app asked for; and show, which prints and draws the outcome. Open
 * activities live in stack with paused and stopped flags, so lifecycle calls are not repeated, and
 * started services are kept by class name with their last start id.
 */
package com.brivazo.android.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.brivazo.android.app.model.User;
import com.brivazo.android.app.model.chat.MessageFlag;
import com.brivazo.android.app.receiver.message.MessageReceiver;
import com.brivazo.stub.api.ApiStandIn;
import com.brivazo.stub.media.MediaStoreStandIn;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadows.ShadowService;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The program's start, not a test: surefire runs it only when named, mvn -B test -Dtest=Start -Dsteps="...".
 * It starts the API stand-in on a free port, points the app at it (brivazo.api.host), puts the device in the
 * seed's first city (brivazo.location, unless given), lets Robolectric create the application from the manifest,
 * opens the launcher activity and runs the steps of -Dsteps, separated by ';' (README "The start"):
 * tap|hold ID_NAME|"TEXT" [N] | item ID_NAME N | type ID_NAME TEXT ($sms: the last SMS code sent) | key search|done
 * | swipe ID_NAME up|down|left|right | marker N | push UID TEXT | back | restart | wait SECONDS.
 * Taps, holds and swipes are touches, given as a finger gives them to the window it hits: a dialog or pop-up over the
 * view's window takes them.
 * An activity that the shown one starts opens over it; a finished one returns to the one below (with its result).
 * After each step it prints the activity shown and its visible texts (id name: text) and writes a screenshot,
 * target/start/NN-step.png (another folder with -Dstart.dir=...).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-hdpi", shadows = OnWifi.class)
public class Start {

    /** An open activity, the intent that opened it, its request code (-1: none) and its state. */
    private static final class Screen {
        /**
         * Robolectric's handle that makes the lifecycle calls; get() returns the activity itself.
         */
        final ActivityController<? extends Activity> ctl;
        /**
         * The intent object as the app passed it, not the copy the activity receives. settle hands
         * it back with the result.
         */
        final Intent intent;
        final int requestCode;
        /**
         * paused and stopped record the lifecycle calls already made, so pause, stop, restart and
         * resume are skipped when the screen is already in that state.
         */
        boolean paused;
        boolean stopped;

        Screen(ActivityController<? extends Activity> ctl, Intent intent, int requestCode) {
            this.ctl = ctl;
            this.intent = intent;
            this.requestCode = requestCode;
        }
    }

    private static ApiStandIn.Handle api;
    /**
     * Bottom first: the last entry is the shown activity, which top() returns. Finishing screens
     * stay here until settle removes them.
     */
    private final List<Screen> stack = new ArrayList<>();
    /**
     * Running services by class name, so a second start of the same class reuses the instance
     * instead of creating another.
     */
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private final Map<String, Integer> starts = new HashMap<>(); // the last start id given to each running service
    private Application app;
    /**
     * The toast text seen last, so show prints a toast only when the latest text differs. The same
     * text shown twice in a row is printed once.
     */
    private String lastToast;
    /**
     * Notifications already printed, so each one is printed once across all steps.
     */
    private final List<Notification> notified = new ArrayList<>();

    /** Runs before Robolectric creates the application. */
    @BeforeClass
    public static void startApi() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through api.url() and
        // api.port.
        api = ApiStandIn.start(0);
        System.setProperty("brivazo.api.host", api.url());
        // The action and error logs post to fixed collector hosts: the stand-in is the http proxy, and keeps what they get.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(api.port));
        Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, "5a1c0e3b9d2f4a67"); // the device's id, as a phone has one
        // A location given as -Dbrivazo.location is kept; the default is set only when none is
        // given.
        if (System.getProperty("brivazo.location") == null) {
            System.setProperty("brivazo.location", "31.2304,121.4737,021");
        }
        System.out.println("API stand-in on " + api.url() + ", location " + System.getProperty("brivazo.location"));
    }

    @AfterClass
    public static void stopApi() {
        api.stop();
    }

    @Test
    public void start() throws Exception {
        // The application Robolectric created from the manifest before this method ran; every
        // later step uses it.
        app = RuntimeEnvironment.getApplication();
        // The device's media store, where the album finds the pictures on the storage.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        // The device's storage, mounted, its public folders on it as on a phone, with a few pictures in folders of its
        // Pictures (the stand-in's device/storage).
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Public folders such as Pictures resolve directly under the storage root.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // The source folder is a resource next to ApiStandIn's class, so it is read from the test
        // class path.
        Path pictures = Paths.get(ApiStandIn.class.getResource("device/storage").toURI());
        for (Path p : Files.walk(pictures).filter(Files::isRegularFile).toArray(Path[]::new)) {
            // The relative path is turned into a string before resolving, because Path.resolve
            // refuses a Path from another file system. For example,
            // device/storage/Pictures/a/1.jpg lands at <storage>/Pictures/a/1.jpg.
            Path to = Environment.getExternalStorageDirectory().toPath().resolve(pictures.relativize(p).toString());
            Files.createDirectories(to.getParent());
            Files.copy(p, to, StandardCopyOption.REPLACE_EXISTING);
        }
        System.out.println("application " + app.getClass().getName());
        File dir = new File(System.getProperty("start.dir", "target/start"));
        dir.mkdirs();
        // Old screenshots are deleted so the folder holds only this run's, numbered from 00.
        for (File f : dir.listFiles((d, name) -> name.endsWith(".png"))) {
            f.delete();
        }
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        if (app.getPackageManager().resolveActivity(launch, 0) == null) {
            throw new IllegalStateException("the manifest names no MAIN/LAUNCHER activity");
        }
        // NEW_TASK is set as a launcher would set it. open reads only CLEAR_TASK, CLEAR_TOP and
        // SINGLE_TOP, so this flag reaches the activity's intent without affecting the stack.
        open(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        // Settling before the first show means a launcher activity that starts another one and
        // finishes is already replaced in the 00 screenshot.
        settle();
        show(dir, 0, "start");
        int n = 1;
        // Without -Dsteps the run only waits 3 seconds. Empty pieces between semicolons use no
        // number, so "tap a;;back" writes 01-tap-a.png and 02-back.png.
        for (String step : System.getProperty("steps", "wait 3").split(";")) {
            if (!step.trim().isEmpty()) {
                run(step.trim());
                settle();
                show(dir, n++, step.trim());
            }
        }
    }

    /**
     * Carries out one step. It throws on an unknown step, on any step other than restart, push and
     * wait while the app is closed, and when a named view, row or marker is not shown.
     */
    private void run(String step) throws Exception {
        // Split into at most three words, so w[2] keeps the rest of the step with its spaces:
        // "type name Ann Lee" gives w[2] = "Ann Lee".
        String[] w = step.split("\\s+", 3);
        List<String> t = new ArrayList<>(); // the words, a "quoted text" as one
        // For example, 'tap "Sign in" 2' gives t = [tap, "Sign in", 2]. The quotes are kept so
        // find can tell a text from an id name.
        for (Matcher m = Pattern.compile("\"[^\"]*\"|\\S+").matcher(step); m.find(); ) {
            t.add(m.group());
        }
        if (w[0].equals("restart")) { // a later start: the activities end, storage and settings stay
            // Finishing every screen and settling destroys them all before the launch intent opens
            // a new one. The Application object and its static state are not recreated.
            stack.forEach(s -> s.ctl.get().finish());
            settle();
            open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        } else if (w[0].equals("push") && w.length > 2) {
            push(w[1], w[2]);
        } else if (w[0].equals("wait") && w.length > 1) {
            // Rounds up to whole 100 ms slices: "wait 1.55" runs 16 rounds. Each round sleeps 100
            // ms of real time, moves the looper's clock on 100 ms, and settles.
            for (long ms = (long) (Double.parseDouble(w[1]) * 1000); ms > 0; ms -= 100) {
                Thread.sleep(100); // background threads and the stand-in run on real time
                pass(100);
                settle();
            }
        } else if (stack.isEmpty()) {
            throw new IllegalStateException("the app is closed: no screen for '" + step + "'");
        } else if ((w[0].equals("tap") || w[0].equals("hold")) && w.length > 1) {
            // tap and hold read t, so a quoted text with spaces stays one target; N defaults to 1.
            View v = find(t.get(1), t.size() > 2 ? Integer.parseInt(t.get(2)) : 1);
            // A disabled view still receives the touch, as on a device; Android simply does not
            // call its click listener.
            if (!v.isEnabled()) {
                System.out.println("     (" + t.get(1) + " is disabled: the tap does nothing)");
            }
            touch(v, w[0].equals("hold"));
        } else if (w[0].equals("item") && t.size() > 2) {
            // The list is found by its id name, and its Nth shown row is touched at its middle.
            touch(row((ViewGroup) find(t.get(1), 1), Integer.parseInt(t.get(2))), false);
        } else if (w[0].equals("type") && w.length > 1) {
            // type takes an id name only: it reads w, not t, and the cast fails for a view that is
            // not a TextView.
            TextView v = (TextView) find(w[1], 1);
            Rect r = shown(v);
            // The check uses the field's middle, the same point that touch would use.
            if (hit(r.exactCenterX(), r.exactCenterY()) != v.getRootView()) {
                touch(v, false); // a dialog or pop-up over the field takes the finger: nothing is typed
                return;
            }
            v.requestFocus(); // as a finger gives it
            // The shadow is told of the focus only for a field in the activity's own window; a
            // field in a dialog keeps its focus within the dialog's window.
            if (v.getRootView() == top().getWindow().getDecorView()) {
                shadowOf(top()).setCurrentFocus(v); // Robolectric's activity reports the focus only as told
            }
            // The field's text is replaced, not appended to. A bare "type name" empties it.
            v.setText(w.length > 2 ? w[2].replace("$sms", String.valueOf(api.lastSmsCode())) : "");
            // The cursor moves to the end, where typing would leave it.
            if (v instanceof EditText) {
                ((EditText) v).setSelection(v.length());
            }
        } else if (w[0].equals("key") && w.length > 1 && (w[1].equals("search") || w[1].equals("done"))) {
            // The focused view is looked for in the topmost window only, so focus in a field under
            // a dialog does not count.
            List<View> wins = windows(top());
            View f = wins.isEmpty() ? null : wins.get(wins.size() - 1).findFocus();
            // onEditorAction passes the action to the field's editor-action listener, the same
            // path a keyboard's action key takes.
            if (!(f instanceof TextView)) {
                throw new IllegalStateException("no field has the focus for '" + step + "'");
            }
            ((TextView) f).onEditorAction(w[1].equals("search") ? EditorInfo.IME_ACTION_SEARCH : EditorInfo.IME_ACTION_DONE);
        } else if (w[0].equals("swipe") && t.size() > 2) {
            swipe(find(t.get(1), 1), t.get(2));
        } else if (w[0].equals("marker") && w.length > 1) {
            marker(Integer.parseInt(w[1]));
        } else if (w[0].equals("back")) {
            List<View> wins = windows(top());
            // over is the topmost window of the shown activity, or null when none is shown.
            View over = wins.isEmpty() ? null : wins.get(wins.size() - 1);
            if (over != null && over != top().getWindow().getDecorView()) { // a dialog or pop-up takes it first
                // Both the press and the release are sent, because dialogs act on a back key only
                // when it is released.
                over.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                over.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            } else {
                // With no window over the activity, the back press goes straight to the activity,
                // which by default finishes; settle then removes it.
                top().onBackPressed();
            }
        } else {
            throw new IllegalArgumentException("unknown step '" + step + "' (tap/hold ID|\"TEXT\" [N], item ID N, type ID TEXT, "
                    + "key search|done, swipe ID up|down|left|right, marker N, push UID TEXT, back, restart, wait SECONDS)");
        }
    }

    /**
     * Runs the main looper's tasks for ms of its clock. As on a device, where time passes while tasks run, the clock
     * moves on 1 ms for every hundred tasks, so a task that posts itself again until a time has come ends.
     */
    private static void pass(long ms) {
        ShadowPausedLooper main = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
        // end is fixed from the clock at the start, so tasks posted during the run for later than
        // end wait for another pass.
        long end = SystemClock.uptimeMillis() + ms;
        // A zero next time means the queue is empty. In pass(0), a task that reposts itself with
        // no delay runs about 100 times: the 100th run moves the clock 1 ms past end, and its next
        // repost falls after end, so the loop stops.
        for (int n = 1; !main.getNextScheduledTaskTime().isZero() && main.getNextScheduledTaskTime().toMillis() <= end; n++) {
            main.runOneTask();
            if (n % 100 == 0) {
                ShadowSystemClock.advanceBy(Duration.ofMillis(1));
            }
        }
        // If the queue ran dry early, the clock jumps the rest of the way to end. max keeps the
        // step at zero when the counting has already gone past end.
        ShadowSystemClock.advanceBy(Duration.ofMillis(Math.max(0, end - SystemClock.uptimeMillis())));
    }

    /** A finger's touch at the middle of the view's shown part, down and up; held for a long press. */
    private void touch(View v, boolean hold) {
        // Uses the middle of the visible part, not of the whole view, so a view partly scrolled
        // off is touched where it can be seen.
        Rect r = shown(v);
        // A hold lasts one and a half long-press timeouts, so the long-press callback fires before
        // the finger lifts; a tap lasts 50 ms.
        drag(v, r.exactCenterX(), r.exactCenterY(), 0, 0, hold ? ViewConfiguration.getLongPressTimeout() * 3 / 2 : 50);
    }

    /**
     * A finger put down at x, y of the screen over the view, held for ms, moved by dx, dy in ten steps and lifted; then
     * 300 ms pass. The window that the finger hits takes it (see hit): a dialog or pop-up over the view's window keeps it
     * from the view; a pop-up that watches for touches outside it is told of the touch.
     */
    private void drag(View v, float x, float y, float dx, float dy, long ms) {
        // The window that is hit, not necessarily the view's own, receives every event of this
        // gesture.
        View root = hit(x, y);
        if (root != v.getRootView()) {
            System.out.println("     (a dialog or pop-up over it takes the touch)");
        }
        int[] xy = new int[2];
        root.getLocationOnScreen(xy);
        // Events are given in the hit window's coordinates, so the screen x and y are shifted by
        // that window's screen position.
        x -= xy[0];
        y -= xy[1];
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        List<View> wins = windows(top());
        // Only the windows above the hit one are told. The point is moved from the hit window's
        // frame into each one's own frame.
        for (View over : wins.subList(wins.indexOf(root) + 1, wins.size())) {
            int[] at = new int[2];
            over.getLocationOnScreen(at);
            if ((((WindowManager.LayoutParams) over.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH) != 0) {
                over.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_OUTSIDE, x + xy[0] - at[0], y + xy[1] - at[1], 0));
            }
        }
        // The hold comes before any move, so long-press timers can run on the looper's clock.
        pass(ms);
        // Moves are sent only for a moving gesture: ten of them, 10 ms apart, each a tenth
        // further. dx = -120 gives x - 12, x - 24, and so on up to x - 120.
        for (int i = 1; i <= 10 && (dx != 0 || dy != 0); i++) {
            pass(10);
            root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        // The 300 ms afterwards let the click a view posts on release, and any short animation,
        // run.
        pass(300);
    }

    /**
     * The window of the shown activity that a finger at x, y of the screen hits: from the top, the first touchable one
     * that holds the point or takes every touch (touch-modal: a dialog, a focusable pop-up, which closes on a touch
     * outside it when it is made so); else the activity's own.
     */
    private View hit(float x, float y) {
        List<View> wins = windows(top());
        // Walks from the topmost window down but stops before index 0, the activity's own window.
        // That window is the fallback when nothing above takes the point.
        for (int i = wins.size() - 1; i > 0; i--) {
            View w = wins.get(i);
            int flags = ((WindowManager.LayoutParams) w.getLayoutParams()).flags;
            int[] xy = new int[2];
            w.getLocationOnScreen(xy);
            // The right and bottom edges are exclusive, as with Rect.contains.
            boolean in = x >= xy[0] && y >= xy[1] && x < xy[0] + w.getWidth() && y < xy[1] + w.getHeight();
            // A window with neither FLAG_NOT_TOUCH_MODAL nor FLAG_NOT_FOCUSABLE takes touches
            // anywhere. A plain dialog therefore blocks the whole screen, while a non-focusable
            // pop-up takes only touches on itself.
            boolean modal = (flags & (WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)) == 0;
            // A window with FLAG_NOT_TOUCHABLE is passed over even when the point lies on it.
            if ((flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0 && (in || modal)) {
                return w;
            }
        }
        return wins.get(0);
    }

    /** The shown part of the view, on the screen. */
    private static Rect shown(View v) {
        Rect r = new Rect();
        // getGlobalVisibleRect gives the visible part in the root window's coordinates; adding the
        // root's screen position turns them into screen coordinates.
        v.getGlobalVisibleRect(r);
        int[] xy = new int[2];
        v.getRootView().getLocationOnScreen(xy);
        r.offset(xy[0], xy[1]);
        return r;
    }

    /** A drag over the middle three fifths of the view's shown part, the finger moving that way. */
    private void swipe(View v, String way) {
        // way becomes a unit direction. Any other word leaves both values at 0 and is refused
        // below.
        int dx = way.equals("left") ? -1 : way.equals("right") ? 1 : 0;
        int dy = way.equals("up") ? -1 : way.equals("down") ? 1 : 0;
        if (dx == 0 && dy == 0) {
            throw new IllegalArgumentException("swipe up, down, left or right, not '" + way + "'");
        }
        Rect r = shown(v);
        float w = r.width() * 0.6f * dx;
        float h = r.height() * 0.6f * dy;
        // The start is set back by half the move so the path is centred. Swiping up on a 400 px
        // tall view gives h = -240, so the finger starts 120 px below the middle and ends 120 px
        // above it, with no hold first.
        drag(v, r.exactCenterX() - w / 2, r.exactCenterY() - h / 2, w, h, 0);
    }

    /** The Nth shown row of a list (its header and footer rows aside), or child of another view group. */
    private static View row(ViewGroup list, int n) {
        List<View> rows = new ArrayList<>();
        ListView lv = list instanceof ListView ? (ListView) list : null;
        for (int i = 0; i < list.getChildCount(); i++) {
            // For a ListView, pos is the child's adapter position: the first visible position plus
            // the child index. Other view groups have no positions, so every shown child
            // qualifies.
            int pos = lv == null ? 0 : lv.getFirstVisiblePosition() + i;
            // With one header and the list scrolled to its top, child 0 is the header and is
            // skipped, so child 1 becomes row 1.
            boolean extra = lv != null && (pos < lv.getHeaderViewsCount() || pos >= lv.getCount() - lv.getFooterViewsCount());
            // A child counts if any part of it is visible, so a row cut off at the bottom still
            // counts.
            if (!extra && list.getChildAt(i).isShown() && list.getChildAt(i).getGlobalVisibleRect(new Rect())) {
                rows.add(list.getChildAt(i));
            }
        }
        // n counts from 1, among the shown rows only.
        if (rows.size() < n) {
            throw new IllegalStateException("row " + n + " of " + rows.size() + " shown");
        }
        return rows.get(n - 1);
    }

    /** Taps the Nth marker of the map shown where the map draws it; the map gives it to its marker listener. */
    private void marker(int n) {
        // Only the activity's own window is searched, visible views only, parents first. The first
        // map with at least n markers is used.
        for (View v : walk(top().getWindow().getDecorView(), new ArrayList<>(), false)) {
            List<Point> at = new ArrayList<>();
            if (v instanceof com.amap.api.maps.MapView) {
                com.amap.api.maps.AMap map = ((com.amap.api.maps.MapView) v).getMap();
                // Marker positions come from the map's projection and are relative to the map
                // view. Both map view classes are handled the same way.
                map.getMapScreenMarkers().forEach(m -> at.add(map.getProjection().toScreenLocation(m.getPosition())));
            } else if (v instanceof com.amap.api.maps2d.MapView) {
                com.amap.api.maps2d.AMap map = ((com.amap.api.maps2d.MapView) v).getMap();
                map.getMapScreenMarkers().forEach(m -> at.add(map.getProjection().toScreenLocation(m.getPosition())));
            }
            if (at.size() >= n) {
                int[] xy = new int[2];
                v.getLocationOnScreen(xy);
                // Adding the map view's screen position gives screen coordinates. A 50 ms touch
                // there lets the map's own touch handling pick the marker.
                drag(v, xy[0] + at.get(n - 1).x, xy[1] + at.get(n - 1).y, 0, 0, 50);
                return;
            }
        }
        throw new IllegalStateException("no map with " + n + " markers on " + top().getClass().getSimpleName());
    }

    /** A message from uid to the signed-in user, given to the API stand-in and then delivered as the push service does. */
    private void push(String uid, String text) throws Exception {
        User me = BrivazoApp.getUser_2();
        if (me == null) {
            throw new IllegalStateException("no user is signed in to push to");
        }
        // A direct HTTP call to ApiStandIn's /chat/_push, not through the app's network code. The
        // JVM's http.proxyHost applies to it too, and it points at the same server.
        HttpURLConnection c = (HttpURLConnection) new URL(api.url() + "/chat/_push").openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            // Map.of refuses null values, so a signed-in user without an id fails here.
            out.write(JSON.toJSONString(Map.of("to_uid", me.getUserId(), "from_uid", uid, "content", text)).getBytes(StandardCharsets.UTF_8));
        }
        String answer;
        // A status of 400 or more is read from the error stream, so the server's answer is printed
        // either way.
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            answer = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        System.out.println("     (pushed: " + answer + ")");
        MessageFlag flag = new MessageFlag();
        // The answer must be a JSON object; a missing userMsgFlag reads as 0.
        flag.setUser_msg_flag(JSON.parseObject(answer).getIntValue("userMsgFlag"));
        // The explicit broadcast is delivered when the main looper next runs, which the settle
        // after this step does.
        app.sendBroadcast(new Intent().setComponent(new ComponentName(app, MessageReceiver.class)).putExtra("messageflag", flag));
    }

    /** Opens the activity that an intent names over the shown one, as the system would. */
    private void open(Intent intent) throws Exception {
        // The component comes from the intent when it is explicit, otherwise from the package
        // manager's match. c is null when neither gives one.
        ResolveInfo ri = app.getPackageManager().resolveActivity(intent, 0);
        ComponentName c = intent.getComponent() != null ? intent.getComponent()
                : ri != null ? new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name) : null;
        // Reached only when nothing resolves the capture intent. The top activity's pending
        // for-result record is consumed so it is not taken for another start. A missing
        // EXTRA_OUTPUT gets no file, but the result is still OK.
        if (ri == null && MediaStore.ACTION_IMAGE_CAPTURE.equals(intent.getAction())) {
            // The camera app: it writes its photo (the stand-in's device/camera.jpg) to the file asked for, and returns OK.
            shadowOf(top()).getNextStartedActivityForResult();
            Uri output = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            try (InputStream photo = ApiStandIn.class.getResourceAsStream("device/camera.jpg")) {
                if (output != null) {
                    Files.copy(photo, Paths.get(output.getPath()), StandardCopyOption.REPLACE_EXISTING);
                }
            }
            // receiveResult calls the asking activity's onActivityResult with RESULT_OK and an
            // empty data intent.
            shadowOf(top()).receiveResult(intent, Activity.RESULT_OK, new Intent());
            return;
        }
        Class<? extends Activity> cls;
        try {
            // A null c throws NullPointerException here, and a class that is not an Activity
            // throws ClassCastException. Both, like an unknown class, print one line and leave the
            // stack as it was.
            cls = Class.forName(c.getClassName()).asSubclass(Activity.class);
        } catch (RuntimeException | ClassNotFoundException e) {
            System.out.println("     (no activity of the build takes " + intent + ")");
            return;
        }
        int requestCode = -1;
        // A request code is taken only when the top activity's next for-result record holds this
        // very intent object (==). Otherwise it stays -1, and settle delivers no result for this
        // screen.
        if (!stack.isEmpty()) {
            ShadowActivity.IntentForResult r = shadowOf(top()).peekNextStartedActivityForResult();
            if (r != null && r.intent == intent) {
                requestCode = shadowOf(top()).getNextStartedActivityForResult().requestCode;
            }
        }
        // As the system does: CLEAR_TASK finishes all; CLEAR_TOP or a single-task activity finishes those over the
        // last one of that class, which takes the intent if it is single-top (else is started anew), as does a
        // single-top activity on top.
        int flags = intent.getFlags();
        // The launch mode comes from the manifest; an activity the manifest does not declare
        // throws NameNotFoundException out of open. keep is true for singleTop, singleTask and
        // singleInstance, and for an intent with FLAG_ACTIVITY_SINGLE_TOP.
        int mode = app.getPackageManager().getActivityInfo(c, 0).launchMode;
        boolean keep = (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0 || mode != ActivityInfo.LAUNCH_MULTIPLE;
        int at = -1;
        // at ends as the index of the topmost screen of the same class, or -1. Screens that are
        // already finishing still count.
        for (int i = 0; i < stack.size(); i++) {
            at = stack.get(i).ctl.get().getClass() == cls ? i : at;
        }
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            // The screens are only marked as finished here. settle removes, stops and destroys
            // them after the new activity has been added.
            stack.forEach(s -> s.ctl.get().finish());
        } else if (at >= 0 && ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 || mode == ActivityInfo.LAUNCH_SINGLE_TASK
                || mode == ActivityInfo.LAUNCH_SINGLE_INSTANCE || keep && at == stack.size() - 1)) {
            // With a stack of A, B, C and B opened with CLEAR_TOP, C finishes. A standard B then
            // finishes too and a new B is added, while a single-top B receives onNewIntent and
            // nothing is added.
            stack.subList(at + 1, stack.size()).forEach(s -> s.ctl.get().finish());
            if (keep) {
                stack.get(at).ctl.newIntent(intent);
                return;
            }
            stack.get(at).ctl.get().finish();
        }
        Screen below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        // The shown screen is paused before the new one is created, in the order the system uses.
        if (below != null && !below.paused) {
            below.ctl.pause();
            below.paused = true;
        }
        // The activity gets a copy that carries the resolved component, so
        // getIntent().getComponent() is set even for an implicit intent. The original object stays
        // in the Screen.
        Screen s = new Screen(Robolectric.buildActivity(cls, new Intent(intent).setComponent(c)), intent, requestCode);
        stack.add(s);
        // setup runs create, start, post-create and resume, then makes the activity visible.
        s.ctl.setup();
        // arrange then stops the screens the new one covers.
        arrange();
    }

    /** Runs the main looper, opens started activities and closes finished ones until nothing changes. */
    private void settle() throws Exception {
        // Each round handles at most one started activity or one started service, then starts
        // over, so the looper runs between them. The loop ends only after a round with nothing
        // started, no screen finishing and no lifecycle change.
        for (boolean changed = true; changed; ) {
            // Runs the tasks due now, without waiting for delayed ones.
            pass(0);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                open(next);
                continue;
            }
            Intent service = shadowOf(app).getNextStartedService();
            if (service != null) {
                // A started service runs as the system would run it: created once, then given each intent with its start
                // id, until it is stopped or stops itself after its last start (an IntentService when its work is done).
                String name = service.getComponent().getClassName();
                ServiceController<? extends Service> running = services.get(name);
                if (running == null) {
                    running = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), service).create();
                    services.put(name, running);
                    starts.put(name, 0);
                }
                // Start ids count from 1 for each service: two startService calls give ids 1 and
                // 2.
                starts.merge(name, 1, Integer::sum);
                running.withIntent(service).startCommand(0, starts.get(name));
                continue;
            }
            // Services stopped from outside are destroyed; a stop for a service that is not
            // running is ignored.
            for (Intent stop; (stop = shadowOf(app).getNextStoppedService()) != null; ) {
                ServiceController<? extends Service> running = services.remove(stop.getComponent().getClassName());
                if (running != null) {
                    running.destroy();
                }
            }
            for (String name : new ArrayList<>(services.keySet())) {
                ShadowService s = shadowOf(services.get(name).get());
                int last = starts.get(name);
                // A service that called stopSelf(id) is destroyed only when id equals its last
                // start id. A plain stopSelf() leaves both ids 0 and always counts. After starts 1
                // and 2, stopSelf(1) keeps the service running.
                if (s.isStoppedBySelf() && (s.getStopSelfId() == last || s.getStopSelfResultId() == last
                        || s.getStopSelfId() == 0 && s.getStopSelfResultId() == 0)) {
                    services.remove(name).destroy();
                }
            }
            // Service changes alone do not force another round; only finished screens and arrange
            // do.
            changed = false;
            List<Screen> finished = new ArrayList<>();
            // Walks from the top down, so removing index i leaves the indexes still to visit
            // unchanged.
            for (int i = stack.size() - 1; i >= 0; i--) {
                Screen s = stack.get(i);
                if (s.ctl.get().isFinishing()) {
                    // A finishing screen that is not yet paused is paused first, so pause always
                    // comes before stop and destroy.
                    if (!s.paused) {
                        s.ctl.pause();
                    }
                    finished.add(s);
                    stack.remove(i);
                    // The result goes to the screen now directly below, together with the intent
                    // that opened the finished one. This happens only when the finished screen was
                    // started for a result and something lies below it.
                    if (s.requestCode >= 0 && i > 0) {
                        ShadowActivity done = shadowOf(s.ctl.get());
                        shadowOf(stack.get(i - 1).ctl.get()).receiveResult(s.intent, done.getResultCode(), done.getResultIntent());
                    }
                    changed = true;
                }
            }
            changed |= arrange();
            // as the system does, a finished screen stops once the one under it is resumed
            for (Screen s : finished) {
                if (!s.stopped) {
                    s.ctl.stop();
                }
                s.ctl.destroy();
            }
        }
    }

    /** As the system keeps them: the top activity resumed, the others paused, those under an opaque one stopped. */
    private boolean arrange() {
        // covered turns true once an opaque screen has been passed on the way down, so every
        // screen below it is stopped.
        boolean covered = false;
        boolean changed = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            Screen s = stack.get(i);
            boolean stop = covered && !s.stopped;
            boolean restart = !covered && s.stopped;
            // Only the top screen is resumed. Screens below stay paused, and a top that is already
            // resumed is left alone.
            boolean resume = i == stack.size() - 1 && s.paused;
            if (stop) {
                s.ctl.stop();
            } else if (restart) {
                s.ctl.restart();
            }
            if (resume) {
                s.ctl.resume();
                s.paused = false;
            }
            // stop and restart are never both true, and each one flips stopped; the inequality
            // does that in one line.
            s.stopped = s.stopped != (stop || restart);
            changed |= stop || restart || resume;
            TypedArray t = s.ctl.get().getTheme().obtainStyledAttributes(new int[] {android.R.attr.windowIsTranslucent});
            // windowIsTranslucent is read from the activity's theme and is false when unset. A
            // translucent screen leaves the one under it started, so both appear in the
            // screenshot.
            covered |= !t.getBoolean(0, false);
            t.recycle();
        }
        return changed;
    }

    /**
     * Null when the stack is empty; run checks for that before the steps that need a screen.
     */
    private Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).ctl.get();
    }

    /** An activity's windows, its own first, then the dialogs and pop-ups over it. */
    private static List<View> windows(Activity a) {
        List<View> out = new ArrayList<>();
        Window w = a.getWindow();
        // Roots come in WindowManagerGlobal's order. Callers treat that order as bottom to top,
        // with the activity's own window at index 0.
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            Object token = root.getLayoutParams() instanceof WindowManager.LayoutParams
                    ? ((WindowManager.LayoutParams) root.getLayoutParams()).token : null;
            // A window belongs to the activity when it carries the activity window's token, as
            // dialogs do, or the decor view's window token, as pop-ups anchored in it do. Hidden
            // roots are left out.
            if (root.isShown() && token != null && (token == w.getAttributes().token || token == w.getDecorView().getWindowToken())) {
                out.add(root);
            }
        }
        return out;
    }

    /**
     * The Nth (from 1) view shown with that id name or "visible text", in the top window first; one in a list or
     * scroll view but off the screen is scrolled onto it.
     */
    private View find(String target, int n) {
        // A quoted target is matched as text, with all its quotes removed; an unquoted one is
        // matched as an id name.
        String text = target.startsWith("\"") ? target.replace("\"", "") : null;
        int id = app.getResources().getIdentifier(target, "id", app.getPackageName());
        // An id name the app does not define is looked up among the platform's, for example list
        // for android.R.id.list.
        id = id != 0 ? id : app.getResources().getIdentifier(target, "id", "android");
        List<View> found = new ArrayList<>();
        List<View> wins = windows(top());
        // Windows are searched top first, and matches are counted across them. With two matches in
        // a dialog and one in the activity, N = 3 is the activity's.
        for (int i = wins.size() - 1; i >= 0; i--) {
            for (View v : walk(wins.get(i), new ArrayList<>(), true)) {
                // The text must equal the trimmed shown text exactly; hints and partial text do
                // not match.
                if (text != null ? v instanceof TextView && ((TextView) v).getText().toString().trim().equals(text) : id != 0 && v.getId() == id) {
                    found.add(v);
                }
            }
        }
        if (found.size() < n) {
            throw new IllegalStateException("no visible view " + target + (n > 1 ? " " + n : "") + " on " + top().getClass().getSimpleName());
        }
        View v = found.get(n - 1);
        // A match outside the screen, found only because a list or scroll view holds it, is
        // scrolled into view and given 50 ms to settle.
        if (!v.getGlobalVisibleRect(new Rect())) {
            v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
            pass(50);
        }
        return v;
    }

    /**
     * Gives '-' for a view with no id, and '#' plus the number for an id without a resource name,
     * such as one made at run time; the failed lookup throws and is caught.
     */
    private String idName(View v) {
        try {
            return v.getId() <= 0 ? "-" : app.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return "#" + v.getId();
        }
    }

    /** The views that are shown on the screen, parents first; with far, also those that a list or scroll view holds off it. */
    private static List<View> walk(View v, List<View> out, boolean far) {
        // A view that is hidden is left out together with all its children. So is one that is not
        // visible, unless far is set and a scrolling parent holds it.
        if (v.isShown() && (v.getGlobalVisibleRect(new Rect()) || far && scrolled(v))) {
            out.add(v);
            for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
                walk(((ViewGroup) v).getChildAt(i), out, far);
            }
        }
        return out;
    }

    /** Whether a list or scroll view holds the view. */
    private static boolean scrolled(View v) {
        // Any ancestor counts, not only the direct parent, so a view deep inside a list row
        // qualifies.
        for (ViewParent p = v.getParent(); p instanceof View; p = p.getParent()) {
            if (p instanceof AbsListView || p instanceof ScrollView || p instanceof HorizontalScrollView
                    || p instanceof NestedScrollView || p instanceof RecyclerView) {
                return true;
            }
        }
        return false;
    }

    /** Prints the activity shown, a new toast and the visible texts, and writes the screenshot. */
    private void show(File dir, int n, String step) throws Exception {
        System.out.printf("[%02d] %s -> %s%n", n, step, stack.isEmpty() ? "(no activity: the app is closed)" : top().getClass().getName());
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.equals(lastToast)) {
            System.out.println("     toast: " + toast);
        }
        lastToast = toast;
        // Every notification posted so far is listed, but only those not printed before are
        // printed.
        for (Notification note : shadowOf((NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE)).getAllNotifications()) {
            if (!notified.contains(note)) {
                notified.add(note);
                System.out.println("     notification: " + note.extras.getCharSequence(Notification.EXTRA_TITLE) + ": " + note.extras.getCharSequence(Notification.EXTRA_TEXT));
            }
        }
        // Texts are printed only for the shown activity's windows. An empty text falls back to a
        // non-empty hint, marked (hint), and newlines become spaces.
        for (View root : stack.isEmpty() ? new ArrayList<View>() : windows(top())) {
            for (View v : walk(root, new ArrayList<>(), false)) {
                CharSequence text = v instanceof TextView ? ((TextView) v).getText() : null;
                CharSequence hint = v instanceof TextView ? ((TextView) v).getHint() : null;
                if (text != null && text.length() > 0 || hint != null && hint.length() > 0) {
                    System.out.println("     " + idName(v) + ": " + (text.length() > 0 ? text : "(hint) " + hint).toString().replace('\n', ' '));
                }
            }
        }
        List<View> wins = new ArrayList<>(); // the windows of the activities that are seen, bottom first
        for (Screen s : stack) {
            // Stopped screens are left out, so the screenshot shows the top activity and, under a
            // translucent one, the screens still started.
            wins.addAll(s.stopped ? new ArrayList<>() : windows(s.ctl.get()));
        }
        // When there is no window yet, or the first is not laid out, this step gets no screenshot.
        if (wins.isEmpty() || wins.get(0).getWidth() == 0) {
            return;
        }
        // The bitmap takes the size of the bottom window, the activity's own.
        Bitmap bmp = Bitmap.createBitmap(wins.get(0).getWidth(), wins.get(0).getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        for (View root : wins) {
            if (root != wins.get(0) && (((WindowManager.LayoutParams) root.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                // A window that dims what lies behind it first darkens everything drawn so far
                // with half-transparent black.
                canvas.drawColor(0x80000000);
            }
            int[] xy = new int[2];
            root.getLocationOnScreen(xy);
            if (root != wins.get(0) && (((WindowManager.LayoutParams) root.getLayoutParams()).gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
                xy[1] = bmp.getHeight() - root.getHeight(); // drawn where the system puts it (Robolectric reports the top)
            }
            canvas.save();
            canvas.translate(xy[0], xy[1]);
            root.draw(canvas);
            canvas.restore();
        }
        // Each run of characters other than letters, digits, _ and . becomes one '-'. Step 3 'tap
        // "Sign in"' is saved as 03-tap-Sign-in-.png.
        try (FileOutputStream out = new FileOutputStream(new File(dir, String.format("%02d-%s.png", n, step.replaceAll("[^A-Za-z0-9_.]+", "-"))))) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
