package com.facebook.ads;

/** Stand-in for the Facebook Audience Network SDK (ads are not served here): interstitial events. */
public interface InterstitialAdListener {

	void onInterstitialDisplayed(Ad ad);

	void onInterstitialDismissed(Ad ad);

	void onError(Ad ad, AdError error);

	void onAdLoaded(Ad ad);

	void onAdClicked(Ad ad);
}
