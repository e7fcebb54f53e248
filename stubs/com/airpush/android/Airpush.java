package com.airpush.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the push-ad client (the ad service is not rebuilt here): constructing it starts
 * the client, which here only logs that it started.
 */
public class Airpush {
	public Airpush(Context context, String appId, String apiKey, boolean testMode,
			boolean enablePushNotifications, boolean enableIconAds) {
		Log.i("Airpush", "Airpush started " + appId);
	}
}
