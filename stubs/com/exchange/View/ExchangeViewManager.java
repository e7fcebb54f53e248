package com.exchange.View;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the app-exchange ad view (the ad service is not rebuilt here): it adds a plain,
 * empty view to the given parent and logs the call.
 */
public class ExchangeViewManager {
	public void addView(Context context, ViewGroup parent, int type) {
		parent.addView(new View(context));
		Log.i("ExchangeViewManager", "addView");
	}
}
