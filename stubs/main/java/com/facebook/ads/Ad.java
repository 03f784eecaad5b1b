package com.facebook.ads;

/** Stand-in for the Facebook Audience Network SDK (ads are not served here): an ad object. */
public interface Ad {
}
