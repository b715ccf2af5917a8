/*
 * Gathers device and network details for debug logging and sorts the active connection into a
 * Cocos2dxWebView.NetworkStatus value. An instance wraps a Context and logs the line number,
 * device ID and SIM serial. The static getStableNetwork takes its own Context and logs telephony
 * data and call state, Wi-Fi connection details and the radio network type. Only the
 * ConnectivityManager mapping decides its boolean result; every other query there feeds the log
 * alone. The two paths share nothing but the log tag.
 */
package com.lorvadex.norseChronicle;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import org.cocos2dx.lib.gree.webview.Cocos2dxWebView;

public class DeviceUtilities {
    
    /**
     * Tag for every log line written by both the instance method and the static method.
     */
    private final static String TAG =  "Million";
    
    /**
     * Used only by displayPhoneNumber; getStableNetwork ignores it and uses the Context passed to
     * it.
     */
    private final Context context;
    
    public DeviceUtilities(Context context)
    {
        this.context = context;
    }
    
    /**
     * Writes the three identifiers on one debug line and returns nothing. A null value from any
     * getter shows up as the text null, because Java string concatenation turns null into that
     * text.
     */
    public void displayPhoneNumber() {
        TelephonyManager mTelephonyMgr;
        mTelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
      // These need READ_PHONE_STATE permission:
      String sSimNum = mTelephonyMgr.getLine1Number();
      String sDeviceID =mTelephonyMgr.getDeviceId() ;
      String sSimSerial = mTelephonyMgr.getSimSerialNumber();

      Log.d( TAG, sSimNum + " DID " + sDeviceID + " SIMCARD " +sSimSerial );
    }
    
    
    // getting network status
	public static boolean getStableNetwork(Context ctx)
    {
        // True when a connected network of a type the switch below names sets connectedState.
        boolean bRet = false;
        
        TelephonyManager tm = (TelephonyManager)ctx.getSystemService(Context.TELEPHONY_SERVICE);
        
        // These checks only log. getDataState, getCallState and getDataActivity are queried afresh
        // in each test, and none of them affects the returned value.
        if ( tm.getDataState() == TelephonyManager.DATA_CONNECTED )
            Log.d( TAG, "NetworkStatus DATA_CONNECTED");
        if ( tm.getDataState() == TelephonyManager.DATA_CONNECTING )
            Log.d( TAG, "NetworkStatus DATA_CONNECTING");
        if ( tm.getDataState() == TelephonyManager.DATA_DISCONNECTED )
            Log.d( TAG, "NetworkStatus DATA_DISCONNECTED");
        if ( tm.getDataState() == TelephonyManager.DATA_SUSPENDED )
            Log.d( TAG, "NetworkStatus DATA_SUSPENDED");
        if ( tm.getCallState() == TelephonyManager.CALL_STATE_IDLE )
            Log.d( TAG, "NetworkStatus CALL_STATE_IDLE");
        if ( tm.getCallState() == TelephonyManager.CALL_STATE_OFFHOOK )
            Log.d( TAG, "NetworkStatus CALL_STATE_OFFHOOK");
        if ( tm.getCallState() == TelephonyManager.CALL_STATE_RINGING )
            Log.d( TAG, "NetworkStatus CALL_STATE_RINGING");
        if ( tm.getDataActivity() == TelephonyManager.DATA_ACTIVITY_DORMANT )
            Log.d( TAG, "NetworkStatus DATA_ACTIVITY_DORMANT");
        if ( tm.getDataActivity() == TelephonyManager.DATA_ACTIVITY_IN )
            Log.d( TAG, "NetworkStatus DATA_ACTIVITY_IN");
        if ( tm.getDataActivity() == TelephonyManager.DATA_ACTIVITY_INOUT )
            Log.d( TAG, "NetworkStatus DATA_ACTIVITY_INOUT");
        if ( tm.getDataActivity() == TelephonyManager.DATA_ACTIVITY_NONE )
            Log.d( TAG, "NetworkStatus DATA_ACTIVITY_NONE");
        if ( tm.getDataActivity() == TelephonyManager.DATA_ACTIVITY_OUT )
            Log.d( TAG, "NetworkStatus DATA_ACTIVITY_OUT");
        

        
        // reading WIFI info
        WifiManager wm = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi details are read and logged whether or not Wi-Fi is the active network, and they
        // play no part in the result.
        WifiInfo wifiInfo = wm.getConnectionInfo();
        int netId = wifiInfo.getNetworkId();
        int sigStr = wifiInfo.getRssi();
        String srvSetID = wifiInfo.getSSID();
        boolean hidSSID = wifiInfo.getHiddenSSID();
        String bssID = wifiInfo.getBSSID();

        Log.d( TAG, "NetworkStatus WIFI" + " NET_ID " + netId );
        Log.d( TAG, "NetworkStatus WIFI" + " SIG_STR " + sigStr );
        Log.d( TAG, "NetworkStatus WIFI" + " SSID " + srvSetID );
        Log.d( TAG, "NetworkStatus WIFI" + " hidSSID " + hidSSID );
        Log.d( TAG, "NetworkStatus WIFI" + " bssID " + bssID );

        int speedMbps = wifiInfo.getLinkSpeed();
        Log.d( TAG, "NetworkStatus WIFI" + " SPEED " + speedMbps );
        
        
        
        // Check the connection status
        ConnectivityManager conn = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Starts at OFF, so no connection, or a connected type the switch does not handle, leaves
        // it OFF and the method returns false.
        Cocos2dxWebView.NetworkStatus connectedState = Cocos2dxWebView.NetworkStatus.OFF;
        NetworkInfo network = conn.getActiveNetworkInfo();
        // Logging only; the switch below has its own guard, so a null network is never
        // dereferenced.
        if ((network == null) || !network.isConnected()) {
            Log.d( TAG, "NetworkStatus OFF");
        }
        
        
        // Only a connected network enters the switch.
        if ((network != null) && network.isConnected()) {
        // the other mobile types fall through to TYPE_MOBILE
        switch (network.getType()) {
        // Cases with no break run on into the ones below them. For example, a TYPE_MOBILE_DUN
        // network logs DUN, HIPRI, MMS, SUPL and MOBILE in turn before the subtype test decides
        // the state.
        case ConnectivityManager.TYPE_MOBILE_DUN:
            Log.d( TAG, "NetworkStatus TYPE_MOBILE_DUN");
        case ConnectivityManager.TYPE_MOBILE_HIPRI:
            Log.d( TAG, "NetworkStatus TYPE_MOBILE_HIPRI");
        case ConnectivityManager.TYPE_MOBILE_MMS:
            Log.d( TAG, "NetworkStatus TYPE_MOBILE_MMS");
        case ConnectivityManager.TYPE_MOBILE_SUPL:
            Log.d( TAG, "NetworkStatus TYPE_MOBILE_SUPL");
        // The subtype test is a plain numeric comparison with NETWORK_TYPE_LTE (13).
        // NETWORK_TYPE_HSPAP (15) and NETWORK_TYPE_EHRPD (14) are both above it, so those networks
        // are also reported as LTE.
        case ConnectivityManager.TYPE_MOBILE:
            Log.d( TAG, "NetworkStatus TYPE_MOBILE");
            // Subtypes below NETWORK_TYPE_LTE give MOBILE, while LTE and above give LTE.
            if(network.getSubtype() < TelephonyManager.NETWORK_TYPE_LTE)
                connectedState = Cocos2dxWebView.NetworkStatus.MOBILE;
            else
                connectedState = Cocos2dxWebView.NetworkStatus.LTE;
            // Without this break, a mobile network would run on into the Wi-Fi case and be
            // overwritten as WIFI.
            break;
        case ConnectivityManager.TYPE_WIFI:
            Log.d( TAG, "NetworkStatus TYPE_WIFI");
            connectedState = Cocos2dxWebView.NetworkStatus.WIFI;
            break;
        case ConnectivityManager.TYPE_WIMAX:
            Log.d( TAG, "NetworkStatus TYPE_WIMAX");
            connectedState = Cocos2dxWebView.NetworkStatus.WIMAX;
            break;
        // Any other connected type, such as Ethernet or Bluetooth, keeps the OFF state, so the
        // method returns false even though a network is up.
        default:
            break;
        }
        }
        
        Log.d( TAG, "ConnectedState:" + connectedState );
        // True for MOBILE, LTE, WIFI or WIMAX, which are the only states the switch assigns.
        bRet = connectedState != Cocos2dxWebView.NetworkStatus.OFF;
        
        // The network type is read after the result is fixed and is used only for logging. A value
        // with no matching case below is logged once, as the bare number on the line before the
        // switch.
        int nType = tm.getNetworkType();
        Log.d( TAG," TelephonyManager " + nType );
           switch (nType) {
           case TelephonyManager.NETWORK_TYPE_GPRS:
                   Log.d( TAG," NETWORK_TYPE_GPRS " + nType  );
                   break;
           case TelephonyManager.NETWORK_TYPE_EDGE:
                   Log.d( TAG," NETWORK_TYPE_EDGE " + nType  );
                   break;
           case TelephonyManager.NETWORK_TYPE_UMTS:
                   Log.d( TAG," NETWORK_TYPE_UMTS " + nType  );
                   break;
           case TelephonyManager.NETWORK_TYPE_CDMA:
                   Log.d( TAG," NETWORK_TYPE_CDMA " + nType );
                   break;
           case TelephonyManager.NETWORK_TYPE_EVDO_0:
                   Log.d( TAG," NETWORK_TYPE_EVDO_0 " + nType );
                   break;
           case TelephonyManager.NETWORK_TYPE_EVDO_A:
                   Log.d( TAG," NETWORK_TYPE_EVDO_A " + nType );
                   break;
           case TelephonyManager.NETWORK_TYPE_1xRTT:
                   Log.d( TAG," NETWORK_TYPE_1xRTT " + nType );
                   break;
           case TelephonyManager.NETWORK_TYPE_HSDPA:
                   Log.d( TAG," NETWORK_TYPE_HSDPA " + nType );
                   break;
           case TelephonyManager.NETWORK_TYPE_HSPA:
                   Log.d( TAG," NETWORK_TYPE_HSPA " + nType );
                   break;
           case TelephonyManager.NETWORK_TYPE_HSUPA:
                   Log.d( TAG," NETWORK_TYPE_HSUPA " + nType );
                   break;
           case TelephonyManager.NETWORK_TYPE_IDEN:
                   Log.d( TAG," NETWORK_TYPE_IDEN " + nType );
                   break;
           case TelephonyManager.NETWORK_TYPE_EVDO_B:
                   Log.d( TAG," NETWORK_TYPE_EVDO_B " + nType );
                   break;
           case TelephonyManager.NETWORK_TYPE_LTE:
                   Log.d( TAG," NETWORK_TYPE_LTE " + nType );
                   break;
           case TelephonyManager.NETWORK_TYPE_EHRPD:
                   Log.d( TAG," NETWORK_TYPE_EHRPD " + nType );
                   break;
           case TelephonyManager.NETWORK_TYPE_HSPAP:
                   Log.d( TAG," NETWORK_TYPE_HSPAP " + nType );
                   break;
           case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                   Log.d( TAG," NETWORK_TYPE_UNKNOWN " + nType );
                   break;
           }
        
        // Call-state, data-activity and Wi-Fi signal values never reach this result; only the
        // active network's type and subtype do.
        return bRet;
    }
    
    
}
