package com.mobclick.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the analytics SDK's agent (the service is not rebuilt here). Online config
 * values are those kept locally in the app's SharedPreferences file "mobclick_online_config";
 * there is no server to update them from. Resume and pause are only logged.
 */
public class MobclickAgent {
	private static final String CONFIG = "mobclick_online_config";

	public static void updateOnlineConfig(Context context) {
	}

	/** The kept value of key, or "" when there is none. */
	public static String getConfigParams(Context context, String key) {
		return context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE).getString(key, "");
	}

	public static void onResume(Context context) {
		Log.i("MobclickAgent", "onResume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		Log.i("MobclickAgent", "onPause " + context.getClass().getSimpleName());
	}
}
