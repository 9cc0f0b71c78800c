/*
 * Supplies a wallpaper service whose engines accept touch input. When the backend hands an engine
 * an AndroidApplicationLW, the engine builds a fresh WallpaperListener and passes it both to its
 * own a method and to the backend's a method.
 */
package com.welnovel.game.maya1.lw;

import android.view.MotionEvent;

import com.badlogic.gdx.backends.android.livewallpaper.AndroidApplicationLW;
import com.eightbitmage.gdxlw.LibdgxWallpaperService;

public class Wallpaper extends LibdgxWallpaperService {

	@Override
	public Engine onCreateEngine() {
		// A new engine is built on every request, and each one is tied to this service.
		return new WallpaperEngine(this);
	}

    /**
     * Simple wallpaper with an engine drawing using a libgdx LW backend.
     */
    public final class WallpaperEngine extends LibdgxWallpaperService.a {

        public WallpaperEngine(LibdgxWallpaperService service) {
            super(service);

            setTouchEventsEnabled(true);
        }

        @Override
        protected final void a(AndroidApplicationLW lw) {
            WallpaperListener listener = new WallpaperListener();

            a(listener);

            lw.a(listener);
        }

        @Override
        public final void onTouchEvent(MotionEvent event) {
            super.onTouchEvent(event);

            event = MotionEvent.obtain(event);
            event.getAction();
        }
    }
}
