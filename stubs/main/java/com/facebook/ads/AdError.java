package com.facebook.ads;

/** Stand-in for the Facebook Audience Network SDK (ads are not served here): the no-fill error. */
public class AdError {

	AdError() {
	}
}
