/*
 * Builds the tracker request addresses from fixed bases and a query of app, uid (the device's
 * ANDROID_ID) and digest (from Digest). Both getters use the production bases.
 */
package co.th.dtkad.pointmission;

import android.content.Context;

public class Config {
	
	public static final boolean isProduction = true;
	
	private static final String LOCAL = "http://192.168.1.149/tracker/public";
	private static final String GLOBAL = "http://www.cpi-tracker.example";
	
	/** set the production url here. */
	public static final String PRODUCTION_URL = GLOBAL + "/api/cpi?";
	/** set the test url here. */
	public static final String TEST_URL = LOCAL + "/api/cpi?";

	/** set the production cpa url here. */
	public static final String PM_CPA_PRODUCTION_URL = GLOBAL + "/api/cpa?";
	/** set the test cpa url here. */
	public static final String PM_CPA_TEST_URL = LOCAL + "/api/cpa?";
	
	public static String getSDKRedirectURL(String app, Context context) {
		// For app "abc" this yields PRODUCTION_URL + "app=abc&uid=" + the device id + "&digest=" +
		// the stored digest, with each value appended as given.
		return Config.PRODUCTION_URL + "app=" + app + "&uid=" + getUDID(context)
				+ "&digest=" + Digest.getDigest();
	}
	
	public static String getCPATrackingURL(String app, Context context) {
		// Calling this may read or create the digest file on external storage.
		return Config.PM_CPA_PRODUCTION_URL + "app=" + app + "&uid=" + getUDID(context)
				+ "&digest=" + Digest.getDigest();
	}
	
	public static String getUDID(Context context) {
		return android.provider.Settings.Secure.getString(context.getContentResolver(),
				android.provider.Settings.Secure.ANDROID_ID);
	}
}
