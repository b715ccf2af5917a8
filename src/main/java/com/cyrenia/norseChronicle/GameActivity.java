/*
 * Game activity that, after the engine activity's own set-up, passes its package name and itself
 * to the tracking SDK each time it is created.
 */
package com.cyrenia.norseChronicle;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

import co.th.dtkad.pointmission.PointMissionSDK;

public class GameActivity extends Cocos2dxActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PointMissionSDK.tracking(getPackageName(), this);
	}
}
