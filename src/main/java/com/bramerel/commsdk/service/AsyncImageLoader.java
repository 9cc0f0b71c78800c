/*
 * Loads images from URLs into Drawables through one shared instance. A cache hit is returned at
 * once. A miss is downloaded on a three-thread pool, stored in the URL-keyed cache and handed to
 * the caller's callback on the main thread. The cache map is locked for each read and write
 * because the pool threads and the caller both touch it.
 */
package com.bramerel.commsdk.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图标异步加载，全局一个实例，加载过的图标留在缓存里
 */
public class AsyncImageLoader {
	private static AsyncImageLoader imgInstance;
	private Context context;
	private Map<String, Drawable> imageCache = new HashMap<String, Drawable>();
	private ExecutorService executorService = Executors.newFixedThreadPool(3);
	private Handler handler = new Handler(Looper.getMainLooper());

	public interface ImageCallback {
		void imageLoaded(Drawable imageDrawable, String imageUrl);
	}

	private AsyncImageLoader(Context context) {
		// Keeps the application context, so the shared instance does not hold on to whichever
		// activity first asked for it.
		this.context = context.getApplicationContext();
	}

	public static synchronized AsyncImageLoader getImgInstance(Context context) {
		if (imgInstance == null) {
			imgInstance = new AsyncImageLoader(context);
		}
		return imgInstance;
	}

	/**
	 * 缓存中有就直接返回；没有就在后台下载，下载完放进缓存并在主线程回调，这次返回null
	 */
	public Drawable loadDrawable(final String imageUrl, final ImageCallback imageCallback) {
		synchronized (imageCache) {
			if (imageCache.containsKey(imageUrl)) {
				return imageCache.get(imageUrl);
			}
		}
		// On a miss the call returns null. The callback still runs, with null when the download or
		// decode failed. A failed URL is not cached, so the next call for it tries again.
		executorService.execute(new Runnable() {
			public void run() {
				final Drawable drawable = loadImageFromUrl(imageUrl);
				if (drawable != null) {
					synchronized (imageCache) {
						imageCache.put(imageUrl, drawable);
					}
				}
				handler.post(new Runnable() {
					public void run() {
						imageCallback.imageLoaded(drawable, imageUrl);
					}
				});
			}
		});
		return null;
	}

	private Drawable loadImageFromUrl(String imageUrl) {
		try {
			InputStream is = new URL(imageUrl).openStream();
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			is.close();
			if (bitmap != null) {
				return new BitmapDrawable(context.getResources(), bitmap);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
