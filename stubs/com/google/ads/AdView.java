package com.google.ads;

import android.app.Activity;
import android.util.Log;
import android.view.View;

/**
 * Stand-in for the ad SDK's banner view: a plain view that fetches no ad and only logs the load.
 */
public class AdView extends View implements Ad {
	private final String adUnitId;

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
		this.adUnitId = adUnitId;
	}

	public void loadAd(AdRequest request) {
		Log.i("AdView", "loadAd " + adUnitId);
	}

	/**
	 * Ignores the listener; the SDK calls it back.
	 */
	public void setAdListener(AdListener listener) {
	}
}
