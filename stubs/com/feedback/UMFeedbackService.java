package com.feedback;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the analytics SDK's feedback screen (the service is not rebuilt here): opening it
 * only logs the call.
 */
public class UMFeedbackService {
	public static void openUmengFeedbackSDK(Context context) {
		Log.i("UMFeedbackService", "openUmengFeedbackSDK");
	}
}
