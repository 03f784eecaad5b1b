package com.startapp.android.publish;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the StartApp SDK (ads are not served here): an ad network with no fill, so nothing
 * is ever shown. Each call is logged under the tag "StartApp".
 */
public class StartAppAd {

	public StartAppAd(Context context) {
	}

	public boolean showAd() {
		Log.d("StartApp", "showAd: no ad");
		return false;
	}

	public void loadAd() {
		Log.d("StartApp", "loadAd: no fill");
	}
}
