/*
 * Robolectric tests of posting news. Typing text and tapping done must store a trimmed document in
 * "news" and send one push request, which the fcm.url property points at a MockWebServer. The push
 * runs off the main thread, and the activity finishes only once its answer arrives. A failed push
 * is logged and the activity stays open, while back finishes without storing or sending anything.
 */
package com.elrotro.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Log;
import android.widget.EditText;

import com.elrotro.R;
import com.google.firebase.Timestamp;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirestoreReset;
import com.google.gson.JsonParser;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class AddNewsActivityTest {
    /**
     * Each test gets a new server, because JUnit builds a fresh instance for each test method.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        FirestoreReset.reset();
        server.start();
        System.setProperty("fcm.url", server.url("/fcm/send").toString());
    }

    @After
    public void tearDown() throws Exception {
        // Cleared so that no later test sends to this server after it shuts down.
        System.clearProperty("fcm.url");
        server.shutdown();
    }

    private static List<DocumentSnapshot> news() {
        // getResult() throws if the task has not finished, so this relies on get() completing at
        // once.
        return FirebaseFirestore.getInstance().collection("news").get().getResult().getDocuments();
    }

    /** Waits up to five seconds for the request thread to bring the condition about. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 100 rounds of 50 ms make the five seconds. The last check, outside the loop, turns a
        // timeout into a failure.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static AddNewsActivity post(String text) {
        AddNewsActivity activity = Robolectric.buildActivity(AddNewsActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_text)).setText(text);
        activity.findViewById(R.id.iv_done).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void doneSavesThePostSendsItsPushAndFinishes() throws Exception {
        CountDownLatch answer = new CountDownLatch(1);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                // Holds the response on the server thread until countDown() is called, for at most
                // 5 s. This lets the test inspect the activity while the push is still unanswered.
                answer.await(5, TimeUnit.SECONDS);
                return new MockResponse().setBody("{\"message_id\":1}");
            }
        });

        // The surrounding spaces are trimmed, so the stored text and the push body are both "Big
        // news".
        AddNewsActivity activity = post("  Big news  ");

        // The UI thread is back while the push still waits for its answer.
        assertFalse(activity.isFinishing());
        List<DocumentSnapshot> news = news();
        assertEquals(1, news.size());
        assertEquals("Big news", news.get(0).get("text"));
        assertTrue(news.get(0).get("timestamp") instanceof Timestamp);
        // Waits up to 5 s and returns null on timeout, which then fails at the next line.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("POST", request.getMethod());
        assertEquals("/fcm/send", request.getPath());
        assertEquals("key=YOUR_SERVER_KEY", request.getHeader("Authorization"));
        assertTrue(request.getHeader("Content-Type").startsWith("application/json"));
        // Compared as parsed JSON, so key order and spacing don't matter.
        assertEquals(JsonParser.parseString("{\"to\":\"/topics/topic1\",\"direct_boot_ok\":true,"
                        + "\"notification\":{\"title\":\"Example Channel\",\"body\":\"Big news\"}}"),
                JsonParser.parseString(request.getBody().readUtf8()));
        assertEquals(1, server.getRequestCount());
        answer.countDown();
        // The activity finishes only after the answer is released.
        waitFor(activity::isFinishing);
    }

    @Test
    public void failedPushIsLoggedAndTheAppRuns() throws Exception {
        // With the server down, the connection fails and the push gets an IOException.
        server.shutdown();

        AddNewsActivity activity = post("Big news");

        assertEquals(1, news().size());
        // The error is logged with an empty tag and carries the IOException.
        waitFor(() -> ShadowLog.getLogsForTag("").stream()
                .anyMatch(log -> log.type == Log.ERROR && log.throwable instanceof IOException));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backFinishesWithoutWriting() {
        AddNewsActivity activity = Robolectric.buildActivity(AddNewsActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_text)).setText("draft");

        activity.findViewById(R.id.iv_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        assertEquals(0, news().size());
        assertEquals(0, server.getRequestCount());
    }
}
