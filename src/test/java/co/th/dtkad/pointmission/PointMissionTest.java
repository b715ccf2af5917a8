/*
 * Runs the tracking SDK under Robolectric with AsyncTasks run inline, a fixed Android ID and,
 * where needed, a local HTTP server answering /api/cpa. First launch must send the browser to the
 * CPI URL and finish the activity; a launch from the app's link must save the aid and clear the
 * "pointmission" flag. CPA status in default shared preferences becomes 1 after an answer of "1"
 * and is then not sent again, and 2 after any other answer or no answer.
 */
package co.th.dtkad.pointmission;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.cyrenia.norseChronicle.GameActivity;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class PointMissionTest {

    private static final String APP = "com.cyrenia.norseChronicle";

    /**
     * The same default preferences the SDK writes, so the test can read PM_CPA_STATUS, RP_AID and
     * pointmission.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    /**
     * The server's handler thread adds while the test thread reads, hence a thread-safe list.
     */
    private final List<String> cpaRequests = new CopyOnWriteArrayList<>();
    private HttpServer tracker;

    @Before
    public void runTasksInPlace() {
        // Each AsyncTask's background work runs on the calling thread, so the request is done
        // before the main looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Fixed ANDROID_ID gives uid=a1b2c3d4 in every expected URL.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
    }

    @After
    public void stopTracker() {
        // Port 80 is bound again by the next test that starts a server, so it must be released
        // here.
        if (tracker != null) tracker.stop(0);
    }

    /** The tracker's name leads to 127.0.0.1 (stubs/hosts); this one answers every CPA with the given text. */
    private void startTracker(String answer) throws Exception {
        // Backlog 0 lets the system choose its default queue length.
        tracker = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        tracker.createContext("/api/cpa", exchange -> {
            cpaRequests.add(exchange.getRequestURI().toString());
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        tracker.start();
    }

    private int cpaTracking() {
        PointMissionSDK.cpaTracking(APP, RuntimeEnvironment.getApplication());
        // Idling the main looper delivers the task's result, which stores the status; 0 means
        // nothing was stored.
        shadowOf(Looper.getMainLooper()).idle();
        return prefs.getInt("PM_CPA_STATUS", 0);
    }

    @Test
    public void firstLaunchOpensTheTrackerInTheBrowserAndFinishes() {
        // No preferences are set, so this counts as the first launch.
        GameActivity activity = Robolectric.buildActivity(GameActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();

        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The CPI URL carries the package name, the Android ID as uid and the current digest.
        assertEquals("http://www.cpi-tracker.example/api/cpi?app=" + APP + "&uid=a1b2c3d4&digest=" + Digest.getDigest(),
                browser.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void firstLaunchByAnIntentWithNoActionOpensTheTrackerToo() {
        GameActivity activity = Robolectric.buildActivity(GameActivity.class, new Intent()).setup().get();

        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void launchFromTheTrackerLinkSavesTheAidAndEndsConversion() {
        // The host is the lowercase package name; resolving it first proves the manifest routes
        // this browsable link to GameActivity.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("pointmission://com.cyrenia.norsechronicle?aid=77"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo handler = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertEquals(GameActivity.class.getName(), handler.activityInfo.name);

        GameActivity activity = Robolectric.buildActivity(GameActivity.class, link).setup().get();

        assertEquals("77", prefs.getString("RP_AID", ""));
        // Reading with default true makes a missing flag fail the check; false marks the
        // conversion as done.
        assertFalse(prefs.getBoolean("pointmission", true));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void cpaAnsweredOneIsDoneAndNotSentAgain() throws Exception {
        startTracker("1");
        assertEquals(1, cpaTracking());
        assertEquals(1, cpaRequests.size());
        assertTrue(cpaRequests.get(0).startsWith("/api/cpa?app=" + APP + "&uid=a1b2c3d4&digest="));

        // Status 1 stops a second request: the count stays at one.
        assertEquals(1, cpaTracking());
        assertEquals(1, cpaRequests.size());
    }

    @Test
    public void cpaWithAnyOtherAnswerOrNoTrackerIsLeftAtTwo() throws Exception {
        // No server is listening, so the request fails and the status still becomes 2.
        assertEquals(2, cpaTracking());

        startTracker("0");
        // Clearing the status lets this call start from 0 again.
        prefs.edit().remove("PM_CPA_STATUS").commit();
        assertEquals(2, cpaTracking());
        assertEquals(1, cpaRequests.size());
    }

    @Test
    public void afterConversionLaunchSendsCpaAgainOnlyAtTwo() throws Exception {
        startTracker("1");
        // Conversion done with status 0: a launch must send no CPA.
        prefs.edit().putBoolean("pointmission", false).putInt("PM_CPA_STATUS", 0).commit();
        Robolectric.buildActivity(GameActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        assertTrue(cpaRequests.isEmpty());

        // At status 2 a launch retries; the answer "1" moves it to 1 while the activity keeps
        // running.
        prefs.edit().putInt("PM_CPA_STATUS", 2).commit();
        GameActivity activity = Robolectric.buildActivity(GameActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, cpaRequests.size());
        assertEquals(1, prefs.getInt("PM_CPA_STATUS", 0));
        assertFalse(activity.isFinishing());
    }
}
