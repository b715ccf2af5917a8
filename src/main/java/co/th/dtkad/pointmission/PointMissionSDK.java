/*
 * Entry point for install and CPA tracking, with its state held in the default shared preferences.
 * While the "pointmission" flag is still true, renderView runs. On a launch that is not from a
 * VIEW link, it opens the redirect URL in a browser and finishes the activity. On a VIEW-link
 * launch with data, it saves the link's aid and clears the flag. After that, tracking only retries
 * the CPA request when PM_CPA_STATUS is 2.
 */
package co.th.dtkad.pointmission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

public class PointMissionSDK {
	
	public static void tracking(String app, Context context) {

		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		// The default of true sends a first launch with no stored value to renderView.
		boolean isConversion = sharedPref.getBoolean("pointmission", true);
		Log.v("conversion", isConversion);
		
		if(isConversion) {
			renderView(app, context);
		} else {
			int cpaStatus = sharedPref.getInt("PM_CPA_STATUS", 0);
			Log.v("CPA STATUS", cpaStatus);
			// An unset status (0) does not start a request here, so the first CPA request has to
			// come from a direct cpaTracking call.
			if(cpaStatus == 2) {
				cpaTracking(app, context);
			}
		}
    }
	
	public static void cpaTracking(String app, Context context) {
		
		Log.v("cpaTracking", "started...");
		
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		
		String aid = sharedPref.getString("RP_AID", "");
		Log.v("AID", aid);
		
		int cpaStatus = sharedPref.getInt("PM_CPA_STATUS", 0);
		Log.v("CPA STATUS", cpaStatus);
		// Runs for status 0 or 2, so a stored 1 stops all further CPA requests.
		if(cpaStatus != 1) {
	    	
	    	CPA task = new CPA(context);
	    	task.execute(app);
	    }
    }
    
    private static void renderView(String app, Context context) {

        // The context must be an Activity, or this cast throws ClassCastException.
        Intent intent = ((Activity) context).getIntent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // A VIEW action marks the return trip through the tracker's link, as opposed to a normal
        // first launch.
        boolean openedFromLink = Intent.ACTION_VIEW.equals(intent.getAction());
        
        if(openedFromLink) {
        	Uri data = intent.getData();
	        if (data != null) {
		        
	        	saveAID(context, data);
		        Log.v("URI", data);
				try {
		       		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		        	sharedPref.edit().putBoolean("pointmission", false).commit();
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
	        }
        } else {
        	// Open the redirect URL in a browser
            Uri url = Uri.parse(Config.getSDKRedirectURL(app, context));
            Intent in = new Intent(Intent.ACTION_VIEW, url);
			in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(in);
            ((Activity) context).finish();
        }

    }
    
    private static void saveAID(Context context, Uri data) {
    	String aid = data.getQueryParameter("aid");
		// A missing or empty aid leaves any earlier stored RP_AID untouched.
		if (aid != null && !"".equals(aid)) {
        	SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
			sharedPref.edit().putString("RP_AID", aid).commit();
		}
    }

}
