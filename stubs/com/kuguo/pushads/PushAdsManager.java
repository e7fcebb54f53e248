package com.kuguo.pushads;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the push-ad manager (the ad service is not rebuilt here): receiving push messages
 * only logs the call.
 */
public class PushAdsManager {
	private static final PushAdsManager INSTANCE = new PushAdsManager();

	public static PushAdsManager getInstance() {
		return INSTANCE;
	}

	public void receivePushMessage(Context context) {
		Log.i("PushAdsManager", "receivePushMessage");
	}
}
