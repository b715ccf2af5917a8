/*
 * Checks start-up wiring: a launcher intent creates GameActivity under YurudoraApplication and
 * makes it the engine's current context. A crash reported through ACRA starts CrashReportDialog
 * with the app's title, and its positive button starts a mail to the configured address containing
 * the exception message.
 */
package com.cyrenia.norseChronicle;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import java.lang.reflect.Field;

import org.acra.ACRA;
import org.acra.CrashReportDialog;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherActivityRunsUnderTheApplication() {
        GameActivity activity = Robolectric.buildActivity(GameActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();

        assertTrue(RuntimeEnvironment.getApplication() instanceof YurudoraApplication);
        // The engine activity stores itself as the shared context in onCreate, so the bridges see
        // this instance.
        assertSame(activity, Cocos2dxActivity.getContext());
    }

    @Test
    public void crashOpensTheDialogAndOkSendsTheReportMail() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // ACRA keeps the first application of this JVM in statics; start it again as one process would
        for (String name : new String[] {"mApplication", "errorReporterSingleton"}) {
            Field field = ACRA.class.getDeclaredField(name);
            field.setAccessible(true);
            // Both statics are reset to null before the application's onCreate is run again.
            field.set(null, null);
        }
        // Running onCreate by hand repeats the application's ACRA set-up for this test.
        app.onCreate();

        ACRA.getErrorReporter().handleException(new IllegalStateException("boom"));

        Intent dialogIntent = nextStartedActivity(app);
        assertEquals(CrashReportDialog.class.getName(), dialogIntent.getComponent().getClassName());
        // The dialog activity has to be created for its AlertDialog to exist.
        Robolectric.buildActivity(CrashReportDialog.class, dialogIntent).setup();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.acra_dialog_title), shadowOf(dialog).getTitle().toString());

        // Clicking OK is what sends the report, so the next started activity is the mail.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent mail = nextStartedActivity(app);
        assertArrayEquals(new String[] {"crash-reports@app.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("boom"));
    }

    /** ACRA starts the dialog and the mail from threads of its own. */
    private static Intent nextStartedActivity(Application app) throws InterruptedException {
        Intent started = null;
        // Polls up to 1000 rounds of 10 ms, about ten seconds, idling the main looper each round;
        // returns null if nothing starts.
        for (int i = 0; i < 1000 && started == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(app).getNextStartedActivity();
        }
        return started;
    }
}
