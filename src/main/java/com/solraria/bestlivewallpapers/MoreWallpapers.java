/*
 * Shows a list of other wallpaper apps, and each row opens that app's store page by its package
 * name, with a banner and an interstitial ad around the list. onCreate sets up the ads and views,
 * then checks connectivity. When a network is connected, DownloadJSON fetches a remote list in the
 * background and installs MoreAdapter; otherwise OffLineAdapter renders three bundled parallel
 * arrays. Both adapters inflate the same row layout and build market intents from a package name.
 * The activity also listens for its own interstitial: it shows the ad as soon as it loads and
 * falls back to a StartApp ad on error.
 */
package com.solraria.bestlivewallpapers;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.squareup.picasso.Picasso;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoreWallpapers extends Activity implements InterstitialAdListener {

	Button Download_more;
	ProgressDialog progressDialog;
	ListView listView;
	/**
	 * These three strings are both the field names read from each JSON entry and the keys of the
	 * row maps MoreAdapter reads, so renaming one also changes the JSON field expected from the
	 * server.
	 */
	static String NAME = "appname";
	static String IMAGE = "appimage";
	static String PACKAGE = "apppackage";

	static Boolean isInternetPresent;
	StartAppAd startAppAd;
	AdView adViewFB;

	JSONObject jsonobject;
	JSONArray jsonarray;
	/**
	 * Static and written by the background task; a null value after the fetch tells onPostExecute
	 * to show the offline adapter.
	 */
	static ArrayList<HashMap<String, String>> arraylist;
	/**
	 * Shared by every click listener in both adapters; each click overwrites it just before
	 * starting it.
	 */
	Intent marketIntent;

	private InterstitialAd interstitialAd_fb;
	public static final String innerstialIDFB = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID";
	public static final String bannerIDFB = "YOUR_FB_BANNER_PLACEMENT_ID";

	/**
	 * names, packages and images are parallel arrays read by the same index in OffLineAdapter, so
	 * all three must keep the same length and order; getCount uses images.length, so a shorter
	 * names or packages array would throw on the last rows.
	 */
	String[] names = { "City Bridge LiveWallpaper",
			"Fire LiveWallpaper", "WaterFall LiveWallpaper",
			"Red Rose LiveWallpaper", "Ocean LiveWallpaper",
			"Rain Drop LiveWallpaper", "Love Fire LiveWallpaper",
			"New Year LiveWallpaper", "Dark Moon LiveWallpaper",
			"Pink Flower LiveWallpaper", "Flower LiveWallpaper",
			"Happy New Year LiveWallpaper", "Moon Light LiveWallpaper",
			"Flower Fire LiveWallpaper", "Moon LiveWallpaper", };

	String[] packages = { "com.citybridge.bestlivewallpapers",
			"com.fire.bestlivewallpapers",
			"com.solraria.bestlivewallpapers",
			"com.redrose.bestlivewallpapers",
			"com.ocean.bestlivewallpapers",
			"com.raindrop.bestlivewallpapers",
			"com.lovefire.bestlivewallpapers",
			"com.newyear.bestlivewallpapers",
			"com.darkmoon.bestlivewallpapers",
			"com.pinkflower.bestlivewallpapers",
			"com.flower.bestlivewallpapers",
			"com.happynewyear.bestlivewallpapers",
			"com.moonlight.bestlivewallpapers",
			"com.flowerfire.bestlivewallpapers",
			"com.moon.bestlivewallpapers", };

	int[] images = { R.drawable.w1_citybridge_lwp,
			R.drawable.w2_firelivewallpaper, R.drawable.w3_waterfall_lwp,
			R.drawable.w4_redrose_lwp, R.drawable.w5_ocean_lwp,
			R.drawable.w6_raindrop_lwp, R.drawable.w7_lovefire_lwp,
			R.drawable.w8newyear_lwp, R.drawable.w9_darkmoon_lwp,
			R.drawable.w10_pinkflower, R.drawable.w11_flower_lwp,
			R.drawable.w12_happynewyear, R.drawable.w13_moonlight,
			R.drawable.w14_flowerfire, R.drawable.w15_moon_lwp, };

	/**
	 * A new interstitial is built on each call; because this activity is its listener, onAdLoaded
	 * shows it and onError starts the StartApp fallback.
	 */
	private void loadInterstitialAdFB() {
		interstitialAd_fb = new InterstitialAd(getApplicationContext(), innerstialIDFB);

		// Wait for the ad to load before showing it
		interstitialAd_fb.setAdListener(this);

		// call loadAd to make the ad request
		interstitialAd_fb.loadAd();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);
		setContentView(R.layout.activity_more_wallpapers);
		startAppAd = new StartAppAd(this);
		loadInterstitialAdFB();
		adViewFB = new AdView(this, bannerIDFB, AdSize.BANNER_HEIGHT_50);

		RelativeLayout rl = findViewById(R.id.fb1);
		// The banner is attached to its container before the request, so it appears in place once
		// the ad arrives.
		rl.addView(adViewFB);
		adViewFB.loadAd();
		listView = findViewById(R.id.list_locks);

		Download_more = findViewById(R.id.button_downloadmore_id);
		Download_more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Uri url = Uri
						.parse("https://play.google.com/store/apps/details?id=Example+Wallpaper+Studio");
				Intent myWebLink = new Intent(Intent.ACTION_VIEW, url);
				startActivity(myWebLink);
			}
		});

		progressDialog = new ProgressDialog(this);
		// The result is also kept in the static field and decides, once per onCreate, between the
		// remote and the bundled list.
		isInternetPresent = isConnectingToInternet();
		if (isInternetPresent) {
			Log.d("State", isInternetPresent + "" + "  executing");
			// The task gets the application context, while the progress dialog it shows is the one
			// built from this activity.
			new DownloadJSON(getApplicationContext()).execute();
		} else {
			// Offline: show the bundled list instead of the remote one
			listView.setAdapter(new OffLineAdapter());

		}

	}

	/**
	 * Returns true as soon as any reported network is in state CONNECTED, so a connected mobile
	 * network with Wi-Fi off still counts; a missing service or a null info array yields false.
	 */
	public boolean isConnectingToInternet() {
		ConnectivityManager connectivity = (ConnectivityManager) getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null)
				for (int i = 0; i < info.length; i++)
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}

		}
		return false;
	}

	/**
	 * Bundled list: getItem and getItemId carry no data, and each getView inflates a fresh row
	 * without reusing convertView.
	 */
	public class OffLineAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return images.length;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View view = getLayoutInflater().inflate(R.layout.background_item,
					null);
			TextView textView = view.findViewById(R.id.app_name);
			textView.setText(names[position]);

			ImageView imageView = view.findViewById(R.id.app_icon);
			Picasso.with(MoreWallpapers.this).load(images[position])
					.into(imageView);

			Button btnDownloadNow = view
					.findViewById(R.id.download_now);
			btnDownloadNow.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					marketIntent = new Intent(Intent.ACTION_VIEW, Uri
							.parse(String.format("market://details?id=%1$s",
									packages[position])));
					startActivity(marketIntent);

				}
			});

			// Tapping anywhere on the row does the same as the download button.
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					marketIntent = new Intent(Intent.ACTION_VIEW, Uri
							.parse(String.format("market://details?id=%1$s",
									packages[position])));
					startActivity(marketIntent);

				}
			});

			return view;
		}

	}

	/**
	 * Keeps the list reference it is given and reads each row's name, icon URL string and package
	 * from the map keys NAME, IMAGE and PACKAGE.
	 */
	public class MoreAdapter extends BaseAdapter {

		ArrayList<HashMap<String, String>> arrayList;

		public MoreAdapter(ArrayList<HashMap<String, String>> arrayList) {
			this.arrayList = arrayList;
		}

		@Override
		public int getCount() {
			return arrayList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View view = getLayoutInflater().inflate(R.layout.background_item,
					null);
			TextView textView = view.findViewById(R.id.app_name);
			textView.setText(arrayList.get(position).get(NAME));

			ImageView imageView = view.findViewById(R.id.app_icon);
			// Picasso loads the IMAGE value as a URI string, so the remote entries must carry an
			// icon address rather than a resource id.
			Picasso.with(MoreWallpapers.this)
					.load(arrayList.get(position).get(IMAGE))
					.into(imageView);

			Button btnDownloadNow = view
					.findViewById(R.id.download_now);
			btnDownloadNow.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					marketIntent = new Intent(Intent.ACTION_VIEW, Uri
							.parse(String.format("market://details?id=%1$s",
									arrayList.get(position).get(PACKAGE))));
					startActivity(marketIntent);

				}
			});

			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					marketIntent = new Intent(Intent.ACTION_VIEW, Uri
							.parse(String.format("market://details?id=%1$s",
									arrayList.get(position).get(PACKAGE))));
					startActivity(marketIntent);

				}
			});

			return view;
		}

	}

	/**
	 * The progress dialog is shown on the main thread before the fetch runs off it, and it is
	 * closed in onPostExecute only after an adapter is set.
	 */
	private class DownloadJSON extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog.setMessage("Loading...");
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		private Context mContext;

		public DownloadJSON(Context context) {
			mContext = context;
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// The list is created before the fetch. When the download fails it is dropped, and
				// onPostExecute shows the bundled offline list instead.
				arraylist = new ArrayList<HashMap<String, String>>();
				jsonobject = JSONfunctions
						.getJSONfromURL("https://cdn.wallpaper-studio.example/custom_links/more_live.json");

				try {
					jsonarray = jsonobject.getJSONArray("Apps");
					Log.d("String", jsonarray.toString());
					Log.d("Size", jsonarray.length() + "");
					// Reads entries 0 through 11 whatever the length logged above; a JSONException
					// inside the loop, from a shorter array or a missing key, is caught below and
					// keeps the entries added before it, so the list stays non-null and
					// MoreAdapter shows that shorter list.
					for (int i = 0; i < 12; i++) {
						HashMap<String, String> map = new HashMap<String, String>();
						jsonobject = jsonarray.getJSONObject(i);
						map.put(NAME, jsonobject.getString(NAME));
						map.put(PACKAGE, jsonobject.getString(PACKAGE));
						map.put(IMAGE, jsonobject.getString(IMAGE));
						arraylist.add(map);
					}
				} catch (JSONException e) {
					Log.e("Error", e.getMessage());
					e.printStackTrace();
				}
			} catch (Exception e) {
				// Any exception that is not a JSONException ends here and nulls the list.
				arraylist = null;
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void args) {
			// Runs on the main thread, so touching the ListView and dialog here is allowed.
			listView.setAdapter(arraylist != null ? new MoreAdapter(arraylist) : new OffLineAdapter());
			progressDialog.setCancelable(false);
			progressDialog.cancel();
		}
	}

	@Override
	public void onInterstitialDisplayed(Ad ad) {

	}

	@Override
	public void onInterstitialDismissed(Ad ad) {
	}

	@Override
	public void onError(Ad ad, AdError error) {
		// Fall back to a StartApp ad when the Facebook interstitial fails
		Handler handler = new Handler();
		// The Handler uses the looper of the thread that calls onError; after 1000 ms it shows the
		// StartApp ad, then loadAd requests the next one.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				startAppAd.showAd();
				startAppAd.loadAd();
			}
		}, 1000);

	}

	@Override
	public void onAdLoaded(Ad ad) {

		// The interstitial appears the moment its request returns, which can be while the progress
		// dialog is still up.
		interstitialAd_fb.show();

	}

	@Override
	public void onAdClicked(Ad ad) {

	}

	@Override
	protected void onDestroy() {
		// Both ads are created in onCreate; the null checks cover an activity destroyed before
		// they exist, and the ads are released before the superclass teardown.
		if (interstitialAd_fb != null)
			interstitialAd_fb.destroy();
		if (adViewFB != null)
			adViewFB.destroy();
		super.onDestroy();
	}

}
