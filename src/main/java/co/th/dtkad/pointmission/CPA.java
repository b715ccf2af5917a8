/*
 * Runs one HTTP GET in the background to the CPA tracking address that Config builds for the given
 * app, then stores the result in the default shared preferences under PM_CPA_STATUS. A response
 * body of exactly "1" stores 1. Any other body stores 2, including the empty string left when the
 * request fails. PointMissionSDK reads this key and starts a new task only while the status is not
 * 1.
 */
package co.th.dtkad.pointmission;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class CPA extends AsyncTask<String, Integer, String>  {
	
	private Context context;
	
	public CPA(Context context) {
		this.context = context;
	}

	@Override
	protected String doInBackground(String... params) {
		
		// Only the first argument is read, so execute must be given at least one app id.
		String app = params[0];
		String url = Config.getCPATrackingURL(app, context);

		HttpGet httpGet = new HttpGet(url);
    	HttpParams httpParameters = new BasicHttpParams();
    	// Set the timeout in milliseconds until a connection is established.
    	// The default value is zero, that means the timeout is not used. 
    	int timeoutConnection = 10000;
    	// Both timeouts are 10 seconds, so a dead server ends the task with an empty result
    	// instead of hanging.
    	HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
    	// Set the default socket timeout (SO_TIMEOUT) 
    	// in milliseconds which is the timeout for waiting for data.
    	int timeoutSocket = 10000;
    	HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

		DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);

    	// If execute or reading throws, this stays empty, which onPostExecute records as status 2.
    	String responseString = "";
		try {
			HttpResponse response = httpClient.execute(httpGet);
			HttpEntity entity = response.getEntity();
			responseString = EntityUtils.toString(entity);
			entity.consumeContent();
		} catch (Exception e) {
			Log.e("CONNECTION ERROR", e);
		} finally {
			// The client is created for each call, so its connection manager is shut down here
			// whether or not the request succeeded.
			httpClient.getConnectionManager().shutdown();
		}
		
		return responseString;
	}

	@Override
    protected void onPostExecute(String result) {
		
		// AsyncTask runs this on the UI thread after doInBackground returns, and commit writes the
		// status before returning.
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);

		if ("1".equals(result)) {
			sharedPref.edit().putInt("PM_CPA_STATUS", 1).commit();
			Log.v("CPA STATUS", "set status #1");
		} else {
			sharedPref.edit().putInt("PM_CPA_STATUS", 2).commit();
			Log.v("CPA STATUS", "set status #2");
		}
    }
}
