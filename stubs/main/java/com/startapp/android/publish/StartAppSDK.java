package com.startapp.android.publish;

import android.content.Context;
import android.util.Log;

/** Stand-in for the StartApp SDK (ads are not served here): set-up is only logged, tag "StartApp". */
public class StartAppSDK {

	public static void init(Context context, String appId, boolean returnAds) {
		Log.d("StartApp", "init " + appId);
	}
}
