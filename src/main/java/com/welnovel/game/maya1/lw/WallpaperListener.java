package com.welnovel.game.maya1.lw;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector3;
import com.my.ui.core.tool.AssetCatalog;
import com.my.ui.core.tool.UiScreen;
import com.my.ui.core.tool.Widget;

/**
 * Draws the game's splash title on black each frame, centred as the splash screen has it; a touch
 * moves the title's centre to the touched point.
 */
public class WallpaperListener extends AbstractWallpaperListener {
	private OrthographicCamera camera;
	private UiScreen splash;
	Widget title;

	@Override
	public void create() {
		// Same 800x480 view as the splash screen's camera.
		camera = new OrthographicCamera(800, 480);
		camera.position.set(400, 240, 0);
		camera.update();
		AssetCatalog catalog = new AssetCatalog("data/splash.cfg");
		// Loading must finish before load builds the layout, since it looks up sprites in the
		// catalog.
		catalog.finishLoading();
		catalog.loadAssets();
		splash = new UiScreen("data/screen/lt/splash_screen.lt", camera, catalog);
		splash.load();
		// Null if the splash layout has no "title" line, and the next line then throws.
		title = splash.findWidget("title");
		// Centres it horizontally; for example, a 300-wide title sits at x 250.
		title.setCurrentX((800.0F - title.getWidth()) / 2);
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void render() {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		splash.begin();
		// Only the title is drawn; the rest of the splash layout is not.
		title.draw(splash.getBatch());
		splash.end();
	}

	@Override
	public void touched(int x, int y) {
		// Touch input is in screen pixels; unproject maps it into the 800x480 view.
		Vector3 point = camera.unproject(new Vector3(x, y, 0));
		title.setCurrentX(point.x - title.getWidth() / 2);
		title.setCurrentY(point.y - title.getHeight() / 2);
	}
}
