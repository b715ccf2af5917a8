/*
 * Static helpers that reach Android services through the context from
 * Cocos2dxActivity.getContext(). They open a URL or a prefilled email draft, vibrate, and read the
 * app version, the device model and a device identifier. They also list font names by index and
 * pass through account values and a network flag from helper classes. They keep no shared state
 * beyond the log tag, so call order does not matter, but those that read the context need the
 * activity to exist first.
 */
package org.cl.support;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.lorvadex.norseChronicle.DeviceUtilities;
import com.lorvadex.norseChronicle.FacebookService;
import com.lorvadex.norseChronicle.UserEmailFetcher;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Static bridge methods. Most read the current context from Cocos2dxActivity.getContext(), and
 * launchUrl's cast to Activity assumes that context is an Activity.
 */
public class PlatformSupport {
	private final static String TAG = "PlatformSupport";
	
    public static void launchUrl(String url) {
        Log.d(TAG, "launchUrl(" + url + ")");
      
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        Activity context = (Activity) Cocos2dxActivity.getContext();
        // resolveActivity gives null when no installed app handles the intent, so the launch is
        // skipped silently, and a throwing launch only prints a trace.
        if (i.resolveActivity(context.getPackageManager()) != null) {
            try {
            	context.startActivityForResult(i, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }		
    }
    
    public static String getAppVer() {
    	// Placeholder returned when the package lookup throws, so callers get a string rather than
    	// an exception.
    	String appVer = "00.00.00";
    	Context context = Cocos2dxActivity.getContext();
    	try {
    		appVer  =  context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    	}
    	catch(Exception e) {
    		e.printStackTrace();
    	}
    	
    	return appVer;
    }
    
    public static String getModelName() {
    	return android.os.Build.MODEL;
    }
  
    public static void openMailer(String strAddr, int mailerOpenCount, String strID, String strCBOX) {
    	Log.d(TAG, "openMailer()");
    	
    	// Footer lines with model, app version, the caller's extra text and the API level, placed
    	// under the body so replies carry device details.
    	String strAdl = getModelName() + "\n" +
    			getAppVer() + "\n" +
    			strCBOX + "\n" +
    			Build.VERSION.SDK_INT;
    	
    	Intent intent = new Intent(Intent.ACTION_SENDTO);
      	// The query starts with an empty parameter before subject, and the subject prefixes the id
      	// and open count in brackets, e.g. id "A1" and count 3 give "【A1-3】".
      	intent.setData(Uri.parse("mailto:" + strAddr + "?" + "&subject=" + "【" + strID + "-" + mailerOpenCount + "】" + "ข้อมูลสอบถาม เกม Norse Chronicle" +		// Title 
      			"&body=" + "กรุณากรอกรายละเอียดที่ต้องการสอบถามเพิ่มเติมได้ที่นี่" + 
      					"\n\n\n\n" + 
      					"----\nและกรุณาอย่าลบข้อมูลด้านล่างนี้" + 
      					"\nID：" + strID + "\n" + strAdl));
    	Context context = Cocos2dxActivity.getContext();
    	context.startActivity(intent);	
        }

    	
    
    public static void vibrate(String sMs) {
    	// The string is parsed as milliseconds, e.g. "200" vibrates for 200 ms, and a non-numeric
    	// value throws NumberFormatException.
    	long ms = Long.valueOf(sMs);

    	Context context = Cocos2dxActivity.getContext();
		Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(ms);	
    }
    
    public static String getFontNameWithIndex(int num) {
    	// Indexes 0 to 8 map to names, and any other index returns this empty string.
    	String fName = "";
    	
    	switch(num) {
    	case 0:
    		fName = "Cursive";
    		break;
    	case 1:
    		fName = "Fantasy";
    		break;
    	case 2:
    		fName = "Monospace";
    		break;
    	case 3:
    		fName = "Sans-Serif";
    		break;
    	case 4:
    		fName = "Serif";
    		break;
    	case 5:
    		fName = "Droid Sans";
    		break;
    	case 6:
    		fName = "Droid Sans Mono";
    		break;
    	case 7:
    		fName = "Droid Serif";
    		break;
    	case 8:
    		fName = "MotoyaLMaru";
    		break;
    	}
    	
    	return fName;
    }
    
    public static int getFontCountMax() {
    	// Equals the number of cases in getFontNameWithIndex, so both must change together when
    	// fonts are added.
    	return 9;
    }
    
    public static String getFontNameDefault() {
    	// Same name as index 8 in getFontNameWithIndex.
    	return "MotoyaLMaru";
    }
    
    public static String getUniqueID() {
    	Context context = Cocos2dxActivity.getContext();
    	TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String resID = telManager.getDeviceId();
        // Falls back in order: the telephony device id, then the hardware serial, then ANDROID_ID
        // when the serial is Build.UNKNOWN.
        if (resID == null)
        {
            resID = android.os.Build.SERIAL;
            if (android.os.Build.UNKNOWN.equals(resID))
                resID = android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        }
		return resID;
	}
    
    public static String getGmailAddr() {
    	Context context = Cocos2dxActivity.getContext();
    	return UserEmailFetcher.getEmail(context);
    }

    public static String getFBEmailAddr() {
    	String resEmail = FacebookService.getEmail();
    	// Logs under the tag "FB" rather than TAG.
    	Log.d("FB", "Mail="+resEmail);
    	return resEmail;
    }
    
	public static String getFBUserID() {
		String resID = FacebookService.getUserID();
		Log.d("FB", "ID="+resID);
		return resID;
	}
	
	public static String getFBcurrentToken() {
		return FacebookService.getCurrentToken();
	}
	
	public static int isStableNetwork() {
		int stable_code = 0;
		Context context = Cocos2dxActivity.getContext();
		boolean stable = DeviceUtilities.getStableNetwork(context);
		// Maps the boolean to an int, e.g. a stable network returns 1 and any other result returns
		// 0.
		if(stable) stable_code = 1;
		return stable_code;
	}
	
}
