/*
 * Application subclass that starts ACRA crash reporting when the process starts. The annotation
 * makes ACRA show a dialog before sending a report by email, with the title, text and comment
 * prompt taken from string resources.
 */
package com.cyrenia.norseChronicle;

import android.app.Application;
import android.util.Log;

import org.acra.ACRA;
import org.acra.ReportingInteractionMode;
import org.acra.annotation.ReportsCrashes;

@ReportsCrashes(
	formKey = "",
	mailTo = "crash-reports@app.example",
	mode = ReportingInteractionMode.DIALOG,
	resDialogCommentPrompt = R.string.acra_dialog_comment_prompt, 
	resDialogText = R.string.acra_dialog_text,
	resDialogTitle = R.string.acra_dialog_title)

public class YurudoraApplication extends Application {
	private static final String TAG = "Yurudora App";
	
	public static int GENERAL_TRACKER = 0;
	private static final String PROPERTY_ID = "UA-XXXXXXXX-X";
	
    @Override
    public void onCreate() {
    	Log.d("Application", "onCreate");
        super.onCreate();
        // Called after super.onCreate so that crash reporting is in place before any activity
        // runs.
        ACRA.init(this);

        Log.d(TAG, "GOOGLE ");
    }
}
