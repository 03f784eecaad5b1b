/*
 * Exercises the MoreWallpapers screen online and offline. Online tests write a JSON app list into
 * a temporary folder and start AppListHost, so https requests to the app-list host are answered
 * from that folder. Offline tests mark every network disconnected, and the screen then shows a
 * list of 15 apps bundled with it. Helpers build rows through the list adapter and check that
 * clicks start ACTION_VIEW intents. Ad behaviour is checked through the log messages the ad
 * classes write under the tags FacebookAds and StartApp.
 */
package com.solraria.bestlivewallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AdView;

import example.cdn.AppListHost;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MoreWallpapersTest {

	/**
	 * A fresh folder for each test; serve writes the app list into it.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void screenShowsBannerContainerListAndDownloadMore() {
		MoreWallpapers activity = openOffline().get();

		assertNotNull(activity.findViewById(R.id.fb1));
		assertNotNull(activity.findViewById(R.id.list_locks));
		assertNotNull(activity.findViewById(R.id.button_downloadmore_id));
	}

	@Test
	public void onlineListShowsServedAppsAndOpensTheirStorePages() throws Exception {
		serve("{\"Apps\":[" + app(1) + "," + app(2) + "," + app(3) + "]}");
		MoreWallpapers activity = openOnline();
		// Taken while the download is still running, so the test can later check that this loading
		// dialog was dismissed once the list was bound.
		Dialog loading = ShadowDialog.getLatestDialog();

		ListAdapter list = waitForList(activity);
		assertEquals(3, list.getCount());
		assertEquals("App 2", rowName(activity, list, 1));
		assertFalse(loading.isShowing());

		row(activity, list, 1).findViewById(R.id.download_now).performClick();
		// Row 1 holds App 2, so its button must open the store page for com.example.app2.
		assertStarted(activity, "market://details?id=com.example.app2");
	}

	@Test
	public void onlineListKeepsTheFirstTwelveApps() throws Exception {
		// Serves 14 apps, App 1 to App 14, and expects the screen to keep only the first 12.
		StringBuilder apps = new StringBuilder(app(1));
		for (int i = 2; i <= 14; i++)
			apps.append(',').append(app(i));
		serve("{\"Apps\":[" + apps + "]}");

		ListAdapter list = waitForList(openOnline());

		assertEquals(12, list.getCount());
	}

	@Test
	public void fileWithoutAppsLeavesTheListEmpty() throws Exception {
		// A JSON object without an "Apps" key must still bind an adapter, with no rows.
		serve("{\"Other\":[]}");

		assertEquals(0, waitForList(openOnline()).getCount());
	}

	@Test
	public void offlineListShowsBundledAppsAndOpensTheirStorePages() throws Exception {
		MoreWallpapers activity = openOffline().get();
		ListAdapter list = ((ListView) activity.findViewById(R.id.list_locks)).getAdapter();

		// Positions 0 to 14 of the bundled list; position 5 is the Rain Drop entry.
		assertEquals(15, list.getCount());
		assertEquals("Rain Drop LiveWallpaper", rowName(activity, list, 5));
		ImageView icon = row(activity, list, 14).findViewById(R.id.app_icon);
		// The icon arrives later than the row, so the test runs the looper until a bitmap drawable
		// is set.
		idleUntil(() -> icon.getDrawable() instanceof BitmapDrawable);
		assertEquals(BitmapFactory.decodeResource(activity.getResources(), R.drawable.w15_moon_lwp).getPixel(0, 0),
				((BitmapDrawable) icon.getDrawable()).getBitmap().getPixel(0, 0));

		row(activity, list, 5).performClick();
		assertStarted(activity, "market://details?id=com.raindrop.bestlivewallpapers");
	}

	@Test
	public void downloadMoreOpensTheStudioPage() {
		MoreWallpapers activity = openOffline().get();

		activity.findViewById(R.id.button_downloadmore_id).performClick();

		assertStarted(activity, "https://play.google.com/store/apps/details?id=Example+Wallpaper+Studio");
	}

	@Test
	public void failedInterstitialFallsBackToStartAppAfterOneSecond() {
		disconnect();
		ActivityController<MoreWallpapers> screen = Robolectric.buildActivity(MoreWallpapers.class).create();
		RelativeLayout banner = screen.get().findViewById(R.id.fb1);
		assertTrue(banner.getChildAt(0) instanceof AdView);
		// After the error, 999 ms logs only the StartApp init. One more millisecond brings showAd
		// and loadAd, so the fallback fires exactly 1000 ms after the error.
		shadowOf(Looper.getMainLooper()).idle(); // the interstitial's error, with the clock held

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
		assertEquals(List.of("init YOUR_STARTAPP_APP_ID"), messages("StartApp"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		assertEquals(List.of("init YOUR_STARTAPP_APP_ID", "showAd: no ad", "loadAd: no fill"), messages("StartApp"));

		// Destroying the screen must destroy both the interstitial and the banner.
		screen.destroy();
		List<String> facebook = messages("FacebookAds");
		assertTrue(facebook.contains("InterstitialAd.destroy"));
		assertTrue(facebook.contains("AdView.destroy"));
	}

	/**
	 * For example, app(2) gives the name "App 2", the icon .../icons/2.png and the package
	 * com.example.app2.
	 */
	private static String app(int i) {
		return "{\"appname\":\"App " + i + "\",\"appimage\":\"https://cdn.wallpaper-studio.example/icons/" + i
				+ ".png\",\"apppackage\":\"com.example.app" + i + "\"}";
	}

	private void serve(String json) throws Exception {
		// AppListHost resolves a request path against the folder root, so the URL path
		// /custom_links/more_live.json maps to this file.
		Path file = folder.getRoot().toPath().resolve("custom_links/more_live.json");
		Files.createDirectories(file.getParent());
		Files.writeString(file, json);
		// After the first call, start only moves the served root; the server and the https handler
		// factory are set up once per JVM.
		AppListHost.start(folder.getRoot().toPath());
	}

	private static MoreWallpapers openOnline() {
		// setup runs create, start and resume, so the download is started with the default
		// connected network.
		return Robolectric.buildActivity(MoreWallpapers.class).setup().get();
	}

	private static ActivityController<MoreWallpapers> openOffline() {
		// Networks are disconnected before the activity is built, so its creation sees no
		// connection.
		disconnect();
		return Robolectric.buildActivity(MoreWallpapers.class).setup();
	}

	private static void disconnect() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		for (NetworkInfo info : connectivity.getAllNetworkInfo())
			shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
	}

	/** Runs the main looper until the background download has bound its list. */
	private static ListAdapter waitForList(MoreWallpapers activity) throws InterruptedException {
		ListView listView = activity.findViewById(R.id.list_locks);
		idleUntil(() -> listView.getAdapter() != null);
		return listView.getAdapter();
	}

	/** Runs the main looper, its clock moving on, while background work lands, until done or 10 s. */
	private static void idleUntil(BooleanSupplier done) throws InterruptedException {
		// The real sleep gives the download thread time to run, and each idle delivers what it
		// posted while moving the fake clock 100 ms. After 10 s the loop ends without failing, and
		// the caller's assertion reports the problem.
		for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end;) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}

	private static View row(MoreWallpapers activity, ListAdapter list, int position) {
		// A null convertView makes the adapter build a new row, with the list view as its parent.
		return list.getView(position, null, activity.findViewById(R.id.list_locks));
	}

	private static String rowName(MoreWallpapers activity, ListAdapter list, int position) {
		return ((TextView) row(activity, list, position).findViewById(R.id.app_name)).getText().toString();
	}

	private static void assertStarted(MoreWallpapers activity, String uri) {
		// Takes the oldest started intent off the queue, so each check uses up one launch.
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals(uri, started.getDataString());
	}

	private static List<String> messages(String tag) {
		List<String> messages = new ArrayList<>();
		// Collects the messages logged under the tag, in the order they were logged.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			messages.add(item.msg);
		return messages;
	}
}
