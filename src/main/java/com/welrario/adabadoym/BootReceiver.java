/*
 * Each time a broadcast reaches this receiver, it creates an Airpush instance with the app
 * context, fixed ID and key strings and three boolean flags, then returns.
 */
package com.welrario.adabadoym;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.airpush.android.Airpush;

public class BootReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		new Airpush(context, "YOUR_AIRPUSH_APP_ID","YOUR_AIRPUSH_API_KEY",false,true,true);

	}

}
