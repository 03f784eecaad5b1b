package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for the Facebook Audience Network SDK (ads are not served here): an ad network with no
 * fill. loadAd answers the listener with onError on the main looper. Each call is logged under the
 * tag "FacebookAds".
 */
public class InterstitialAd implements Ad {

	private InterstitialAdListener listener;

	public InterstitialAd(Context context, String placementId) {
		Log.d("FacebookAds", "InterstitialAd " + placementId);
	}

	public void setAdListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		Log.d("FacebookAds", "InterstitialAd.loadAd");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null)
					listener.onError(InterstitialAd.this, new AdError());
			}
		});
	}

	public boolean show() {
		Log.d("FacebookAds", "InterstitialAd.show: no ad");
		return false;
	}

	public void destroy() {
		Log.d("FacebookAds", "InterstitialAd.destroy");
		listener = null;
	}
}
