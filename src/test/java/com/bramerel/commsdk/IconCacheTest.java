/*
 * Checks that AsyncImageLoader returns null for an icon it has not loaded, later calls back with
 * the drawable and its URL, and on a second request returns that same drawable at once without
 * calling back.
 */
package com.bramerel.commsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;

import com.bramerel.commsdk.service.AsyncImageLoader;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** AsyncImageLoader loads an icon once, hands it over, then serves it from its cache. */
@RunWith(RobolectricTestRunner.class)
public class IconCacheTest extends SdkTestBase {

	@Test
	public void iconIsLoadedOnceThenServedFromCache() {
		final String url = "http://127.0.0.1:18090/files/icon2.png";
		// Holds the callback's drawable and URL, since the anonymous class can only write through
		// a final reference.
		final Object[] loaded = new Object[2];
		AsyncImageLoader loader = AsyncImageLoader.getImgInstance(app);
		assertNull(loader.loadDrawable(url, new AsyncImageLoader.ImageCallback() {
			public void imageLoaded(Drawable imageDrawable, String imageUrl) {
				loaded[0] = imageDrawable;
				loaded[1] = imageUrl;
			}
		}));
		// The callback arrives later, so its URL is awaited.
		until(new BooleanSupplier() {
			public boolean getAsBoolean() {
				return loaded[1] != null;
			}
		});
		assertEquals(url, loaded[1]);
		assertEquals(48, ((BitmapDrawable) loaded[0]).getBitmap().getWidth());

		// A fresh getImgInstance call still sees the cached icon; the callback fails the test if
		// it runs.
		Drawable cached = AsyncImageLoader.getImgInstance(app).loadDrawable(url, new AsyncImageLoader.ImageCallback() {
			public void imageLoaded(Drawable imageDrawable, String imageUrl) {
				fail("loaded again");
			}
		});
		assertSame(loaded[0], cached);
		// Runs pending main-thread work, so a late second callback would fail here.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
