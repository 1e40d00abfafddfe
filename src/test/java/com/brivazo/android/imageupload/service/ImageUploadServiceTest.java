/*
 * Runs ImageUploadService against a local API server started by ApiStandIn, which the service
 * reaches through a system property. A static start method queues an intent, and runService builds
 * the service and calls onHandleIntent on that intent directly. The service posts its results on
 * the event bus, where Events collects them. Tests poll for the final all-success or all-fail
 * event while idling the main looper. They then check the per-image events: indexes counted from
 * the start index, the source, the returned id and url, and the last progress value. Upload tokens
 * are fetched from the server just as the app does, so an invalid one shows the refused path.
 */
package com.brivazo.android.imageupload.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.brivazo.android.Await;
import com.brivazo.android.commonutils.common.EventHelper;
import com.brivazo.android.imageupload.constant.IUConstants;
import com.brivazo.android.imageupload.event.AllFailImagesUploadEvent;
import com.brivazo.android.imageupload.event.AllSuccessImagesUploadEvent;
import com.brivazo.android.imageupload.event.OneErrorImageUploadEvent;
import com.brivazo.android.imageupload.event.OneOkImageUploadEvent;
import com.brivazo.android.imageupload.event.ProgressImageUploadEvent;
import com.brivazo.android.imageupload.model.BaseImage;
import com.brivazo.stub.api.ApiStandIn;
import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageUploadServiceTest {

    /** What the service posted. */
    public static class Events {
        /**
         * Copy-on-write lists, since events are added during looper runs while the test thread
         * reads the lists.
         */
        final List<OneOkImageUploadEvent> ok = new CopyOnWriteArrayList<>();
        final List<OneErrorImageUploadEvent> errors = new CopyOnWriteArrayList<>();
        final List<ProgressImageUploadEvent> progress = new CopyOnWriteArrayList<>();
        final List<String> all = new CopyOnWriteArrayList<>();

        @Subscribe
        public void onOk(OneOkImageUploadEvent e) {
            ok.add(e);
        }

        @Subscribe
        public void onError(OneErrorImageUploadEvent e) {
            errors.add(e);
        }

        @Subscribe
        public void onProgress(ProgressImageUploadEvent e) {
            progress.add(e);
        }

        @Subscribe
        public void onAllSuccess(AllSuccessImagesUploadEvent e) {
            all.add("success");
        }

        @Subscribe
        public void onAllFail(AllFailImagesUploadEvent e) {
            all.add("fail");
        }
    }

    /**
     * Handle of the local server; stopped in tearDown.
     */
    private ApiStandIn.Handle standIn;
    private Application app;
    private final Events events = new Events();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port; url() then gives the address to use.
        standIn = ApiStandIn.start(0);
        // Points the service at the local server; tearDown clears the property again.
        System.setProperty("brivazo.api.host", standIn.url());
        app = RuntimeEnvironment.getApplication();
        EventHelper.getHelper().register(events);
    }

    @After
    public void tearDown() {
        EventHelper.getHelper().unregister(events);
        standIn.stop();
        System.clearProperty("brivazo.api.host");
    }

    /**
     * A plain HttpURLConnection call used for the token request and for fetching uploaded files.
     * Any status other than 200 fails the test with the URL as message, and the whole body is
     * returned.
     */
    private static byte[] http(String method, String url, String body) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod(method);
        if (body != null) {
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        assertEquals(url, 200, conn.getResponseCode());
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            in.transferTo(bytes);
            return bytes.toByteArray();
        }
    }

    /** An upload token of the stand-in, as the app asks for one. */
    private String token() throws Exception {
        // Asks for a token for the chat bucket; the JSON answer holds the token as the first entry
        // of its items array.
        String answer = new String(http("POST", standIn.url() + "/common/storage-tokens", "{\"bucket\":\"chat\"}"),
                StandardCharsets.UTF_8);
        return JSON.parseObject(answer).getJSONArray("items").getString(0);
    }

    private BaseImage picture(String name) throws Exception {
        File file = new File(app.getCacheDir(), name);
        // Writes a black 64 by 48 RGB PNG into the app's cache dir, so the upload has a real image
        // file to read.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", file);
        BaseImage image = new BaseImage();
        // The image is found by its local path; an image without a url is the failing case in the
        // second test.
        image.setUrl(file.getPath());
        return image;
    }

    /** Runs the service on the intent its start method sent, then waits for the replies. */
    private void runService(BooleanSupplier done) throws InterruptedException {
        // Reads the intent the start method queued and runs onHandleIntent on the test thread. It
        // then keeps idling the main looper until done holds, so events posted there reach Events.
        Intent intent = shadowOf(app).getNextStartedService();
        Robolectric.buildService(ImageUploadService.class, intent).create().get().onHandleIntent(intent);
        for (long end = Await.deadline(); !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void uploadedImagesArriveAtTheStandInAndSuccessIsPosted() throws Exception {
        // Start index 3 for two images, so the ok events must carry 3 and 4.
        ImageUploadService.startUploadImages(IUConstants.SOURCE_IMAGE_CHAT, app,
                new ArrayList<>(Arrays.asList(picture("a.png"), picture("b.png"))), 1, 3, token());
        runService(() -> events.all.size() > 0);

        assertEquals(Arrays.asList("success"), events.all);
        assertEquals(2, events.ok.size());
        List<Integer> indexes = new ArrayList<>();
        for (OneOkImageUploadEvent ok : events.ok) {
            indexes.add(ok.getIndex());
            assertEquals(IUConstants.SOURCE_IMAGE_CHAT, ok.getSource());
            assertTrue(ok.getId() != null && !ok.getId().isEmpty());
            assertTrue(http("GET", ok.getUrl(), null).length > 0);   // the file is on the stand-in
        }
        // Sorted because the two uploads may finish in either order.
        indexes.sort(null);
        assertEquals(Arrays.asList(3, 4), indexes);
        // The last progress event reports the whole batch done: 1.0, within 1e-9.
        assertEquals(1.0, events.progress.get(events.progress.size() - 1).getProgress(), 1e-9);
        assertTrue(events.errors.isEmpty());
    }

    @Test
    public void aRefusedUploadAndAnImageWithoutFilePostFailure() throws Exception {
        // A token the server rejects makes the single upload fail, giving one error event with
        // index 7 and the fail summary.
        ImageUploadService.startUploadImage(IUConstants.SOURCE_IMAGE_COMMON, app, picture("c.png"), 1, 7, "not-a-token");
        runService(() -> events.all.size() > 0);

        assertEquals(Arrays.asList("fail"), events.all);
        assertEquals(1, events.errors.size());
        assertEquals(7, events.errors.get(0).getIndex());
        assertTrue(events.ok.isEmpty());

        // A valid token but an image with no file: this upload must fail as well, with index 8.
        ImageUploadService.startUploadImage(IUConstants.SOURCE_IMAGE_COMMON, app, new BaseImage(), 1, 8, token());
        // Waits on a second error event rather than on all, which already holds the earlier fail.
        runService(() -> events.errors.size() > 1);
        assertEquals(8, events.errors.get(1).getIndex());
        assertTrue(events.ok.isEmpty());
    }
}
