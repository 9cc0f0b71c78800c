// Stand-in for the live-wallpaper library's wallpaper listener: what a wallpaper's listener gets
// beyond ApplicationListener. The engine (LibdgxWallpaperService.a) hands it the wallpaper's touches.
package com.eightbitmage.gdxlw;

public interface a {
	/** A touch on the wallpaper, in screen pixels with y down (as libGDX input has them). */
	void touched(int x, int y);
}
