/*
 * Checks the statistics pipeline against the stub server and in isolation: the session logs
 * written when an activity opens, batched upload and deletion, payload contents, batch reads from
 * the database and the retry operator. The first test relies on the database holding only the logs
 * this JVM writes. It restarts the server at its end so later tests find it running.
 */
package in.dormeno.iqingstat.service;

import static in.dormeno.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import in.dormeno.TestServer;
import in.dormeno.iqingstat.bean.LogItem;
import in.dormeno.iqingstat.db.StatisticsDb;
import in.dormeno.iqingstat.util.RetryWithDelay;
import in.dormeno.view.LoginActivity;

import io.reactivex.Flowable;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Surefire runs each test class in a JVM of its own, so the reporter's foreground count starts
 * here at zero.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

    /**
     * Builds a log row with only a type and name; the other fields keep their defaults.
     */
    private static LogItem log(String type, String name) {
        LogItem item = new LogItem();
        item.setType(type);
        item.setName(name);
        return item;
    }

    /**
     * Matches only session rows, and a null data argument accepts any data.
     */
    private static boolean has(List<LogItem> logs, String name, String data) {
        return logs.stream().anyMatch(l -> "session".equals(l.getType()) && name.equals(l.getName())
                && (data == null || data.equals(l.getData())));
    }

    @Test
    public void sessionsAreStoredAndUploadedInBatchesThenDeleted() throws Exception {
        TestServer.start();
        Application app = RuntimeEnvironment.getApplication();
        StatisticsDb db = StatisticsDb.getInstance(app);
        Robolectric.buildActivity(LoginActivity.class).setup();
        // Opening an activity records a session start carrying the activity's name, and a beat row
        // follows once the main looper runs.
        assertTrue(has(db.queryAllLogs(), "start", "LoginActivity"));
        waitFor(() -> has(db.queryAllLogs(), "beat", null));

        // Pads the table to 70 rows, which upload as 50 and then 20. The oldest rows go first, so
        // the 50-row batch carries the session start.
        for (int i = db.queryAllLogs().size(); i < 70; i++) {
            db.insertLog(log("test", "event" + i));
        }
        Robolectric.buildService(StatisticsService.class).create().startCommand(0, 1);
        waitFor(() -> db.queryAllLogs().isEmpty());
        waitFor(() -> TestServer.output.stream().anyMatch(l -> l.startsWith("Upload of 20 logs:")));
        assertTrue(TestServer.output.stream().anyMatch(l -> l.startsWith("Upload of 50 logs:") && l.contains("session/start")));

        // With the server down, an upload attempt must fail and keep its row; the log is cleared
        // first so only this attempt's failure can match.
        TestServer.stop();
        ShadowLog.clear();
        db.insertLog(log("test", "kept"));
        StatisticsReporter.getInstance().sendLogs();
        waitFor(() -> ShadowLog.getLogsForTag("www").stream().anyMatch(l -> l.msg.startsWith("Failed to connect")));
        // The failed upload deleted nothing, so only the one new row is left.
        assertEquals(1, db.queryAllLogs().size());
        TestServer.start();
    }

    @Test
    public void payloadLeavesOutRowIdsAndNeedsTheAppInfo() {
        LogItem item = log("session", "start");
        item.setId(42);
        String payload = StatisticsReporter.getInstance().buildPayload(Collections.singletonList(item));
        // The row id is set to 42 yet must not appear in the payload.
        assertFalse(payload.contains("_id"));
        assertTrue(payload.contains("\"appKey\":\"dormeno-game\""));
        assertTrue(payload.contains("\"environment\":\"Prd\""));
        // The timestamp is 0 because the item never set one.
        assertTrue(payload.contains("\"log\":[{\"timestamp\":0,\"type\":\"session\",\"name\":\"start\"}]"));

        // Empty app info makes buildPayload throw IllegalArgumentException.
        StatisticsReporter.getInstance().setAppInfo("", 0);
        try {
            StatisticsReporter.getInstance().buildPayload(Collections.singletonList(item));
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void logsAreReadOldestFirstInBatchesAndDeletedById() {
        StatisticsDb db = StatisticsDb.getInstance(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 3; i++) {
            db.insertLog(log("test", "n" + i));
        }
        // Rows come back oldest first, limited to the requested count.
        List<LogItem> batch = db.queryLogs(2);
        assertEquals("n0", batch.get(0).getName());
        assertEquals("n1", batch.get(1).getName());
        assertTrue(db.deleteLogs(batch));
        // Deleting rows that are already gone reports false.
        assertFalse(db.deleteLogs(batch));
        assertEquals("n2", db.queryAllLogs().get(0).getName());
    }

    @Test
    public void retryWithDelayRetriesThatManyTimesThenFails() {
        AtomicInteger subscriptions = new AtomicInteger();
        Flowable.defer(() -> {
            subscriptions.incrementAndGet();
            return Flowable.error(new IOException("down"));
        }).retryWhen(new RetryWithDelay(2, 10)).test().awaitDone(5, TimeUnit.SECONDS).assertError(IOException.class);
        // One initial subscription plus two retries gives 3.
        assertEquals(3, subscriptions.get());
    }
}
