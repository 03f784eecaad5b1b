/*
 * Checks that the wallpaper engine, while visible, draws one frame every 10 ms from the drawables
 * wf1 to wf18, holding each frame for three draws, and that it stops once hidden. A proxy
 * SurfaceHolder records the centre pixel of each posted canvas. The test steps the main looper's
 * clock and matches each recorded pixel against the expected drawable.
 */
package com.solraria.bestlivewallpapers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.SurfaceHolder;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LivewallpaperPageTest {

	@Test
	public void visibleEngineShowsEachFrameForThreeTicksUntilHidden() {
		LivewallpaperPage service = Robolectric.setupService(LivewallpaperPage.class);
		// The host's surface: each posted canvas is read at its centre.
		Bitmap surface = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
		List<Integer> shown = new ArrayList<>();
		// Only lockCanvas and unlockCanvasAndPost matter here: each post appends the surface's
		// centre pixel, so the list keeps the order in which frames reached the screen.
		SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { SurfaceHolder.class }, (proxy, method, args) -> {
					if (method.getName().equals("lockCanvas"))
						return new Canvas(surface);
					if (method.getName().equals("unlockCanvasAndPost"))
						shown.add(surface.getPixel(20, 30));
					return null;
				});
		// Overriding getSurfaceHolder sends every draw to the proxy instead of a host surface.
		LivewallpaperPage.MyWallpaperEngine engine = service.new MyWallpaperEngine() {
			@Override
			public SurfaceHolder getSurfaceHolder() {
				return holder;
			}
		};

		engine.onVisibilityChanged(true);
		// 540 ms of clock gives 55 draws: one at time 0, then one every 10 ms; draw 54 wraps back
		// to frame 1.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10 * 54));
		engine.onVisibilityChanged(false);
		// This extra 100 ms must add no draw, which the count of 55 then proves.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

		assertEquals(55, shown.size());
		for (int tick = 0; tick < 55; tick++) {
			// For example, tick 5 gives 5 / 3 + 1 = frame 2, and tick 54 gives 0 / 3 + 1 = frame
			// 1.
			int frame = (tick % 54) / 3 + 1;
			int id = service.getResources().getIdentifier("wf" + frame, "drawable", service.getPackageName());
			assertEquals("tick " + tick, BitmapFactory.decodeResource(service.getResources(), id).getPixel(0, 0),
					(int) shown.get(tick));
		}

		// An offsets change redraws once; hidden, it starts no loop.
		engine.onOffsetsChanged(0.5f, 0, 0.5f, 0, 100, 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(56, shown.size());
	}
}
