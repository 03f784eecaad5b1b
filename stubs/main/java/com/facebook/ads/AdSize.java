package com.facebook.ads;

/** Stand-in for the Facebook Audience Network SDK (ads are not served here): banner sizes. */
public enum AdSize {
	BANNER_HEIGHT_50(50);

	final int heightDp;

	AdSize(int heightDp) {
		this.heightDp = heightDp;
	}
}
