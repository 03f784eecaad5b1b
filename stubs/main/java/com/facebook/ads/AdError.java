package com.facebook.ads;

/** Stand-in for the Facebook Audience Network SDK (ads are not served here): why no ad came. */
public class AdError {

	final String message;

	AdError(String message) {
		this.message = message;
	}

	@Override
	public String toString() {
		return message;
	}
}
