/*
 * Tests the static PlatformSupport bridge against a running GameActivity. It covers URL launching
 * only when an activity resolves, the app version with its fallback, the mail's subject and body
 * lines, vibration length, and the fixed nine-font list. It also covers the unique ID's fallback
 * chain, the Google account address, Facebook values reading as the text "null" until set, network
 * stability and one debug log of phone details. Each test first launches the game, then discards
 * the first-launch browser intent.
 */
package org.cl.support;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.cyrenia.norseChronicle.GameActivity;
import com.lorvadex.norseChronicle.DeviceUtilities;
import com.lorvadex.norseChronicle.FacebookService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PlatformSupportTest {

    private GameActivity activity;

    @Before
    public void startGame() {
        activity = Robolectric.buildActivity(GameActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        shadowOf(activity).getNextStartedActivity(); // the tracker's page of the first launch
    }

    private ShadowTelephonyManager telephony() {
        // Shadow of the activity's telephony service, used to set device ID, line number and SIM
        // serial.
        return shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE));
    }

    @Test
    public void launchUrlStartsViewOnlyWhenSomeActivityHandlesIt() {
        String url = "https://news.game.example/event";
        PlatformSupport.launchUrl(url);
        // No activity resolves the URL yet, so nothing is started.
        assertNull(shadowOf(activity).getNextStartedActivity());

        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.browser.example";
        browser.activityInfo.name = "Browser";
        // Registers a handler for exactly this VIEW intent and URI, which makes the second
        // launchUrl start it.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), browser);
        PlatformSupport.launchUrl(url);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(url, started.getDataString());
    }

    @Test
    public void appVersionComesFromTheManifestOrTheFallback() {
        assertEquals("1.0.0", PlatformSupport.getAppVer());
        // Once the package is gone the version lookup fails and the fallback text is returned.
        shadowOf(activity.getPackageManager()).removePackage(activity.getPackageName());
        assertEquals("00.00.00", PlatformSupport.getAppVer());
    }

    @Test
    public void mailerCarriesSubjectTagAndDeviceLines() {
        ShadowBuild.setModel("Pixel Test");
        PlatformSupport.openMailer("support@game.example", 3, "A12", "cbox7");

        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        String data = mail.getDataString();
        assertTrue(data.startsWith("mailto:support@game.example?"));
        // The subject puts the third argument, a dash and the number inside corner brackets: "A12"
        // and 3 give 【A12-3】.
        assertTrue(data.contains("&subject=【A12-3】"));
        // Body lines in order: ID, model, app version, the fourth argument, then the SDK level.
        assertTrue(data.contains("\nID：A12\nPixel Test\n1.0.0\ncbox7\n" + Build.VERSION.SDK_INT));
        assertEquals("Pixel Test", PlatformSupport.getModelName());
    }

    @Test
    public void vibrateRunsForTheGivenMilliseconds() {
        PlatformSupport.vibrate("25");
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // The text "25" is parsed into a 25 ms vibration.
        assertEquals(25, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void fontListHasNineNames() {
        assertEquals("Cursive", PlatformSupport.getFontNameWithIndex(0));
        assertEquals("MotoyaLMaru", PlatformSupport.getFontNameWithIndex(8));
        // Valid indexes are 0..8; index 9 gives the empty string, not an exception.
        assertEquals("", PlatformSupport.getFontNameWithIndex(9));
        assertEquals(9, PlatformSupport.getFontCountMax());
        // The default font is the last of the nine.
        assertEquals(PlatformSupport.getFontNameWithIndex(8), PlatformSupport.getFontNameDefault());
    }

    @Test
    public void uniqueIdFallsBackFromDeviceIdToSerialToAndroidId() {
        telephony().setDeviceId("356938035643809");
        // A telephony device ID is taken first.
        assertEquals("356938035643809", PlatformSupport.getUniqueID());

        telephony().setDeviceId(null);
        ReflectionHelpers.setStaticField(Build.class, "SERIAL", "R58M123");
        // With no device ID, Build.SERIAL is used.
        assertEquals("R58M123", PlatformSupport.getUniqueID());

        // A serial equal to Build.UNKNOWN counts as missing, so the Android ID is used.
        ReflectionHelpers.setStaticField(Build.class, "SERIAL", Build.UNKNOWN);
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        assertEquals("a1b2c3d4", PlatformSupport.getUniqueID());
    }

    @Test
    public void gmailAddressIsTheGoogleAccountOnly() {
        AccountManager accounts = AccountManager.get(activity);
        shadowOf(accounts).addAccount(new Account("player@work.example", "com.work.example"));
        // An account of another type is ignored, so the result stays null.
        assertNull(PlatformSupport.getGmailAddr());

        shadowOf(accounts).addAccount(new Account("player@gmail.com", "com.google"));
        assertEquals("player@gmail.com", PlatformSupport.getGmailAddr());
    }

    @Test
    public void facebookValuesAreTheTextNullUntilSet() {
        // Unset values come back as the four-letter text "null", not a Java null.
        assertEquals("null", PlatformSupport.getFBEmailAddr());
        assertEquals("null", PlatformSupport.getFBUserID());
        assertEquals("null", PlatformSupport.getFBcurrentToken());

        FacebookService.setEmail("player@fb.example");
        FacebookService.setUserID("100200300");
        FacebookService.setCurrentToken("EAAtoken");
        assertEquals("player@fb.example", PlatformSupport.getFBEmailAddr());
        assertEquals("100200300", PlatformSupport.getFBUserID());
        assertEquals("EAAtoken", PlatformSupport.getFBcurrentToken());
    }

    @Test
    public void stableNetworkNeedsAConnectedNetworkOfAKnownType() {
        ConnectivityManager conn = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(conn).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // A connected Wi-Fi network gives 1.
        assertEquals(1, PlatformSupport.isStableNetwork());

        shadowOf(conn).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        // A disconnected network gives 0, even of a known type.
        assertEquals(0, PlatformSupport.isStableNetwork());

        shadowOf(conn).setActiveNetworkInfo(null);
        // No active network at all also gives 0.
        assertEquals(0, PlatformSupport.isStableNetwork());
    }

    @Test
    public void phoneDetailsGoToOneDebugLine() {
        telephony().setLine1Number("0812345678");
        telephony().setDeviceId("356938035643809");
        telephony().setSimSerialNumber("8966051234567890");
        ShadowLog.clear();

        new DeviceUtilities(activity).displayPhoneNumber();

        // All three phone values go to one line under tag "Million", joined by the words DID and
        // SIMCARD.
        assertEquals(1, ShadowLog.getLogsForTag("Million").size());
        assertEquals("0812345678 DID 356938035643809 SIMCARD 8966051234567890",
                ShadowLog.getLogsForTag("Million").get(0).msg);
    }
}
