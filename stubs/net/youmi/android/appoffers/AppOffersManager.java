package net.youmi.android.appoffers;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the offer-wall SDK (the service is not rebuilt here). No offer can be completed,
 * so the points balance is always 0; opening the wall only logs the call.
 */
public class AppOffersManager {
	/**
	 * Empty body; the SDK registers the app here.
	 */
	public static void init(Context context, String appId, String appSecret, boolean testMode) {
	}

	public static void showAppOffers(Context context) {
		Log.i("AppOffersManager", "showAppOffers");
	}

	public static int getPoints(Context context) {
		return 0;
	}
}
