// Stand-in for the cocos2d-x web view plug-in: only the network states that the app names.
package org.cocos2dx.lib.gree.webview;

public class Cocos2dxWebView {

	public enum NetworkStatus {
		OFF, MOBILE, LTE, WIFI, WIMAX
	}
}
