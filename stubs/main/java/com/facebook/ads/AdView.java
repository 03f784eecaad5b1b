package com.facebook.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

/**
 * Stand-in for the Facebook Audience Network SDK (ads are not served here): a banner that stays
 * empty. Each call is logged under the tag "FacebookAds".
 */
public class AdView extends View implements Ad {

	private final AdSize size;

	public AdView(Context context, String placementId, AdSize size) {
		super(context);
		this.size = size;
		Log.d("FacebookAds", "AdView " + placementId + " " + size);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// An empty banner of the height its size names.
		int height = Math.round(size.heightDp * getResources().getDisplayMetrics().density);
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	public void loadAd() {
		Log.d("FacebookAds", "AdView.loadAd: no fill");
	}

	public void destroy() {
		Log.d("FacebookAds", "AdView.destroy");
	}
}
