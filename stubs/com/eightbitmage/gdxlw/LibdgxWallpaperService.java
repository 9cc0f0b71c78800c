// Stand-in for the live-wallpaper library's service: a WallpaperService whose engine (class a) makes
// an AndroidApplicationLW when it is created and hands it to the subclass's hook, then resumes and
// pauses it as the wallpaper shows and hides, resizes it with the surface, disposes it when the
// engine goes, and hands touches to the wallpaper listener registered with a(listener).
package com.eightbitmage.gdxlw;

import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.badlogic.gdx.backends.android.livewallpaper.AndroidApplicationLW;

public abstract class LibdgxWallpaperService extends WallpaperService {

	public abstract class a extends Engine {
		private final LibdgxWallpaperService service;
		private AndroidApplicationLW app;
		private com.eightbitmage.gdxlw.a listener;

		public a(LibdgxWallpaperService service) {
			this.service = service;
		}

		/** Called once the engine is created, with the app to start. */
		protected abstract void a(AndroidApplicationLW app);

		/** Registers the wallpaper listener that gets the touches. */
		public void a(com.eightbitmage.gdxlw.a listener) {
			this.listener = listener;
		}

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			app = new AndroidApplicationLW(service);
			a(app);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			if (visible) app.resume();
			else app.pause();
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);
			app.resize(width, height);
		}

		@Override
		public void onTouchEvent(MotionEvent event) {
			if (listener != null && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
				listener.touched((int) event.getX(), (int) event.getY());
			}
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			app.destroy();
		}
	}
}
