/*
 * Launches GameActivity with a launcher intent and prints the application class, the engine
 * context and the started intents. It also prints the result of each bridge call, then triggers
 * vibrate, launchUrl and openMailer. It asserts nothing and only shows the output.
 */
package com.cyrenia.norseChronicle;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.cl.support.PlatformSupport;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Starts the app as Android does, then makes the game engine's bridge calls. */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() {
        // Sends Robolectric's log output to standard output, so the SDK's log lines appear between
        // the printed ones.
        ShadowLog.stream = System.out;
        GameActivity activity = Robolectric.buildActivity(GameActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
        System.out.println("game activity: " + Cocos2dxActivity.getContext());
        // On first launch this is the browser intent for the tracker page.
        printStarted(activity);

        System.out.println("getAppVer: " + PlatformSupport.getAppVer());
        System.out.println("getModelName: " + PlatformSupport.getModelName());
        System.out.println("getUniqueID: " + PlatformSupport.getUniqueID());
        System.out.println("getGmailAddr: " + PlatformSupport.getGmailAddr());
        System.out.println("getFBUserID: " + PlatformSupport.getFBUserID());
        System.out.println("isStableNetwork: " + PlatformSupport.isStableNetwork());
        // Valid font indexes run from 0 to the count minus one.
        for (int i = 0; i < PlatformSupport.getFontCountMax(); i++) {
            System.out.println("getFontNameWithIndex(" + i + "): " + PlatformSupport.getFontNameWithIndex(i));
        }
        System.out.println("getFontNameDefault: " + PlatformSupport.getFontNameDefault());
        PlatformSupport.vibrate("40");
        PlatformSupport.launchUrl("https://www.game.example/news");
        PlatformSupport.openMailer("support@game.example", 1, "P001", "cbox");
        // launchUrl starts nothing when no activity resolves the URL, so this prints the mailer's
        // intent.
        printStarted(activity);
    }

    private static void printStarted(GameActivity activity) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        System.out.println("started: " + started.getAction() + " " + started.getDataString());
    }
}
